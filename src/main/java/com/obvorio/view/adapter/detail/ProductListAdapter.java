/*
 * Renders a product-list component as an optional title bar, with icon and text, over a vertical
 * nested RecyclerView of products. bindViewHolder fills the title from the component. bindProducts
 * then builds a fresh ProductItemAdapter over the component's briefProductList and passes on the
 * template name, the component and the PathCallback given at construction. Each holder's inner
 * list is configured once, when the holder is created, and shares the single divider built by the
 * constructor.
 */
package com.obvorio.view.adapter.detail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.common.util.PathCallback;
import com.obvorio.model.BriefProductInfo;
import com.obvorio.model.TemplateDetailComponent;
import com.obvorio.view.recyclerview.ListDivider;
import com.obvorio.view.recyclerview.adapter.DataBindAdapter;

import java.util.List;

/**
 * 商品列表模板
 */

public class ProductListAdapter extends BaseComponentAdapter<TemplateDetailComponent, ProductListAdapter.ProductListHolder> {

    private PathCallback listener;

    /**
     * One divider instance is added to every holder's inner list. It must exist before any holder
     * is built, and the constructor creates it first.
     */
    private ListDivider itemDecoration;

    public ProductListAdapter(Context context, DataBindAdapter dataAdapter, PathCallback listener) {
        super(context, dataAdapter);
        this.listener = listener;
        itemDecoration = new ListDivider.Builder(this.context).setDividerColor(R.color.dcdcdc).build();
    }

    @Override
    public ProductListHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_detail_product_list, parent, false);
        return new ProductListHolder(view);
    }

    @Override
    public void bindViewHolder(ProductListHolder holder, int position) {
        // Nothing is bound when the component is missing or its items list is null or empty. The
        // product rows themselves come from briefProductList, not from items.
        if (getItem(position) == null || ((TemplateDetailComponent) getItem(position)).items == null
                || ((TemplateDetailComponent) getItem(position)).items.isEmpty()) {
            return;
        }
        // The title bar shows when either title or icon is present, and is gone only when both are
        // empty.
        if (!TextUtils.isEmpty(((TemplateDetailComponent) getItem(position)).title)
                || !TextUtils.isEmpty(((TemplateDetailComponent) getItem(position)).icon)) {
            holder.titleLayout.setVisibility(View.VISIBLE);
        } else {
            holder.titleLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(((TemplateDetailComponent) getItem(position)).title)) {
            holder.titleText.setText(((TemplateDetailComponent) getItem(position)).title);
        }
        if (!TextUtils.isEmpty((((TemplateDetailComponent) getItem(position)).icon))) {
            GlideImageLoader.loadImage(context, ((TemplateDetailComponent) getItem(position)).icon, holder.titleIcon);
        }
        bindProducts(holder, (TemplateDetailComponent) getItem(position));
    }

    private void bindProducts(ProductListHolder holder, TemplateDetailComponent componentItem) {
        final List<BriefProductInfo> productDetail = componentItem.briefProductList;
        // A new inner adapter is created on every bind, so a recycled holder is given the current
        // component's products rather than the previous ones.
        ProductItemAdapter itemAdapter = new ProductItemAdapter(context, R.layout
                .item_home_detail_product_list_item, productDetail);
        itemAdapter.setTemplateName(getTemplateName());
        itemAdapter.setComponent(getComponent());
        itemAdapter.setListener(listener);
        holder.recyclerView.setAdapter(itemAdapter);
    }

    /**
     * Not static, since it reads the outer adapter's context and shared divider.
     */
    class ProductListHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;
        private RelativeLayout titleLayout;
        private ImageView titleIcon;
        private TextView titleText;

        ProductListHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.layout_recycler);
            titleLayout = (RelativeLayout) itemView.findViewById(R.id.layout_home_detail_item_title);
            titleIcon = (ImageView) itemView.findViewById(R.id.iv_title);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setSmoothScrollbarEnabled(false);
            // Auto-measure plus disabled nested scrolling lets the inner list take its full
            // content height and leaves scrolling to the outer list.
            layoutManager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setFocusable(false);
            recyclerView.addItemDecoration(itemDecoration);
        }
    }
}
