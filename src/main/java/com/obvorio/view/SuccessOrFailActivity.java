/*
 * Shows the outcome of a payment, a top-up, a card recharge, a one-dollar order or a single ledger
 * entry on one screen. The screen has a status tip and five label/value rows. readIntent stores
 * the extras, and initViews hides the content and sets row labels and buttons for the chosen
 * source. onFirstLoad asks a PayPresenter2 for the matching result, or fills the rows at once from
 * an order result passed in the intent. Answers come back through onApiResult (types 1, 2 and 4)
 * or onApiData (type 3). Each handler casts the payload, shows the content and overwrites labels
 * and values for its case. The presenter is released in onDestroy.
 */
package com.obvorio.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.obvorio.R;
import com.obvorio.common.order.PayFormatter;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.ActivityStack;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.BaseResponseNew;
import com.obvorio.model.EwuCardRechargeResult;
import com.obvorio.model.JournalSingle;
import com.obvorio.model.JournalSingleResult;
import com.obvorio.model.OneDollarPayResultBean;
import com.obvorio.model.PayQueryResult;
import com.obvorio.model.PayRechargeResult;
import com.obvorio.contract.ApiResultContract;
import com.obvorio.presenter.PayPresenter2;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.util.DensityUtil;
import com.obvorio.view.util.SpanStyle;
import com.obvorio.view.util.SpanUtils;
import com.obvorio.view.widget.ToolBarView;
import com.google.gson.Gson;

import app.log.Logger;

import rx.functions.Action1;

/**
 * Description: 成功或者失败页面   适用于：充值完成,支付完成,查看明细
 */
public class SuccessOrFailActivity extends BaseActivity implements ApiResultContract.ApiResultCallback {
    /**
     * The bound fields are package-private, not private, because SuccessOrFailActivity$$ViewBinder
     * writes and clears them directly. They are null until binding and after unbinding.
     */
    @Bind(R.id.toolbarView)
    ToolBarView mToolbarView;
    @Bind(R.id.tv_tip) TextView mTvTip;
    @Bind(R.id.tv_left1) TextView mTvLeft1;
    @Bind(R.id.tv_right1) TextView mTvRight1;
    @Bind(R.id.tv_left2) TextView mTvLeft2;
    @Bind(R.id.tv_right2) TextView mTvRight2;
    @Bind(R.id.tv_left3) TextView mTvLeft3;
    @Bind(R.id.tv_right3) TextView mTvRight3;
    @Bind(R.id.tv_left4) TextView mTvLeft4;
    @Bind(R.id.tv_right4) TextView mTvRight4;
    @Bind(R.id.tv_left5) TextView mTvLeft5;
    @Bind(R.id.tv_right5) TextView mTvRight5;
    @Bind(R.id.layout_info) RelativeLayout mLayoutInfo;
    @Bind(R.id.tv_see) TextView mTvSee;
    @Bind(R.id.tv_backHome) TextView mTvBackHome;
    @Bind(R.id.layout_btn) RelativeLayout mLayoutBtn;
    @Bind(R.id.ll_content) LinearLayout mLlContent;

    /**
     * Set from the "key_from" extra. It chooses the query run in onFirstLoad, the title and
     * buttons set in initTitle, and whether back is allowed. Known values are "pay_success",
     * "from_coin_status_fragment", "from_card_recharge", "fromCharge", "fromRepay" and
     * "pay_one_dollar".
     */
    private String sourceFrom;
    /**
     * 查询支付结果传入的交易号
     */
    private String journalId;
    /**
     * 查询交易类型 Outcome或者是Income
     */
    private String journalType;
    /**
     * 查询支付结果传入的商户订单号
     */
    private String outTradeNo;
    /**
     * The answer to a one-dollar order, handed over by OneDollarPayOrderActivity
     */
    private OneDollarPayResultBean oneDollarResult;

    /**
     * Delegates to createActivityPresenter. That method's return type is PayPresenter2, so it
     * matches the casts of presenter in onFirstLoad and onDestroy.
     */
    @NonNull
    @Override
    protected Object createPresenter() {
        return createActivityPresenter();
    }

