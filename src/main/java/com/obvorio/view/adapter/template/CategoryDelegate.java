/*
 * Binds a "category" component as a four-column grid inside layout_recyclerview. A
 * CategoryItemAdapter is built over the component's items and given this delegate's component and
 * template name. There is no guard here, so component and component.items must be non-null.
 */
package com.obvorio.view.adapter.template;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obvorio.R;
import com.obvorio.model.TemplateDetailComponent;
import com.obvorio.view.adapter.detail.CategoryItemAdapter;

/**首页商品分类
 */
public class CategoryDelegate extends BaseDelegate<TemplateDetailComponent> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    public boolean isForViewType(TemplateDetailComponent item, int position) {
        return item.type.equals("category");
    }

    @Override
    public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, TemplateDetailComponent component, int position) {

        Context mContext = holder.itemView.getContext();

        RecyclerView recyclerView = holder.getView(R.id.layout_recycler);
        recyclerView.setFocusable(false);

        // A fresh adapter replaces the previous one on every bind.
        CategoryItemAdapter mAdapter = new CategoryItemAdapter(mContext,  R.layout.item_home_detail_category_item, component.items);
        mAdapter.setComponent(getComponent());
        mAdapter.setTemplateName(getTemplateName());
        // Four columns; the smooth scrollbar is off and auto-measure is on, so the grid sizes to
        // its rows within the outer list.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        layoutManager.setSmoothScrollbarEnabled(false);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(mAdapter);

    }
}
