/*
 * Shows the order confirmation screen for a one-dollar purchase. Product details and the ticket
 * count come from the launching intent's extras. The delivery address and wallet balance are
 * loaded through two presenters. The PayOrderPresenter returned by createPresenter loads the
 * default address and shows messages. OneDollarOrderPresenter requests a token, loads the wallet,
 * and checks and submits the order, answering through setToken, showWalletBalance, onSubmitResult
 * and showPayResult. A pay click must pass the address, balance and token checks before checkOrder
 * runs, and only a check result code of 0 leads on to submitOrder.
 */
package com.obvorio.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obvorio.R;
import com.obvorio.common.order.AddressUtil;
import com.obvorio.common.order.PayFormatter;
import com.obvorio.common.order.UserSession;
import com.obvorio.common.util.DialogUtil;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.common.util.PayManager;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.NetworkUtil;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.BaseResponseNew;
import com.obvorio.model.OneDollarPayResultBean;
import com.obvorio.model.PromotionCalculateResult;
import com.obvorio.model.PromotionType;
import com.obvorio.model.SubmitOneDollarOrderParams;
import com.obvorio.model.UserAddress;
import com.obvorio.model.UserAddresses;
import com.obvorio.model.WalletAccount;
import com.obvorio.mvp.onedollar.OneDollarOrderView;
import com.obvorio.mvp.payaction.PayOrderActionView;
import com.obvorio.mvp.payresult.PayOrderResultView;
import com.obvorio.mvp.presenter.OneDollarOrderPresenter;
import com.obvorio.mvp.presenter.PayOrderPresenter;
import com.obvorio.mvp.wallet.PayWalletView;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.widget.PayOptionView;
import com.obvorio.view.widget.ToolBarView;
import com.google.gson.Gson;

import java.util.List;

import timber.log.Timber;

public class OneDollarPayOrderActivity extends BaseActivity implements OneDollarOrderView,PayWalletView,PayOrderResultView,PayOrderActionView{


    @Bind(R.id.titleView)
    ToolBarView mTitleView;
    @Bind(R.id.layout_address_no_info)
    RelativeLayout mLayoutAddressNoInfo;
    @Bind(R.id.layout_address_info)
    RelativeLayout mLayoutAddressInfo;
    @Bind(R.id.tv_receiver_name)
    TextView mTvReceiverName;
    @Bind(R.id.tv_phone)
    TextView mTvPhone;
    @Bind(R.id.tv_address)
    TextView mTvAddress;
    @Bind(R.id.tv_product_total_price)
    TextView mTvProductTotalPrice;
    @Bind(R.id.tv_immediately_pay)
    TextView mTvImmediatelyPay;
    @Bind(R.id.pay_view)
    PayOptionView mPayOptionView;
    @Bind(R.id.tv_product_count)
    TextView mTvProductCount;
    @Bind(R.id.tv_send_store)
    TextView mTextViewSendStore;
    @Bind(R.id.iv_proPicture)
    ImageView mImageViewProPic;
    @Bind(R.id.tv_proName)
    TextView mTextViewProName;
    @Bind(R.id.tv_specification)
    TextView mTextViewProProperty;
    @Bind(R.id.tv_buy_count)
    TextView mTextViewBuyCount;

    /**
     * Kept from readIntent and read again later for product info and activityId, so readIntent
     * must run before initView and submitPayment.
     */
    private Bundle extras;

    /**
     * Only meaningful once walletLoaded is true. Until then it stays 0.0, so the coin balance
     * check in checkAndPay refuses any positive count.
     */
    private double walletBalance;
    private boolean walletLoaded = false;
    /**
     * Starts as "YIWUCOIN" in initView and is replaced by each onPayWayChanged call. checkAndPay
     * compares it against that literal.
     */
    private String payWay; // 支付
    private String payMode = "single";
    /**
     * Serves as the ticket count, the displayed total and the wallet threshold all at once. For
     * example, 3 tickets show a total of formatPrice(3) and need a balance of at least 3.0.
     */
    private int buyCount;
    /**
     * Set by showAddress or by an address screen result. checkAndPay refuses to pay while it is
     * null, and onSubmitResult reads its addressId.
     */
    private UserAddress address;
    private String addressId;
    private boolean orderSubmitted = false;
    /**
     * Filled by setToken. It is requested again in refreshData, in onResume, after a result
     * screen, and on a pay click that finds it empty.
     */
    private String token;
    /**
     * Set only in onExitConfirmed so that hasWindowFocus reports true while the screen closes.
     */
    private boolean exiting;



