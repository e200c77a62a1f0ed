/*
 * Binds a "banner" component as an auto-turning ConvenientBanner of images. It scales the banner's
 * height, prepares an ImageHolder that carries the template name and component, and hands the
 * component's items to the banner as its pages.
 */
package com.obvorio.view.adapter.template;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.obvorio.R;
import com.obvorio.common.util.LayoutScaler;
import com.obvorio.model.TemplateDetailComponent;

/**
 * Banner条幅
 */
public class BannerDelegate extends BaseDelegate<TemplateDetailComponent> {

    @Override
    public int getItemViewLayoutId() {
        // layout_banner holds the com.obvorio.view.banner.Banner of the screens that share it; this
        // component casts its banner to a ConvenientBanner, which its own layout holds.
        return R.layout.item_template_banner;
    }

    /**
     * item.type must be non-null, because equals is called on it; the match is exact and
     * case-sensitive.
     */
    @Override
    public boolean isForViewType(TemplateDetailComponent item, int position) {
        //判断是否为Banner
        return item.type.equals("banner");
    }

    @Override
    public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, TemplateDetailComponent component, int position) {
        ConvenientBanner banner = holder.getView(R.id.layout_banner);

        banner.setLayoutParams(LayoutScaler.scaleRecyclerLayoutHeight(banner, 352));

        // One holder is made per bind, and the override below returns this same instance on every
        // call, so all pages share it.
        final ImageHolder bannerHolder = new ImageHolder();
        bannerHolder.setTemplateName(getTemplateName());
        bannerHolder.setComponent(getComponent());


        // The pages come from component.items, so items must be non-null because there is no guard
        // here; turning restarts on every bind with a 1000 ms interval.
        banner.setPages(new com.bigkoo.convenientbanner.a.a_2() {

            @Override
            public Object a() {
                return bannerHolder;
            }

        }, component.items).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        }).startTurning(1000);
    }

}
