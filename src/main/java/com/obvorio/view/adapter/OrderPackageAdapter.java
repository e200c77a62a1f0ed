/*
 * Shows each package of an order as a card with its number, status, item list and up to three
 * action buttons. Each package gets a nested RecyclerView fed by a new OrderDetailAdapter, which
 * is given the package's status, receive time and parcel type. Button labels come from
 * OrderActions.updateOrderButtons, and each click goes back to OrderActions with the tapped label,
 * the presenter and the package. The context must be an OrderDetailActivity, since countdowns run
 * on its countDownHelper and clicks cast it to FragmentActivity.
 */
package com.obvorio.view.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.common.order.OrderActions;
import com.obvorio.common.util.ActionUtils;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.OrderPackage;
import com.obvorio.presenter.OrderPresenter;
import com.obvorio.view.OrderDetailActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class OrderPackageAdapter extends CommonAdapter<OrderPackage> {

    /**
     * Handed to OrderActions on each button click.
     */
    private OrderPresenter orderPresenter;

    public OrderPackageAdapter(Context context, int layoutId, List<OrderPackage> datas,
                               OrderPresenter presenter) {
        super(context, layoutId, datas);
        orderPresenter = presenter;
    }


    @Override
    protected void convert(ViewHolder holder, final OrderPackage orderPackage, int position) {

        TextView tv_package = holder.getView(R.id.tv_package);
        final TextView tv_receiveTime = holder.getView(R.id.tv_receiveTime);
        TextView tv_status = holder.getView(R.id.tv_status);
        RecyclerView rv_recycle = holder.getView(R.id.rv_recycle);
        final TextView tv_button1 = holder.getView(R.id.tv_button1);
        final TextView tv_button2 = holder.getView(R.id.tv_button2);
        final TextView tv_button3 = holder.getView(R.id.tv_button3);

        // Packages are numbered from one, so position 0 shows package 1.
        tv_package.setText(ResourceUtil.getString(R.string.order_package_no, position + 1));
        tv_status.setText(OrderActions.getOrderStatusName(orderPackage.status));
        // When OrderActions shows an auto-receive countdown in tv_receiveTime, an interval
        // spanning 60*60*24 = 86400 seconds starts on the activity's helper. On finish the
        // countdown is checked again; if it no longer shows, the activity's onPayClosed runs and
        // OrderActions.refreshPending is set.
        if(OrderActions.showAutoReceiveCountdown(tv_receiveTime, orderPackage)){
            ((OrderDetailActivity)mContext).countDownHelper.startInterval(0, 1, 60 * 60 * 24, TimeUnit.SECONDS,
                    new ActionUtils.CountDownCallback(){
                        @Override
                        public void onTick() {

                        }

                        @Override
                        public void onFinish() {
                            if(!OrderActions.showAutoReceiveCountdown(tv_receiveTime, orderPackage)){
                                ((OrderDetailActivity)mContext).onPayClosed();
                                OrderActions.refreshPending = true;
                            }
                        }
                    });
        }

        // Auto-measure lets the nested vertical list size itself to its items inside the card.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        rv_recycle.setLayoutManager(layoutManager);

        OrderDetailAdapter orderDetailItemAdapter = new OrderDetailAdapter(mContext, R.layout.item_order_detail_item, orderPackage.orderDetailList);
        orderDetailItemAdapter.setOrderInfo(orderPackage.status, orderPackage.receiveTime, orderPackage.parcelType);
        rv_recycle.setAdapter(orderDetailItemAdapter);

        // The last argument is true only when both the express company and the express number are
        // non-empty.
        OrderActions.updateOrderButtons(false, orderPackage.status, tv_button1, tv_button2, tv_button3,
                holder.getView(R.id.bt_order), orderPackage.isDelayedReceive,
                !TextUtils.isEmpty(orderPackage.expressCorp) && !TextUtils.isEmpty(orderPackage.expressNum));

        // Each listener reads its button's text at click time, so the action follows whatever
        // label updateOrderButtons gave that button.
        ViewUtils.setClickAction(tv_button1, new Action1() {
            @Override
            public void call(Object o) {
                OrderActions.onOrderButtonClick((FragmentActivity)mContext, orderPresenter,
                        tv_button1.getText().toString(), orderPackage);
            }
        });
        ViewUtils.setClickAction(tv_button2, new Action1() {
            @Override
            public void call(Object o) {
                OrderActions.onOrderButtonClick((FragmentActivity)mContext, orderPresenter,
                        tv_button2.getText().toString(), orderPackage);
            }
        });
        ViewUtils.setClickAction(tv_button3, new Action1() {
            @Override
            public void call(Object o) {
                OrderActions.onOrderButtonClick((FragmentActivity)mContext, orderPresenter,
                        tv_button3.getText().toString(), orderPackage);
            }
        });
    }
}
