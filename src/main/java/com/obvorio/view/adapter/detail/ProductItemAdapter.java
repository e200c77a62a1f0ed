/*
 * Binds one product row inside a nested product list: picture, name, a two-part price, the sell
 * count and a struck-through original price. convert hands each item to bindProduct, which also
 * wires two click targets. The row opens the product through a bundle built from the component,
 * the row position, the product id and the template name, while the cart icon reports the product
 * id to an optional PathCallback. The window attach and detach callbacks go through attachHolder
 * and detachHolder, which cast to the library ViewHolder and call the base behaviour.
 */
package com.obvorio.view.adapter.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.common.util.ClickListeners;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.common.util.LayoutScaler;
import com.obvorio.common.util.PathCallback;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.common.support.TargetBundles;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.BriefProductInfo;
import com.obvorio.view.base.TemplateAdapter;
import com.obvorio.view.util.SpanUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import rx.functions.Action1;

public class ProductItemAdapter extends TemplateAdapter<BriefProductInfo>{

    /**
     * Optional, and set after construction through setListener. It is read only when the cart icon
     * is clicked, so a listener set later still takes effect for rows already bound.
     */
    private PathCallback listener;

    @Override
    protected void convert(ViewHolder holder, BriefProductInfo BriefProductInfo, int position) {
        bindProduct(holder, BriefProductInfo, position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        attachHolder((ViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachHolder((ViewHolder) holder);
    }

    public ProductItemAdapter(Context context, int layoutId, List<BriefProductInfo> datas) {
        super(context, layoutId, datas);
    }

    public void setListener(PathCallback listener) {
        this.listener = listener;
    }

    protected void bindProduct(ViewHolder holder, final BriefProductInfo productBase, int position) {
        ImageView imageView = holder.getView(R.id.iv_product);
        imageView.setLayoutParams(LayoutScaler.scaleRelativeLayoutParams(imageView, 260, 260));
        GlideImageLoader.loadImage(mContext, productBase.picture, imageView);
        holder.setText(R.id.tv_product, productBase.name);
        // The price is two spans in the same colour: the currency sign at size 12, followed by the
        // price at size 16.
        SpanUtils.ColorfulText defaultColorfulText = SpanUtils.createColorfulText("¥", R.color.g000000, 12);
        SpanUtils.ColorfulText priceColorfulText = SpanUtils.createColorfulText(productBase.price, R.color
                .g000000, 16);
        SpanUtils.setColorfulText((TextView) holder.getView(R.id.tv_price), defaultColorfulText,
                priceColorfulText);
        holder.setText(R.id.tv_choices, ResourceUtil.formatString(R.string.choices, productBase
                .sellCount));
        holder.setText(R.id.tv_origin_price, ResourceUtil.formatString(R.string.price, productBase
                .originPrice));
        SpanUtils.strikeThrough((TextView) holder.getView(R.id.tv_origin_price));
        // position is this row's index in the inner list, passed so the click bundle records which
        // slot was tapped.
        holder.setOnClickListener(R.id.layout_product, ClickListeners.createClickListener(mContext,
                TargetBundles.buildComponentPositionBundle(getComponent(), position, productBase.productId, getTemplateName())));
        ViewUtils.setClickAction(holder.getView(R.id.iv_shopping), new Action1() {
            @Override
            public void call(Object o) {
                // The null check is needed because setListener may never be called; in that case
                // the cart click does nothing.
                if(listener != null) {
                    listener.onPathReady(productBase.productId);
                }
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public void attachHolder(ViewHolder holder){
        super.onViewAttachedToWindow(holder);
    }

    public void detachHolder(ViewHolder holder){
        super.onViewDetachedFromWindow(holder);
    }
}
