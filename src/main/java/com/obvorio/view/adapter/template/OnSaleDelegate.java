/*
 * Binds an "on_sale" component as a vertical list inside layout_recyclerview. Components with no
 * items are skipped. Otherwise a fresh OnSaleItemAdapter over the items, carrying this delegate's
 * template name and component, replaces the list's adapter on each bind.
 */
package com.obvorio.view.adapter.template;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obvorio.R;
import com.obvorio.model.TemplateDetailComponent;
import com.obvorio.view.adapter.detail.OnSaleItemAdapter;

/**
 * 限时抢购
 */
public class OnSaleDelegate extends BaseDelegate<TemplateDetailComponent> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    public boolean isForViewType(TemplateDetailComponent item, int position) {
        return item.type.equals("on_sale");
    }

    @Override
    public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, TemplateDetailComponent component, int position) {
        //数据异常情况下不显示
        if (component == null || component.items == null || component.items.isEmpty()) {
            return;
        } 

        Context mContext = holder.itemView.getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // The nested list's child views are recycled when this RecyclerView is detached from its
        // window.
        layoutManager.setRecycleChildrenOnDetach(true);
        layoutManager.setSmoothScrollbarEnabled(false);
        // Auto-measure lets the nested list size itself to all its rows inside the outer list.
        layoutManager.setAutoMeasureEnabled(true);
        RecyclerView recyclerView = holder.getView(R.id.layout_recycler);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is off and the list cannot take focus, so scrolling stays with the
        // outer list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);

        OnSaleItemAdapter adapter = new OnSaleItemAdapter(mContext, R.layout.item_home_detail_onsale_item, component.items);
        adapter.setTemplateName(getTemplateName());
        adapter.setComponent(getComponent());
        recyclerView.setAdapter(adapter);
    }
}
