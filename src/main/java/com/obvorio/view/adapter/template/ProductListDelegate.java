/*
 * Binds a "product_list" component as a title row above a vertical list of brief products. The
 * guard and the title handling check component.items. The list itself is built from
 * component.briefProductList through a ProductItemAdapter, which also receives the template name,
 * the component and the PathCallback given to this delegate's constructor. A view tag makes sure
 * the list's divider is added only once per RecyclerView.
 */
package com.obvorio.view.adapter.template;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.obvorio.R;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.common.util.PathCallback;
import com.obvorio.model.BriefProductInfo;
import com.obvorio.model.TemplateDetailComponent;
import com.obvorio.view.adapter.detail.ProductItemAdapter;
import com.obvorio.view.recyclerview.ListDivider;

import java.util.List;

/**推荐商品列表
 */
public class ProductListDelegate extends BaseDelegate<TemplateDetailComponent> {

    /**
     * Handed to every ProductItemAdapter this delegate creates.
     */
    private PathCallback listener;

    public ProductListDelegate(PathCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_home_detail_product_list;
    }

    @Override
    public boolean isForViewType(TemplateDetailComponent item, int position) {
        // item.type must be non-null, because equals is called on it.
        return item.type.equals("product_list");
    }

    @Override
    public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, TemplateDetailComponent component, int position) {
        //数据异常情况下不显示
        if (component == null || component.items == null || component.items.isEmpty()) {
            return;
        }

        // The title row hides only when both title and icon are empty; if just one is empty, its
        // view is cleared.
        if (TextUtils.isEmpty(component.title) && TextUtils.isEmpty(component.icon)) {
            holder.getView(R.id.layout_home_detail_item_title).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.layout_home_detail_item_title).setVisibility(View.VISIBLE);
            //设置标题
            if (!TextUtils.isEmpty(component.title)) {
                holder.setText(R.id.tv_title, component.title);
            } else {
                holder.setText(R.id.tv_title, "");
            }
            //设置图标
            if (!TextUtils.isEmpty(component.icon)) {
                GlideImageLoader.loadImage(holder.itemView.getContext(), component.icon, (ImageView) holder.getView(R.id.iv_title));
            } else {
                ((ImageView) holder.getView(R.id.iv_title)).setImageDrawable(null);
            }
        }

        bindProductList(holder, component);

    }


    //绑定商品列表
    private void bindProductList(com.zhy.adapter.recyclerview.base.ViewHolder holder, TemplateDetailComponent componentItem) {

        Context mContext =holder.itemView.getContext();

        // This list is separate from items, so a component can pass the guard in convert while
        // this list is still null or empty.
        List<BriefProductInfo> productDetail = componentItem.briefProductList;

        ProductItemAdapter commonAdapter = new ProductItemAdapter(mContext, R.layout.item_home_detail_product_list_item, productDetail);
        commonAdapter.setTemplateName(getTemplateName());
        commonAdapter.setComponent(getComponent());
        commonAdapter.setListener(listener);

        RecyclerView recyclerView = holder.getView(R.id.layout_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setSmoothScrollbarEnabled(false);
        layoutManager.setAutoMeasureEnabled(true);
        // The child views are recycled when this nested list is detached from its window.
        layoutManager.setRecycleChildrenOnDetach(true);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);

        // The tag, keyed by layout_recycler, marks a RecyclerView that already has its
        // dcdcdc-colored divider, so rebinding a recycled row does not stack another one.
        if (recyclerView.getTag(R.id.layout_recycler) == null) {
            recyclerView.addItemDecoration(new ListDivider.Builder(mContext).colorResId(R.color.dcdcdc).build());
            recyclerView.setTag(R.id.layout_recycler, Boolean.TRUE);
        }
        recyclerView.setAdapter(commonAdapter);
    }

}
