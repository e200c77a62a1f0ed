/*
 * Tops up the wallet with a prepaid card. loadData and taps on the code text call
 * presenter.loadBalance, and its answer, request 7, puts the verify code into the text beside the
 * input. The recharge tap checks the three inputs and calls bindCard, whose answer is request 8.
 * Both answers come back through onSimpleResult on success or onExtendedResult otherwise, each
 * switched on that id. One loading dialog, built on the first top-up, is shown before bindCard and
 * dismissed by either callback for request 8.
 */
package com.obvorio.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.common.util.DialogUtil;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.contract.ExtendedResponseContract;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.BaseResponseNew;
import com.obvorio.model.TopUpByCardResult;
import com.obvorio.model.VerifyCodeResult;
import com.obvorio.presenter.AccountPresenter;
import com.obvorio.view.SuccessOrFailActivity;
import com.obvorio.view.base.BaseFragment;
import com.obvorio.view.dialog.CustomizedDialog;

import rx.functions.Action1;

/**
 * 卡充值: card number, card password and the verify code shown beside its field top the wallet up
 * (wallet/topUpByCard). Success opens the result page of the card top-up
 * (SuccessOrFailActivity "from_card_recharge"), as CardDetailActivity does.
 */
public class RechargeFragmentCard extends BaseFragment<AccountPresenter> implements ExtendedResponseContract.ExtendedResponseCallback {

    private EditText mEtCardId;
    private EditText mEtCardPwd;
    private EditText mEtVerifyCode;
    private TextView mTvVerifyCode;
    private Button mBtnRecharge;

    /**
     * Built lazily by topUp and reused for every later top-up, so it is null until the first
     * complete submit; the callbacks null-check it for that reason.
     */
    private CustomizedDialog loadingDialog;

    @Override
    protected AccountPresenter createPresenter() {
        // The fragment is passed as the callback, which is how the results of requests 7 and 8
        // reach it.
        return new AccountPresenter(getFragmentManager(), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge_card;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mEtCardId = (EditText) view.findViewById(R.id.et_card_id);
        mEtCardPwd = (EditText) view.findViewById(R.id.et_card_pwd);
        mEtVerifyCode = (EditText) view.findViewById(R.id.et_verify_code);
        mTvVerifyCode = (TextView) view.findViewById(R.id.tv_verify_code);
        mBtnRecharge = (Button) view.findViewById(R.id.btn_card_recharge);

        // A tap asks for a new code.
        ViewUtils.setOnClick(mTvVerifyCode, new Action1() {
            @Override
            public void call(Object o) {
                presenter.loadBalance();
            }
        });
        ViewUtils.setOnClick(mBtnRecharge, new Action1() {
            @Override
            public void call(Object o) {
                topUp();
            }
        });
    }

    @Override
    protected void loadData() {
        // loadBalance asks for the verify code
        presenter.loadBalance();
        setDataLoaded(true);
    }

    private void topUp() {
        // Spaces are removed anywhere in card number and password, so "1234 5678" is sent as
        // "12345678"; the code is only trimmed at its ends.
        String cardId = mEtCardId.getText().toString().replaceAll(" ", "");
        String cardPwd = mEtCardPwd.getText().toString().replaceAll(" ", "");
        String verifyCode = mEtVerifyCode.getText().toString().trim();
        // The checks stop at the first empty field, in the order number, password, code, so at
        // most one toast appears per tap.
        if (TextUtils.isEmpty(cardId)) {
            presenter.showToast(ResourceUtil.getString(R.string.recharge_card_id_tip));
        } else if (TextUtils.isEmpty(cardPwd)) {
            presenter.showToast(ResourceUtil.getString(R.string.recharge_card_pwd_tip));
        } else if (TextUtils.isEmpty(verifyCode)) {
            presenter.showToast(ResourceUtil.getString(R.string.recharge_verify_code_tip));
        } else {
            if (loadingDialog == null) {
                loadingDialog = DialogUtil.createLoadingDialog(getFragmentManager(), R.string.recharge_loading);
            }
            loadingDialog.showDialog();
            presenter.bindCard(cardId, cardPwd, true, verifyCode);
        }
    }

    /**
     * 7 the verify code, 8 the top-up.
     */
    @Override
    public void onSimpleResult(int requestId, BaseResponseNew result) {
        switch (requestId) {
            case 7:
                // The code is shown beside the input where it is to be typed; the cast expects
                // request 7 to carry a VerifyCodeResult.
                mTvVerifyCode.setText(VerifyCodeResult.class.cast(result).verifyCode);
                break;
            case 8:
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                TopUpByCardResult info = TopUpByCardResult.class.cast(result);
                // Without a journal id the dialog is gone but the screen stays as it is, with no
                // page opened.
                if (info.journalQeqId != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_from", "from_card_recharge");
                    bundle.putString("jnId", info.journalQeqId);
                    ActivityNavigator.startActivity(getActivity(), SuccessOrFailActivity.class, bundle, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A refused or failed request; the presenter has shown why. A refused top-up used up the code,
     * so a new one is asked for.
     */
    @Override
    public void onExtendedResult(int requestId, BaseResponseNew result) {
        switch (requestId) {
            case 7:
                // The code text turns into a refresh prompt; a tap on it calls loadBalance again.
                mTvVerifyCode.setText(R.string.recharge_verify_code_refresh);
                break;
            case 8:
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // The used code is cleared from the input and a new one fetched, so the next tap
                // cannot resend it.
                mEtVerifyCode.setText("");
                presenter.loadBalance();
                break;
            default:
                break;
        }
    }
}
