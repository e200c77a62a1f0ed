/*
 * Fills one category cell. It shows a 60 by 60 scaled icon loaded from the item's url and the
 * item's title as text. A click anywhere on the cell opens the target built from the component,
 * item and template name.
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

public class CategoryItemAdapter extends TemplateAdapter<ComponentItem> {

    public CategoryItemAdapter(Context context, int layoutId, List<ComponentItem> beans) {
        super(context, layoutId, beans);
    }

    @Override
    protected void convert(ViewHolder holder, final ComponentItem bean, int position) {
        ImageView imageView = holder.getView(R.id.iv_type);
        imageView.setLayoutParams(LayoutScaler.scaleRelativeLayoutParams(imageView, 60, 60));
        holder.setText(R.id.tv_type, bean.title);
        GlideImageLoader.loadImage(mContext, bean.url, imageView);
        // The listener is set on itemView, so both the text and the icon respond to clicks. In the
        // brand grid only the image does.
        holder.itemView.setOnClickListener(ClickListeners.create(mContext, TargetBundles.buildComponentBundle(getComponent(), bean, getTemplateName())));
    }


}
