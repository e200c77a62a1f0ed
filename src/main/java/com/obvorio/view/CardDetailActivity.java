/*
 * Shows one wallet card's details and lets the user apply a card that is still unused. parseIntent
 * takes the card from the "item" extra, and initViews reads it to fill the rows, decrypt the
 * password and adapt the screen to the card's status. Confirming "use now" shows a loading dialog
 * and calls bindCard on the AccountPresenter. That presenter reports back through the two result
 * callbacks, which close the dialog; onSimpleResult also opens the success screen when a journal
 * id comes back.
 */
package com.obvorio.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import app.log.Logger;

import com.obvorio.R;
import com.obvorio.common.util.DialogUtil;
import com.obvorio.common.util.RsaCipher;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.BaseResponseNew;
import com.obvorio.model.TopUpByCardResult;
import com.obvorio.model.WalletCardInfo;
import com.obvorio.contract.ExtendedResponseContract;
import com.obvorio.presenter.AccountPresenter;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.dialog.CustomizedDialog;
import com.obvorio.view.widget.ToolBarView;

/**
 * 卡详情
 */

public class CardDetailActivity extends BaseActivity implements ExtendedResponseContract.ExtendedResponseCallback {

    @Bind(R.id.titleView)
    ToolBarView mTitleView;
    @Bind(R.id.tv_now_use)
    TextView mTvNowUse;//立即使用
    @Bind(R.id.tv_status)
    TextView mTvStatus;//卡状态
    @Bind(R.id.rl_status)
    RelativeLayout mRlStatus;//卡状态布局
    @Bind(R.id.tv_card_money)
    TextView mTvCardMoney;//卡面额
    @Bind(R.id.rl_card_money)
    RelativeLayout mRlCardMoney;//卡面额布局
    @Bind(R.id.tv_cardId)
    TextView mTvCardId;//卡号
    @Bind(R.id.rl_cardNO)
    RelativeLayout mRlCardNO;//卡号布局
    @Bind(R.id.tv_cardPwd)
    TextView mTvCardPwd;//卡密码
    @Bind(R.id.rl_cardPwd)
    RelativeLayout mRlCardPwd;//卡密码布局
    @Bind(R.id.tv_getDate)
    TextView mTvGetDate;//领取日期
    @Bind(R.id.rl_getDate)
    RelativeLayout mRlGetDate;//领取日期布局
    @Bind(R.id.tv_useDate)
    TextView mTvUseDate;//使用日期
    @Bind(R.id.rl_useDate)
    RelativeLayout mRlUseDate;//使用日期布局
    @Bind(R.id.tv_user)
    TextView mTvUser;//使用人
    @Bind(R.id.rl_user)
    RelativeLayout mRlUser;//使用人布局

    /**
     * Set in parseIntent and read without null checks in initViews and topUp, so the extra and its
     * extInfo must be present before the views are set up.
     */
    private WalletCardInfo cardInfo;
    /**
     * Created on the first topUp and reused after that; it may still be null when a result
     * callback runs.
     */
    private CustomizedDialog loadingDialog;
    /**
     * Decrypted and filtered card password; stays null if decryption throws, and the use button is
     * then hidden so bindCard is not called.
     */
    private String cardPassword;

    /**
     * Flipped on each tap of the password row; false means the placeholder text is shown instead
     * of the password.
     */
    private boolean passwordVisible = false;


    /**
     * The presenter returned here is later cast to AccountPresenter in topUp, so the type of
     * createCardDetailPresenter must be kept by any override.
     */
    @NonNull
    @Override
    protected Object createPresenter() {
        return createCardDetailPresenter();
    }

