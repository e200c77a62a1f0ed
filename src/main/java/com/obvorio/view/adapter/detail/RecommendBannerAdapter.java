/*
 * Binds a titled recommendation carousel: a banner scaled from 600 by 300 and centred in its row,
 * with ScaleInTransformer applied to its pages. Each bind first sets the title bar from the
 * component's title and icon. It then builds a new RecommendBannerImageAdapter with this adapter's
 * component and template name and gives it the items. Unlike the plain banner row, auto-play and
 * wrap-around are off whatever the item count.
 */
package com.obvorio.view.adapter.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.common.util.LayoutScaler;
import com.obvorio.model.ComponentItem;
import com.obvorio.model.TemplateDetailComponent;
import com.obvorio.view.banner.Banner;
import com.obvorio.view.base.TemplateBannerItem;
import com.obvorio.view.recyclerview.adapter.DataBindAdapter;
import com.obvorio.view.viewpager.transformer.ScaleInTransformer;

import java.util.List;

public class RecommendBannerAdapter extends BaseComponentAdapter<TemplateDetailComponent, RecommendBannerAdapter.RecommendViewHolder> {


    public RecommendBannerAdapter(Context context, DataBindAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public RecommendViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_detail_recommend, parent, false);
        return new RecommendViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecommendViewHolder holder, int position) {
        // A null component or null or empty items leaves a recycled holder showing its previous
        // title and pages.
        if (getItem(position) == null || getItem(position).items == null || getItem(position).items.isEmpty()) {
            return;
        }
        // The title bar is hidden only when both title and icon are empty. If only one is set, the
        // other view keeps what an earlier bind left in it.
        if (TextUtils.isEmpty(getItem(position).title) && TextUtils.isEmpty(getItem(position).icon)) {
            holder.titleLayout.setVisibility(View.GONE);
        } else {
            holder.titleLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(getItem(position).title)) {
                holder.title.setText(getItem(position).title);
            }
            if (!TextUtils.isEmpty(getItem(position).icon)) {
                GlideImageLoader.loadImage(context, getItem(position).icon, holder.icon);
            }
        }
        bindRecommend(holder, getItem(position).items);


    }

    private void bindRecommend(RecommendViewHolder holder, final List<ComponentItem> beanList) {

        // Play is disabled and stopped before the new data is set, whatever the item count.
        holder.banner.setAutoPlayAble(false);
        holder.banner.setRepeatScroll(false);
        holder.banner.stopAutoPlay();
        TemplateBannerItem<ComponentItem> mBannerAdapter = new RecommendBannerImageAdapter(context);
        mBannerAdapter.setComponent(getComponent());
        mBannerAdapter.setTemplateName(getTemplateName());
        holder.banner.setAdapter(mBannerAdapter);
        holder.banner.setData(beanList, null);
        // The transformer and pager settings are reapplied on every bind, after setData.
        holder.banner.setPageTransformer(new ScaleInTransformer());
        // The pager keeps three offscreen pages on each side of the current one and leaves 25
        // pixels between pages.
        holder.banner.getViewPager().setOffscreenPageLimit(3);
        holder.banner.getViewPager().setPageMargin(25);
    }

    static class RecommendViewHolder extends RecyclerView.ViewHolder {
        private Banner banner;
        private RelativeLayout titleLayout;
        private ImageView icon;
        private TextView title;

        RecommendViewHolder(View itemView) {
            super(itemView);

            banner = (Banner) itemView.findViewById(R.id.layout_banner);
            titleLayout = (RelativeLayout) itemView.findViewById(R.id.layout_home_detail_item_title);
            icon = (ImageView) itemView.findViewById(R.id.iv_title);
            title = (TextView) itemView.findViewById(R.id.tv_title);

            // The banner is scaled from a 600 by 300 design size and centred. The LinearLayout
            // params type requires the banner to sit in a LinearLayout.
            LinearLayout.LayoutParams layoutParams = LayoutScaler.scaleLinearLayoutParams(banner, 600, 300);
            layoutParams.gravity = Gravity.CENTER;
            banner.setLayoutParams(layoutParams);

        }
    }
}
