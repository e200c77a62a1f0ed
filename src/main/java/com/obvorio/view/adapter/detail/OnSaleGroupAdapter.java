/*
 * Binds a row that lists on-sale items vertically in a nested RecyclerView. A null component or
 * empty items is skipped. Otherwise each bind installs a fresh LinearLayoutManager and a new
 * OnSaleItemAdapter carrying this adapter's component and template name. The layout's divider line
 * is hidden once per holder.
 */
package com.obvorio.view.adapter.detail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvorio.R;
import com.obvorio.model.TemplateDetailComponent;
import com.obvorio.view.recyclerview.adapter.DataBindAdapter;

public class OnSaleGroupAdapter extends BaseComponentAdapter<TemplateDetailComponent, OnSaleGroupAdapter.OnSaleGroupViewHolder> {


    public OnSaleGroupAdapter(Context context, DataBindAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public OnSaleGroupViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recyclerview, parent, false);
        return new OnSaleGroupViewHolder(view);
    }

    @Override
    public void bindViewHolder(OnSaleGroupViewHolder holder, int position) {
        // A null component or null or empty items leaves the holder exactly as its last bind left
        // it.
        if (getItem(position) == null || getItem(position).items == null || getItem(position).items.isEmpty()) {
            return;
        }
        // A new manager is made on every bind, so each holder's list has its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // The nested rows are recycled when this manager is detached from the RecyclerView, which
        // happens when the next bind replaces it.
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        linearLayoutManager.setSmoothScrollbarEnabled(false);
        linearLayoutManager.setAutoMeasureEnabled(true);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        holder.recyclerView.setHasFixedSize(true);
        holder.recyclerView.setNestedScrollingEnabled(false);
        holder.recyclerView.setFocusable(false);
        OnSaleItemAdapter itemAdapter = new OnSaleItemAdapter(context, R.layout.item_home_detail_onsale_item, getItem(position).items);
        itemAdapter.setTemplateName(getTemplateName());
        itemAdapter.setComponent(getComponent());
        holder.recyclerView.setAdapter(itemAdapter);

    }

    static class OnSaleGroupViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private View divider;

        OnSaleGroupViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.layout_recycler);
            divider = itemView.findViewById(R.id.line);
            // The divider is hidden at creation, and bind never shows it again.
            divider.setVisibility(View.GONE);

        }
    }


}
