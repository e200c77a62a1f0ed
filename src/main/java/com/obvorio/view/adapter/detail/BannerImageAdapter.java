/*
 * Fills one banner page. It stretches the image to the page bounds, loads the item's url into it,
 * and makes a click open the target built from the component, item and template name. The owning
 * banner adapter sets those values before it attaches this adapter.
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

public class BannerImageAdapter extends TemplateBannerItem<ComponentItem> {
    private Context context;

    public BannerImageAdapter(Context context) {
        this.context = context;
    }


    @Override
    public void fillBannerItem(Banner banner, View item, ComponentItem model, int position) {
        ((ImageView) item).setScaleType(ImageView.ScaleType.FIT_XY);
        // The page view must be an ImageView. The image load uses the banner's context, while the
        // click listener uses the constructor's context.
        GlideImageLoader.loadImage(banner.getContext(), model.url, (ImageView) item);
        item.setOnClickListener(ClickListeners.create(context, TargetBundles.buildComponentBundle(getComponent(), model, getTemplateName())));
    }


}
