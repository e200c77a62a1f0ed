/*
 * Fills each brand grid cell. It scales the image from a 354 by 180 design size, stretches the
 * image loaded from the item's url into it, and on click opens the target built from the
 * component, item and template name. BrandGroupAdapter sets the component and template name before
 * it attaches this adapter.
 */
package com.obvorio.view.adapter.detail;

import android.content.Context;
import android.widget.ImageView;

import com.obvorio.R;
import com.obvorio.common.support.TargetBundles;
import com.obvorio.common.util.ClickListeners;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.common.util.LayoutScaler;
import com.obvorio.model.ComponentItem;
import com.obvorio.view.base.TemplateAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class BrandItemAdapter extends TemplateAdapter<ComponentItem> {

    public BrandItemAdapter(Context context, int layoutId, List<ComponentItem> beans) {
        super(context, layoutId, beans);
    }

    @Override
    protected void convert(ViewHolder holder, final ComponentItem bean, int position) {
        ImageView imageView = holder.getView(R.id.iv_brand);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The layout params are rescaled on every convert, so recycled cells get them too.
        imageView.setLayoutParams(LayoutScaler.scaleRelativeLayoutParams(imageView, 354, 180));
        GlideImageLoader.loadImage(mContext, bean.url, imageView);
        imageView.setOnClickListener(ClickListeners.create(mContext, TargetBundles.buildComponentBundle(getComponent(), bean, getTemplateName())));
    }
}
