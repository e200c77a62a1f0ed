/*
 * Binds one category cell: its name, its picture loaded through GlideImageLoader, and a fixed
 * scaled size for that picture.
 */
package com.obvorio.view.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.obvorio.R;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.common.util.LayoutScaler;
import com.obvorio.model.CategoryResult;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CategoryAdapter extends CommonAdapter<CategoryResult> {
    public CategoryAdapter(Context context, int layoutId, List<CategoryResult> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CategoryResult categoryResult, int position) {
        holder.setText(R.id.tv_name,categoryResult.categoryName);
        GlideImageLoader.loadImage(mContext, categoryResult.picture, (ImageView) holder.getView(R.id.iv));
        // Replaces the image's layout params with ones LayoutScaler builds from a 120 by 120 size,
        // so every cell's picture gets the same scaled size.
        holder.getView(R.id.iv).setLayoutParams(LayoutScaler.scaleLinearLayoutParams(holder.getView(R.id.iv), 120, 120));
    }
}
