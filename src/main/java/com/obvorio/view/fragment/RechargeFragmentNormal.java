/*
 * Buys coins: the amount comes from a denomination pick or from typing, and every change of the
 * input discards the last price and asks the presenter for a new one. Answers arrive in onMessage,
 * keyed by a string: "promotion" fills the grid, "amount_final" stores the price and enables the
 * button, and a pay method's name delivers the params to pay with. amount, finalAmount and
 * outTradeNo are the shared state; recharge needs both amounts, and the result dialog reads
 * outTradeNo when confirmed. Failures only restore the button.
 */
package com.obvorio.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.common.order.PayFormatter;
import com.obvorio.common.util.DialogUtil;
import com.obvorio.common.util.PayManager;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.contract.MessageContract;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.PayParamsInfo;
import com.obvorio.model.PayPromotion;
import com.obvorio.model.PayRechargeAmount;
import com.obvorio.presenter.PricePresenter;
import com.obvorio.view.SuccessOrFailActivity;
import com.obvorio.view.WebViewActivity;
import com.obvorio.view.base.BaseFragment;
import com.obvorio.view.dialog.CustomizedDialog;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 普通充值: pick a denomination (or type an amount), see the promotion price, pay it with WeChat,
 * Alipay or FEIMA. Once the payment is handed off, a dialog opens the result page
 * (SuccessOrFailActivity "fromCharge") for the recharge's outTradeNo.
 */
public class RechargeFragmentNormal extends BaseFragment<PricePresenter> implements MessageContract {

    private TextView mTvPromotion;
    private GridView mGridDenomination;
    private EditText mEtAmount;
    private TextView mTvFinalAmount;
    private RadioGroup mRgPayWay;
    private Button mBtnRecharge;

    /**
     * Holds the labels while denominations holds the matching values at the same index; the
     * "promotion" handler clears and refills both together, so one grid position indexes either.
     */
    private ArrayAdapter<String> denominationAdapter;
    private List<Double> denominations = new ArrayList<>();
    /** The coins to receive, as typed or picked; null while the input is no positive number. */
    private Double amount;
    /** The price the server computed for amount; null until it answers. */
    private Double finalAmount;
    /**
     * Taken from the latest pay params and read by the result dialog when the user confirms.
     */
    private String outTradeNo;
    /**
     * Created once; its action reads outTradeNo at tap time, so it opens the result of the latest
     * recharge.
     */
    private CustomizedDialog resultDialog;