    private PayManager progressDialog;

    /**
     * Held only in this field. The base class receives just the PayOrderPresenter that
     * createPresenter returns.
     */
    OneDollarOrderPresenter orderPresenter;

    @NonNull
    @Override
    protected Object createPresenter() {
        return createOrderPresenter();
    }

    @NonNull
    protected PayOrderPresenter createOrderPresenter() {
        // The second presenter is stored as a side effect here. Every later orderPresenter call
        // therefore depends on createPresenter having already run.
        this.orderPresenter = new OneDollarOrderPresenter(getSupportFragmentManager(), this);
        return new PayOrderPresenter(getSupportFragmentManager(), this, this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_onedollar_payoder;
    }

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        // Bundle.getInt returns 0 for a missing "totalbuycount", which would make the total 0 and
        // let the balance check pass.
        extras = intent.getExtras();
        buyCount = extras.getInt("totalbuycount");
    }


    @Override
    protected void initView() {
        // The null check keeps a single PayManager even if initView runs more than once.
        if (progressDialog == null) {
            progressDialog = new PayManager(this);
        }
        mTitleView.setBackPressed(OneDollarPayOrderActivity.this);
        mTitleView.setFocusableInTouchMode(true);
        mTitleView.setTitleText(ResourceUtil.getString(R.string.oneDollar_pay_order));
        // The count itself goes to formatPrice as the amount, so the total and the count rows show
        // the same formatted figure.
        mTvProductTotalPrice.setText(ResourceUtil.getString(R.string.price,PayFormatter.formatPrice(buyCount)));
        mTvProductCount.setText(ResourceUtil.getString(R.string.price,PayFormatter.formatPrice(buyCount)));
        mTextViewSendStore.setText(extras.getString("info_store")+ResourceUtil.getString(R.string.send_append));
        GlideImageLoader.loadImage(this,extras.getString("info_pic"),mImageViewProPic);
        mTextViewProName.setText(extras.getString("info_name"));
        mTextViewProProperty.setText(ResourceUtil.getString(R.string.product_specification,extras.getString("info_attributes")));
        mTextViewBuyCount.setText(ResourceUtil.getString(R.string.oneDollar_pay_count,buyCount+""));

        // Only one pay way is offered. payWay is set to match the default selection so checkAndPay
        // has a value before the user taps anything.
        mPayOptionView.setPayWays("YIWUCOIN");
        mPayOptionView.setDefaultSelectedPayWay(0);
        payWay = "YIWUCOIN";
        mPayOptionView.setOnPayClickListener(this::onPayWayChanged);
    }

    /**
     * Called by PayOptionView with the chosen way's id. The pay button is enabled only while the
     * network is connected. Choosing coins before the wallet has loaded starts another wallet
     * request.
     */
    void onPayWayChanged(String id) {

        if (NetworkUtil.isConnected(this)) {
            mTvImmediatelyPay.setEnabled(true);
        } else {
            ((PayOrderPresenter) presenter).showMessage(ResourceUtil.getString(R.string.network_error));
            mTvImmediatelyPay.setEnabled(false);
        }

        payWay = id;

        if (TextUtils.equals(id, "YIWUCOIN") && !walletLoaded) {
            orderPresenter.loadWallet(false,true);
        }
    }


    @Override
    protected void refreshData() {
        ((PayOrderPresenter) presenter).loadDefaultAddress("Y",true);
        orderPresenter.requestToken();
        orderPresenter.loadWallet(false, true);
    }

