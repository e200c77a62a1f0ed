/*
 * Binds a "recommend" component as a title row above a non-looping ConvenientBanner whose pages
 * each show up to three products. convert returns early unless items is non-empty and
 * briefProductList is non-null, then sets or hides the title row and passes briefProductList to
 * bindRecommend. That method regroups the list into threes in the groupedProducts field, sizes the
 * banner, and hands the groups to the banner with a RecommendHolder that carries the template name
 * and component.
 */
package com.obvorio.view.adapter.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.obvorio.R;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.common.util.LayoutScaler;
import com.obvorio.model.BriefProductInfo;
import com.obvorio.model.TemplateDetailComponent;
import com.obvorio.view.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐推荐
 */
public class RecommendDelegate extends BaseDelegate<TemplateDetailComponent> {

    // 分组
    private List<List<BriefProductInfo>> groupedProducts;

    @Override
    public int getItemViewLayoutId() {
        // item_home_detail_recommend holds the com.obvorio.view.banner.Banner of the screens that share it;
        // this component casts its banner to a ConvenientBanner, which its own layout holds.
        return R.layout.item_template_recommend;
    }

    @Override
    public boolean isForViewType(TemplateDetailComponent item, int position) {
        // item.type must be non-null, because equals is called on it.
        return item.type.equals("recommend");
    }

    @Override
    public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, TemplateDetailComponent component, int position) {

        //数据异常情况下不显示
        if (component == null || component.items == null || component.items.isEmpty()
                || component.briefProductList == null) {
            return;
        }

        // The title row is hidden only when both title and icon are empty; otherwise a missing
        // title or icon is cleared so a recycled row keeps no earlier value.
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

        // groupProducts dereferences this list, so the guard above checks it is non-null.
        bindRecommend(holder, component.briefProductList);

    }

    /**
     * 绑定循环适配器
     */
    private void bindRecommend(com.zhy.adapter.recyclerview.base.ViewHolder holder, List<BriefProductInfo> itemProducts) {

        //分组
        // Grouping runs again on every bind, from the list passed in.
        groupProducts(itemProducts);

        Context mContext = holder.itemView.getContext();

        //绑定适配器
        ConvenientBanner banner = (ConvenientBanner) holder.getView(R.id.layout_banner);

        //自适应高度
        RelativeLayout.LayoutParams params = LayoutScaler.scaleRelativeLayoutHeight(banner, 370);
        // The scaled params gain a rule to sit under the title row, plus 8 dp side margins and a
        // 10 dp top margin, each converted to pixels.
        params.addRule(RelativeLayout.BELOW, R.id.layout_home_detail_item_title);

        params.leftMargin = DensityUtil.dpToPx(mContext, 8);
        params.rightMargin = DensityUtil.dpToPx(mContext, 8);
        params.topMargin = DensityUtil.dpToPx(mContext, 10);
        banner.setLayoutParams(params);

        // 图片循环
        final RecommendHolder recommendHolder = new RecommendHolder();
        // The holder is made per bind and carries this delegate's template name and component into
        // every page.
        recommendHolder.setTemplateName(getTemplateName());
        recommendHolder.setComponent(getComponent());
        // The override returns the same holder on every call, and the pages are the groups just
        // built, so the banner shows one page per three products; looping is turned off at the end
        // of the chain.
        banner.setPages(new com.bigkoo.convenientbanner.a.a_2() {
                     @Override
                     public Object a() {
                         return recommendHolder;
                     }
                 }, groupedProducts)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                    }
                })
                .setCanLoop(false);
    }

    /**
     * 每3个商品一组，按照格式排列
     */
    private List<List<BriefProductInfo>> groupProducts(List<BriefProductInfo> productBaseList) {
        // The field gets a new list instead of being cleared, so a list handed to an earlier
        // banner keeps its own groups.
        groupedProducts = new ArrayList<>();
        // An empty input gives an empty group list, and so no banner pages.
        if (productBaseList.isEmpty()) {
            return groupedProducts;
        }
        List<BriefProductInfo> itemList;
        int size = productBaseList.size();
        // left is the size of a short final group, and realSize is size/3 rounded up: for 7
        // products, left is 1 and realSize is 3; for 6, left is 0 and realSize is 2.
        int left = size % 3;
        int realSize = 0;
        if (left > 0) {
            realSize = size / 3 + 1;
        } else {
            realSize = size / 3;
        }
        for (int i = 0; i < realSize; i++) {
            // Only the last group can be short: with 7 products the groups are [0,3), [3,6) and
            // [6,7).
            if (i == realSize - 1) {
                if (left > 0) {
                    // subList returns views into productBaseList, not copies, so the groups depend
                    // on that list staying unchanged.
                    itemList = productBaseList.subList(i * 3, i * 3 + left);
                } else {
                    itemList = productBaseList.subList(i * 3, (i + 1) * 3);
                }
            } else {
                itemList = productBaseList.subList(i * 3, (i + 1) * 3);
            }
            groupedProducts.add(itemList);
        }

        return groupedProducts;
    }
}
