/*
 * Banner page holder for a single image. One method creates an ImageView that stretches to fill
 * its bounds and keeps it in a field; the other loads the item's url into that kept view.
 */
package com.obvorio.view.adapter.template;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.model.ComponentItem;

public class ImageHolder extends BaseBannerHolder<ComponentItem> {

    private ImageView imageView;

    @Override
    public View a(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void a(Context context, int position, ComponentItem data) {
        GlideImageLoader.loadImage(context, data.url, imageView);
    }

}
