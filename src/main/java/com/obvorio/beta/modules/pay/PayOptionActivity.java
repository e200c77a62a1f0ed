/*
 * Lets the user pick a payment option for an existing order and then runs the server calls that
 * pay for it. onCreate reads the order data from the intent, and init binds the option list and
 * the title's back button. It also starts two requests: one for a pay token, which enables the pay
 * button, and one for the coin balance, which fills the option list. Tapping pay runs a strict
 * chain: toPay, then chooseAddressid, then choosepayway and choosePayWay, and finally payByWX or
 * payByYW, each step starting the next only when the server returns "0000". The token, balance,
 * chosen option, orderJnId, loading popup and confirm dialog are fields shared across these
 * callbacks.
 */
package com.obvorio.beta.modules.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.component.CoutomDialog;
import com.obvorio.beta.common.component.TitleView;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.DialogUtil;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.common.utils.SPUtils;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.activity.LightStatusBarBaseActivity;
import com.obvorio.beta.modules.base.adapter.BaseRecyclerViewAdapter;
import com.obvorio.beta.modules.base.interfac.OnItemClickListener;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.my.entity.AddressEntity;
import com.obvorio.beta.modules.my.ewucoin.entity.TotalCoinEntity;
import com.obvorio.beta.modules.my.order.OrderDetailActivity;
import com.obvorio.beta.modules.my.order.entity.OrderDetailEntity;
import com.obvorio.beta.modules.my.order.entity.OrderListEntity_Q;
import com.obvorio.beta.modules.pay.adapter.PayOptionAdapter;
import com.obvorio.beta.modules.pay.biz.PayBiz;
import com.obvorio.beta.modules.pay.entity.PayOptionEntity;
import com.obvorio.beta.modules.pay.entity.PayRltEntity;
import com.obvorio.beta.modules.pay.entity.TokenRespEntity;
import com.obvorio.beta.modules.pay.entity.WeixinInputInfoEntity;
import com.obvorio.beta.modules.pay.entity.YWPayResultEntity;
import com.obvorio.beta.modules.pay.weixin.WXPayBiz;
import com.obvorio.beta.modules.search.biz.SearchBiz;
import com.obvorio.beta.modules.shoppingCart.custom.LoadingPop;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择支付方式界面
 */
public class PayOptionActivity extends LightStatusBarBaseActivity implements View.OnClickListener {
    @ViewInject(R.id.invest_tv_title)
    public TitleView titleView;
    @ViewInject(R.id.search_rv_list)
    public RecyclerView recyclerView;

    /**
     * The pay button's enabled state is the only guard against starting the pay chain twice. It
     * stays disabled until the token arrives, is disabled while a chain runs, and is re-enabled on
     * the failure branches.
     */
    @ViewInject(R.id.payoption_btn_topay)
    TextView payoption_btn_topay;
    /**
     * Shows the total passed in the intent, prefixed with the yuan sign.
     */
    @ViewInject(R.id.payoption_total)
    TextView payoption_total;

    //易物币
    public static final String PAY_YW = "YIWUCOIN";
    //微信
    public static final String PAY_WX = "WEIXIN";

    /**
     * Starts empty and gets its items in getTotal's balance callback.
     */
    PayOptionAdapter adapter;

    /**
     * Holds the same entity objects the adapter displays, so clearing the select flags here in the
     * click handler also clears them on screen; each balance callback replaces it with a fresh
     * list from PayBiz.
     */
    ArrayList<PayOptionEntity> itemslist;

    /**
     * Not used on this screen; it is only passed on to OrderDetailActivity when the user leaves an
     * unpaid order.
     */
    String from;

    String productName;
    /**
     * Kept as text; shown in the total label and parsed as a float for the coin balance check in
     * choosePayWay.
     */
    String totalPrice;
    /**
     * When non-empty, init fetches the order detail, which refreshes orderJnId and can supply a
     * shipping address.
     */
    String orderId;
    /**
     * toPay refuses to start without it; getOrderDetail may overwrite it with the server's value.
     */
    String orderJnId;
    //是否单品
    boolean isSinglePay;

    /**
     * A JSON array string. Its first element's orderId is used by the back handlers, and the whole
     * string is sent to every pay endpoint.
     */
    String orderDetail;

    //当前选择支付行为实体
    PayOptionEntity payOptionEntity;

