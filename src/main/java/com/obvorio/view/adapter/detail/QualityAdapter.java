/*
 * Renders a quality component as a fixed set of six image slots, two large and four small, under
 * an optional title bar. bindViewHolder checks the component, sets the title and resizes all six
 * slots through LayoutScaler. bindItems then walks the component's items in order and maps item i
 * to slot i through getImageView. Each shown slot loads the item's image url and opens the item's
 * target through a click bundle built from the component, the item and the template name.
 */
package com.obvorio.view.adapter.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.common.support.TargetBundles;
import com.obvorio.common.util.ClickListeners;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.common.util.LayoutScaler;
import com.obvorio.model.ComponentItem;
import com.obvorio.model.TemplateDetailComponent;
import com.obvorio.view.recyclerview.adapter.DataBindAdapter;

import java.util.List;

public class QualityAdapter extends BaseComponentAdapter<TemplateDetailComponent, QualityAdapter.QualityHolder> {

    public QualityAdapter(Context context, DataBindAdapter dataAdapter) {
        super(context, dataAdapter);
    }

    @Override
    public QualityHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_detail_quality, parent, false);
        return new QualityHolder(view);
    }

    @Override
    public void bindViewHolder(QualityHolder holder, int position) {
        // A missing component or a null or empty items list returns early, so neither the title
        // nor the slots are updated.
        if (getItem(position) == null || ((TemplateDetailComponent) getItem(position)).items == null
                || ((TemplateDetailComponent) getItem(position)).items.isEmpty()) {
            return;
        }
        // The title bar is hidden only when both title and icon are empty.
        if (!TextUtils.isEmpty(((TemplateDetailComponent) getItem(position)).title)
                || !TextUtils.isEmpty(((TemplateDetailComponent) getItem(position)).icon)) {
            holder.titleLayout.setVisibility(View.VISIBLE);
        } else {
            holder.titleLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(((TemplateDetailComponent) getItem(position)).title)) {
            holder.titleText.setText(((TemplateDetailComponent) getItem(position)).title);
        }
        if (!TextUtils.isEmpty((((TemplateDetailComponent) getItem(position)).icon))) {
            GlideImageLoader.loadImage(context, ((TemplateDetailComponent) getItem(position)).icon, holder.titleIcon);
        }
        // Slot sizes are reapplied on every bind: 354 by 200 for the two large slots and 172 by
        // 180 for the four small ones. The large slots take relative-layout params and the small
        // ones linear-layout params.
        holder.largeLeft.setLayoutParams(LayoutScaler.scaleRelativeLayoutParams(holder.largeLeft, 354, 200));
        holder.largeRight.setLayoutParams(LayoutScaler.scaleRelativeLayoutParams(holder.largeRight, 354, 200));
        holder.smallLeftBottomLeft.setLayoutParams(LayoutScaler.scaleLinearLayoutParams
                (holder.smallLeftBottomLeft, 172, 180));
        holder.smallLeftBottomRight.setLayoutParams(LayoutScaler.scaleLinearLayoutParams
                (holder.smallLeftBottomRight, 172, 180));
        holder.smallRightBottomLeft.setLayoutParams(LayoutScaler.scaleLinearLayoutParams
                (holder.smallRightBottomLeft, 172, 180));
        holder.smallRightBottomRight.setLayoutParams(LayoutScaler.scaleLinearLayoutParams
                (holder.smallRightBottomRight, 172, 180));
        bindItems(holder, ((TemplateDetailComponent) getItem(position)).items);
    }

    /**
     * Only the first six items are shown: with eight items, indexes 6 and 7 get null from
     * getImageView and are skipped. With fewer than six items, the remaining slots are not touched
     * by this loop.
     */
    private void bindItems(QualityHolder holder, List<ComponentItem> itemBeans) {
        int size = itemBeans.size();
        ImageView iv;
        for (int i = 0; i < size; i++) {
            iv = getImageView(holder, i);
            if (iv == null) {
                continue;
            }
            // An item without a target hides its slot with GONE and gets no image or click
            // handler.
            if (!TextUtils.isEmpty(itemBeans.get(i).target)) {
                iv.setVisibility(View.VISIBLE);
                GlideImageLoader.loadImage(context, itemBeans.get(i).url, iv);
                iv.setOnClickListener(ClickListeners.createClickListener(context, TargetBundles
                        .buildComponentBundle(getComponent(), itemBeans.get(i), getTemplateName())));
            } else {
                iv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps an item index to its slot: 0 and 1 are the large left and right images, and 2 to 5 are
     * the four small ones in field order. Any other index returns null.
     */
    private ImageView getImageView(QualityHolder holder, int orientation) {
        ImageView iv;
        switch (orientation) {
            case 0:
                iv = holder.largeLeft;
                break;
            case 1:
                iv = holder.largeRight;
                break;
            case 2:
                iv = holder.smallLeftBottomLeft;
                break;
            case 3:
                iv = holder.smallLeftBottomRight;
                break;
            case 4:
                iv = holder.smallRightBottomLeft;
                break;
            case 5:
                iv = holder.smallRightBottomRight;
                break;
            default:
                iv = null;
                break;
        }
        return iv;
    }

    /**
     * Static holder that caches the title views and the six slot ImageViews, looked up by id.
     */
    static class QualityHolder extends RecyclerView.ViewHolder {

        private RelativeLayout titleLayout;
        private ImageView titleIcon;
        private TextView titleText;
        private ImageView largeLeft;
        private ImageView largeRight;
        private ImageView smallLeftBottomLeft;
        private ImageView smallLeftBottomRight;
        private ImageView smallRightBottomLeft;
        private ImageView smallRightBottomRight;

        QualityHolder(View itemView) {
            super(itemView);
            titleLayout = (RelativeLayout) itemView.findViewById(R.id.layout_home_detail_item_title);
            titleIcon = (ImageView) itemView.findViewById(R.id.iv_title);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            largeLeft = (ImageView) itemView.findViewById(R.id.iv_large_left);
            largeRight = (ImageView) itemView.findViewById(R.id.iv_large_right);
            smallLeftBottomLeft = (ImageView) itemView.findViewById(R.id.iv_small_left_bottom_left);
            smallLeftBottomRight = (ImageView) itemView.findViewById(R.id.iv_small_left_bottom_right);
            smallRightBottomLeft = (ImageView) itemView.findViewById(R.id.iv_small_right_bottom_left);
            smallRightBottomRight = (ImageView) itemView.findViewById(R.id.iv_small_right_bottom_right);
        }
    }
}
