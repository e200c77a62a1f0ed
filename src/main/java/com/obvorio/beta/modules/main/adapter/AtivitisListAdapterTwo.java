/*
 * Shows each activity as a single full-width image inside the row's LinearLayout, 225 units high
 * after DensityUtil.accordingTextsizeToSetting. onItemBindHolder builds a new ImageView on every
 * bind and puts it in the place of whatever the container held.
 */
package com.obvorio.beta.modules.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvorio.R;
import com.obvorio.beta.common.utils.DensityUtil;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.modules.main.entity.AtivitisEntity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AtivitisListAdapterTwo extends HomeProductProAdapter<AtivitisEntity, AtivitisListAdapterTwo.ItemHolder> {


    public AtivitisListAdapterTwo(Context context) {
        super(context);

    }

    @Override
    public ItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activitis_adapter_item_two, parent, false);

        return new ItemHolder(view);
    }

    @Override
    public void onItemBindHolder(ItemHolder itemHolder, int position) {

        try {
            AtivitisEntity entity = (AtivitisEntity) getItem(position);
            // A fresh ImageView per bind, loaded through EWuViewUtil.setBackgroundDiskCache with
            // the entity's image URL.
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            EWuViewUtil.setBackgroundDiskCache(imageView, entity.getImageurl());
            // Clearing first keeps a recycled holder from showing the previous entity's image next
            // to the new one.
            itemHolder.activitis_iv_icon_layout.removeAllViews();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.height = (int) DensityUtil.accordingTextsizeToSetting(context, 225);
            itemHolder.activitis_iv_icon_layout.addView(imageView, lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class ItemHolder extends ItemViewHolder {
        @ViewInject(R.id.activitis_iv_icon_layout)
        private LinearLayout activitis_iv_icon_layout;

        public ItemHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }
}
