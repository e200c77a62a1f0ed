/*
 * Binds each order row of a RecyclerView: platform image and title, freight and paid amount, a
 * status text, up to three action buttons picked by orderStatus, and one sub-row per product line.
 * Some buttons act inside the adapter: reminder toasts, opening the logistics or payment screen,
 * and the delay request. Confirming receipt, cancelling and deleting are handed to the host
 * through IensureOrderInterface and OrderCancelCallback, which the host sets after construction.
 * The confirm handler is called without a null check, so a host that can show rows with
 * orderStatus "40" sets it before they are tapped.
 */
package com.obvorio.beta.modules.my.order.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.adapter.ImageBaseAdapter;
import com.obvorio.beta.modules.base.entity.BaseRespEntity;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.main.adapter.HomeProductProAdapter;
import com.obvorio.beta.modules.my.order.LogisticsActivity;
import com.obvorio.beta.modules.my.order.biz.OrderBiz;
import com.obvorio.beta.modules.my.order.entity.OrderListEntity;
import com.obvorio.beta.modules.pay.PayOptionActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyOrderAdapter extends HomeProductProAdapter<OrderListEntity.Result, MyOrderAdapter.ItemHolder>{
    protected ImageBaseAdapter.AnimateFirstDisplayListener animateFirstListener = new ImageBaseAdapter.AnimateFirstDisplayListener();

    public MyOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public MyOrderAdapter.ItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.myorder_adapter_item,null);
        return new ItemHolder(view);
    }

    @Override
    public void onItemBindHolder(ItemHolder holder, int position) {
        // Any exception while binding is printed and ends the bind, leaving the row partly filled
        // rather than crashing the list.
        try {
        // When getItem returns null, nothing in the row is changed.
        OrderListEntity.Result item = getItem(position);
        if(item!=null){
            // The platform image is set even when orderType is empty, while the title text is
            // cleared when it is empty.
            EWuViewUtil.setBackgroundDiskCacheOfLocal(holder.myorder_item_iv_img,EWuViewUtil.getPlatformImg(item.orderType));
            if(!TextUtils.isEmpty(item.orderType)){
                holder.myorder_item_title_text.setText(EWuViewUtil.getPlatformId(item.orderType));
            }else{
                holder.myorder_item_title_text.setText("");
            }
            // Values are shown as received, e.g. freight "6" and payAmount "99.00" read "运费:¥6
            // 实付:" and "¥99.00".
            holder.myorder_item_tv_shipprice.setText("运费:¥"+item.freight+" 实付:");
            holder.myorder_item_tv_price.setText("¥"+item.payAmount);
            // All three buttons are hidden first because holders are recycled; without this a row
            // could keep the buttons and listeners of the order bound to it before.
            holder.myorder_item_btn_1.setVisibility(View.GONE);
            holder.myorder_item_btn_2.setVisibility(View.GONE);
            holder.myorder_item_btn_3.setVisibility(View.GONE);
            // With an empty status the state text is not set and no button is shown.
            if(!TextUtils.isEmpty(item.orderStatus)){
                // The state text comes from OrderBiz for any non-empty status, including statuses
                // that get no button.
                holder.myorder_item_title_state.setText(OrderBiz.getInstance(application).getOrderStateTxt(item.orderStatus));
                // Buttons per status: "30" and "20" one reminder each, "40" delay, logistics and
                // confirm, "10" cancel and pay, and "60" and "90" delete.
                if(item.orderStatus.equals("30")){
                    holder.myorder_item_btn_1.setVisibility(View.GONE);
                    holder.myorder_item_btn_2.setVisibility(View.GONE);
                    holder.myorder_item_btn_3.setVisibility(View.VISIBLE);
                    holder.myorder_item_btn_3.setText("提醒发货");
                    remindSend(holder.myorder_item_btn_3,item.orderId);
                }else if(item.orderStatus.equals("20")){
                    holder.myorder_item_btn_1.setVisibility(View.GONE);
                    holder.myorder_item_btn_2.setVisibility(View.GONE);
                    holder.myorder_item_btn_3.setVisibility(View.VISIBLE);
                    holder.myorder_item_btn_3.setText("提醒配货");
                    remindAllocated(holder.myorder_item_btn_3,item.orderId);
                }else if(item.orderStatus.equals("40")){
                    holder.myorder_item_btn_1.setVisibility(View.VISIBLE);
                    holder.myorder_item_btn_1.setText("延长收货");
                    delayOrder(item.orderId,holder.myorder_item_btn_1);
                    holder.myorder_item_btn_2.setVisibility(View.VISIBLE);
                    holder.myorder_item_btn_2.setText("查看物流");
                    watchEMS(holder.myorder_item_btn_2,item);
                    holder.myorder_item_btn_3.setVisibility(View.VISIBLE);
                    holder.myorder_item_btn_3.setText("确认收货");
                    ensureOrder(item.orderId,holder.myorder_item_btn_3);
                }else if(item.orderStatus.equals("10")){
                    holder.myorder_item_btn_1.setVisibility(View.VISIBLE);
                    holder.myorder_item_btn_1.setText("取消订单");
                    holder.myorder_item_btn_2.setVisibility(View.GONE);
                    showCancleOrderBtn(holder.myorder_item_btn_1, item.orderId, position);
                    holder.myorder_item_btn_3.setVisibility(View.VISIBLE);
                    holder.myorder_item_btn_3.setText("立即支付");
                    showPayBtn( holder.myorder_item_btn_3,item);
                }else if(item.orderStatus.equals("60")){
                    holder.myorder_item_btn_1.setVisibility(View.GONE);
                    holder.myorder_item_btn_2.setVisibility(View.GONE);
                    holder.myorder_item_btn_3.setVisibility(View.VISIBLE);
                    holder.myorder_item_btn_3.setText("删除订单");
                    showDelOrderBtn(holder.myorder_item_btn_3,item.orderId,position);
                }else if(item.orderStatus.equals("90")){
                    holder.myorder_item_btn_1.setVisibility(View.GONE);
                    holder.myorder_item_btn_2.setVisibility(View.GONE);
                    holder.myorder_item_btn_3.setVisibility(View.VISIBLE);
                    holder.myorder_item_btn_3.setText("删除订单");
                    showDelOrderBtn(holder.myorder_item_btn_3,item.orderId,position);
                }else{
                    EWuViewUtil.setVis(-1, holder.myorder_item_btn_3);
                }
            }
            // Product sub-rows are rebuilt from scratch, since a recycled row still holds the
            // previous order's sub-rows and new ones would pile up below them.
            holder.myorder_sub_layout.removeAllViews();
            // A null product list leaves the row with no sub-rows.
            if(item.orderDetailList!=null) {
                for (int i = 0; i < item.orderDetailList.size(); i++) {
                    addProduct(holder, item.orderDetailList.get(i));
                }
            }
        }} catch (Exception e) {
            e.printStackTrace();
        }
    }
    /***申请退款***/
    public void askDrawback(View view,final String orderId){
        EWuViewUtil.setVis(1, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.show(activity, "申请退款成功!");
            }
        });
    }
    /*** 提醒发货 ***/
    public void remindSend(View view,final String orderId){
        // Each tap only shows the success toast; this method sends no request.
        EWuViewUtil.setVis(1, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.show(activity, "提醒发货成功!");
            }
        });
    }
    /***
     * b.申请退换
     */
    public void askExchange(View view,final String orderId){
        EWuViewUtil.setVis(1, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.show(activity, "申请退换成功!");
            }
        });
    }

    /*** a.提醒配货 ***/
    public void remindAllocated(View view,final String orderId){
        // Like remindSend, a tap only shows its toast.
        EWuViewUtil.setVis(1, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.show(activity, "提醒配货成功!");
            }
        });
    }
    // 确认收货
    public void ensureOrder(final String orderId,final View v){
        // Unlike the other button helpers this one does not change visibility, because
        // onItemBindHolder makes the button visible itself. A tap forwards to the host, which in
        // OrderSearchActivity confirms on the server and reruns the search.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iensureOrderInterface.ensureOrder(orderId,v);
            }
        });
    }
    /**
     * Read at tap time, so a handler set after binding still takes effect.
     */
    public IensureOrderInterface iensureOrderInterface;
    public interface IensureOrderInterface{
        public  void ensureOrder(String orderId, final View v);
    }
    public void setEnsureOrderInterface(IensureOrderInterface iensureOrderInterface){
        this.iensureOrderInterface = iensureOrderInterface;
    }
    /*** a.查看物流 ***/
    public void watchEMS(View view, final OrderListEntity.Result item){
        EWuViewUtil.setVis(1, view);
        // The tag holds the order, but the click uses the item captured at bind time.
        view.setTag(item);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // LogisticsActivity receives the express company under "logistics_com" and the
                // express number under "logistics_code".
                bundle.putString("logistics_com", item.expressCorp);
                bundle.putString("logistics_code",item.expressNum);
                IntentUtil.startActivity(activity, LogisticsActivity.class, bundle);
            }
        });
    }

    /*** b.延长收货 ***/
    public void delayOrder(final String orderId,final View v) {
        v.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                delay(orderId, v);
            }
        });
    }

    /**
     * Sends one delay request per call; each tap calls it again, so repeated taps send repeated
     * requests.
     */
    public void delay(String orderId,final View v){
        // The loading dialog opens on the adapter's activity and is closed as the first step of
        // both callbacks.
        activity.createLoaingDialog(true);
        EWuHttp.getInstance(application).delayOrder(orderId, new RequestCallback<BaseRespEntity>() {
            @Override
            public void onSuccess(BaseRespEntity rlt) {
                activity.closePDialog();
                // A null response only closes the dialog, with no toast.
                if(rlt !=null){
                    try {
                        // "0000" is the success code, as in OrderSearchActivity.searchAgain; other
                        // codes show the server's message when it has one. The list is not
                        // refreshed in either case.
                        if(rlt.getStateCode().equals("0000")){
                            ToastUtil.show(activity,"延长收货成功");
                        }else{
                            if(!TextUtils.isEmpty(rlt.msg))
                                ToastUtil.show(activity,rlt.msg);
                        }
                    } catch (Exception e) {
                        // Reached when, for example, getStateCode() returns null; the user then
                        // sees the generic failure toast.
                        e.printStackTrace();
                        e.printStackTrace();
                        ToastUtil.show(activity,"延长收货失败");
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                activity.closePDialog();
                if(!TextUtils.isEmpty(msg))
                    ToastUtil.show(activity,msg);
            }
        });
    }

    /******立即支付******/
    public void showPayBtn(View view, final OrderListEntity.Result item){
        // Makes the button visible and routes taps to toOrderPay with the order captured at bind
        // time.
        EWuViewUtil.setVis(1, view);
        view.setTag(item);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toOrderPay(item);
            }
        });
    }
    /**
     * Optional host handler; when it is null, confirming the cancel or delete dialog does nothing.
     */
    OrderCancelCallback orderCancelCallback;
    /*****取消订单******/
    public void showCancleOrderBtn(View cancleOrderBtn, final String orderId, final int position){
        EWuViewUtil.setVis(1, cancleOrderBtn);
        cancleOrderBtn.setTag(orderId);
        cancleOrderBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View views) {
                // A tap first asks for confirmation; only "确定" reaches the callback, while "取消"
                // just dismisses the dialog.
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage("是否取消订单?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(orderCancelCallback!=null){
                                    // The adapter does not remove the row itself; the host decides
                                    // what follows, e.g. OrderSearchActivity cancels on the server
                                    // and reruns the search.
                                    orderCancelCallback.cancel(position, orderId);
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
    }
    /******删除订单******/
    public void showDelOrderBtn(View delOrderBtn, final String orderId,final int position){
        EWuViewUtil.setVis(1, delOrderBtn);
        delOrderBtn.setTag(orderId);
        delOrderBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View views) {
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage("是否删除订单?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(orderCancelCallback!=null){
                                    // Same as cancel: the host deletes, and the row stays until
                                    // the host refreshes the list.
                                    orderCancelCallback.delete(position,orderId);
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure with a toast: null item, empty orderJnId,
     * then empty orderId.
     */
    public void toOrderPay(OrderListEntity.Result item) {
        if (item == null) {
            ToastUtil.show(activity, "item不能为空");
            return;
        }
        if (TextUtils.isEmpty(item.orderJnId)) {
            ToastUtil.show(activity, "orderJnId不能为空");
            return;
        }
        if (TextUtils.isEmpty(item.orderId)) {
            ToastUtil.show(activity, "orderId不能为空");
            return;
        }
        // PayOptionActivity gets both ids, the single-order flag set to true, the detail text from
        // getOrderDetail() and payAmount as the total price.
        Bundle bundle = new Bundle();
        bundle.putString("orderId", item.orderId);
        bundle.putString("orderJnId", (item.orderJnId));
        bundle.putBoolean("isSinglePay", true);
        bundle.putString("orderDetail", item.getOrderDetail());
        bundle.putString("totalPrice", item.payAmount);
        IntentUtil.startActivity(activity, PayOptionActivity.class, bundle);
    }
    /**
     * Its fields are filled by xUtils injection in the constructor, from the inflated row view.
     */
    class ItemHolder extends ItemViewHolder{
        @ViewInject(R.id.myorder_item_title_text)private TextView myorder_item_title_text;
        @ViewInject(R.id.myorder_item_title_state)private TextView myorder_item_title_state;
        @ViewInject(R.id.myorder_item_iv_img)private ImageView myorder_item_iv_img;
        @ViewInject(R.id.myorder_item_tv_shipprice)private TextView myorder_item_tv_shipprice;
        @ViewInject(R.id.myorder_item_tv_price)private TextView myorder_item_tv_price;
        @ViewInject(R.id.myorder_sub_layout)private LinearLayout myorder_sub_layout;
        @ViewInject(R.id.myorder_item_btn_1)private TextView myorder_item_btn_1;
        @ViewInject(R.id.myorder_item_btn_2)private TextView myorder_item_btn_2;
        @ViewInject(R.id.myorder_item_btn_3)private TextView myorder_item_btn_3;
        public ItemHolder(View itemView) {
            super(itemView);
            x.view().inject(this,itemView);
        }
    }
    /**
     * Builds one product sub-row in a new view on each call. A field is set only when its value is
     * non-empty, so an empty value leaves the layout's default. E.g. productAttr "L" shows "规格:
     * L", quantity "2" shows "x2", and price is shown without a prefix.
     */
    public void addProduct(ItemHolder holder, OrderListEntity.Result.OrderDetailList orderDetailList){
        View view = LayoutInflater.from(context).inflate(R.layout.myorder_adapter_item_sub,null);
        ImageView collect_iv_img = (ImageView)EWuViewUtil.find(view, R.id.collect_iv_img);
        TextView collect_tv_text = (TextView)EWuViewUtil.find(view, R.id.collect_tv_text);
        TextView collect_tv_text_size = (TextView)EWuViewUtil.find(view, R.id.collect_tv_text_size);
        TextView collect_tv_text_price = (TextView)EWuViewUtil.find(view, R.id.collect_tv_text_price);
        TextView collect_tv_num = (TextView)EWuViewUtil.find(view, R.id.collect_tv_num);
        if(!TextUtils.isEmpty(orderDetailList.picture))
            EWuViewUtil.setBackgroundDiskCache(collect_iv_img, orderDetailList.picture);
        if(!TextUtils.isEmpty(orderDetailList.productName))
            collect_tv_text.setText(orderDetailList.productName);
        if(!TextUtils.isEmpty(orderDetailList.productAttr))
            collect_tv_text_size.setText("规格: "+orderDetailList.productAttr);
        if(!TextUtils.isEmpty(orderDetailList.price))
            collect_tv_text_price.setText(orderDetailList.price);
        if(!TextUtils.isEmpty(orderDetailList.quantity))
            collect_tv_num.setText("x"+ orderDetailList.quantity);
        // Each sub-row fills the parent's width and wraps its content height.
        holder.myorder_sub_layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
    public void setOrderCancelCallback(OrderCancelCallback orderCancelCallback){
        this.orderCancelCallback = orderCancelCallback;
    }
    /**
     * Receives the bound row's position and order id when the user confirms a cancel or delete
     * dialog.
     */
    public interface OrderCancelCallback{
        void cancel(int position, String orderId);
        void delete(int position, String orderId);
    }
}