    @Override
    protected PricePresenter createPresenter() {
        return new PricePresenter(getFragmentManager(), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge_normal;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mTvPromotion = (TextView) view.findViewById(R.id.tv_recharge_promotion);
        mGridDenomination = (GridView) view.findViewById(R.id.grid_denomination);
        mEtAmount = (EditText) view.findViewById(R.id.et_recharge_amount);
        mTvFinalAmount = (TextView) view.findViewById(R.id.tv_final_amount);
        mRgPayWay = (RadioGroup) view.findViewById(R.id.rg_pay_way);
        mBtnRecharge = (Button) view.findViewById(R.id.btn_recharge);

        // Starts empty; the labels arrive with the promotion.
        denominationAdapter = new ArrayAdapter<>(getActivity(), R.layout.item_recharge_denomination, R.id.tv_denomination, new ArrayList<String>());
        mGridDenomination.setAdapter(denominationAdapter);
        // Single choice, so checking one item unchecks the last one.
        mGridDenomination.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        mGridDenomination.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The typed amount follows the pick; its watcher asks for the price.
                String picked = PayFormatter.formatPrice(denominations.get(position));
                mEtAmount.setText(picked);
                // Puts the cursor after the filled-in amount.
                mEtAmount.setSelection(picked.length());
            }
        });

        mEtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs for every edit, including the setText from a grid pick.
                onAmountChanged(s.toString().trim());
            }
        });

        // Stays disabled until a price for the current amount is known.
        mBtnRecharge.setEnabled(false);
        ViewUtils.setOnClick(mBtnRecharge, new Action1() {
            @Override
            public void call(Object o) {
                recharge();
            }
        });
    }

    @Override
    protected void loadData() {
        presenter.loadPromotion();
        setDataLoaded(true);
    }

    private void onAmountChanged(String text) {
        // Clearing first drops the price of the previous input, so the button stays off while the
        // new price is asked for.
        amount = null;
        finalAmount = null;
        mTvFinalAmount.setText("");
        mBtnRecharge.setEnabled(false);
        Double value = parseAmount(text);
        // A typed amount that is no denomination unchecks the grid.
        int checked = denominations.indexOf(value);
        if (checked >= 0) {
            mGridDenomination.setItemChecked(checked, true);
        } else {
            mGridDenomination.clearChoices();
            // Redraws the items so none shows as checked.
            denominationAdapter.notifyDataSetChanged();
        }
        // Zero, negative or unparseable input asks nothing and leaves the button off.
        if (value != null && value > 0) {
            amount = value;
            // Its answer comes back as "amount_final".
            presenter.loadAmount(value);
        }
    }

    /**
     * Returns null for empty text or text Double.parseDouble rejects; it accepts forms such as
     * "1e2", read as 100.0.
     */
    private Double parseAmount(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * totalFee is the price to pay and expectedAmount the coins it buys.
     */
    private void recharge() {
        // Nothing happens unless an amount is set and priced.
        if (amount == null || finalAmount == null) {
            return;
        }
        // Held off while the payment is prepared; showResultDialog or a failure callback turns it
        // back on.
        mBtnRecharge.setEnabled(false);
        String totalFee = PayFormatter.formatPrice(finalAmount);
        String expectedAmount = PayFormatter.formatPrice(amount);
        // Any id besides Alipay and FEIMA, -1 for no checked button included, pays with WeChat.
        int payWay = mRgPayWay.getCheckedRadioButtonId();
        if (payWay == R.id.rb_pay_alipay) {
            presenter.payAlipay(totalFee, expectedAmount);
        } else if (payWay == R.id.rb_pay_feima) {
            presenter.payFeima(totalFee, expectedAmount);
        } else {
            presenter.payWeixin(totalFee, expectedAmount);
        }
    }

    @Override
    public void onMessage(String message, Object object) {
        switch (message) {
            case "promotion":
                PayPromotion promotion = PayPromotion.class.cast(object);
                mTvPromotion.setText(ResourceUtil.join("\n", "", promotion.current, promotion.description));
                // A null denomination list leaves the grid empty.
                denominations.clear();
                denominationAdapter.clear();
                if (promotion.denomination != null) {
                    denominations.addAll(promotion.denomination);
                    for (Double value : promotion.denomination) {
                        // Each label is built from the formatted value through the
                        // recharge_denomination string.
                        denominationAdapter.add(ResourceUtil.getString(R.string.recharge_denomination, PayFormatter.formatPrice(value)));
                    }
                }
                break;
            case "amount_final":
                if (amount == null) break; // the amount was cleared after its price was asked
                // This stored price is what recharge sends as totalFee.
                finalAmount = PayRechargeAmount.class.cast(object).finalAmount;
                mTvFinalAmount.setText(ResourceUtil.getString(R.string.recharge_final_amount, PayFormatter.formatPrice(finalAmount)));
                mBtnRecharge.setEnabled(true);
                break;
            case "WEIXIN":
            case "ALIPAY":
                PayParamsInfo payParams = PayParamsInfo.class.cast(object);
                // Kept before paying, since the dialog opened next needs it.
                outTradeNo = payParams.outTradeNo;
                // Payment is handed to PayManager and the dialog appears at once, without waiting
                // for a result.
                new PayManager(getActivity()).pay(payParams, getActivity());
                showResultDialog();
                break;
            case "FEIMA":
                PayParamsInfo feimaParams = PayParamsInfo.class.cast(object);
                outTradeNo = feimaParams.outTradeNo;
                Bundle args = new Bundle();
                args.putString("key_from", "from_target");
                // FEIMA pays in a web page at payUrl, opened in WebViewActivity.
                args.putString("key_url", feimaParams.payInfo.payUrl);
                args.putString("key_title", ResourceUtil.getString(R.string.recharge_byfm));
                ActivityNavigator.startActivity(getActivity(), WebViewActivity.class, args, false);
                showResultDialog();
                break;
            default:
                break;
        }
    }

    /**
     * The payment is made outside the app and not reported back: the user says when it is done,
     * and the result page asks the server.
     */
    private void showResultDialog() {
        // Turned back on so another recharge can be started.
        mBtnRecharge.setEnabled(true);
        if (resultDialog == null) {
            resultDialog = DialogUtil.createDialog(getFragmentManager(), ResourceUtil.getString(R.string.recharge_pay_confirm), new Action1() {
                @Override
                public void call(Object o) {
                    // Confirming dismisses the dialog and opens the result page for outTradeNo.
                    resultDialog.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putString("key_from", "fromCharge");
                    bundle.putString("outTradeNo", outTradeNo);
                    ActivityNavigator.startActivity(getActivity(), SuccessOrFailActivity.class, bundle, true);
                }
            });
        }
        resultDialog.showDialog();
    }

    /**
     * A refused price or payment: the server's message is shown by the presenter.
     */
    @Override
    public void onMessageUpdated(String message, Object object) {
        // The button returns only if a price is known; a refused price request leaves it off,
        // because onAmountChanged had cleared finalAmount.
        mBtnRecharge.setEnabled(finalAmount != null);
    }

    /**
     * The request failed on the network.
     */
    @Override
    public void onClear() {
        // Same rule as for a refused request.
        mBtnRecharge.setEnabled(finalAmount != null);
    }
}
