/*
 * Binds a "choice" component as a title row above a swipeable Banner of recommended items. convert
 * skips components with no items and sets or hides the title row. bindBanner then sizes the banner
 * and places it below the title, turns off autoplay and repeat scrolling, and feeds the items
 * through a RecommendBannerImageAdapter that carries the template name and component. Last, the
 * banner's ViewPager gets a scale-in transformer, three offscreen pages and a page margin.
 */
package com.obvorio.view.adapter.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvorio.R;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.common.util.LayoutScaler;
import com.obvorio.model.ComponentItem;
import com.obvorio.model.TemplateDetailComponent;
import com.obvorio.view.adapter.detail.RecommendBannerImageAdapter;
import com.obvorio.view.banner.Banner;
import com.obvorio.view.base.TemplateBannerItem;
import com.obvorio.view.util.DensityUtil;
import com.obvorio.view.viewpager.transformer.ScaleInTransformer;

import java.util.List;

/**
 * 循环商品推荐
 */
public class ChoiceDelegate extends BaseDelegate<TemplateDetailComponent> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_home_detail_choice;
    }

    @Override
    public boolean isForViewType(TemplateDetailComponent item, int position) {
        return item.type.equals("choice");
    }

    @Override
    public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, TemplateDetailComponent component, int position) {

        //数据异常情况下不显示
        if (component == null || component.items == null || component.items.isEmpty()) {
            return;
        }

        // The title row is hidden only when both title and icon are empty; otherwise a missing
        // title or icon is cleared, so a recycled row keeps no earlier value.
        if (TextUtils.isEmpty(component.title) && TextUtils.isEmpty(component.icon)) {
            holder.getView(R.id.layout_home_detail_item_title).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.layout_home_detail_item_title).setVisibility(View.VISIBLE);
            //设置标题
            if (!TextUtils.isEmpty(component.title)) {
                holder.setText(R.id.tv_title, component.title);
            } else {
                holder.setText(R.id.tv_title, "");
            }
            //设置图标
            if (!TextUtils.isEmpty(component.icon)) {
                GlideImageLoader.loadImage(holder.itemView.getContext(), component.icon, (ImageView) holder.getView(R.id.iv_title));
            } else {
                ((ImageView) holder.getView(R.id.iv_title)).setImageDrawable(null);
            }
        }

        bindBanner(holder, component.items);
    }


    /**
     * 绑定Banner适配器
     */
    private void bindBanner(com.zhy.adapter.recyclerview.base.ViewHolder holder, List<ComponentItem> items) {

        holder.setVisible(R.id.line, false);

        // Banner轮播图
        Context context = holder.itemView.getContext();
        // Unlike the banner and recommend delegates, this one binds the project's own Banner
        // widget, not a ConvenientBanner.
        Banner banner = holder.getView(R.id.layout_banner);

        //自适应高度
        RelativeLayout.LayoutParams params = LayoutScaler.scaleRelativeLayoutHeight(banner, 300);
        // The scaled params gain a rule to sit under the title row, plus 60 dp side margins and a
        // 10 dp top margin, each converted to pixels.
        params.addRule(RelativeLayout.BELOW, R.id.layout_home_detail_item_title);

        params.leftMargin = DensityUtil.dpToPx(context, 60);
        params.rightMargin = DensityUtil.dpToPx(context, 60);
        params.topMargin = DensityUtil.dpToPx(context, 10);
        banner.setLayoutParams(params);


        //设置自动播放和循环滚动
        banner.setAutoPlayAble(false);
        // Both flags are set before applySettings is called; the adapter, data and ViewPager
        // tweaks come after it.
        banner.setRepeatScroll(false);

        banner.applySettings();

        // A new adapter is made per bind and gets the delegate's component and template name
        // before it is attached.
        TemplateBannerItem<ComponentItem> mAdapter = new RecommendBannerImageAdapter(context);
        mAdapter.setComponent(getComponent());
        mAdapter.setTemplateName(getTemplateName());

        banner.setAdapter(mAdapter);

        // The items passed here are the list that convert checked as non-empty; the second
        // argument is null.
        banner.setData(items, null);
        banner.setPageTransformer(new ScaleInTransformer());
        // The ViewPager keeps up to three pages alive on each side of the current one, and the 25
        // page margin is in pixels.
        banner.getViewPager().setOffscreenPageLimit(3);//缓存距离
        banner.getViewPager().setPageMargin(25);

    }
}
