/*
 * Fills one recommendation page. It stretches the image to the page and loads the item's url. On
 * click it opens the target built from the component, item and template name that
 * RecommendBannerAdapter sets.
 */
package com.obvorio.view.adapter.detail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.obvorio.common.support.TargetBundles;
import com.obvorio.common.util.ClickListeners;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.model.ComponentItem;
import com.obvorio.view.banner.Banner;
import com.obvorio.view.base.TemplateBannerItem;

public class RecommendBannerImageAdapter extends TemplateBannerItem<ComponentItem> {
    private Context context;

    public RecommendBannerImageAdapter(Context context) {
        this.context = context;

    }


    @Override
    public void fillBannerItem(Banner banner, View item, ComponentItem model, int position) {
        ((ImageView) item).setScaleType(ImageView.ScaleType.FIT_XY);
        // Unlike BannerImageAdapter, both the image load and the click use the constructor's
        // context.
        GlideImageLoader.loadImage(context, model.url, (ImageView) item);
        item.setOnClickListener(ClickListeners.create(context, TargetBundles.buildComponentBundle(getComponent(), model, getTemplateName())));
    }


}
