/*
 * Screen for paying toward a card's balance. On the apply click the entered amount is checked
 * locally, and the presenter's confirmPayment is called. The onAmountConfirmed callback then
 * supplies the balance, which the amount must not exceed before submitRepay is sent.
 * onPayParamsLoaded passes the returned parameters to PayManager and keeps the trade number. From
 * then on, onResume shows the result dialog and the back key does nothing.
 */
package com.obvorio.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obvorio.R;
import com.obvorio.mvp.presenter.RepayAccountPresenter;
import com.obvorio.common.util.DialogUtil;
import com.obvorio.common.util.PayManager;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.PayParamsInfo;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.dialog.CustomizedDialog;
import com.obvorio.view.util.ToastUtils;
import com.obvorio.view.widget.ToolBarView;

import rx.functions.Action1;

public class RepayPayActivity extends BaseActivity implements RepayAccountPresenter.RepayPayView {

    @Bind(R.id.toolbar)
    ToolBarView mToolbar;
    @Bind(R.id.tv_balance)
    TextView mTvBalance;
    @Bind(R.id.et_pay)
    EditText mEtPay;
    @Bind(R.id.bt_apply)
    Button mBtApply;

    /**
     * Account read from card_account; it is the only key sent with confirmPayment and submitRepay.
     */
    private String cardAccount;
    /**
     * Balance due as text; onAmountConfirmed replaces it and parses it as the upper limit for
     * payAmount.
     */
    private String amount;
    private CustomizedDialog loadingDialog;
    private String outTradeNo;
    private CustomizedDialog payDialog;
    /**
     * Last amount parsed from mEtPay by validateAmount; onAmountConfirmed reads it again.
     */
    private double payAmount;


    @NonNull
    @Override
    protected Object createPresenter() {
        return buildPresenter();
    }

    @NonNull
    protected RepayAccountPresenter buildPresenter() {
        return new RepayAccountPresenter(getSupportFragmentManager(), this);
    }

    @Override
    protected void initData(Intent intent) {
        cardAccount = intent.getStringExtra("card_account");
        amount = intent.getStringExtra("card_amount");

        ViewUtils.watchInput(mBtApply,mEtPay);
        ViewUtils.formatInput(mEtPay);
        // Both dialogs are built once here and reused. loadingDialog cannot be cancelled by the
        // user, so it closes only through onPayParamsLoaded or dismissLoading.
        loadingDialog = DialogUtil.showLoadingDialog(getSupportFragmentManager(), R.string.pay_loading);
        loadingDialog.setCancelable(false);
        payDialog = DialogUtil.showConfirmDialog(getSupportFragmentManager(),
                ResourceUtil.getString(R.string.payWay_confirm), new Action1() {
                    @Override
                    public void call(Object o) {
                        Bundle bundle = new Bundle();
                        bundle.putString("outTradeNo", outTradeNo);
                        bundle.putString("key_from", "fromRepay");
                        ActivityNavigator.navigate(RepayPayActivity.this, SuccessOrFailActivity.class, bundle, true);
                    }
                });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_pay;
    }

    @Override
    protected void initView() {
        mToolbar.setBackPressed(this);
        // The balance due: card_amount, then the confirmed amount that onAmountConfirmed sets before
        // calling initView again.
        mTvBalance.setText(getString(R.string.repay_pay_balance, amount));
    }


    @OnClick(R.id.bt_apply)
    public void onViewClicked() {
       if(validateAmount())
        ((RepayAccountPresenter) presenter).confirmPayment(cardAccount);
    }

    /**
     * 校验输入还款额
     */
    private boolean validateAmount() {
        String amount = mEtPay.getText().toString();
        // Accepted range is 0.01 to 5000 inclusive. 5000 and 0.01 pass, while 5000.01 and 0.009
        // show a toast and return false.
        payAmount = Double.parseDouble(amount);
        if (payAmount > 5000.0) {
            ToastUtils.showToast(this, getString(R.string.card_record_tip_limit_max));
            return false;
        } else if (payAmount < 0.01) {
            ToastUtils.showToast(this, getString(R.string.card_record_tip_limit_min));
            return false;
        }
        return true;
    }

    @Override
    public void onPayParamsLoaded(PayParamsInfo payParamsInfo) {
        loadingDialog.dismiss();
        PayManager pManager = new PayManager(this);
        pManager.pay(payParamsInfo, this);
        // outTradeNo is set only after pay() has been called, and nothing in this class clears it
        // again.
        outTradeNo = payParamsInfo.outTradeNo;
    }

    @Override
    public void onAmountConfirmed(String amount) {
        this.amount = amount;
        initView();

        // The input is checked again here because the balance only arrives now. With a balance of
        // "100", an entry of 120 passes validateAmount, but 120 > 100 shows the limit toast. An
        // entry of 80 shows the loading dialog and submits 80.0.
        if (validateAmount()) {
            double max = Double.parseDouble(this.amount);
            if (payAmount > max) {
                ToastUtils.showToast(this, getString(R.string.card_record_tip_limit));
            }else{
                loadingDialog.show();
                ((RepayAccountPresenter) presenter).submitRepay(cardAccount, payAmount);
            }
        }

    }

    @Override
    public void dismissLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to this screen after pay() has started shows the confirm dialog, because
        // only onPayParamsLoaded sets outTradeNo.
        if (!TextUtils.isEmpty(outTradeNo)) {
            payDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Once a trade number exists, the back key is ignored.
        if (TextUtils.isEmpty(outTradeNo)) {
            super.onBackPressed();
        }
    }

}