    @Override
    public void showAddress(int type, UserAddresses result) {

        if (result != null) {
            if (!result.addresses.isEmpty()) {
                address = result.addresses.get(0);
                addressId = address.addressId;
                mLayoutAddressNoInfo.setVisibility(View.GONE);
                mLayoutAddressInfo.setVisibility(View.VISIBLE);
                mTvReceiverName.setText(ResourceUtil.getString(R.string.payprepare_receiver_name, address.name));
                // The address parts are joined with no separator. The picker result in
                // onActivityResult uses AddressUtil.formatUserAddress instead.
                mTvAddress.setText(ResourceUtil.getString(R.string.payprepare_receiver_address, address.province + address.city + address.block + address.street + address.address));
                mTvPhone.setText(address.mobile);
            }
        } else {
            mLayoutAddressNoInfo.setVisibility(View.VISIBLE);
            mLayoutAddressInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestEmpty(int type) {

    }

    @Override
    public void showWalletBalance(int type, BaseResponseNew result) {
        // The result is cast to WalletAccount. Setting walletLoaded stops onPayWayChanged from
        // asking for the wallet again.
        if (result!=null&&((WalletAccount)result).wallet!=null){
            walletBalance = ((WalletAccount)result).wallet.balance;
            mPayOptionView.setCoin(PayFormatter.formatPrice(walletBalance) );
            walletLoaded = true;
        }
    }

    @Override
    public void onWalletLoadEmpty(int type, BaseResponseNew result) {

    }

    /**
     * Handles both address panels and the pay button. ViewUtils.canClick can cancel the click
     * before any action is taken.
     */
    @OnClick({R.id.layout_address_no_info, R.id.layout_address_info, R.id.tv_immediately_pay})
    public void onViewClicked(View view) {

        Bundle bundle = new Bundle();

        if (!ViewUtils.canClick()) {
            return;
        }
        switch (view.getId()) {

            // 添加地址
            case R.id.layout_address_no_info: {
                bundle.putBoolean("flag_address_create", true);
                // Request code 1000 is the one onActivityResult pairs with result 1001 to read the
                // picked address.
                ActivityNavigator.start(this, AddressEditActivity.class, bundle, 1000, false);
                break;
            }

            // 修改地址
            case R.id.layout_address_info: {
                bundle.putBoolean("fromOrder", true);
                bundle.putString("addressId", addressId);
                // The current addressId is passed so the address list can open on the current
                // choice. The result comes back under the same code, 1000.
                ActivityNavigator.start(this, AddressActivity.class, bundle, 1000, false);
            }
            break;
            // 提交订单
            case R.id.tv_immediately_pay:
                checkAndPay();
                break;
            default:
                break;
        }
    }

    /**
     * Runs the checks in a fixed order: address, then coin balance, then token. With 3 tickets and
     * a balance of 2.5, the second check shows the balance message and stops. An empty token
     * triggers a new request and a retry message, so the user has to tap again once it arrives.
     */
    private void checkAndPay(){
        if (address == null) {
            ((PayOrderPresenter) presenter).showMessage(ResourceUtil.getString(R.string.payprepare_please_choose_address));
            return;
        }

        // Double.parseDouble(buyCount+"") gives the count as a double, e.g. 3 becomes 3.0.
        if (payWay.equals("YIWUCOIN") && (walletBalance < Double.parseDouble(buyCount+""))) {
            ((PayOrderPresenter) presenter).showMessage(ResourceUtil.getString(R.string.pay_balance_less));
            return;
        }
        if (TextUtils.isEmpty(token)){
            orderPresenter.requestToken();
            ((PayOrderPresenter) presenter).showMessage(ResourceUtil.getString(R.string.network_error_retry));
            return;
        }
        submitPayment();

    }

    /**
     * Address results need a data intent. The result-screen return is handled only when data is
     * null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            if (1000 == requestCode && 1001 == resultCode) {
                // The picked address arrives as a Serializable under "info". A null extra leaves
                // the screen unchanged but clears address, so the next pay tap asks for one.
                address = (UserAddress) data.getSerializableExtra("info");
                if (address != null) {
                    Timber.d("mUserAddress   ActivityResult--->> %s", new Gson().toJson(address));
                    // 填充地址到界面, 并选中
                    mLayoutAddressNoInfo.setVisibility(View.GONE);
                    mLayoutAddressInfo.setVisibility(View.VISIBLE);
                    addressId = address.addressId;
                    mTvReceiverName.setText(ResourceUtil.getString(R.string.payprepare_receiver_name, address.name));
                    mTvAddress.setText(ResourceUtil.getString(R.string.payprepare_receiver_address, AddressUtil.formatUserAddress(address)));
                    mTvPhone.setText(address.mobile);
                }
            }
        }else{
            // Code 1002 matches showPayResult's start of SuccessOrFailActivity. Coming back with
            // 1003 reloads the token and wallet.
            if (1002 == requestCode && 1003 == resultCode) {
                orderPresenter.requestToken();
                orderPresenter.loadWallet(false, true);
            }
        }


    }

    /**
     * Disabling the button blocks a second submit while the check is pending. showPayResult
     * enables it again.
     */
    private void submitPayment(){
        orderPresenter.checkOrder(extras.getInt("activityId")+"",buyCount+"");
        mTvImmediatelyPay.setEnabled(false);

    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * A code of 0 from checkOrder leads to the real submit, built from the extras' activityId, the
     * chosen address, the session account, the stored token and the count. Any other code shows
     * the server message.
     */
    @Override
    public void onSubmitResult(BaseResponseNew result) {
        if (result.code == 0) {
            SubmitOneDollarOrderParams params = new SubmitOneDollarOrderParams();
            params.setActivityId(extras.getInt("activityId"));
            params.setAddressId(address.addressId);
            params.setUserMobile(UserSession.getAccount());
            params.setToken(token);
            params.setTicketCount(buyCount);
            orderPresenter.submitOrder(params);
        }else {
            ((PayOrderPresenter) presenter).showMessage(result.msg);
            // The 2500 ms delay keeps the message visible before the screen returns result 1 and
            // closes.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    OneDollarPayOrderActivity.this.setResult(1);
                    OneDollarPayOrderActivity.this.finish();
                }
            },2500);
        }
    }

