/*
 * Shows the detail screen for a single order and lets the user act on it. onCreate reads the order
 * id, payment values and logistics values from the launching intent; init sets up the title bar
 * and item list, then getOrderDetail fetches the order and hands it to initList. initList fills
 * the header, address, times and payment rows, and shows up to three action buttons chosen by
 * orderStatus, each wired to a per-status click listener. Those listeners dispatch on the button
 * id to cancelOrder, ensureOrder, delayOrder, goWUliu or the payment screen. Every server reply
 * counts as successful only when its state code is "0000".
 */
package com.obvorio.beta.modules.my.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.component.TitleView;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.common.utils.TimeUtil;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.activity.LightStatusBarBaseActivity;
import com.obvorio.beta.modules.base.adapter.BaseRecyclerViewAdapter;
import com.obvorio.beta.modules.base.entity.BaseRespEntity;
import com.obvorio.beta.modules.base.interfac.OnItemClickListener;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.main.MainActivity;
import com.obvorio.beta.modules.my.adapter.OrderDetailAdapter;
import com.obvorio.beta.modules.my.order.biz.OrderBiz;
import com.obvorio.beta.modules.my.order.entity.OrderDetailEntity;
import com.obvorio.beta.modules.pay.PayOptionActivity;
import com.obvorio.beta.modules.search.biz.SearchBiz;
import com.obvorio.beta.modules.shoppingCart.ProductDetailActivityNew;