    @NonNull
    protected AccountPresenter createCardDetailPresenter() {
        // Passes this activity as the callback, which is how onExtendedResult and onSimpleResult
        // receive the results of bindCard.
        return new AccountPresenter(getSupportFragmentManager(), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_detail;
    }


    @Override
    protected void parseIntent(Intent newIntent) {
        // The extra must hold a WalletCardInfo; any other Serializable makes this cast throw.
        this.cardInfo = (WalletCardInfo) newIntent.getSerializableExtra("item");

        Logger.log("mCardInfo -->> %s",cardInfo);
    }

    @Override
    protected void initViews() {
        mTitleView.setBackPressed(this);

        // Any exception from key loading, decryption or filtering lands in the catch below and
        // hides the use button. As a result, bindCard can only be reached once a password has been
        // decrypted.
        try {
            // Loads the key from "public_release.key" only when RsaCipher reports that no keys are
            // present, so later openings reuse what is already loaded.
            if (!RsaCipher.hasKeys()) {
                RsaCipher.loadPublicKey(this, "public_release.key");
            }
            cardPassword = RsaCipher.decrypt(cardInfo.cardPassword);
            // The character class keeps letters, digits and the two parentheses and removes
            // everything else. For example, "ab-12 (x)" becomes "ab12(x)", because the dash and
            // the space are dropped.
            cardPassword = cardPassword.replaceAll("[^(A-Za-z0-9)]", "");
        } catch (Exception e) {
            e.printStackTrace();
            mTvNowUse.setVisibility(View.GONE);
        }



        // 默认不显示密码
        mTvCardPwd.setText(ResourceUtil.getString(R.string.card_click_show));

        mTvCardMoney.setText(cardInfo.amount);  //面额
        mTvCardId.setText(cardInfo.cardId);     //卡号
        mTvGetDate.setText(cardInfo.extInfo.purchasedDate); //领取日期

        // A Java switch on a null String throws, so status must be non-null. Any value other than
        // the two cases leaves the status text as it is in the layout and keeps every row visible.
        switch (cardInfo.status){   //卡状态

            // An unused card has no use date or user to show, and the use button stays visible so
            // the card can be applied.
            case "Purchased":
                mTvStatus.setText(ResourceUtil.getString(R.string.card_no_use));   //待使用
                mRlUseDate.setVisibility(View.GONE);    //使用日期隐藏
                mRlUser.setVisibility(View.GONE);   //使用人隐藏
                break;

            // A used card shows when and by whom it was applied, and the use button is hidden so
            // it cannot be applied twice.
            case "Applied" :
                mTvStatus.setText(ResourceUtil.getString(R.string.card_use));  //已使用
                mTvUseDate.setText(cardInfo.extInfo.appliedDate);   //使用日期
                mTvUser.setText(cardInfo.extInfo.appliedBy);    //使用人
                mTvNowUse.setVisibility(View.GONE); //立即使用隐藏
                break;

            default:
                break;
        }

        // The flag changes first and togglePassword then redraws the row from it, so the row's
        // text always follows the flag.
        mTvCardPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordVisible = !passwordVisible;
                togglePassword();
            }
        });


        // topUp runs only from the confirm action of the dialog; closing the dialog any other way
        // sends no request.
        mTvNowUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.createConfirmDialog(getSupportFragmentManager(),
                        ResourceUtil.getString(R.string.card_use_tip), new CustomizedDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(DialogFragment dialog) {
                                topUp();
                            }
                        }).showDialog();
            }
        });
    }

    //确定使用
    private void topUp() {
        // The dialog is shown before the request is sent so that it covers the whole call. It is
        // dismissed in either result callback.
        if (this.loadingDialog == null) {
            this.loadingDialog = DialogUtil.createLoadingDialog(getSupportFragmentManager(), R.string.recharge_loading);
        }
        // Sends the card id together with the filtered, decrypted password from initViews; the
        // answer comes back through onExtendedResult or onSimpleResult.
        this.loadingDialog.showDialog();
        ((AccountPresenter) presenter).bindCard(cardInfo.cardId, cardPassword, false, null);
    }

    //切换密码是否可见
    private void togglePassword() {
        // Shows the decrypted text when visible and the placeholder otherwise; if decryption
        // failed, cardPassword is null and the row shows as empty.
        if (passwordVisible) {
            mTvCardPwd.setText(cardPassword);
        } else {
            mTvCardPwd.setText(ResourceUtil.getString(R.string.card_click_show));
        }
    }

    /**
     * Only closes the loading dialog; this result type never leads to navigation.
     */
    @Override
    public void onExtendedResult(int requestId, BaseResponseNew result) {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    public void onSimpleResult(int requestId, BaseResponseNew result) {
        // The dialog is closed before the result is checked, so it is also closed when no
        // navigation follows.
        if (this.loadingDialog != null) this.loadingDialog.dismiss();
        // Class.cast lets null through, where the check below stops it, and throws if result is
        // some other response type.
        TopUpByCardResult info = TopUpByCardResult.class.cast(result);
        // Without a journal id the user stays on this screen. With one, the id is passed to
        // SuccessOrFailActivity as "jnId", and "key_from" marks the card recharge flow.
        if (info != null && info.journalQeqId != null) {
            Logger.log("journalQeqId：%s", info.journalQeqId);
            Bundle bun = new Bundle();
            bun.putString("key_from", "from_card_recharge");
            bun.putString("jnId", info.journalQeqId);
            ActivityNavigator.openWithBundle(CardDetailActivity.this, SuccessOrFailActivity.class, bun, true);
        }
    }
}