    /**
     * Re-enables the pay button and hands the whole result to SuccessOrFailActivity under request
     * code 1002. The two starts differ only in ActivityNavigator's last flag, which is true on
     * success.
     */
    @Override
    public void showPayResult(OneDollarPayResultBean result) {

        mTvImmediatelyPay.setEnabled(true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("onedollar_pay_result", result);
        bundle.putString("key_from", "pay_one_dollar");
        if (result.success) {
            ActivityNavigator.start(this, SuccessOrFailActivity.class, bundle, 1002, true);
        } else {
            ActivityNavigator.start(this, SuccessOrFailActivity.class, bundle, 1002, false);
        }


    }

    /**
     * Back never closes the screen directly. It only opens a confirm dialog, and onExitConfirmed
     * does the actual back navigation.
     */
    @Override
    public void onBackPressed() {

        DialogUtil.showConfirmDialog(getSupportFragmentManager(), ResourceUtil.getString(R.string.payWay_cancel_order_tip),
                ResourceUtil.getString(R.string.payWay_cancel_text),
                ResourceUtil.getString(R.string.payWay_sure_text), this::onExitConfirmed).showDialog();
    }

    /**
     * Returns result 1, the same code used after a failed order check. super.onBackPressed skips
     * this class's dialog override.
     */
    void onExitConfirmed(DialogFragment dialog) {
        exiting = true;
        setResult(1);
        super.onBackPressed();
    }

    /**
     * Once exiting, this always reports focus. Otherwise it asks the decor view and returns false
     * when there is no window or decor.
     */
    @Override
    public boolean hasWindowFocus() {
        if (exiting) {
            return true;
        } else {
            Window window = getWindow();
            if (window != null) {
                View decor = window.getDecorView();
                if (decor != null) {
                    return decor.hasWindowFocus();
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((PayOrderPresenter) presenter).release();
    }
    @Override
    protected void onResume() {

        super.onResume();
        orderPresenter.requestToken();
        orderPresenter.loadWallet(false, true);
    }

    /**
     * This and the overrides below are left empty. This screen does not act on these callbacks.
     */
    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onPromotionCalculated(PromotionCalculateResult result) {

    }

    @Override
    public void onPromotionsLoaded(List<PromotionType> promotion) {

    }

    @Override
    public void onCartDetailsLoaded(List<String> carDetailId) {

    }

    @Override
    public void onOrderStatusChanged(int type, Object result, String orderJnId) {

    }

    @Override
    public void onOrderCreated(String orderJnId, String totalAmount, String orderDetail, String orderDate, String orderTime) {

    }

    @Override
    public void onOrderCancelled(String orderJnId) {

    }

    @Override
    public void onOrderPaid(String orderJnId) {

    }

    @Override
    public void onOrderDetailsLoaded(String orderJnId, String orderDetail, String orderDate, String orderTime) {

    }

    @Override
    public void onCartCleared() {

    }
}
