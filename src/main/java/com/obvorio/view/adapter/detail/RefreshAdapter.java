/*
 * Renders a refresh-style component as four image slots under a title: a tall image on the left, a
 * wide image at the top and two small squares. bindViewHolder checks the component and sets the
 * title text and icon when present. bindItems then maps item i to slot i through getImageView.
 * Shown slots load the item's image url and open its target through a click bundle built from the
 * component, the item and the template name.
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
import com.obvorio.view.util.DensityUtil;

import java.util.List;

public class RefreshAdapter extends BaseComponentAdapter<TemplateDetailComponent, RefreshAdapter.RefreshHolder> {

    public RefreshAdapter(Context context, DataBindAdapter dataAdapter) {
        super(context, dataAdapter);
    }

    @Override
    public RefreshHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_detail_refresh, parent, false);
        return new RefreshHolder(view);
    }

    @Override
    public void bindViewHolder(RefreshHolder holder, int position) {
        // A missing component or a null or empty items list returns early, so the holder is not
        // updated.
        if (getItem(position) == null || ((TemplateDetailComponent) getItem(position)).items == null ||
                ((TemplateDetailComponent) getItem(position)).items.isEmpty()) {
            return;
        }
        // Unlike the other component adapters here, there is no title bar to hide; an empty title
        // or icon just skips that view.
        if (!TextUtils.isEmpty(((TemplateDetailComponent) getItem(position)).title)) {
            holder.titleText.setText(((TemplateDetailComponent) getItem(position)).title);
        }
        if (!TextUtils.isEmpty((((TemplateDetailComponent) getItem(position)).icon))) {
            GlideImageLoader.loadImage(context, ((TemplateDetailComponent) getItem(position)).icon, holder.titleIcon);
        }
        bindItems(holder, ((TemplateDetailComponent) getItem(position)).items);
    }

    /**
     * Only the first four items get a slot: with five items, index 4 maps to null and is skipped.
     * With fewer than four items, the remaining slots are not touched.
     */
    private void bindItems(RefreshHolder holder, List<ComponentItem> itemBeans) {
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
     * Index 0 is the large left image, 1 the large top image, and 2 and 3 the small left and right
     * images. Any other index returns null.
     */
    private ImageView getImageView(RefreshHolder holder, int orientation) {
        ImageView iv;
        switch (orientation) {
            case 0:
                iv = holder.largeLeft;
                break;
            case 1:
                iv = holder.largeTop;
                break;
            case 2:
                iv = holder.smallLeft;
                break;
            case 3:
                iv = holder.smallRight;
                break;
            default:
                iv = null;
                break;
        }
        return iv;
    }

    static class RefreshHolder extends RecyclerView.ViewHolder {

        private ImageView titleIcon;
        private TextView titleText;
        private ImageView largeLeft;
        private ImageView largeTop;
        private ImageView smallLeft;
        private ImageView smallRight;

        /**
         * Slot sizes are set once here, at holder creation, rather than on each bind. The left
         * image is 278 by 444, the top image 430 by 224, and each small image 210 by 210.
         */
        RefreshHolder(View itemView) {
            super(itemView);
            titleIcon = (ImageView) itemView.findViewById(R.id.iv_title);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            largeLeft = (ImageView) itemView.findViewById(R.id.iv_large_left);
            largeTop = (ImageView) itemView.findViewById(R.id.iv_large_top);
            smallLeft = (ImageView) itemView.findViewById(R.id.iv_small_left);
            smallRight = (ImageView) itemView.findViewById(R.id.iv_small_right);
            largeLeft.setLayoutParams(LayoutScaler.scaleRelativeLayoutParams
                    (largeLeft, 278, 444));
            RelativeLayout.LayoutParams layoutParams = LayoutScaler.scaleRelativeLayoutParams
                    (largeTop, 430, 224);
            // The top image also gets a 5dp bottom margin, converted to pixels, in addition to its
            // scaled size.
            layoutParams.bottomMargin = DensityUtil.dpToPx(itemView.getContext(), 5.0F);
            largeTop.setLayoutParams(layoutParams);
            smallLeft.setLayoutParams(LayoutScaler.scaleLinearLayoutParams
                    (smallLeft, 210, 210));
            smallRight.setLayoutParams(LayoutScaler.scaleLinearLayoutParams
                    (smallRight, 210, 210));
        }
    }
}
