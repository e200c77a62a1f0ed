/*
 * Lets the user choose a payment method for one order or a merged set of orders, hands the payment
 * to PayPresenter and reacts to its callbacks. parseIntent reads the order extras, initViews wires
 * the method list, the pay button and the post-payment confirmation dialog, and onFirstLoad asks
 * for a pay token and, through loadCoupons, the wallet balance. A pay click either goes straight
 * to startPay or first reloads the order with loadOrderInfo, whose onProductShared callback
 * continues to startPay. startPay leads to onProductSpecSelected, which picks the per-method
 * presenter call, and onProductAction then starts the payment. The cancelling flag reroutes the
 * same loadOrderInfo callback to the order screens.
 */
package com.obvorio.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;

import com.obvorio.R;
import com.obvorio.common.order.PayFormatter;
import com.obvorio.common.util.ActionUtils;
import com.obvorio.common.util.DialogUtil;
import com.obvorio.common.util.PayManager;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.NetworkUtil;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.BaseResponseNew;
import com.obvorio.model.PayAliParamResult;
import com.obvorio.model.PayParam;
import com.obvorio.model.PayResult;
import com.obvorio.model.WalletAccount;
import com.obvorio.contract.ProductDetailContract;
import com.obvorio.presenter.PayPresenter;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.dialog.CustomizedDialog;
import com.obvorio.view.widget.PayOptionView;
import com.obvorio.view.widget.ToolBarView;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

import rx.functions.Action1;

import app.log.Logger;

/**
 * 选择支付方式界面
 */
public class PayOptionActivity extends BaseActivity implements ProductDetailContract.ProductDetailCallback {

    /**
     * Assigned by the generated view binder, which is why these fields are not private.
     */
    @Bind(R.id.tv_money)
    TextView mTvMoney;
    @Bind(R.id.tv_pay)
    TextView mTvPay;
    @Bind(R.id.titleView)
    ToolBarView mTitleView;

    @Bind(R.id.pay_view)
    PayOptionView mPayOptionView;
    private String addressId;//地址id
    /**
     * Taken from the first element of the orderDetail JSON array in parseIntent, and left null if
     * that parse fails.
     */
    private String orderId;// orderId
    /**
     * Overwritten by startPay and by the jnId handed to onProductShared, onProductSpecSelected and
     * onProductAction, so it holds the latest reported value rather than the intent extra.
     */
    private String orderJnId;// orderJnId
    private String orderDetail;//订单详情
    /**
     * Kept as text: it is shown in mTvMoney and converted to a number only for the coin balance
     * check in startPay.
     */
    private String totalAmount;//订单总金额

    /**
     * Holds one of the four names given to setPayWays. It is null until the user taps a method.
     */
    private String selectedPayWay;// 选中支付方式
    /**
     * Filled by onProductIdLoaded and passed to every pay call in onProductSpecSelected.
     */
    private String payToken;// token
    private double walletBalance;// 钱包余额
    /**
     * When false, choosing the coin method triggers another balance load. onSimpleResult sets it
     * and onExtendedResult clears it.
     */
    private boolean walletLoaded = false;// 钱包余额是否已加载
    private String fromSource;//进入支付界面的来源
    private String skipTarget;
    /**
     * Set in parseIntent and passed as the first argument of every pay call.
     */
    private String payMode;//single为单项支付，union为合并支付
    /**
     * Makes onProductShared navigate to the order screens instead of calling startPay. Nothing
     * resets it.
     */
    private boolean cancelling = false;
    /**
     * While true, hasWindowFocus reports focus regardless of the window.
     */
    private boolean cancelConfirmed = false;
    private PayManager payManager;
    private CustomizedDialog confirmDialog;

    /**
     * Keeps onResume from showing the confirmation dialog a second time.
     */
    private boolean dialogShown = false;
    /**
     * Set by onProductAction for every request code except the coin one, 11.
     */
    private boolean resultPending = false;

    @NonNull
    @Override
    protected PayPresenter createPresenter() {
        // Delegates to buildPresenter, which is protected and can be overridden to supply a
        // different presenter.
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payoption;
    }

