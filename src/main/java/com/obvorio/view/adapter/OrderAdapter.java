/*
 * Binds each order into a row that holds a nested vertical list of its parcels, the order type
 * label, the real-pay amount, up to three action buttons and a detail link.
 * OrderActions.updateOrderButtons sets the button labels from the order status. Each click hands
 * the button's current text to OrderActions.onOrderButtonClickWithListener, so the label decides
 * the action. Every row shares the presenter and pay-closed listener given at construction, and
 * they are passed to each action call.
 */
package com.obvorio.view.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.common.order.OrderActions;
import com.obvorio.common.support.OrderHelper;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.OrderInfo;
import com.obvorio.presenter.OrderPresenter;
import com.obvorio.view.util.SpanUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import rx.functions.Action1;

/**
 * 订单列表适配器，每个订单项的子布局中包含一层嵌套的包裹列表
 */
public class OrderAdapter extends CommonAdapter<OrderInfo> {
    private OrderPresenter orderPresent;
    private OrderActions.PayClosedListener listener;

    public OrderAdapter(Context context, int layoutId, List<OrderInfo> datas, OrderPresenter orderPresent, OrderActions.PayClosedListener listener) {
        super(context, layoutId, datas);
        this.orderPresent = orderPresent;
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, final OrderInfo orderInfo, int position) {
        final TextView tv_origin = holder.getView(R.id.tv_origin);
        final TextView tv_click = holder.getView(R.id.tv_click);
        RecyclerView rv_recycle = holder.getView(R.id.rv_recycle);
        TextView tv_pay_real = holder.getView(R.id.tv_pay_real);
        final TextView tv_delete = holder.getView(R.id.tv_delete);
        final TextView tv_button1 = holder.getView(R.id.tv_button1);
        final TextView tv_button2 = holder.getView(R.id.tv_button2);
        final TextView tv_button3 = holder.getView(R.id.tv_button3);
        // The Context is cast to FragmentActivity here and in every click handler. The adapter
        // must therefore be built with a FragmentActivity context, or binding and clicks throw
        // ClassCastException.
        OrderActions.bindDeleteButton((FragmentActivity) mContext, orderPresent, tv_delete, orderInfo);
        // A new layout manager and parcel adapter are created on every bind, so a recycled row
        // shows only the current order's parcels. Auto-measure lets the nested list measure its
        // content inside the row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        rv_recycle.setLayoutManager(layoutManager);
        OrderPackageAdapter2 orderListAdapter = new OrderPackageAdapter2(mContext, R.layout.item_order_list_item, orderInfo.parcelList);
        rv_recycle.setAdapter(orderListAdapter);
        OrderHelper.bindOrderName(orderInfo.orderType, tv_origin);
        // The real-pay line joins three spans: the localized label plus a colon at size 10, then a
        // currency sign at 10 and the pay amount at 14, both in color fe5400.
        SpanUtils.ColorfulText payRealText = SpanUtils.createColorfulText(ResourceUtil.getString(R.string.real_pay) + ":", R.color.g333333, 10);
        SpanUtils.ColorfulText moneyIcon = SpanUtils.createColorfulText("¥", R.color.fe5400, 10);
        SpanUtils.ColorfulText moneyValue = SpanUtils.createColorfulText(orderInfo.payAmount, R.color.fe5400, 14);
        SpanUtils.setColorfulText(tv_pay_real, new SpanUtils.ColorfulText[]{payRealText, moneyIcon, moneyValue});
        OrderActions.updateOrderButtons(true, orderInfo.orderStatus, tv_button1, tv_button2, tv_button3, holder.getView(R.id.bt_order), "", false);
        // Each handler reads the button text when clicked, not when bound, so the action follows
        // whatever label the button shows at that moment.
        ViewUtils.setOnClick(tv_button1, new Action1() {
            @Override
            public void call(Object o) {
                OrderActions.onOrderButtonClickWithListener((FragmentActivity) mContext, orderPresent, tv_button1.getText().toString(), orderInfo, listener);
            }
        });
        ViewUtils.setOnClick(tv_button2, new Action1() {
            @Override
            public void call(Object o) {
                OrderActions.onOrderButtonClickWithListener((FragmentActivity) mContext, orderPresent, tv_button2.getText().toString(), orderInfo, listener);
            }
        });
        ViewUtils.setOnClick(tv_button3, new Action1() {
            @Override
            public void call(Object o) {
                OrderActions.onOrderButtonClickWithListener((FragmentActivity) mContext, orderPresent, tv_button3.getText().toString(), orderInfo, listener);
            }
        });
        // The detail link goes through the same dispatcher with the order_detail string as its
        // label, so it is handled like a button carrying that text.
        ViewUtils.setOnClick(tv_click, new Action1() {
            @Override
            public void call(Object o) {
                OrderActions.onOrderButtonClickWithListener((FragmentActivity) mContext, orderPresent, ResourceUtil.getString(R.string.order_detail), orderInfo, listener);
            }
        });
    }
}
