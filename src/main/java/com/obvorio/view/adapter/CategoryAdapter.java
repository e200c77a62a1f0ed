package com.obvorio.view.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.obvorio.R;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.common.util.LayoutScaler;
import com.obvorio.model.CategoryResult;
import com.zhy.a.a.a_2;
import com.zhy.a.a.a.c;

import java.util.List;

public class CategoryAdapter extends a_2<CategoryResult> {
    public CategoryAdapter(Context context, int layoutId, List<CategoryResult> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void a(c holder, CategoryResult categoryResult, int position) {
        holder.a(R.id.tv_name,categoryResult.categoryName);
        GlideImageLoader.loadImage(b_3, categoryResult.picture, (ImageView) holder.a(R.id.iv));
        // Sized to a scaled 120x120 square on every bind so recycled rows keep the same size.
        holder.a(R.id.iv).setLayoutParams(LayoutScaler.scaleLinearLayoutParams(holder.a(R.id.iv), 120, 120));
    }
}
