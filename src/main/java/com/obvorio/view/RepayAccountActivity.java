/*
 * Lets the user enter an account ID and tap apply. RepayAccountPresenter then queries that account
 * and answers through navigateToRepayPay, which opens RepayPayActivity with the ID and balance.
 * The presenter made in createRepayPresenter is the one later cast back in onViewClicked.
 */
package com.obvorio.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.obvorio.R;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.mvp.presenter.RepayAccountPresenter;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.widget.ToolBarView;

public class RepayAccountActivity extends BaseActivity implements RepayAccountPresenter.RepayAccountView {

    @Bind(R.id.toolbar)
    ToolBarView mToolbar;
    @Bind(R.id.et_account)
    EditText mEtAccount;
    @Bind(R.id.bt_apply)
    Button mBtApply;

    @NonNull
    @Override
    protected Object createPresenter() {
        return createRepayPresenter();
    }

    @NonNull
    protected RepayAccountPresenter createRepayPresenter() {
        return new RepayAccountPresenter(getSupportFragmentManager(), this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_account;
    }

    @Override
    protected void initView() {
        mToolbar.setBackPressed(this);
        // Ties the apply button to the account field through ViewUtils.
        ViewUtils.bindInputToButton(mBtApply, mEtAccount);

    }



    @OnClick(R.id.bt_apply)
    public void onViewClicked() {
        // The text is sent exactly as typed. No trimming or empty check happens in this method.
        String userID = mEtAccount.getText().toString();
        ((RepayAccountPresenter) presenter).queryAccount(userID);

    }

    /**
     * RepayPayActivity receives the ID under "card_account" and the balance string, unchanged,
     * under "card_amount".
     */
    @Override
    public void navigateToRepayPay(String userId, String balance) {
        Bundle bundle = new Bundle();
        bundle.putString("card_account", userId);
        bundle.putString("card_amount", balance);
        ActivityNavigator.start(this, RepayPayActivity.class, bundle, false);

    }
}
