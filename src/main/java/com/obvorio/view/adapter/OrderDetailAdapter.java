/*
 * Lists the items in one order package, showing picture, name, attributes, price, quantity and an
 * after-sales button. The owner passes the package's status, receive time and type through
 * setOrderInfo, and bindRefundButton uses them to pick the button label and the isJD flag. Tapping
 * a row opens the product detail screen through ItemClickListener. Tapping the button opens either
 * the refund application screen or the refund detail screen, chosen by the button's label.
 */
package com.obvorio.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.common.order.OrderActions;
import com.obvorio.common.order.RefundOptions;
import com.obvorio.common.support.OrderHelper;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.OrderDetailListBean;
import com.obvorio.view.ProductDetailActivity;
import com.obvorio.view.RefundApplyActivity;
import com.obvorio.view.RefundDetailActivity;
import com.obvorio.view.util.SpanUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class OrderDetailAdapter extends CommonAdapter<OrderDetailListBean> {

    /**
     * These three fields are null until setOrderInfo runs and are read on every bind, so
     * setOrderInfo must be called before any row is bound.
     */
    private String orderStatus;
    private String receiveTime;
    private String orderType;


    public OrderDetailAdapter(Context context, int layoutId, List<OrderDetailListBean> datas) {
        super(context, layoutId, datas);
    }


    public void setOrderInfo(String orderStatus, String receiveTime, String orderType){

        this.receiveTime = receiveTime;
        this.orderStatus = orderStatus;
        this.orderType = orderType;
    }
    @Override
    protected void convert(ViewHolder holder, OrderDetailListBean orderDetailListBean, int position) {

        // Shows a divider above every row except the first.
        holder.getView(R.id.divider_l).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        ImageView iv_product = holder.getView(R.id.iv_product);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_format = holder.getView(R.id.tv_format);
        TextView tv_price = holder.getView(R.id.tv_price);
        TextView tv_count = holder.getView(R.id.tv_count);
        final TextView bt_refund = holder.getView(R.id.bt_refund);

        GlideImageLoader.loadImage(mContext, orderDetailListBean.picture, iv_product);
        tv_title.setText(orderDetailListBean.productName);
        tv_format.setText(ResourceUtil.getString(R.string.format, orderDetailListBean.productAttr));

        // The price is drawn as a size-12 currency sign followed by the size-15 price string, both
        // in the same color.
        SpanUtils.ColorfulText colorfulText = SpanUtils.createColorfulText("¥", R.color.g333333, 12);
        SpanUtils.ColorfulText colorfulText1 = SpanUtils.createColorfulText(orderDetailListBean.price, R.color.g333333, 15);
        SpanUtils.setColorfulText(tv_price, colorfulText, colorfulText1);

        tv_count.setText(ResourceUtil.getString(R.string.count, orderDetailListBean.quantity));
        bindRefundButton(bt_refund, orderDetailListBean);

        // A new listener is attached on each bind, so a recycled row opens the product it
        // currently shows.
        holder.getConvertView().setOnClickListener(ItemClickListener.create(this, orderDetailListBean));
    }

    void onItemClick(OrderDetailListBean bean, View view) {
        Bundle bundle = new Bundle();
        bundle.putString("productId", bean.productId);
        ActivityNavigator.startActivity(mContext, ProductDetailActivity.class, bundle, false);
    }

    private void bindRefundButton(final TextView bt_refund, final OrderDetailListBean orderDetailListBean) {

        // The label comes from the order status and receive time, but a non-empty
        // postPurchasedStatus overrides it with that item's refund status text. The button shows
        // only if the item can be refunded and the chosen label is non-empty.
        String text = RefundOptions.getAfterSalesButtonName(orderStatus, receiveTime);
        if (!TextUtils.isEmpty(orderDetailListBean.postPurchasedStatus)) {
            text = RefundOptions.getRefundStatusText(orderDetailListBean.postPurchasedStatus);
        }
        bt_refund.setText(text);
        if (orderDetailListBean.canBeRefund && !TextUtils.isEmpty(text)) {
            bt_refund.setVisibility(View.VISIBLE);
        } else {
            bt_refund.setVisibility(View.GONE);
        }
        // The bundle is built on each bind and captured by the listener; skuId, orderId and isJD
        // go to both target screens.
        final Bundle bundle = new Bundle();
        bundle.putString("skuId", orderDetailListBean.skuId);
        bundle.putString("orderId", orderDetailListBean.orderId);
        bundle.putBoolean("isJD", OrderHelper.isJdOrder(orderType));
        bt_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the shared OrderActions.autoRefreshEnabled flag before either screen opens.
                OrderActions.autoRefreshEnabled = true;
                // The screen is chosen by comparing the current label with the two apply strings.
                // A match adds key_from, amount, quantity and price to the bundle and opens
                // RefundApplyActivity; any other label adds fromOrder and opens
                // RefundDetailActivity.
                if (bt_refund.getText().equals(ResourceUtil.getString(R.string.refund_after_sales_apply)) ||
                        bt_refund.getText().equals(ResourceUtil.getString(R.string.refund_apply_money))) {
                    bundle.putString("key_from", "apply");
                    bundle.putString("refundAmount", orderDetailListBean.amount);
                    bundle.putString("quantity", orderDetailListBean.quantity);
                    bundle.putString("price", orderDetailListBean.price);
                    ActivityNavigator.startActivity(mContext, RefundApplyActivity.class, bundle, false);
                } else {
                    bundle.putBoolean("fromOrder", true);
                    ActivityNavigator.startActivity(mContext, RefundDetailActivity.class, bundle, false);
                }
            }
        });

    }


}