    @Override
    protected void readIntent(Intent intent) {
        // A missing extra leaves its field null. journalId is read by three sources, outTradeNo
        // only by fromCharge and fromRepay, and oneDollarResult only by pay_one_dollar.
        sourceFrom = intent.getStringExtra("key_from");
        journalId = intent.getStringExtra("jnId");
        journalType = intent.getStringExtra("journal_type");
        outTradeNo = intent.getStringExtra("outTradeNo");
        // For pay_one_dollar this extra must be present, because showOneDollarResult reads
        // result.success without a null check.
        oneDollarResult = (OneDollarPayResultBean) intent.getSerializableExtra("onedollar_pay_result");
    }

    @NonNull
    protected PayPresenter2 createActivityPresenter() {
        return new PayPresenter2(getSupportFragmentManager(), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_successorfail;
    }

    @Override
    protected void onFirstLoad() {
        // sourceFrom must be non-null here, since a switch on a null String throws
        // NullPointerException. An unlisted value starts no query, so mLlContent stays hidden.
        switch (sourceFrom) {
            case "pay_success":
                //查询支付结果
                ((PayPresenter2) presenter).queryPayResult(journalId);
                break;
            case "from_coin_status_fragment":
                //查看明细
                ((PayPresenter2) presenter).queryPayment(journalId, journalType);
                break;
            case "from_card_recharge":
                //查看卡充值结果
                ((PayPresenter2) presenter).queryPayStatus(journalId, "Income");
                break;
            // Only these two sources query by outTradeNo, a repayment as a recharge. The others
            // query by journalId.
            case "fromCharge":
            case "fromRepay":
                //充值结果
                ((PayPresenter2) presenter).queryRechargeResult(outTradeNo);
                break;
            // The order's answer came with the intent, so no query runs.
            case "pay_one_dollar":
                showOneDollarResult(oneDollarResult);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        //如果来源为pay_success 那么点击返回键不做任何处理，否则等同于点击返回键
        if (!TextUtils.equals(sourceFrom, "pay_success"))
            super.onBackPressed();
    }

    @Override
    protected void initViews() {
        // The content stays hidden until a result handler or showOneDollarResult makes it visible,
        // so no half-filled rows show while a query runs.
        mLlContent.setVisibility(View.GONE);
        // This matches onBackPressed: for pay_success neither the toolbar nor the system back
        // leaves the page. Only its two buttons do.
        if (!TextUtils.equals(sourceFrom, "pay_success"))
            mToolbarView.setBackPressed(this);
        initTitle();
    }

    private void initTitle() {
        // Guards the switch below, which would throw NullPointerException on a null string.
        // "fromCharge" and "fromRepay" have no case here. Their title is set in showRechargeResult
        // once the result arrives.
        if (sourceFrom == null) {
            return;
        }
        // Only labels and buttons are set here. Values in the right column come later, from the
        // result handlers.
        switch (sourceFrom) {
            case "from_coin_status_fragment":
                //查看
                mToolbarView.setTitleText(ResourceUtil.getString(R.string.income_detail_title));
                mLayoutBtn.setVisibility(View.GONE);
                break;
            case "from_card_recharge":
                //查看卡充值结果
                setupRechargeSuccessView();
                break;
            case "pay_success":
            case "pay_one_dollar":
                setupPaySuccessView();
                break;
        }
    }

    /**
     * Shared by pay_success and pay_one_dollar. For one-dollar orders, showOneDollarResult later
     * replaces the row 5 label with the ticket-numbers label.
     */
    private void setupPaySuccessView() {
        mToolbarView.setTitleText(ResourceUtil.getString(R.string.pay_success_title));
        mTvLeft1.setText(ResourceUtil.getString(R.string.pay_price));
        mTvLeft2.setText(ResourceUtil.getString(R.string.success_number));
        mTvLeft3.setText(ResourceUtil.getString(R.string.pay_time));
        mTvLeft4.setText(ResourceUtil.getString(R.string.pay_way));
        mTvLeft5.setText(ResourceUtil.getString(R.string.pay_sequenceId));
        mTvBackHome.setText(ResourceUtil.getString(R.string.success_toBackHome));
        mTvSee.setText(ResourceUtil.getString(R.string.success_see_order));
        ViewUtils.setOnClick(mTvBackHome, new Action1() {
            @Override
            public void call(Object o) {
                //点击后 回到主页
                ActivityNavigator.startActivityWithOptions(SuccessOrFailActivity.this, MainActivity.class, false, true);
            }
        });
        ViewUtils.setOnClick(mTvSee, new Action1() {
            @Override
            public void call(Object o) {
                goToOrderPage();
            }
        });
    }

    /**
     * 查看支付结果跳转到订单页面
     */
    private void goToOrderPage() {
        ActivityNavigator.startActivityWithOptions(this, OrderActivity.class, false, true);
    }

    /**
     * Labels the rows for a card recharge and wires "see result" to EwuCoinActivity. It also moves
     * mTvSee with fixed dp margins, the same margins the failed-recharge branch of
     * showRechargeResult applies.
     */
    private void setupRechargeSuccessView() {
        mToolbarView.setTitleText(ResourceUtil.getString(R.string.recharge_success_title));
        mTvLeft1.setText(ResourceUtil.getString(R.string.recharge_price));
        mTvLeft2.setText(ResourceUtil.getString(R.string.recharge_cardId));
        mTvLeft3.setText(ResourceUtil.getString(R.string.recharge_time));
        mTvLeft4.setText(ResourceUtil.getString(R.string.recharge_way));
        mTvLeft5.setText(ResourceUtil.getString(R.string.recharge_number));
        // The cast holds only while mTvSee's direct parent in the layout is a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTvSee
                .getLayoutParams();
        params.rightMargin = DensityUtil.dp2px(this, 80.0F);
        params.leftMargin = DensityUtil.dp2px(this, 31.0F);
        mTvSee.setLayoutParams(params);
        mTvBackHome.setText(ResourceUtil.getString(R.string.success_toBackHome));
        mTvSee.setText(ResourceUtil.getString(R.string.success_see_result));
        ViewUtils.setOnClick(mTvBackHome, new Action1() {
            @Override
            public void call(Object o) {
                ActivityNavigator.startActivityWithOptions(SuccessOrFailActivity.this, MainActivity.class, false, true);
            }
        });
        ViewUtils.setOnClick(mTvSee, new Action1() {
            @Override
            public void call(Object o) {
                ActivityNavigator.startActivity(SuccessOrFailActivity.this, EwuCoinActivity.class, true);
            }
        });
    }

    @Override
    public void onApiResult(int type, BaseResponseNew result) {
        // A null result is ignored, so the content stays hidden.
        if (result == null) {
            return;
        }
        // Visibility is set before the switch, so an unlisted type shows the content with only the
        // labels from initTitle.
        mLlContent.setVisibility(View.VISIBLE);
        switch (type) {
            case 1:
                showEwuCardRechargeResult(result);
                break;
            case 2:
                showJournalResult(result);
                break;
            case 4:
                showRechargeResult(result);
                break;
        }
    }

    /**
     * Unlike onApiResult, there is no null check here. For type 3 the result must be a non-null
     * PayQueryResult: Class.cast throws ClassCastException on any other type, and a null would
     * fail at queryResult.payStatus.
     */
    @Override
    public void onApiData(int type, Object result) {
        mLlContent.setVisibility(View.VISIBLE);
        switch (type) {
            case 3:
                PayQueryResult queryResult = PayQueryResult.class.cast(result);
                //现在支付成功 只有这个 60
                showStatusTip("60".equals(queryResult.payStatus), 3);
                mTvRight1.setText(ResourceUtil.formatString(R.string.price, PayFormatter.formatPrice(queryResult.payAmount)));
                mTvRight2.setText(queryResult.orderId);
                // A missing or empty pay time hides both the label and the value of row 3, instead
                // of showing a blank row.
                if (queryResult.payDateTime == null || queryResult.payDateTime.isEmpty()) {
                    mTvLeft3.setVisibility(View.GONE);
                    mTvRight3.setVisibility(View.GONE);
                } else {
                    mTvRight3.setText(queryResult.formatDateTime(queryResult.payDateTime));
                }
                PayFormatter.setPayWayText(mTvRight4, queryResult.payWay);
                mTvRight5.setText(queryResult.payNo);
                break;
        }
    }

    /**
     * Fills the tip and rows from a one-dollar order's answer, row 5 with the tickets bought; a
     * refused order shows the failure tip without rows. Result 1003 makes OneDollarPayOrderActivity,
     * still open after a refusal, reload its pay token and balance when this page closes.
     */
    private void showOneDollarResult(OneDollarPayResultBean result) {
        // The result code is set before the success check, so the caller gets it whether or not
        // the order went through.
        setResult(1003);
        mLlContent.setVisibility(View.VISIBLE);
        showStatusTip(result.success, 3);
        if (!result.success) {
            // A refused order hides the whole info block, leaving only the failure tip and the
            // buttons.
            mLayoutInfo.setVisibility(View.GONE);
            return;
        }
        mTvRight1.setText(ResourceUtil.formatString(R.string.price, PayFormatter.formatPrice(result.payAmount)));
        mTvRight2.setText(result.orderId);
        mTvRight3.setText(result.payTime);
        PayFormatter.setPayWayText(mTvRight4, result.payWay);
        mTvLeft5.setText(ResourceUtil.getString(R.string.onedollar_ticket_numbers));
        // Tickets are shown separated by single spaces, for example ["12","34"] becomes "12 34".
        // ticketNumbers must be non-null.
        mTvRight5.setText(TextUtils.join(" ", result.ticketNumbers));
    }

    private void showRechargeResult(BaseResponseNew result) {
        PayRechargeResult rechargeResult = PayRechargeResult.class.cast(result);
        mToolbarView.setTitleText(ResourceUtil.getString(R.string.recharge_success_title));
        // Success needs both code == 0 and the success flag. If either fails, the failure layout
        // is shown.
        if (rechargeResult.code == 0 && rechargeResult.success) {
            mTvLeft5.setVisibility(View.GONE);
            mTvRight5.setVisibility(View.GONE);
            showStatusTip(true, 4);
            mTvLeft1.setText(ResourceUtil.getString(R.string.recharge_price));
            mTvLeft2.setText(ResourceUtil.getString(R.string.recharge_time));
            mTvLeft3.setText(ResourceUtil.getString(R.string.recharge_way));
            mTvLeft4.setText(ResourceUtil.getString(R.string.trade_NO));
            // payMode must be non-null for this switch. An unlisted mode leaves mTvRight3 as it
            // was.
            switch (rechargeResult.payMode) {
                case "ALIPAY":
                    mTvRight3.setText(ResourceUtil.getString(R.string.recharge_byAli));
                    break;
                case "WEIXIN":
                    mTvRight3.setText(ResourceUtil.getString(R.string.recharge_byweixin));
                    break;
                case "FEIMA":
                    mTvRight3.setText(ResourceUtil.getString(R.string.recharge_byfm));
                    break;
            }
            // The amount is formatted without the R.string.price wrapper used by the type 3 and
            // one-dollar paths.
            mTvRight1.setText(PayFormatter.formatPrice(rechargeResult.amount));//充值金额
            mTvRight2.setText(rechargeResult.submitDate);//充值时间
            mTvRight4.setText(rechargeResult.outTradeNo);//商户订单号
            mTvSee.setText(ResourceUtil.getString(R.string.success_see_result));
            ViewUtils.setOnClick(mTvSee, new Action1() {
                @Override
                public void call(Object o) {
                    // Starts EwuCoinActivity, then looks it up in ActivityStack to switch it to
                    // page 0. If the lookup returns no EwuCoinActivity, the page keeps its own
                    // default.
                    ActivityNavigator.startActivity(SuccessOrFailActivity.this, EwuCoinActivity.class, true);
                    //切换到EwuCoinActivity的第0页
                    Activity activity = ActivityStack.getInstance().findActivity(EwuCoinActivity.class);
                    if (activity != null && activity instanceof EwuCoinActivity) {
                        ((EwuCoinActivity) activity).setCurrentPage(0);
                    }
                }
            });
        } else {
            //充值失败状态布局
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTvSee
                    .getLayoutParams();
            params.rightMargin = DensityUtil.dp2px(this, 80.0F);
            params.leftMargin = DensityUtil.dp2px(this, 31.0F);
            mTvSee.setLayoutParams(params);
            showStatusTip(false, 4);
            mLayoutInfo.setVisibility(View.GONE);
            mTvSee.setText(ResourceUtil.getString(R.string.recharge_again));
            ViewUtils.setOnClick(mTvSee, new Action1() {
                @Override
                public void call(Object o) {
                    ActivityNavigator.startActivity(SuccessOrFailActivity.this, RechargeActivity.class, true);
                }
            });
        }
        // Back-home is wired in both branches, since the fromCharge and fromRepay sources get no
        // buttons from initTitle.
        mTvBackHome.setText(ResourceUtil.getString(R.string.success_toBackHome));
        ViewUtils.setOnClick(mTvBackHome, new Action1() {
            @Override
            public void call(Object o) {
                ActivityNavigator.startActivityWithOptions(SuccessOrFailActivity.this, MainActivity.class, false, true);
            }
        });
    }

    /**
     * Only the first history entry is shown, and an empty list throws IndexOutOfBoundsException.
     * An unlisted type leaves the tip and rows untouched.
     */
    private void showJournalResult(BaseResponseNew result) {
        JournalSingleResult jsr = JournalSingleResult.class.cast(result);
        final JournalSingle journalSingle = jsr.history.get(0);
        switch (journalSingle.type) {
            case "Income":
                showJournalTip(journalSingle, 1);
                //收入明细
                mTvLeft5.setVisibility(View.GONE);
                mTvRight5.setVisibility(View.GONE);
                mTvLeft1.setText(ResourceUtil.getString(R.string.recharge_way));
                mTvLeft2.setText(ResourceUtil.getString(R.string.recharge_time));
                mTvRight1.setTextColor(Color.parseColor("#000000"));
                mTvRight2.setText(journalSingle.operateTime);
                //是否有流水号 与支付方式
                if (!journalSingle.payMode.equals("YIWUCOIN")) {
                    mTvLeft3.setText(ResourceUtil.getString(R.string.income_detail_sequenceId));
                    mTvRight3.setText(journalSingle.sequenceId);
                    mTvRight4.setText(journalSingle.paymentChargeId);
                    mTvLeft4.setText(ResourceUtil.getString(R.string.trade_NO));
                }
                //支付方式
                setPayModeText(journalSingle);
                break;
            // Outcome fills all five rows: remark, charge id, sequence id, time, and the pay way
            // written by PayFormatter.
            case "Outcome"://Outcome 支出
                showJournalTip(journalSingle, 0);
                mTvLeft1.setText(ResourceUtil.getString(R.string.pay_remark));
                mTvLeft2.setText(ResourceUtil.getString(R.string.success_number));
                mTvLeft3.setText(ResourceUtil.getString(R.string.income_detail_sequenceId));
                mTvLeft4.setText(ResourceUtil.getString(R.string.pay_time));
                mTvLeft5.setText(ResourceUtil.getString(R.string.pay_way));
                mTvRight1.setText(journalSingle.remark);
                mTvRight1.setTextColor(Color.parseColor("#000000"));
                mTvRight2.setText(journalSingle.paymentChargeId);
                mTvRight3.setText(journalSingle.sequenceId);
                mTvRight4.setText(journalSingle.operateTime);
                PayFormatter.setPayWayText(mTvRight5, journalSingle.payMode);
                break;
            case "Drawback": // 订单退款
                // Drawback entries are logged as JSON through Gson before the rows are filled.
                Logger.log(new Gson().toJson(journalSingle));
                showJournalTip(journalSingle, 1);
                mTvLeft1.setText(ResourceUtil.getString(R.string.drawBack_product));
                mTvLeft2.setText(ResourceUtil.getString(R.string.drawback_number));
                mTvLeft3.setText(ResourceUtil.getString(R.string.income_detail_sequenceId));
                mTvLeft4.setText(ResourceUtil.getString(R.string.drawBack_time));
                mTvLeft5.setVisibility(View.GONE);
                mTvRight1.setText(journalSingle.remark);
                mTvRight1.setTextColor(Color.parseColor("#000000"));
                mTvRight2.setText(journalSingle.paymentChargeId);
                mTvRight3.setText(journalSingle.sequenceId);
                mTvRight4.setText(journalSingle.operateTime);
                mTvRight5.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Writes the pay-way name into row 1. For YIWUCOIN it also relabels row 3 as the card id and
     * row 4 as the sequence id. An unlisted mode leaves row 1's value empty.
     */
    private void setPayModeText(JournalSingle journalSingle) {
        switch (journalSingle.payMode) {
            case "YIWUCOIN":
                mTvLeft3.setText(ResourceUtil.getString(R.string.recharge_cardId));
                mTvLeft4.setText(ResourceUtil.getString(R.string.income_detail_sequenceId));
                mTvRight1.setText(ResourceUtil.getString(R.string.pay_way_yiwucard));
                mTvRight3.setText(maskCardId(journalSingle));
                mTvRight4.setText(journalSingle.sequenceId);
                break;
            case "ALIPAY":
                mTvRight1.setText(ResourceUtil.getString(R.string.recharge_byAli));
                break;
            case "WEIXIN":
                mTvRight1.setText(ResourceUtil.getString(R.string.recharge_byweixin));
                break;
            case "FEIMA":
                mTvRight1.setText(ResourceUtil.getString(R.string.recharge_byfm));
                break;
        }
    }

    /**
     * Every row comes from the first history entry. The tip always shows success with its icon,
     * because no status field is read here. Row 4 gets a value only when payMode is YIWUCOIN.
     */
    private void showEwuCardRechargeResult(BaseResponseNew result) {
        EwuCardRechargeResult rechargeResult = EwuCardRechargeResult.class.cast(result);
        showRechargeTip();
        mTvRight1.setText(rechargeResult.history.get(0).amount);
        mTvRight2.setText(rechargeResult.history.get(0).cardId);
        mTvRight3.setText(rechargeResult.history.get(0).operateTime);
        if (TextUtils.equals(rechargeResult.history.get(0).payMode, "YIWUCOIN"))
            mTvRight4.setText(ResourceUtil.getString(R.string.pay_way_yiwucard));
        mTvRight5.setText(rechargeResult.history.get(0).sequenceId);
    }

    /**
     * The icon follows state for every type. Type 3 styles chars 0–4 at size 15 in g333333 and
     * chars 5 to the end at size 12 in g828282, so a 20-char tip gets ranges 0–4 and 5–20. Type 4
     * success does the same with one colour, type 4 failure sets plain text, and other types
     * change only the icon.
     */
    private void showStatusTip(boolean state, int type) {

        int drawable = state ? R.mipmap.pay_icon_success : R.mipmap.pay_result_icon_fail;
        SpanUtils.setCompoundDrawable(mTvTip, drawable, 2);

        switch (type) {
            case 3:
                String str = state ? ResourceUtil.getString(R.string.pay_success_tip) : ResourceUtil.getString(R.string.pay_fail_tip);
                mTvTip.setText(str);
                SpanStyle spanValuesFirst = createSpan(15, 0, 4, R.color.g333333, 0, 4);
                SpanStyle spanValuesSecond = createSpan(12, 5, str.length(), R.color.g828282, 5, str.length());
                SpanUtils.applySpanStyles(mTvTip, new SpanStyle[]{spanValuesFirst, spanValuesSecond});
                break;
            case 4:
                if (state) {
                    String tip_results = ResourceUtil.getString(R.string.recharge_success_tip);
                    String reason = ResourceUtil.getString(R.string.recharge_success_reason);
                    String result = tip_results + "\n" + reason;
                    mTvTip.setText(result);
                    SpanStyle spanValuesOne = createSpan(15, 0, 4, R.color.g333333, 0, 4);
                    SpanStyle spanValuesRest = createSpan(12, 5, result.length(), R.color.g333333, 5, result.length());
                    SpanUtils.applySpanStyles(mTvTip, new SpanStyle[]{spanValuesOne, spanValuesRest});
                } else {
                    mTvTip.setText(getString(R.string.recharge_fail));
                }
                break;
        }
    }

    /**
     * 明细tip 的处理
     * 类型分支
     *
     * @param type 0 Outcome（支出） 1 Income / Drawback（收入）
     */
    private void showJournalTip(JournalSingle journalSingle, int type) {
        // The tip text is str, newline, sign and amount, newline, result. The size-30 span runs
        // from index 5 to money.length()+6, which covers the sign and amount exactly when str is 4
        // chars long. For example, money "12.00" gives "-12.00" at indexes 5–10 and a span of
        // 5–11. The last span styles the final 4 chars, meant for the result text.
        String money = PayFormatter.formatPrice(journalSingle.amount);
        String result = buildTipText(journalSingle);
        mTvTip.setText(result);
        SpanStyle spanValuesFirst = createSpan(15, 0, 4, R.color.g333333, 0, 4);
        SpanStyle spanValuesSecond;
        if (type == 0) {
            //Outcome
            spanValuesSecond = createSpan(30, 5, money.length() + 6,
                    R.color.f44e4e, 5, money.length() + 6);
        } else {
            spanValuesSecond = createSpan(30, 5, money.length() + 6,
                    R.color.g60d876, 5, money.length() + 6);
        }
        SpanStyle spanValuesLast = createSpan(12, result.length() - 4, result.length(),
                R.color.g828282, result.length() - 4, result.length());
        SpanUtils.applySpanStyles(mTvTip, new com.obvorio.view.util.SpanStyle[]
                {spanValuesFirst, spanValuesSecond, spanValuesLast});

    }

    /**
     * 卡号打码显示
     */
    private String maskCardId(JournalSingle journalSingle) {
        // Keeps chars 0–3, puts six asterisks, then keeps everything from index 13. A 19-char id
        // becomes 4 + 6 + 6 = 16 chars. An id shorter than 13 chars throws
        // StringIndexOutOfBoundsException.
        String start = journalSingle.cardId.substring(0, 4);
        String end = journalSingle.cardId.substring(13);
        return start + "******" + end;
    }

    /**
     * 根据类型 进行不同的文案显示
     */
    private String buildTipText(JournalSingle journalSingle) {
        String str = "";
        String result = "";
        String enp = "";
        // Outcome amounts get a "-" prefix, and Income and Drawback a "+". An unlisted type leaves
        // all three parts empty, giving the two newlines alone.
        switch (journalSingle.type) {
            case "Outcome":
                enp = "-" + PayFormatter.formatPrice(journalSingle.amount);
                str = ResourceUtil.getString(R.string.income_detail_tip);
                result = ResourceUtil.getString(R.string.income_detail_pay_success);
                break;
            case "Income":
                enp = "+" + PayFormatter.formatPrice(journalSingle.amount);
                str = ResourceUtil.getString(R.string.coin_recharge_way);
                result = ResourceUtil.getString(R.string.recharge_success_tip);

                break;
            case "Drawback":
                enp = "+" + PayFormatter.formatPrice(journalSingle.amount);
                str = ResourceUtil.getString(R.string.drawBack_tip);
                result = ResourceUtil.getString(R.string.drawBack_success);
                break;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(str).append("\n")
                .append(enp).append("\n")
                .append(result);
        return builder.toString();
    }

    /**
     * 设置一下充值成功的提示文案
     */
    private void showRechargeTip() {
        // Gives the same text and spans as the success branch of showStatusTip type 4, but always
        // draws the success icon, after the spans rather than before.
        String tip_results = ResourceUtil.getString(R.string.recharge_success_tip);
        String reason = ResourceUtil.getString(R.string.recharge_success_reason);
        String result = tip_results + "\n" + reason;
        mTvTip.setText(result);
        SpanStyle spanValuesOne = createSpan(15, 0, 4, R.color.g333333, 0, 4);
        SpanStyle spanValuesRest = createSpan(12, 5, result.length(), R.color.g333333, 5, result.length());
        SpanUtils.applySpanStyles(mTvTip, new SpanStyle[]{spanValuesOne, spanValuesRest});
        SpanUtils.setCompoundDrawable(mTvTip, R.mipmap.pay_icon_success, 2);
    }

    @NonNull
    private SpanStyle createSpan(int sizeValues, int positionOneStart,
                                 int positionOneEnd, int colorValues,
                                 int positionTwoStart, int positionTwoEnd) {
        // size applies between sizeStart and sizeEnd, and color between colorStart and colorEnd.
        // Every caller passes the same range for both.
        SpanStyle spanValuesFirst = new SpanStyle();
        spanValuesFirst.size = sizeValues; // SpanStyle names the size field "size"
        spanValuesFirst.sizeStart = positionOneStart;
        spanValuesFirst.sizeEnd = positionOneEnd;
        spanValuesFirst.color = colorValues;
        spanValuesFirst.colorStart = positionTwoStart;
        spanValuesFirst.colorEnd = positionTwoEnd;
        return spanValuesFirst;
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter built in createPresenter after the base class has finished its
        // own teardown.
        super.onDestroy();
        ((PayPresenter2) presenter).release();
    }
}