    /**
     * Created in onCreate so payByWX can hand the signed order data to it.
     */
    WXPayBiz wxPayBiz;
    /**
     * Keeps the last successful WeChat prepay response; its orderJnId is copied onto the
     * application before paying.
     */
    WeixinInputInfoEntity weixinInputInfoEntity;


    /**
     * Chooses how the title's back button behaves: plain confirm dialog when false, server order
     * lookup first when true.
     */
    boolean isFromNowPay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Writes a true isneedfresh flag to shared preferences each time this screen is created,
        // before any other setup.
        SPUtils.putBoolean(this, "isneedfresh", "isneedfresh", true);
        setContentView(R.layout.payoption_activity);
        from = IntentUtil.getBundleString(getIntent(), "from");
        totalPrice = IntentUtil.getBundleString(getIntent(), "totalPrice");
        orderId = IntentUtil.getBundleString(getIntent(), "orderId");
        orderJnId = IntentUtil.getBundleString(getIntent(), "orderJnId");
        isSinglePay = IntentUtil.getBundleBoolean(getIntent(), "isSinglePay");
        orderDetail = IntentUtil.getBundleString(getIntent(), "orderDetail");
        isFromNowPay = IntentUtil.getBundleBoolean(getIntent(), "isFromNowPay");
        // Must exist before init, since the pay callbacks use it.
        wxPayBiz = new WXPayBiz(activity);
        init();
    }


    /**
     * Wires the list and back button, disables paying, then starts the token, balance and optional
     * order-detail requests.
     */
    void init() {
        payoption_total.setText("¥" + totalPrice);
        itemslist = new ArrayList<>();
        adapter = new PayOptionAdapter(activity);
        // Single-choice selection: every entity is unselected, the tapped one is selected and
        // remembered in payOptionEntity, and the whole list is redrawn.
        SearchBiz.getInstance(application).initRecycleView(activity, recyclerView, adapter, new OnItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(BaseRecyclerViewAdapter adapter, int position) {
                for (PayOptionEntity entity : itemslist) {
                    entity.setSelect(false);
                }
                PayOptionEntity entity = (PayOptionEntity) adapter.getItem(position);
                entity.setSelect(true);
                //给当前选项赋值
                payOptionEntity = entity;
                adapter.notifyDataSetChanged();
            }
        });
        // Title back arrow; a dialog asks before leaving, and the branch on isFromNowPay decides
        // whether the server is queried first.
        titleView.setLeftImgeOnClickListener(new TitleView.onLeftImgeOnClickListener() {
            @Override
            public void onLeftImgeOnClick() {
                if (!isFromNowPay) {
                    // The dialog is built once and reused. Its cancel listener finishes the
                    // activity, while its confirm listener only dismisses it.
                    if (coutomDialog == null) {
                        coutomDialog = DialogUtil.showTwoButtonDialog(PayOptionActivity.this, "提示", "您确定要取消支持当前订单吗?", "确定", "取消", false);
                        coutomDialog.setCancelClickListener(new CoutomDialog.OnCoutomClickListener() {
                            @Override
                            public void onClick(CoutomDialog dialog) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        coutomDialog.setConfirmClickListener(new CoutomDialog.OnCoutomClickListener() {

                            @Override
                            public void onClick(CoutomDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                    }
                    coutomDialog.show();
                } else {
                    // Takes orderId from the first object of orderDetail, e.g. [{"orderId":"A1"}]
                    // gives A1, then asks the server for that order before offering to leave.
                    try {
                        JSONArray array = new JSONArray(orderDetail);
                        String orderId = array.getJSONObject(0).getString("orderId");
                        createLoaingDialog(true);
                        EWuHttp.getInstance(application).queryOrderDetail(orderId, new RequestCallback<OrderListEntity_Q>() {
                            @Override
                            public void onSuccess(final OrderListEntity_Q rlt) {
                                closePDialog();
                                if (rlt != null) {
                                    try {
                                        // The dialog appears only for a "0000" state code; any
                                        // other code closes the loader and shows nothing.
                                        if (rlt.getStateCode().equals("0000")) {
                                            // coutomDialog is shared with onBackPressed and the
                                            // other branch, so whichever path builds it first
                                            // fixes its listeners; later lookups reuse that dialog
                                            // and the order result it captured.
                                            if (coutomDialog == null) {
                                                coutomDialog = DialogUtil.showTwoButtonDialog(PayOptionActivity.this, "提示", "您确定要取消支持当前订单吗?", "确定", "取消", false);
                                                coutomDialog.setCancelClickListener(new CoutomDialog.OnCoutomClickListener() {
                                                    @Override
                                                    public void onClick(CoutomDialog dialog) {
                                                        dialog.dismiss();
                                                        // Forwards the server's view of the order to the
                                                        // detail screen inside a nested extra named bundle,
                                                        // then closes this screen.
                                                        OrderListEntity_Q.Result entity = rlt.result;
                                                        Intent intent = new Intent(PayOptionActivity.this, OrderDetailActivity.class);
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("from", from);
                                                        bundle.putString("type", entity.orderType);
                                                        bundle.putString("orderId", entity.orderId);
                                                        bundle.putString("orderJnId", entity.orderJnId);
                                                        bundle.putString("orderDetail", entity.getOrderDetail());
                                                        bundle.putString("totalPrice", entity.payAmount);
                                                        bundle.putString("logistics_com", entity.expressCorp);
                                                        bundle.putString("logistics_code", entity.expressNum);
                                                        intent.putExtra("bundle", bundle);
                                                        startActivity(intent);
                                                        finish();
                                                    }
                                                });
                                                coutomDialog.setConfirmClickListener(new CoutomDialog.OnCoutomClickListener() {

                                                    @Override
                                                    public void onClick(CoutomDialog dialog) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                            }
                                            coutomDialog.show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtil.show(activity, "订单信息解释失败");
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int code, String error) {
                                closePDialog();
                                if (!TextUtils.isEmpty(error)) {
                                    ToastUtil.show(activity, error);
                                }
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        closePDialog();
                    }

                }
            }
        });
        // Stays disabled until getTotal's token request succeeds.
        payoption_btn_topay.setEnabled(false);
        // Routes taps on the pay button to this activity's onClick.
        EWuViewUtil.setOnClick(this, payoption_btn_topay);
        getTotal();
        if (!TextUtils.isEmpty(orderId)) {
            getOrderDetail(orderId);
        }
    }

    //查询余额
    private void getTotal() {
        // The token is needed by payByWX and payByYW, which stop early while it is null; on
        // failure the button stays disabled for the life of the screen.
        EWuHttp.getInstance(application).getToken(new RequestCallback<TokenRespEntity>() {
            @Override
            public void onSuccess(TokenRespEntity rlt) {
                token = rlt.token;
                payoption_btn_topay.setEnabled(true);
            }

            @Override
            public void onFailure(int code, String error) {
                ToastUtil.show(activity, error);
            }
        });
        // The balance result decides the option list: the balance label text is handed to PayBiz,
        // which builds the entries.
        EWuHttp.getInstance(application).queryTotalCoin(new RequestCallback<TotalCoinEntity>() {

            @SuppressWarnings("static-access")
            @Override
            public void onSuccess(TotalCoinEntity rlt) {
                // For any code other than "0000", no options are added and the list stays empty.
                if (rlt.code.equals("0000")) {
                    TotalCoinEntity.Result result = rlt.result;
                    // All four parts must be present. For example, balance "12.5" gives the label
                    // 可用余额12.5 and an empty balance gives 可用余额0.
                    if (result != null && result.yiwucoinResponse != null
                            && result.success && result.yiwucoinResponse.wallet != null) {
                        balance = result.yiwucoinResponse.wallet.balance;
                        itemslist = PayBiz.getInstance(application).getOptionData(TextUtils.isEmpty(balance) ? "可用余额0" : "可用余额" + balance);
                        // Appends without clearing, unlike the failure branches; payOptionEntity
                        // is then set to the first entry as the default choice.
                        adapter.appendToList(itemslist);
                        //查询余额完成后 默认选中第一项
                        payOptionEntity = itemslist.get(0);
                    } else {
                        // Wallet data missing: the list is rebuilt with a failure label, and
                        // payOptionEntity stays unset until the user taps an option.
                        itemslist = PayBiz.getInstance(application).getOptionData("查询余额失败");
                        adapter.clear();
                        adapter.appendToList(itemslist);
                    }
                }
            }

            @SuppressWarnings("static-access")
            @Override
            public void onFailure(int code, String error) {
                // Same fallback list as the missing-wallet case, plus the server's error text.
                itemslist = PayBiz.getInstance(application).getOptionData("查询余额失败");
                adapter.clear();
                adapter.appendToList(itemslist);
                ToastUtil.show(activity, error);
            }
        });

    }

    /**
     * Wallet balance as text, set only by a successful balance query; while it is null or empty,
     * choosePayWay skips the sufficiency check.
     */
    String balance;


    /**
     * Refreshes orderJnId from the server. It also builds a shipping address from the order, but
     * only when the application holds none, so toPay's address check can pass.
     */
    public void getOrderDetail(final String orderId) {
        createLoaingDialog(true);
        EWuHttp.getInstance(application).queryOrderDetail(orderId, new RequestCallback<OrderDetailEntity>() {
            @Override
            public void onSuccess(OrderDetailEntity rlt) {
                closePDialog();
                if (rlt != null) {
                    try {
                        if (rlt.getStateCode().equals("0000")) {
                            //相关赋值
                            orderJnId = rlt.result.orderJnId;
                            // An address already held on the application is kept as is.
                            if (application.addressEntity == null) {
                                AddressEntity entity = new AddressEntity();
                                entity.setName(rlt.result.addressInfo.contactsName);
                                entity.setPhone(rlt.result.addressInfo.contactsMobile);
                                entity.setIdcard(rlt.result.addressInfo.contactsIdNo);
                                entity.setAddress(rlt.result.addressInfo.contactsAddress);
                                entity.setId(rlt.result.addressInfo.id);
                                entity.setAddressId(rlt.result.addressInfo.addressId);
                                application.addressEntity = entity;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(activity, "订单信息解释失败");
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                closePDialog();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.show(activity, msg);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // loadingPop is created lazily, so it may not exist; this closes any popup still shown,
        // including after the coin payment success path finishes.
        if (loadingPop != null) {
            loadingPop.close();
        }
    }

    @Override
    public void onClick(View v) {
        // The pay button is the only view routed here.
        switch (v.getId()) {
            case R.id.payoption_btn_topay:
                toPay();
                break;
        }
    }

    /**
     * 支付流程
     */
    public void toPay() {
        //首先选择地址
        if (TextUtils.isEmpty(orderJnId)) {
            // Checked before the address, since every later request is keyed by orderJnId.
            ToastUtil.show(activity, "orderJnId不能为空");
        } else {
            if (application.addressEntity == null) {
                ToastUtil.show(activity, "请先添加地址");
            } else {
                // Disabled for the whole chain; each failing step below re-enables it.
                payoption_btn_topay.setEnabled(false);
                chooseAddressid();
            }
        }
    }

    /**
     * First server step: binds the selected address id to the order; only a "0000" state code
     * moves on to picking the pay way.
     */
    public void chooseAddressid() {
        EWuHttp.getInstance(application).chooseAddressid(orderJnId,
                orderDetail, application.addressEntity.getAddressId(), new RequestCallback<PayRltEntity>() {
                    @Override
                    public void onSuccess(PayRltEntity rlt) {
                        try {
                            // A null result or a state code other than "0000" counts as failure; a
                            // null state code throws and is caught below.
                            if ((rlt != null) && (rlt.getStateCode().equals("0000"))) {
                                choosepayway();
                            } else {
                                payoption_btn_topay.setEnabled(true);
                                ToastUtil.show(activity, "支付出错!");
                            }
                        } catch (Exception e) {
                            payoption_btn_topay.setEnabled(true);
                            e.printStackTrace();
                            ToastUtil.show(activity, "" + e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        payoption_btn_topay.setEnabled(true);
                        if (!TextUtils.isEmpty(error)) {
                            ToastUtil.show(activity, error);
                        }
                    }
                });
    }

    public void choosepayway() {
        // Maps the chosen option's id to a pay way: 3 is WEIXIN and 4 is YIWUCOIN. With any other
        // id, neither branch runs and no request is sent.
        if (payOptionEntity != null) {
            switch (payOptionEntity.getId()) {
                case 3:
                    choosePayWay(PAY_WX);
                    break;
                case 4:
                    choosePayWay(PAY_YW);
                    break;
            }

        } else {
            payoption_btn_topay.setEnabled(true);
            ToastUtil.show(activity, "支付出错!");
        }
    }

    /**
     * Blocks a coin payment only when balance and total are both known and the balance is lower.
     * For example, balance "50" and total "80" with YIWUCOIN gives the low-balance toast, while
     * WEIXIN always proceeds. Non-numeric text makes Float.parseFloat throw here.
     */
    private void choosePayWay(final String payway) {
        //余额不足时不让使用易物币支付
        if (!(!TextUtils.isEmpty(balance)
                && !TextUtils.isEmpty(totalPrice)
                && payway.equals(PAY_YW)
                && Float.parseFloat(balance) < Float.parseFloat(totalPrice))) {
            // One popup is reused across attempts and anchored to the pay button.
            if (loadingPop == null) {
                loadingPop = new LoadingPop(activity, "正在支付中请耐心等候...");
            }
            loadingPop.show(payoption_btn_topay);
            // Second server step: records the pay way on the order before the actual payment call.
            EWuHttp.getInstance(application).choosepayway(orderJnId, payway, orderDetail, new RequestCallback<PayRltEntity>() {
                @Override
                public void onSuccess(PayRltEntity rlt) {
                    try {
                        if ((rlt != null) && (rlt.getStateCode().equals("0000"))) {//这个接口的成功标志是getStateCode().equals("0000") ，并不是message ，意味着调用成功了
                            //payWay:微信支付：WEIXIN  易物币：YIWUCOIN
                            if (payway.equals(PAY_WX)) {
                                // The payment call uses the orderJnId from this response rather
                                // than the field.
                                payByWX(rlt.result.orderJnId, orderDetail);
                            } else {
                                payByYW(rlt.result.orderJnId, orderDetail);
                            }
                        } else {
                            payoption_btn_topay.setEnabled(true);
                            loadingPop.close();
                            ToastUtil.show(activity, "支付出错!");
                        }
                    } catch (Exception e) {
                        payoption_btn_topay.setEnabled(true);
                        loadingPop.close();
                        e.printStackTrace();
                        ToastUtil.show(activity, "" + e.getLocalizedMessage());
                    }
                }

                @Override
                public void onFailure(int code, String error) {
                    if (!TextUtils.isEmpty(error)) {
                        // An "订单不存在" error is still treated as a go-ahead: payment continues with
                        // the local orderJnId field.
                        if (error.equals("订单不存在")) {
                            if (payway.equals(PAY_WX)) {
                                payByWX(orderJnId, orderDetail);
                            } else {
                                payByYW(orderJnId, orderDetail);
                            }
                        } else {
                            payoption_btn_topay.setEnabled(true);
                            loadingPop.close();
                            ToastUtil.show(activity, error);
                        }
                    } else {
                        payoption_btn_topay.setEnabled(true);
                        loadingPop.close();
                        ToastUtil.show(activity, "支付出错!");
                    }
                }
            });
        } else {
            ToastUtil.show(activity, "您的账户余额不足！");
            payoption_btn_topay.setEnabled(true);
        }
    }

    /**
     * Assumes loadingPop was already created by choosePayWay.
     */
    public void searchFailed() {
        loadingPop.close();
    }

    /**
     * Pay token from getToken, sent with both payment requests.
     */
    String token;

    /**
     * 微信支付
     */
    public void payByWX(String orderId, String orderDetail) {
        // Guards the race where payment starts before getToken has answered.
        if (token == null) {
            ToastUtil.show(PayOptionActivity.this, "支付失败，请重新进入页面刷新数据");
            return;
        }
        // Final step for WeChat: requests prepay data for the order, passing isSinglePay,
        // orderDetail and the token.
        EWuHttp.getInstance(application).weixinpay(orderId, isSinglePay, orderDetail, token, new RequestCallback<WeixinInputInfoEntity>() {
            @Override
            public void onSuccess(WeixinInputInfoEntity rlt) {
                // The popup is closed as soon as any response arrives, before it is checked.
                loadingPop.close();
                if (rlt != null) {
                    try {
                        if (rlt.getStateCode().equals("0000")) {
                            // The pay way and orderJnId are saved on shared state before handing
                            // off, because this activity finishes right after starting the WeChat
                            // payment.
                            SPUtils.putString(context, "pay_way", "payway", PAY_WX);
                            weixinInputInfoEntity = rlt;
                            application.orderJnId_forPay = weixinInputInfoEntity.result.orderJnId;
                            wxPayBiz.pay("易物网支付", weixinInputInfoEntity);
                            finish();
                        } else {
                            payoption_btn_topay.setEnabled(true);
                            ToastUtil.show(activity, "支付出错!");
                        }
                    } catch (Exception e) {
                        payoption_btn_topay.setEnabled(true);
                        loadingPop.close();
                        e.printStackTrace();
                        ToastUtil.show(activity, "微信支付信息解释失败");
                    }
                }
            }

            @Override
            public void onFailure(int code, String error) {
                payoption_btn_topay.setEnabled(true);
                loadingPop.close();
                if (!TextUtils.isEmpty(error)) {
                    ToastUtil.show(activity, error);
                }
            }
        });
    }

    /**
     * 易物币支付
     */
    public void payByYW(String orderId, String orderDetail) {
        if (token == null) {
            ToastUtil.show(PayOptionActivity.this, "支付失败，请重新进入页面刷新数据");
            return;
        }
        // Final step for coins: the server deducts the balance and returns the paid order.
        EWuHttp.getInstance(application).yiwupay(orderId, isSinglePay, orderDetail, token, new RequestCallback<YWPayResultEntity>() {
            @Override
            public void onSuccess(YWPayResultEntity rlt) {
                try {
                    if ((rlt != null) && (rlt.getStateCode().equals("0000"))) {
                        Log.d("pay", rlt.toString());
                        Bundle bundle = new Bundle();
                        bundle.putString("orderJnId", rlt.result.orderJnId);
                        bundle.putString("payway", PAY_YW);
                        // On success, moves to the result screen with the order and pay way, then
                        // finishes this screen.
                        IntentUtil.startActivity(activity, PayRespondActivity.class, bundle);//支付成功后进入成功页面
                        finish();
                    } else {
                        payoption_btn_topay.setEnabled(true);
                        loadingPop.close();
                        ToastUtil.show(activity, "支付出错!");
                    }
                } catch (Exception e) {
                    payoption_btn_topay.setEnabled(true);
                    loadingPop.close();
                    e.printStackTrace();
                    ToastUtil.show(activity, "支付信息解释失败");
                }
            }

            @Override
            public void onFailure(int code, String error) {
                payoption_btn_topay.setEnabled(true);
                loadingPop.close();
                if (!TextUtils.isEmpty(error)) {
                    ToastUtil.show(activity, error);
                }
            }
        });
    }


    LoadingPop loadingPop = null;

    /**
     * super.onBackPressed is not called, so the back key never closes this screen directly. It
     * always queries the order, whatever isFromNowPay says, and only the dialog's cancel button
     * leaves.
     */
    @Override
    public void onBackPressed() {
        try {
            JSONArray array = new JSONArray(orderDetail);
            String orderId = array.getJSONObject(0).getString("orderId");
            // Every callback below closes the loader again via closePDialog.
            createLoaingDialog(true);
            EWuHttp.getInstance(application).queryOrderDetail(orderId, new RequestCallback<OrderListEntity_Q>() {
                @Override
                public void onSuccess(final OrderListEntity_Q rlt) {
                    closePDialog();
                    if (rlt != null) {
                        try {
                            // The dialog appears only for a "0000" state code.
                            if (rlt.getStateCode().equals("0000")) {
                                // This reuses the same coutomDialog that the title's back button
                                // may already have built.
                                if (coutomDialog == null) {
                                    coutomDialog = DialogUtil.showTwoButtonDialog(PayOptionActivity.this, "提示", "您确定要取消支持当前订单吗?", "确定", "取消", false);
                                    coutomDialog.setCancelClickListener(new CoutomDialog.OnCoutomClickListener() {
                                        @Override
                                        public void onClick(CoutomDialog dialog) {
                                            dialog.dismiss();
                                            // Opens the order detail screen with the server's copy
                                            // of the order, then finishes.
                                            OrderListEntity_Q.Result entity = rlt.result;
                                            Intent intent = new Intent(PayOptionActivity.this, OrderDetailActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("from", from);
                                            bundle.putString("type", entity.orderType);
                                            bundle.putString("orderId", entity.orderId);
                                            bundle.putString("orderJnId", entity.orderJnId);
                                            bundle.putString("orderDetail", entity.getOrderDetail());
                                            bundle.putString("totalPrice", entity.payAmount);
                                            bundle.putString("logistics_com", entity.expressCorp);
                                            bundle.putString("logistics_code", entity.expressNum);
                                            intent.putExtra("bundle", bundle);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                    coutomDialog.setConfirmClickListener(new CoutomDialog.OnCoutomClickListener() {

                                        @Override
                                        public void onClick(CoutomDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                                coutomDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(activity, "订单信息解释失败");
                        }
                    }
                }

                @Override
                public void onFailure(int code, String error) {
                    closePDialog();
                    if (!TextUtils.isEmpty(error)) {
                        ToastUtil.show(activity, error);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            closePDialog();
        }
    }


    /**
     * Created lazily by whichever back path runs first, then reused by all of them.
     */
    CoutomDialog coutomDialog;
}
