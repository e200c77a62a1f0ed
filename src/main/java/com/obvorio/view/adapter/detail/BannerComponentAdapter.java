/*
 * Binds a full-width image carousel row in a component list. Each row inflates a banner layout.
 * Each bind builds a fresh BannerImageAdapter that carries this adapter's component and template
 * name, then hands the row's items to the banner. Auto-play and wrap-around scrolling are turned
 * on only when there is more than one item.
 */
package com.obvorio.view.adapter.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvorio.R;
import com.obvorio.common.util.LayoutScaler;
import com.obvorio.model.ComponentItem;
import com.obvorio.model.TemplateDetailComponent;
import com.obvorio.view.banner.Banner;
import com.obvorio.view.recyclerview.adapter.DataBindAdapter;

import java.util.List;

public class BannerComponentAdapter extends BaseComponentAdapter<TemplateDetailComponent, BannerComponentAdapter.BannerViewHolder> {


    public BannerComponentAdapter(Context context, DataBindAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public BannerViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_banner, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void bindViewHolder(BannerViewHolder holder, int position) {
        // Precondition: the component at this position and its items list are non-null, because
        // nothing is checked before size() is read below.
        TemplateDetailComponent component = getItem(position);
        bindBanner(holder, component.items);
    }

    private void bindBanner(BannerViewHolder holder, final List<ComponentItem> beanList) {
        // A new image adapter is made on each bind, so clicks report the component and template
        // name this adapter holds at bind time.
        BannerImageAdapter mBannerAdapter = new BannerImageAdapter(context);
        mBannerAdapter.setComponent(getComponent());
        mBannerAdapter.setTemplateName(getTemplateName());
        // With one item or none, the banner neither advances nor loops. For example, size 1 gives
        // a still banner, while size 3 auto-plays and wraps.
        if (beanList.size() <= 1) {
            holder.banner.setAutoPlayAble(false);
            holder.banner.setRepeatScroll(false);
        } else {
            holder.banner.setAutoPlayAble(true);
            holder.banner.setRepeatScroll(true);
        }


        holder.banner.setAdapter(mBannerAdapter);
        holder.banner.setData(beanList, null);
    }


    static class BannerViewHolder extends RecyclerView.ViewHolder {
        private Banner banner;

        BannerViewHolder(View itemView) {
            super(itemView);
            banner = (Banner) itemView.findViewById(R.id.layout_banner);
            // The height is scaled from a design value of 352 once per holder, when it is created,
            // not on each bind.
            banner.setLayoutParams(LayoutScaler.scaleRecyclerLayoutHeight(banner, 352));
        }
    }
}
