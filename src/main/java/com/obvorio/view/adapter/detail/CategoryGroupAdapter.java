/*
 * Binds a row of category icons in a four-column grid inside a nested RecyclerView. Rows whose
 * component has no items are skipped. Otherwise each bind builds a new CategoryItemAdapter with
 * this adapter's component and template name. The grid manager is created once per holder from the
 * template settings made in the constructor, and each holder sets a 10 dp top margin when it is
 * created.
 */
package com.obvorio.view.adapter.detail;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvorio.R;
import com.obvorio.model.ComponentItem;
import com.obvorio.model.TemplateDetailComponent;
import com.obvorio.view.recyclerview.adapter.DataBindAdapter;
import com.obvorio.view.util.DensityUtil;

import java.util.List;

public class CategoryGroupAdapter extends BaseComponentAdapter<TemplateDetailComponent, CategoryGroupAdapter.CategoryGroupViewHolder> {

    private GridLayoutManager layoutManager;

    public CategoryGroupAdapter(Context context, DataBindAdapter dataBindAdapter) {
        super(context, dataBindAdapter);
        // Holds the grid settings that each bound grid's own manager copies. The smooth scrollbar
        // is off here, unlike in the brand grid.
        layoutManager = new GridLayoutManager(context, 4);
        layoutManager.setSmoothScrollbarEnabled(false);
        layoutManager.setAutoMeasureEnabled(true);
    }


    @Override
    public CategoryGroupViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recyclerview, parent, false);
        return new CategoryGroupViewHolder(view);
    }

    @Override
    public void bindViewHolder(CategoryGroupViewHolder holder, int position) {
        // The early return does not clear the nested adapter, so a recycled holder keeps showing
        // its previous grid.
        if (getItem(position) == null || getItem(position).items == null || getItem(position).items.isEmpty()) {
            return;
        }
        bindCategories(holder, getItem(position).items);
    }

    private void bindCategories(CategoryGroupViewHolder holder, List<ComponentItem> beans) {
        holder.recyclerView.setFocusable(false);
        CategoryItemAdapter mAdapter = new CategoryItemAdapter(context, R.layout.item_home_detail_category_item, beans);
        mAdapter.setComponent(getComponent());
        mAdapter.setTemplateName(getTemplateName());
        // The manager is created only on a holder's first bind. Later binds keep it and only swap
        // the adapter.
        if (holder.recyclerView.getLayoutManager() == null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, layoutManager.getSpanCount());
            gridLayoutManager.setSmoothScrollbarEnabled(layoutManager.isSmoothScrollbarEnabled());
            gridLayoutManager.setAutoMeasureEnabled(layoutManager.isAutoMeasureEnabled());
            holder.recyclerView.setLayoutManager(gridLayoutManager);
        }
        // Fixed size tells the RecyclerView that adapter changes do not alter its own size. With
        // nested scrolling off, the outer list does the scrolling.
        holder.recyclerView.setHasFixedSize(true);
        holder.recyclerView.setNestedScrollingEnabled(false);
        holder.recyclerView.setAdapter(mAdapter);
    }

    static class CategoryGroupViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;


        CategoryGroupViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.layout_recycler);
            // The cast requires the inflated list to sit in a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            params.topMargin = DensityUtil.dp2px(itemView.getContext(), 10);
            recyclerView.setLayoutParams(params);
        }
    }


}