import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class OrderDetailActivity extends LightStatusBarBaseActivity {
    /**
     * Request selectors for cancelOrder: TYPE_CANCEL sends a cancel request and TYPE_DELETE a
     * delete request. Any other value sends nothing.
     */
    private static final int TYPE_CANCEL = 0x01;
    private static final int TYPE_DELETE = 0x02;
    /**
     * Created in init and refilled by each initList call, so it must exist before the detail
     * request returns.
     */
    OrderDetailAdapter adapter;
    /**
     * Line items from the most recent detail response, appended to the adapter by initList.
     */
    List<OrderDetailEntity.Result.OrderDetailList> itemslist;
    @ViewInject(R.id.invest_tv_title)
    private TitleView titleView;
    @ViewInject(R.id.myorder_recyclerView)
    RecyclerView myorder_recyclerView;
    @ViewInject(R.id.myorder_item_sub_iv_img)
    ImageView myorder_item_sub_iv_img;
    @ViewInject(R.id.myorder_item_title_label)
    private TextView myorder_item_title_label;
    @ViewInject(R.id.myorder_item_people)
    private TextView myorder_item_people;
    @ViewInject(R.id.myorder_item_phone)
    private TextView myorder_item_phone;
    @ViewInject(R.id.myorder_item_address)
    private TextView myorder_item_address;
    @ViewInject(R.id.myorder_item_title_state)
    private TextView myorder_item_title_state;
    @ViewInject(R.id.myorder_item_title_text)
    private TextView myorder_item_title_text;
    @ViewInject(R.id.myorder_item_btn_1)
    private TextView myorder_item_btn_1;
    @ViewInject(R.id.myorder_item_btn_2)
    private TextView myorder_item_btn_2;
    @ViewInject(R.id.myorder_item_btn_3)
    private TextView myorder_item_btn_3;
    @ViewInject(R.id.myorder_sub_layout)
    private LinearLayout myorder_sub_layout;
    @ViewInject(R.id.myorder_item_tv_shipprice)
    private TextView myorder_item_tv_shipprice;
    @ViewInject(R.id.myorder_item_tv_totalprice)
    private TextView myorder_item_tv_totalprice;
    @ViewInject(R.id.myorder_item_idCar)
    private TextView myorder_item_idCar;
    @ViewInject(R.id.myorder_item_remark)
    TextView myorder_item_remark;
    @ViewInject(R.id.myorder_item_paytime_ll)
    LinearLayout myorder_item_paytime_ll;
    @ViewInject(R.id.myorder_item_payway_ll)
    LinearLayout myorder_item_payway_ll;
    @ViewInject(R.id.myorder_item_payid_ll)
    LinearLayout myorder_item_payid_ll;
    @ViewInject(R.id.myorder_item_tv_PayWay)
    TextView myorder_item_tv_PayWay;
    @ViewInject(R.id.myorder_item_tv_payTime)
    TextView myorder_item_tv_payTime;
    @ViewInject(R.id.myorder_item_tv_submitTime)
    TextView myorder_item_tv_submitTime;
    @ViewInject(R.id.myorder_item_tv_orderid)
    TextView myorder_item_tv_orderid;
    @ViewInject(R.id.myorder_item_tv_payId)
    TextView myorder_item_tv_payId;
    /**
     * Comes from the intent extras, not the response; every action request and the payment screen
     * use this value.
     */
    String orderId;
    /**
     * Set from intent extras and only forwarded by goWUliu, so it is null when the opener did not
     * pass it.
     */
    String logistics_code;
    String logistics_com;
    String from;
    String type;
    /**
     * Set only by initList from the response. The pay button checks it first, before orderId.
     */
    String orderJnId;
    /**
     * Along with totalPrice, read from the intent and passed unchanged to the payment screen.
     */
    String orderDetail;
    String totalPrice;
    boolean editState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myorder_detail_activity);
        // Extras must be read before init, because init starts the detail request with orderId
        // straight away.
        from = IntentUtil.getBundleString(getIntent(), "from");
        orderId = IntentUtil.getBundleString(getIntent(), "orderId");
        orderDetail = IntentUtil.getBundleString(getIntent(), "orderDetail");
        type = IntentUtil.getBundleString(getIntent(), "type");
        totalPrice = IntentUtil.getBundleString(getIntent(), "totalPrice");
        logistics_com = IntentUtil.getBundleString(getIntent(), "logistics_com");
        logistics_code = IntentUtil.getBundleString(getIntent(), "logistics_code");
        init();
    }

    void init() {
        titleView.setLeftImgeOnClickListener(new TitleView.onLeftImgeOnClickListener() {

            @Override
            public void onLeftImgeOnClick() {
                // from is compared to the simple class name of ProductDetailActivityNew; the
                // isEmpty check keeps a missing extra from throwing here.
                if (!TextUtils.isEmpty(from) && from.equals(ProductDetailActivityNew.class.getSimpleName())) {
                    Intent homeIntent = new Intent(OrderDetailActivity.this, MainActivity.class);
                    // SINGLE_TOP together with CLEAR_TOP makes Android reuse an existing
                    // MainActivity and finish the activities above it, this one included, instead
                    // of stacking a new home screen.
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(homeIntent);
                } else {
                    finish();
                }

            }
        });
        // activity and application are inherited from the base activity. The adapter is attached
        // before loading so initList can append to it.
        adapter = new OrderDetailAdapter(activity);
        myorder_recyclerView.setAdapter(adapter);
        // The item click listener is empty, so tapping a line item does nothing.
        SearchBiz.getInstance(application).initRecycleView(activity, myorder_recyclerView, adapter, new OnItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(BaseRecyclerViewAdapter adapter, int position) {

            }
        });
        // Runs last, once the adapter is in place, because a success reply immediately fills that
        // adapter.
        getOrderDetail(orderId);
    }
    //取消订单
    public void cancelOrder(String orderId, final View v, int type) {
        if (type == TYPE_CANCEL) {
            EWuHttp.getInstance(application).cancelOrder(orderId, new RequestCallback<BaseRespEntity>() {
                @Override
                public void onSuccess(BaseRespEntity rlt) {
                    // A null reply is ignored silently, with no toast.
                    if (rlt != null) {
                        try {
                            // If the reply has no state code, equals throws. The catch below turns
                            // that into a generic toast instead of a crash.
                            if (rlt.getStateCode().equals("0000")) {
                                ToastUtil.show(activity, "取消成功!");
                                // Hides the pressed button and the primary button before
                                // finishing, so they cannot be tapped again while the screen
                                // closes.
                                v.setVisibility(View.GONE);
                                myorder_item_btn_3.setVisibility(View.GONE);
                                finish();
                            } else {
                                // A failing code shows the server message only when one was sent;
                                // otherwise nothing is shown.
                                if (!TextUtils.isEmpty(rlt.msg))
                                    ToastUtil.show(activity, rlt.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(activity, "取消订单解释失败");
                        }
                    }
                }
                @Override
                public void onFailure(int code, String message) {
                    if (!TextUtils.isEmpty(message))
                        ToastUtil.show(activity, message);
                }
            });
        } else if (type == TYPE_DELETE) {
            // Delete follows the same reply handling as cancel, but hides no buttons before
            // finishing.
            EWuHttp.getInstance(application).deleteOrder(orderId, new RequestCallback<BaseRespEntity>() {
                @Override
                public void onSuccess(BaseRespEntity rlt) {
                    if (rlt != null) {
                        try {
                            if (rlt.getStateCode().equals("0000")) {
                                ToastUtil.show(activity, "删除成功!");
                                finish();
                            } else {
                                if (!TextUtils.isEmpty(rlt.msg))
                                    ToastUtil.show(activity, rlt.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(activity, "删除订单解释失败");
                        }
                    }
                }
                @Override
                public void onFailure(int code, String message) {
                    if (!TextUtils.isEmpty(message))
                        ToastUtil.show(activity, message);
                }
            });
        }

    }


    /**
     * Opens the logistics screen with the company and tracking code taken from the intent extras.
     * The detail response does not supply them.
     */
    public void goWUliu() {
        Bundle bundle = new Bundle();
        bundle.putString("logistics_com", logistics_com);
        bundle.putString("logistics_code", logistics_code);
        IntentUtil.startActivity(activity, LogisticsActivity.class, bundle);

    }

    //确认收货
    public void ensureOrder(String orderId, final View v) {
        // The loading dialog is closed first in both callbacks, so it is dismissed whether the
        // request succeeds or fails.
        activity.createLoaingDialog(true);
        EWuHttp.getInstance(application).ensureOrder(orderId, new RequestCallback<BaseRespEntity>() {
            @Override
            public void onSuccess(BaseRespEntity rlt) {
                activity.closePDialog();
                if (rlt != null) {
                    try {
                        if (rlt.getStateCode().equals("0000")) {
                            ToastUtil.show(activity, "确认成功");
                            // A confirmed receipt closes the screen; the opener has to refresh
                            // itself to show the new state.
                            finish();
                        } else {
                            if (!TextUtils.isEmpty(rlt.msg))
                                ToastUtil.show(activity, rlt.msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        e.printStackTrace();
                        ToastUtil.show(activity, "确认收货失败");
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                activity.closePDialog();
                if (!TextUtils.isEmpty(message))
                    ToastUtil.show(activity, message);
            }
        });
    }

    //延长收货
    public void delayOrder(String orderId, final View v) {
        // Asks the server to extend the receipt period. This works like ensureOrder, except that
        // success keeps the screen open with its buttons unchanged.
        activity.createLoaingDialog(true);
        EWuHttp.getInstance(application).delayOrder(orderId, new RequestCallback<BaseRespEntity>() {
            @Override
            public void onSuccess(BaseRespEntity rlt) {
                activity.closePDialog();
                if (rlt != null) {
                    try {
                        if (rlt.getStateCode().equals("0000")) {
                            ToastUtil.show(activity, "延长收货成功");
                        } else {
                            if (!TextUtils.isEmpty(rlt.msg))
                                ToastUtil.show(activity, rlt.msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        e.printStackTrace();
                        ToastUtil.show(activity, "延长收货失败");
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                activity.closePDialog();
                if (!TextUtils.isEmpty(message))
                    ToastUtil.show(activity, message);
            }
        });
    }

    //详情视图
    public void initList(OrderDetailEntity list) {
        orderJnId = list.result.orderJnId;
        itemslist = list.result.orderDetailList;
        EWuViewUtil.setBackground(myorder_item_sub_iv_img, EWuViewUtil.getPlatformImg(list.result.orderType));
        // Sets the generic status text first; the branches below replace it for statuses 30, 20
        // and 40.
        myorder_item_title_label.setText(OrderBiz.getInstance(application).getOrderStateTxt(list.result.orderStatus));
        LogUtil.e(list.result.orderStatus);
        // Only status codes 30, 20, 40, 10, 60 and 90 change the buttons. For any other code the
        // buttons keep whatever the layout gives them.
        if (list.result.orderStatus.equals("30")) { //待发货
            myorder_item_title_label.setText("等待卖家发货");
            myorder_item_btn_3.setVisibility(View.VISIBLE);
            // Only the primary button is shown, and its listener only shows a toast; no request is
            // sent.
            myorder_item_btn_3.setOnClickListener(unsendClick);
            myorder_item_btn_3.setText("提醒发货");

        } else if (list.result.orderStatus.equals("20")) { //待配货
            myorder_item_title_label.setText("等待平台配货");
            myorder_item_btn_3.setVisibility(View.VISIBLE);
            myorder_item_btn_3.setOnClickListener(unallocatedClick);
            myorder_item_btn_3.setText("提醒配货");

        } else if (list.result.orderStatus.equals("40")) { //待收货
            myorder_item_title_label.setText("等待买家收货");
            // All three buttons share untakeClick, which tells them apart by view id: btn_3
            // confirms receipt, btn_2 opens logistics and btn_1 extends receipt.
            myorder_item_btn_3.setVisibility(View.VISIBLE);
            myorder_item_btn_3.setOnClickListener(untakeClick);
            myorder_item_btn_3.setText("确认收货");
            myorder_item_btn_2.setVisibility(View.VISIBLE);
            myorder_item_btn_2.setOnClickListener(untakeClick);
            myorder_item_btn_2.setText("查看物流");
            myorder_item_btn_1.setVisibility(View.VISIBLE);
            myorder_item_btn_1.setOnClickListener(untakeClick);
            myorder_item_btn_1.setText("延长收货");
        } else if (list.result.orderStatus.equals("10")) { //待支付
            // An unpaid order has no pay time, pay way or pay id, so those rows are hidden.
            myorder_item_paytime_ll.setVisibility(View.GONE);
            myorder_item_payway_ll.setVisibility(View.GONE);
            myorder_item_payid_ll.setVisibility(View.GONE);
            myorder_item_btn_1.setVisibility(View.VISIBLE);
            // Both buttons use unpayClick: btn_1 asks to cancel, and btn_3 goes to payment.
            myorder_item_btn_1.setOnClickListener(unpayClick);
            myorder_item_btn_1.setText("取消订单");
            myorder_item_btn_3.setVisibility(View.VISIBLE);
            myorder_item_btn_3.setOnClickListener(unpayClick);
            myorder_item_btn_3.setText("立即支付");
        } else if (list.result.orderStatus.equals("60")) {
            // Statuses 60 and 90 get the same handling: the primary button becomes delete,
            // confirmed through successClick.
            myorder_item_btn_3.setVisibility(View.VISIBLE);
            myorder_item_btn_3.setOnClickListener(successClick);
            myorder_item_btn_3.setText("删除订单");
        } else if (list.result.orderStatus.equals("90")) {
            myorder_item_btn_3.setVisibility(View.VISIBLE);
            myorder_item_btn_3.setOnClickListener(successClick);
            myorder_item_btn_3.setText("删除订单");
        }
        myorder_item_title_text.setText(EWuViewUtil.getPlatformId(list.result.orderType));
        // Freight and amount are shown as the server sent them, with a yuan sign in front; no
        // formatting or rounding is done.
        myorder_item_tv_shipprice.setText("¥" + list.result.freight);
        myorder_item_tv_totalprice.setText("¥" + list.result.amount);

        // Clearing before appending keeps a repeated load from duplicating lines. mData can be
        // null before the first append, hence the check.
        if (adapter.mData != null)
            adapter.mData.clear();
        adapter.appendToList(itemslist);

        // Empty contact fields are skipped, so the layout's default text stays in those views.
        if (!TextUtils.isEmpty(list.result.addressInfo.contactsName))
            myorder_item_people.setText("收货人：" + list.result.addressInfo.contactsName);
        if (!TextUtils.isEmpty(list.result.addressInfo.contactsTelephone))
            myorder_item_phone.setText(list.result.addressInfo.contactsTelephone);
        if (!TextUtils.isEmpty(list.result.addressInfo.contactsAddress)) {
            // Built only when the detail address is non-empty. The parts are joined with no
            // separator, so province, city, block and street run straight into the street address.
            String address = list.result.addressInfo.contactsProvince
                    + list.result.addressInfo.contactsCity
                    + list.result.addressInfo.contactsBlock
                    + list.result.addressInfo.contactsStreet
                    + list.result.addressInfo.contactsAddress;
            myorder_item_address.setText("收货地址：" + address);
        }
        if (!TextUtils.isEmpty(list.result.addressInfo.contactsIdNo))
            myorder_item_idCar.setText("身份证：" + EWuViewUtil.getFilterIdCardTxt(list.result.addressInfo.contactsIdNo));
        LogUtil.e(list.result.remark);
        // A remark holding the literal text "null" counts as no remark, the same as an empty one,
        // and shows the no-message placeholder.
        if (!TextUtils.isEmpty(list.result.remark)&&!list.result.remark.equals("null")) {
            myorder_item_remark.setText(list.result.remark);
        }else {
            myorder_item_remark.setText("无买家留言");
        }
        if (!TextUtils.isEmpty(list.result.orderId)) {
            myorder_item_tv_orderid.setText(list.result.orderId);
        }
        if (!TextUtils.isEmpty(list.result.creTime)) {
            // Formats creDate and creTime separately and joins them with two tabs. Only creTime is
            // checked for emptiness.
            myorder_item_tv_submitTime.setText(TimeUtil.backToDate(list.result.creDate) + "\t\t" + TimeUtil.backToDate(list.result.creTime));

        }
        if (!TextUtils.isEmpty(list.result.payTime)) {
            // The pay-time row uses creDate for the date part and payTime for the time part.
            myorder_item_tv_payTime.setText(TimeUtil.backToDate(list.result.creDate) + "\t\t" + TimeUtil.backToDate(list.result.payTime));
        }
        if (!TextUtils.isEmpty(list.result.payWay)) {
            // Only WEIXIN and YIWUCOIN are mapped to labels; any other pay way leaves the row's
            // text unchanged.
            if (list.result.payWay.equals("WEIXIN")) {
                myorder_item_tv_PayWay.setText("微信支付");
            } else if (list.result.payWay.equals("YIWUCOIN")) {
                myorder_item_tv_PayWay.setText("易点支付");
            }
        }
        if (!TextUtils.isEmpty(list.result.orderJnId)) {
            myorder_item_tv_payId.setText(list.result.orderJnId);
        }

    }

    //查询详情
    public void getOrderDetail(String orderId) {
        // Shows the loading dialog, which each callback closes before handling the reply.
        createLoaingDialog(true);
        EWuHttp.getInstance(application).queryOrderDetail(orderId, new RequestCallback<OrderDetailEntity>() {
            @Override
            public void onSuccess(OrderDetailEntity rlt) {

                closePDialog();
                if (rlt != null) {
                    try {
                        if (rlt.getStateCode().equals("0000")) {
                            // Only a "0000" reply fills the screen; anything else leaves it empty
                            // and shows the server message.
                            initList(rlt);
                        } else {
                            ToastUtil.show(activity, rlt.msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(activity, "订单信息解释失败");
                    }
                }

            }

            @Override
            public void onFailure(int code, String message) {
                closePDialog();
                if (!TextUtils.isEmpty(message))
                    ToastUtil.show(activity, message);
            }
        });
    }

    /**
     * Set on the primary button for statuses 60 and 90. It handles btn_3 only, asking for
     * confirmation before deleting.
     */
    private View.OnClickListener successClick = new View.OnClickListener() {//交易成功
        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.myorder_item_btn_3: //删除订单
                    new AlertDialog.Builder(activity)
                            .setTitle("提示")
                            .setMessage("是否删除订单?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // v is final so the dialog callback can pass it on to
                                    // cancelOrder.
                                    cancelOrder(orderId, v, TYPE_DELETE);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancelling the dialog only dismisses it; no request is sent.
                                    dialog.dismiss();
                                }
                            }).show();
                    break;
            }
        }
    };

    /**
     * Set on both buttons of an unpaid order, and tells them apart by view id.
     */
    private View.OnClickListener unpayClick = new View.OnClickListener() {//待付款
        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.myorder_item_btn_1: //取消
                    new AlertDialog.Builder(activity)
                            .setTitle("提示")
                            .setMessage("是否取消订单?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancels only after the user confirms. A successful cancel
                                    // hides the buttons and closes the screen.
                                    cancelOrder(orderId, v, TYPE_CANCEL);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                    break;

                case R.id.myorder_item_btn_3://立即支付
                    // Both ids must be present before payment opens. orderJnId is checked first;
                    // it is null until the detail has loaded.
                    if (TextUtils.isEmpty(orderJnId)) {
                        ToastUtil.show(activity, "orderJnId不能为空");
                    } else if (TextUtils.isEmpty(orderId)) {
                        ToastUtil.show(activity, "orderId不能为空");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", orderId);
                        bundle.putString("orderJnId", orderJnId);
                        // isSinglePay is true to tell the payment screen that exactly this one
                        // order is being paid.
                        bundle.putBoolean("isSinglePay", true);
                        bundle.putString("orderDetail", orderDetail);
                        bundle.putString("totalPrice", totalPrice);
                        IntentUtil.startActivity(activity, PayOptionActivity.class, bundle);
                    }
                    break;
            }
        }
    };

    /**
     * Only shows local toasts and sends no request. initList attaches it to the primary button
     * alone.
     */
    private View.OnClickListener unsendClick = new View.OnClickListener() {//待发货
        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.myorder_item_btn_1: //退款
                    ToastUtil.show(activity,"申请退款成功");
                    break;
                case R.id.myorder_item_btn_3://提醒发货
                    ToastUtil.show(activity,"提醒发货成功");
                    break;
            }
        }
    };

    /**
     * Like unsendClick, this only shows toasts and makes no network call.
     */
    private View.OnClickListener unallocatedClick = new View.OnClickListener() {//待配货
        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.myorder_item_btn_1: //退换
                    ToastUtil.show(activity,"申请退换成功");
                    break;

                case R.id.myorder_item_btn_3://提醒配货
                    ToastUtil.show(activity,"提醒配货成功");
                    break;
            }
        }
    };

    /**
     * Shared by all three buttons of an order awaiting receipt. Choosing by view id keeps each
     * button on its own action.
     */
    private View.OnClickListener untakeClick = new View.OnClickListener() {//待收货
        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.myorder_item_btn_1: //延长收货
                    // Extending receipt leaves the screen open; only the toast reports the result.
                    delayOrder(orderId, v);
                    break;

                case R.id.myorder_item_btn_2://查看物流

                    goWUliu();
                    break;

                case R.id.myorder_item_btn_3://确认收货
                    // Confirming receipt closes the screen when the server accepts it.
                    ensureOrder(orderId, v);
                    break;
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onBackPressed() {
        // Follows the same rule as the title-bar back arrow, so both ways of leaving behave alike.
        // When opened from the product detail screen, it returns to the home screen instead of the
        // previous one.
        if (!TextUtils.isEmpty(from) && from.equals(ProductDetailActivityNew.class.getSimpleName())) {
            Intent homeIntent = new Intent(this, MainActivity.class);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(homeIntent);
        } else {
            finish();
        }

    }
}
