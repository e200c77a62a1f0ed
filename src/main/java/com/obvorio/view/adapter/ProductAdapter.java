/*
 * Shows a plain list of products, each row with a picture, a name, and the attributes formatted
 * through product_specification. Rows use the holder pattern: a new view is inflated and its child
 * views are cached in a tag, while recycled views reuse that cache.
 */
package com.obvorio.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.ProductBean;

import java.util.List;

public class ProductAdapter extends BaseAdapter {

    private List<ProductBean> products;

    /**
     * Stores the list as given without notifying, so a change made after the list is shown appears
     * only once the adapter is notified. The list starts as null, so this must run before
     * getCount.
     */
    public void setProducts(List<ProductBean> products){
        this.products = products;
    }
    @Override
    public int getCount() {
        // Both branches yield the list's size.
        return products.size() == 0 ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ProductHolder holder;
        if(view == null){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_invadate_product, null);
            holder = new ProductHolder();
            holder.pictureView = (ImageView) view.findViewById(R.id.pictureIv);
            holder.attrView = (TextView) view.findViewById(R.id.productAttrTv);
            holder.nameView = (TextView) view.findViewById(R.id.productNameTv);
            view.setTag(holder);
        }else{
            holder = (ProductHolder) view.getTag();
        }
        ProductBean productBean = products.get(position);
        holder.nameView.setText(productBean.productName);
        holder.attrView.setText(ResourceUtil

                .getString(R.string.product_specification, productBean.productAttr));

        // The image loads through GlideImageLoader using the parent's context.
        GlideImageLoader.loadImage(viewGroup.getContext(), productBean.picture, holder.pictureView);
        return view;
    }

    class ProductHolder{
        ImageView pictureView;
        TextView nameView;
        TextView attrView;
    }
}
