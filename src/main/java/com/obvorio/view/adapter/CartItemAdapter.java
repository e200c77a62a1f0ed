/*
 * Binds each item of one cart group into a pay-preparation row. Each row shows the product
 * picture, name, specification and quantity strings, and a two-part price label. PayPrepareAdapter
 * creates one instance per cart and shows it in that cart's nested list.
 */
package com.obvorio.view.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.ShoppingCartItemDetail;
import com.obvorio.view.util.SpanUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CartItemAdapter extends CommonAdapter<ShoppingCartItemDetail> {

    public CartItemAdapter(Context context, int layoutId, List<ShoppingCartItemDetail> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ShoppingCartItemDetail shoppingCartItemDetail, int position) {
        // The item is looked up again by position in the adapter's list instead of using the item
        // argument.
        ShoppingCartItemDetail item = getDatas().get(position);
        ImageView ivProPicture = holder.getView(R.id.iv_proPicture);
        GlideImageLoader.loadImage(mContext, item.picture, ivProPicture);
        holder.setText(R.id.tv_proName, item.productName);
        holder.setText(R.id.tv_specification, ResourceUtil.getString(R.string.product_specification, item.productAttr));
        holder.setText(R.id.tv_quality, ResourceUtil.getString(R.string.payprepare_product_quality, item.quantity));
        // The price is built from two spans in the same color: a currency sign at size 12, then
        // the price string at size 15.
        SpanUtils.ColorfulText rmbIcon = SpanUtils.createColorfulText("¥", R.color.g333333, 12);
        SpanUtils.ColorfulText rmbValue = SpanUtils.createColorfulText(item.price, R.color.g333333, 15);
        SpanUtils.setColorfulText((TextView) holder.getView(R.id.tv_price), new SpanUtils.ColorfulText[]{rmbIcon, rmbValue});
    }

}
