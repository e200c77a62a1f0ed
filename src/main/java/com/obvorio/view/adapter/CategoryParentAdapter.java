/*
 * Shows a list of parent categories, each row holding its own four-column grid of child categories
 * built with CategoryAdapter. Tapping a child opens CategoryActivity for it while its level is
 * below 3, and otherwise opens SearchResultActivity filtered by its id. The divider and layout
 * manager setup on the inner list is guarded, so a recycled row gets them once, while the inner
 * adapter and its click handler are replaced on every bind.
 */
package com.obvorio.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvorio.R;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.model.CategoryParentModel;
import com.obvorio.model.CategoryResult;
import com.obvorio.view.CategoryActivity;
import com.obvorio.view.SearchResultActivity;
import com.obvorio.view.recyclerview.ListDivider;
import com.obvorio.view.recyclerview.ListDivider.ListDividerBuilder;
import com.obvorio.view.util.ViewCompat;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class CategoryParentAdapter extends CommonAdapter<CategoryParentModel> {
    public CategoryParentAdapter(Context context, int layoutId, List<CategoryParentModel> datas) {
        super(context, layoutId, datas);
    }
    /**
     * Replaces the contents of the adapter's own list rather than its reference, then redraws
     * every row.
     */
    public void setData(List<CategoryParentModel> newData){
        mDatas.clear();
        mDatas.addAll(newData);
        notifyDataSetChanged();
    }
    @Override
    protected void convert(ViewHolder holder, final CategoryParentModel categoryParentModel, int position) {
        holder.setText(R.id.tv_name, categoryParentModel.name);
        final RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        holder.getView(R.id.divider).setVisibility(View.VISIBLE);
        // The last row hides the bottom divider; the line above resets it to visible because a
        // recycled row may have been the last one before.
        if(position==mDatas.size()-1){
            holder.getView(R.id.divider).setVisibility(View.GONE);
        }
        // The flag is stored on the inner list view, so rebinding a recycled row does not stack
        // more dividers on its list.
        if (recyclerView.getTag(R.id.recyclerView) == null) {
            //设置分隔线
            Paint paint = new Paint();
            paint.setStrokeWidth(20);
            paint.setColor(ViewCompat.getColorCompat(mContext, android.R.color.transparent));
            recyclerView.addItemDecoration(new ListDividerBuilder(mContext).setPaint(paint).build());
            // Both decorations use the same transparent paint with a stroke width of 20, so they
            // add spacing without a visible line.
            recyclerView.addItemDecoration(new ListDivider.Builder(mContext).setPaint(paint).build());
            recyclerView.setTag(R.id.recyclerView, Boolean.TRUE);
        }
        // A recycled row already has its grid manager, so one is only created for a fresh inner
        // list.
        if (recyclerView.getLayoutManager() == null) {

            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);

            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            layoutManager.setAutoMeasureEnabled(true);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
        }

        // A new inner adapter is built on every bind, so the grid always shows this row's own
        // children.
        CategoryAdapter categoryAdapter = new CategoryAdapter(mContext,R.layout.item_category,categoryParentModel.parentCategoryList);
        categoryAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                CategoryResult categoryResult = categoryParentModel.parentCategoryList.get(position);
                // level must parse as an integer or parseInt throws; for example, level "2" opens
                // another category screen with this child as the parent, while "3" or more goes
                // straight to search results.
                if(Integer.parseInt(categoryResult.level)<3) {
                    Bundle bundle = new Bundle();
                    bundle.putString("parentId", categoryResult.categoryId);
                    bundle.putString("parentName", categoryResult.categoryName);
                    ActivityNavigator.startActivity(mContext, CategoryActivity.class, bundle, false);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("categoryId", categoryResult.categoryId);
                    ActivityNavigator.startActivity(mContext, SearchResultActivity.class, bundle, false);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(categoryAdapter);
    }
}