    @NonNull
    protected PayPresenter buildPresenter() {
        // Passes this activity as the ProductDetailCallback, so the presenter's results come back
        // through the on* methods below.
        return new PayPresenter(getSupportFragmentManager(), this);
    }

    @Override
    protected void onFirstLoad() {
        ((PayPresenter) presenter).loadToken();
        ((PayPresenter) presenter).loadCoupons(false, true);
    }

    @Override
    protected void parseIntent(Intent intent) {

        addressId = intent.getStringExtra("addressId");
        orderJnId = intent.getStringExtra("orderJnId");
        totalAmount = intent.getStringExtra("totalAmount");
        orderDetail = intent.getStringExtra("orderDetail");
        fromSource = intent.getStringExtra("key_from");
        skipTarget = intent.getStringExtra("key_skip");

        // Only the prepare screen produces a merged payment. Any other source, including a missing
        // key_from, pays a single order.
        if (TextUtils.equals(fromSource, "fromPrepare")) {
            payMode = "union";
        } else {
            payMode = "single";
        }

        // Only the first order in the array supplies orderId. A malformed or empty array throws
        // JSONException, which is logged and leaves orderId null.
        try {
            JSONArray array = new JSONArray(orderDetail);
            orderId = array.getJSONObject(0).getString("orderId");
        } catch (JSONException e) {
            Logger.log(e.getMessage());
        }

    }

    @Override
    public void onBackPressed() {
        // Set only when the dialog is confirmed. onProductShared reads it to leave for the order
        // screens instead of paying.

        String content = ResourceUtil.getString(R.string.payWay_cancel_order_tip);
        String cancel = ResourceUtil.getString(R.string.payWay_cancel_text);
        String sure = ResourceUtil.getString(R.string.payWay_sure_text);

        DialogUtil.createDialog(getSupportFragmentManager(), content, cancel, sure
                , new CustomizedDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(DialogFragment dialog) {
                        // Both flags are set before the request, so they are already in place when
                        // its callback arrives.
                        cancelling = true;
                        cancelConfirmed = true;
                        ((PayPresenter) presenter).loadOrderInfo(orderId);
                    }
                }).showDialog();
    }

    @Override
    public boolean hasWindowFocus() {
        boolean hasFocus;
        if (cancelConfirmed) {
            hasFocus = true;
        } else {
            final Window window = getWindow();
            if (window != null) {
                final View decorView = window.getDecorView();
                hasFocus = decorView != null && decorView.hasWindowFocus();
            } else {
                hasFocus = false;
            }
        }
        return hasFocus;
    }

    @Override
    protected void initViews() {
        // The null check keeps a single PayManager per activity instance even if initViews runs
        // again.
        if (payManager == null) {
            payManager = new PayManager(this);
        }

        setDelayOnResume(true);

        mTitleView.setBackPressed(this);
        mTvMoney.setText(ResourceUtil.getString(R.string.price, totalAmount)); // 交易金额

        // These strings are the same ones compared against selectedPayWay in startPay,
        // onProductSpecSelected and onResume, so they must stay in step.
        mPayOptionView.setPayWays(
                "ALIPAY",// 支付宝
                "WEIXIN",// 微信
                "YIWUCOIN",// 义乌币
                "FEIMA");// 飞马

        mPayOptionView.setOnPayClickListener(new PayOptionView.OnPayClickListener() {
            @Override
            public void onPayClick(String name) {
                // 无网络时弹出提示信息并禁用支付按钮
                if (NetworkUtil.isNetworkAvailable(PayOptionActivity.this)) {
                    mTvPay.setEnabled(true);
                } else {
                    ((PayPresenter) presenter).showToast(ResourceUtil.getString(R.string.network_error));
                    mTvPay.setEnabled(false);
                }
                selectedPayWay = name;

                // 选择义乌币支付且余额未加载时,重新加载钱包余额
                if (TextUtils.equals(name, "YIWUCOIN") && !walletLoaded) {
                    ((PayPresenter) presenter).loadCoupons(false, true);
                }

            }
        });

        // Starts disabled, and only a method tap with the network available enables it, so the
        // click handler below runs after a method has been chosen.
        mTvPay.setEnabled(false);
        // 提交支付
        ViewUtils.setOnClickAction(mTvPay, new Action1() {
            @Override
            public void call(Object object) {
                // A merged payment uses the orderJnId from the intent and goes straight to
                // startPay. A single order is reloaded first and continues in onProductShared.
                if (TextUtils.equals(fromSource, "fromPrepare")) {
                    startPay(orderJnId, orderDetail);
                } else {
                    ((PayPresenter) presenter).loadOrderInfo(orderId);
                }
            }
        });

        // Shown by onResume after returning from the ALIPAY, WEIXIN or FEIMA flow. Its confirm
        // action dismisses the dialog and opens the success screen with the current orderJnId.
        confirmDialog = DialogUtil.createDialog(getSupportFragmentManager()
                , ResourceUtil.getString(R.string.payWay_confirm)
                , new Action1() {
                    @Override
                    public void call(Object object) {
                        confirmDialog.dismiss();
                        Bundle args = new Bundle();
                        args.putString("orderId", orderId);
                        args.putString("key_from", "pay_success");
                        args.putString("jnId", orderJnId);
                        ActivityNavigator.startActivity(PayOptionActivity.this
                                , SuccessOrFailActivity.class, args, true);
                    }
                });
    }

    @Override
    public void onProductShared(String jnId) {
        orderJnId = jnId;
        if (!cancelling) {
            startPay(orderJnId, orderDetail);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderId);
            if (getIntent().getBooleanExtra("fromOrder", false)) {
                ActivityNavigator.finish(this);
            } else {
                if (TextUtils.equals(skipTarget, "skipOrderDetail")) {
                    Logger.log("go to order detail");
                    ActivityNavigator.startActivity(this, OrderDetailActivity.class, bundle, true);
                } else {
                    Logger.log("go to order list");
                    Bundle args = new Bundle();
                    args.putString("order_status", "");
                    args.putInt("order_position", 0);
                    ActivityNavigator.startActivity(this, OrderActivity.class, args, true);
                }
            }
        }
    }

    @Override
    public void onProductFavored(String productId) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        if (getIntent().getBooleanExtra("fromOrder", false)) {
            ActivityNavigator.finish(this);
        } else {
            if (TextUtils.equals(skipTarget, "skipOrderDetail")) {
                ActivityNavigator.startActivity(this, OrderDetailActivity.class, bundle, true);
            } else {
                Bundle args = new Bundle();
                args.putString("order_status", "");
                args.putInt("order_position", 0);
                ActivityNavigator.startActivity(this, OrderActivity.class, args, true);
            }
        }
    }

    @Override
    public void onProductError() {
        ((PayPresenter) presenter).showToast(ResourceUtil.getString(R.string.payprepare_order_closed));
        ActivityNavigator.startActivity(this, OrderActivity.class, true, true);
    }

    @Override
    public void onProductIdLoaded(String id) {
        payToken = id;
    }

    @Override
    public void onExtendedResult(int requestCode, BaseResponseNew bean) {
        mPayOptionView.setCoin(ResourceUtil.getString(R.string.coin_no_reload));
        walletLoaded = false;
    }

    @Override
    public void onSimpleResult(int requestCode, BaseResponseNew bean) {
        if (bean != null && ((WalletAccount) WalletAccount.class.cast(bean)).wallet != null) {
            walletBalance = ((WalletAccount) WalletAccount.class.cast(bean)).wallet.balance;
            mPayOptionView.setCoin(PayFormatter.formatPrice(walletBalance));
            walletLoaded = true;
        }
    }

    /**
     * Stores its orderId parameter into orderJnId and forwards it to loadOrderDetail, whose result
     * comes back through onProductSpecSelected. The pay button is disabled first. For example, a
     * balance of 99.99 against a totalAmount of "100.00" shows the toast and returns with the
     * button still disabled until another method tap.
     */
    public void startPay(String orderId, String orderDetail) {
        mTvPay.setEnabled(false);
        orderJnId = orderId;
        if (selectedPayWay.equals("YIWUCOIN")) {
            // Balance must be at least the amount, so 100.00 against 100.00 is accepted.
            // totalAmount must parse as a number.
            if (walletBalance < Double.parseDouble(totalAmount)) {
                ((PayPresenter) presenter).showToast(ResourceUtil.getString(R.string.pay_balance_less));
                return;
            }
        }
        ((PayPresenter) presenter).loadOrderDetail(orderDetail, orderId, selectedPayWay, "APP");
    }

    // PayPresenter.loadOrderDetail reports (orderJnId, orderDetail, orderDate, orderTime); the first
    // two names stood swapped here, which sent the order detail as orderJnId to pay/*.do.
    @Override
    public void onProductSpecSelected(String jnId, String orderDetail, String specsId, String money) {
        orderJnId = jnId;
        switch (selectedPayWay) {
            case "ALIPAY":
                ((PayPresenter) presenter).payAli(payMode, "APP", jnId, orderDetail, specsId, money, payToken);
                break;
            case "WEIXIN":
                ((PayPresenter) presenter).payWx(payMode, "APP", jnId, orderDetail, specsId, money, payToken);
                break;
            case "YIWUCOIN":
                ((PayPresenter) presenter).payUnion(payMode, jnId, orderDetail, specsId, money, payToken);
                break;
            case "FEIMA":
                ((PayPresenter) presenter).payFm(payMode, "APP", jnId, orderDetail, specsId, money, payToken);
                break;
        }
    }

    @Override
    public void onProductAction(int requestCode, Object response, String jnId) {
        orderJnId = jnId;
        switch (requestCode) {
            /** 支付宝回调*/
            case 10:
                PayAliParamResult aliResult = (PayAliParamResult) PayAliParamResult.class.cast(response);
                payManager.payAlipay(aliResult.payInfo.alipayOrderString);
                break;
            /** 微信回调*/
            case 9:
                PayParam payParam = (PayParam) PayParam.class.cast(response);
                payManager.payWeChat(payParam);
                break;
            /** 飞马回调*/
            case 12:
                PayParam fmParam = (PayParam) PayParam.class.cast(response);
                Bundle args = new Bundle();
                args.putString("key_from", "from_target");
                args.putString("key_url", fmParam.payInfo.payUrl);
                args.putString("key_title", ResourceUtil.getString(R.string.payWay_FM));
                ActivityNavigator.startActivity(PayOptionActivity.this, WebViewActivity.class, args, false);
                break;
            /** 义乌币回调*/
            case 11:
                PayResult result = (PayResult) PayResult.class.cast(response);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                bundle.putString("key_from", "pay_success");
                // The success screen receives the jnId from the coin result object, not the
                // orderJnId field.
                bundle.putSerializable("jnId", result.orderJnId);
                ActivityNavigator.startActivity(PayOptionActivity.this, SuccessOrFailActivity.class, bundle, true);
                break;
        }
        // Every code except 11, including codes not handled above, marks a result as pending, so
        // onResume shows the confirmation dialog when the user comes back.
        if (requestCode != 11) {
            resultPending = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((PayPresenter) presenter).release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 第三方支付返回后延迟弹出支付确认对话框
        if (resultPending && !dialogShown) {
            long duration = 500;
            if (TextUtils.equals(selectedPayWay, "FEIMA")) {
                duration = 10;
            }
            ActionUtils.getInstance().schedule(duration
                    , TimeUnit.MILLISECONDS
                    , new ActionUtils.ActionCallback() {
                        @Override
                        public void onComplete() {
                            // The method is checked again when the delay ends. If the user
                            // switches to YIWUCOIN before then, nothing is shown and dialogShown
                            // stays false, so a later resume tries again.
                            if (selectedPayWay != null
                                    && (selectedPayWay.equals("ALIPAY")
                                    || selectedPayWay.equals("WEIXIN")
                                    || selectedPayWay.equals("FEIMA"))) {
                                confirmDialog.showDialog();
                                dialogShown = true;
                            }
                        }
                    });
        }
    }
}
