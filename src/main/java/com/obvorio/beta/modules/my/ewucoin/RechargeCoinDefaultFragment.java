/*
 * Shows a recharge screen where the user picks a preset amount from a grid of buttons or types an
 * amount, sees a final price fetched from the server, and pays with WeChat. showAfterDosomething
 * builds the payment-option list and requests the preset amounts once, and handlerDataToLayout
 * lays them out three per row and adds a free-entry EditText. Tapping a preset, or pausing for one
 * second after typing, calls updateAmout, which writes the server's final amount into
 * rechrage_default_price. The recharge button reads that text back in toUpNow, checks it against
 * click_price or the typed value, and passes on to chooseRechargeWay and weixinRecharge.
 */
package com.obvorio.beta.modules.my.ewucoin;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.DensityUtil;
import com.obvorio.beta.common.utils.SPUtils;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.adapter.BaseRecyclerViewAdapter;
import com.obvorio.beta.modules.base.fragment.BaseFragment;
import com.obvorio.beta.modules.base.interfac.OnItemClickListener;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.my.ewucoin.custom.RechargeBtnView;
import com.obvorio.beta.modules.my.ewucoin.entity.RechargeDefaultCarsh;
import com.obvorio.beta.modules.my.ewucoin.entity.RechargeDefaultReallyCarsh;
import com.obvorio.beta.modules.my.ewucoin.entity.RechargeMoneyEntity;
import com.obvorio.beta.modules.my.ewucoin.entity.RechargeOfWxEntity;
import com.obvorio.beta.modules.pay.adapter.PayOptionAdapter;
import com.obvorio.beta.modules.pay.entity.PayOptionEntity;
import com.obvorio.beta.modules.pay.weixin.WXPayBiz;
import com.obvorio.beta.modules.search.biz.SearchBiz;
import com.obvorio.beta.modules.shoppingCart.custom.LoadingPop;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

/**
 * 默认充值页面
 */

public class RechargeCoinDefaultFragment extends BaseFragment implements TextWatcher {

    @ViewInject(R.id.recharge_type_list)
    RecyclerView recharge_type_list;

    @ViewInject(R.id.recharge_money_layout)
    LinearLayout recharge_money_layout;

    /**
     * Holds "¥" followed by an amount written by setMostPrice; showAfterDosomething and toUpNow
     * drop the first character and parse the rest as a double.
     */
    @ViewInject(R.id.rechrage_default_price)
    TextView rechrage_default_price;

    @ViewInject(R.id.recharge_now_btn)
    Button recharge_now_btn;

    PayOptionAdapter adapter;

    ArrayList<PayOptionEntity> itemslist = new ArrayList<>();

    /**
     * Last tapped payment option, kept even after it is toggled off, so chooseRechargeWay checks
     * isSelect as well as null.
     */
    PayOptionEntity payOptionEntity = null;

    /**
     * Set true at the end of handlerDataToLayout, so later calls of showAfterDosomething neither
     * rebuild the option list nor append a second set of amount rows.
     */
    boolean isRefresh = false;

    EditText editText;

    private String beforeText;

    /**
     * Preset amounts from the server in display order; each preset button's tag is its index into
     * this array.
     */
    public String[] result;

    WXPayBiz wxPayBiz;

    RechargeOfWxEntity wx_result;

    LoadingPop loadingPop;
    /**
     * Cursors into the preset array that handlerDataToLayout advances by three per row; they are
     * fields and are not reset, so another call would continue from where the previous one
     * stopped.
     */
    int moneyIndex = 0;
    int pageEnd = 0;

    /**
     * Set when the last row holds exactly one preset, so the EditText goes into that row instead
     * of a row of its own.
     */
    boolean isInsert = false;

    /**
     * Every button made by handlerDataToLayout, blank fillers included; both restyling methods
     * walk this list.
     */
    ArrayList<RechargeBtnView> rechargeBtnViews = new ArrayList<>();
    /**
     * Last amount passed to updateAmout, whether from a preset button or from typed text; toUpNow
     * falls back to it when the field is empty.
     */
    String click_price = null;


    /**
     * At least one integer digit and exactly two decimals, so 12.5 prints as "12.50" and 0 as
     * "0.00".
     */
    public String format_String = "####0.00";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getRootView(getBaseActivity(), R.layout.fragment_recharge_default);
    }

    /**
     * True after a preset tap or non-empty typing, false once setFalseOfAll runs on an emptied
     * field.
     */
    boolean isSelected = false;

    @Override
    protected void showAfterDosomething() {
        // Strips the leading currency sign and parses the rest; the parsed value is not kept.
        String s = rechrage_default_price.getText().toString().substring(1, rechrage_default_price.getText().toString().length());
        Double.parseDouble(s);
        if (!isRefresh) {
            initRechargeTypeList();
            queryCarshList();
        }
    }


    private void initRechargeTypeList() {
        adapter = new PayOptionAdapter(activity);
        // The WeChat option is added only once and carries id 3, which chooseRechargeWay maps to
        // weixinRecharge.
        if (itemslist.isEmpty()) {
            itemslist.add(new PayOptionEntity.Builder().setSelect(false).setLabel("微信支付").setIcon(R.drawable.payoption_icon_wechat).setDetail("需安装微信客户端").setId(3).build());
        }
        SearchBiz.getInstance(application).
                initRecycleView(activity, recharge_type_list, adapter, new OnItemClickListener() {
                    @Override
                    public void onRecyclerViewItemClick(BaseRecyclerViewAdapter abstractRecyclerViewAdapter, int position) {
                        PayOptionEntity entity = adapter.getItem(position);
                        // Each tap toggles the option, and the tapped entity becomes
                        // payOptionEntity whatever its new state.
                        if (entity.isSelect()) {
                            entity.setSelect(false);
                        } else {
                            entity.setSelect(true);
                        }
                        payOptionEntity = entity;
                        adapter.notifyItemChanged(position, payOptionEntity);

                        adapter.notifyDataSetChanged();
                        enablePayButton();
                    }

                });

        adapter.appendToList(itemslist);
    }

    private void enablePayButton() {
    }

    public void queryCarshList() {
        wxPayBiz = new WXPayBiz(activity);

        // The listener is attached before the preset request returns; toUpNow needs editText,
        // which exists only after handlerDataToLayout has run.
        recharge_now_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toUpNow();
            }
        });

        createLoaingDialog(true);
        EWuHttp.getInstance(application).queryCarshList(new RequestCallback<RechargeDefaultCarsh>() {
            @Override
            public void onSuccess(RechargeDefaultCarsh rlt) {
                // Code 0 means success; the amounts are kept in result so the preset buttons'
                // click handlers can look up their value by tag.
                if (rlt.code == 0) {
                    result = rlt.denomination;
                    handlerDataToLayout(rlt.denomination);
                    closePDialog();
                } else {
                    ToastUtil.show(activity, "获取充值数据失败");
                    closePDialog();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.show(activity, "获取充值数据失败");
                closePDialog();
            }
        });
    }

    /**
     * Builds one horizontal row per three presets and places the EditText either in the last row
     * or in a row below.
     */
    public void handlerDataToLayout(String[] moneys) {

        // Row count rounds up: 7 presets give 7 / 3 = 2 with remainder 1, so 3 rows.
        int page = moneys.length / 3;

        if (moneys.length % 3 != 0) {
            page++;
        }

        for (int i = 0; i < page; i++) {

            pageEnd += 3;

            ArrayList<RechargeMoneyEntity> arrayList = new ArrayList<>();
            // With 4 presets the second row covers indices 3 to 5: index 3 becomes a button, and
            // at index 4 pageEnd - moneyIndex is 2, so isInsert is set and the EditText fills the
            // rest of that row.
            for (; moneyIndex < pageEnd; moneyIndex++) {
                if (moneyIndex >= moneys.length) {
                    if (pageEnd - moneyIndex == 2) {
                        isInsert = true;
                        break;
                    }
                    // With 5 presets the gap at index 5 is 1, so one blank entity pads the row to
                    // three buttons; the outer increment then ends the loop.
                    for (int j = 0; j < pageEnd - moneyIndex; j++) {
                        RechargeMoneyEntity rechargeMoneyEntity = new RechargeMoneyEntity();
                        rechargeMoneyEntity.setEwuCoin("");
                        rechargeMoneyEntity.setMoney("");
                        arrayList.add(rechargeMoneyEntity);
                    }

                } else {
                    RechargeMoneyEntity rechargeMoneyEntity = new RechargeMoneyEntity();
                    // First line shows the amount with the coin unit, second line with the
                    // currency sign; both come from the same preset string.
                    rechargeMoneyEntity.setEwuCoin(moneys[moneyIndex] + "易点");
                    rechargeMoneyEntity.setMoney("¥" + moneys[moneyIndex]);
                    arrayList.add(rechargeMoneyEntity);
                }
            }

            LinearLayout btn_all_layout = new LinearLayout(context);

            btn_all_layout.setOrientation(LinearLayout.HORIZONTAL);

            for (int k = 0; k < arrayList.size(); k++) {

                RechargeMoneyEntity rechargeMoneyEntity = arrayList.get(k);
                RechargeBtnView rechargeBtnView = new RechargeBtnView(context);
                rechargeBtnView.setFirstText(rechargeMoneyEntity.getEwuCoin());
                rechargeBtnView.setTwoText(rechargeMoneyEntity.getMoney());


                rechargeBtnView.setFirstTextSize(DensityUtil.accordingTextsizeToSetting(context, 7));
                rechargeBtnView.setTwoTextSize(DensityUtil.accordingTextsizeToSetting(context, 5));

                // Blank fillers keep the default background and are recognised everywhere by their
                // empty first text.
                if (!rechargeMoneyEntity.getEwuCoin().equals("")) {
                    rechargeBtnView.setBackgroundResource(R.drawable.recharge_btn_back);
                }


                LinearLayout.LayoutParams lps_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lps_params.weight = 1;

                int margin = (int) DensityUtil.accordingTextsizeToSetting(context, 6);
                lps_params.setMargins(margin, margin, margin, margin);

                // 3 * i + k equals the preset's index in result because every row before the last
                // holds exactly three buttons; e.g. the third button of the second row gets tag 5.
                rechargeBtnView.setTag(3 * i + k);
                rechargeBtnView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!rechargeBtnView.getFirstText().equals("")) {

                            // Clearing the field first runs afterTextChanged, which sets the price
                            // to 0.00 through setFalseOfAll; updateAmout then queries the chosen
                            // preset and the buttons are restyled.
                            isSelected = true;

                            if (editText != null) {
                                editText.setText("");
                            }

                            updateAmout(result[(int) rechargeBtnView.getTag()], true);

                            updateRechargeBtnStateOfView((int) rechargeBtnView.getTag());

                        }

                    }


                });

                rechargeBtnViews.add(rechargeBtnView);
                btn_all_layout.addView(rechargeBtnView, lps_params);

            }

            if (isInsert) {
                addEditTextLayoutOfInsert(btn_all_layout);
            }

            LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lps.weight = 1;
            recharge_money_layout.addView(btn_all_layout, lps);

            arrayList.clear();


            // Realigns the cursor to the row boundary; after the isInsert break moneyIndex sits
            // below pageEnd, e.g. 4 against 6.
            moneyIndex = pageEnd;
        }

        // With no single-preset last row, the EditText gets a separate row below the presets.
        if (!isInsert) {
            addEditTextLayout();
        }

        if (editText != null) {
            // Touching an empty field zeroes the price, and -1 matches no tag, so every preset is
            // shown unselected; returning false lets the EditText still handle the touch.
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    //清除数据
                    if (editText.getText().toString().equals("")) {
                        setMostPrice(0);
                    }

                    updateRechargeBtnState(-1);

                    return false;
                }
            });
            editText.addTextChangedListener(this);
            editText.setGravity(Gravity.CENTER);
            editText.setHint("其他易点（不大于10000）");
            editText.setBackgroundResource(R.drawable.recharge_money_btn_select);
            // Allows digits and a decimal point, which afterTextChanged then limits to two
            // decimals.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }


        isRefresh = true;

    }

    /**
     * Adds a row with the EditText and a blank RechargeBtnView; the blank is not in
     * rechargeBtnViews and has no click listener. The 12 margins are raw pixels, unlike the preset
     * buttons' DensityUtil margins.
     */
    public void addEditTextLayout() {

        LinearLayout ed_layout = new LinearLayout(context);


        ed_layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lps.weight = 1;
        lps.setMargins(12, 12, 12, 12);
        editText = new EditText(context);

        ed_layout.addView(editText, lps);
        LinearLayout.LayoutParams lps1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps1.weight = 2;

        RechargeBtnView rechargeBtnView = new RechargeBtnView(context);
        rechargeBtnView.setFirstText("");
        rechargeBtnView.setTwoText("");
        rechargeBtnView.setFirstTextSize(20);
        rechargeBtnView.setTwoTextSize(15);

        ed_layout.addView(rechargeBtnView, lps1);

        recharge_money_layout.addView(ed_layout);

        ed_layout.setFocusable(true);
        ed_layout.setFocusableInTouchMode(true);


    }

    public void addEditTextLayoutOfInsert(LinearLayout linearLayout) {


        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Weight 0.5 sits beside the single preset button of weight 1 in that row.
        lps.weight = 0.5f;
        lps.setMargins(12, 12, 12, 12);

        editText = new EditText(context);
        linearLayout.addView(editText, lps);

        //LinearLayout的focus
        linearLayout.setFocusable(true);
        linearLayout.setFocusableInTouchMode(true);


    }


    /**
     * Records money as click_price and asks the server for the final amount of
     * Double.parseDouble(money); isShow is true only for preset taps, so typed amounts are queried
     * without the loading dialog.
     */
    public void updateAmout(String money, final boolean isShow) {

        click_price = "" + money;

        if (isShow) {
            createLoaingDialog(false);
        }


        EWuHttp.getInstance(application).queryReallyCarsh(Double.parseDouble(money), new RequestCallback<RechargeDefaultReallyCarsh>() {
            @Override
            public void onSuccess(RechargeDefaultReallyCarsh rlt) {
                if (rlt.code == 0) {
                    setMostPrice(rlt.finalAmount);
                } else {
                    ToastUtil.show(context, "查询出错!");
                }
                if (isShow) {
                    closePDialog();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.show(context, "查询出错!");
                if (isShow) {
                    closePDialog();
                }
            }
        });

    }


    /**
     * Writes the amount toUpNow later parses; e.g. 99.999 is shown as "¥100.00" because
     * DecimalFormat rounds to two decimals.
     */
    public void setMostPrice(double finalAmount) {

        DecimalFormat decimalFormat = new DecimalFormat(format_String);

        rechrage_default_price.setText("¥" + decimalFormat.format(finalAmount));

    }

    /**
     * Validates the request in order: something chosen, user logged in, amount source, typed
     * range, price available, then picks the payment way.
     */
    public void toUpNow() {


        if (rechrage_default_price != null) {
            String s = rechrage_default_price.getText().toString().substring(1, rechrage_default_price.getText().toString().length());
            double totalFee = Double.parseDouble(s);


            // Nothing chosen: the field is empty and the price still reads 0.00.
            if (editText.getText().toString().equals("") && totalFee == 0) {
                ToastUtil.show(context, "请选择或输入充值额度");
                return;
            }

            if (application.getUserInfo() == null) {
                ToastUtil.show(context, "用户信息异常,请重新登录!");
                return;
            }

            String real_money;

            // An empty field means a preset was used, since a preset tap clears the field, so the
            // last queried amount is taken.
            if (editText.getText().toString().equals("")) {
                if (click_price == null) {
                    ToastUtil.show(context, "请选择或输入充值额度");
                    return;
                }
                real_money = click_price;
            } else {
                real_money = editText.getText().toString().trim();
            }

            String ed = editText.getText().toString();
            // Only typed amounts are range-checked, 0.01 to 10000 inclusive; afterTextChanged
            // already keeps typed text at or below 10000.
            if (!ed.equals("")) {
                double reallyMoney = Double.parseDouble(ed);
                if (reallyMoney < 0.01) {
                    ToastUtil.show(context, "单次充值额度必须大于0.01易点");
                    return;
                } else if (reallyMoney > 10000) {
                    ToastUtil.show(context, "单次充值额度不可大于10000易点");
                    return;
                }
            }

            // A typed amount with the price still at 0.00, e.g. within the one-second delay after
            // typing into an empty field or after a failed query, is refused rather than paid.
            if (!editText.getText().toString().equals("") && totalFee == 0) {
                ToastUtil.show(context, "网络错误!请稍候再试~");
                return;
            }

            // s is the shown final amount without the sign, passed as the total fee; real_money is
            // the requested coin amount.
            chooseRechargeWay(s, real_money);

        }

    }

    private void chooseRechargeWay(String tf, String real_money) {
        if (payOptionEntity != null) {
            if (payOptionEntity.isSelect() == false) {
                ToastUtil.show(activity, "请选择支付方式");
                return;

            } else {
                if (loadingPop == null) {
                    loadingPop = new LoadingPop(activity, "正在充值中请稍候...");
                }

                // The popup is created once, reused, anchored on the price view, and closed by
                // weixinRecharge on failure or by closeLoading.
                loadingPop.show(rechrage_default_price);

                // Only id 3 starts a payment; any other id leaves the switch without a request.
                switch (payOptionEntity.getId()) {
                    case 3:
                        weixinRecharge(tf, real_money);
                        break;
                    default:
                        break;
                }


            }
        } else {
            ToastUtil.show(activity, "请选择支付方式");
            return;
        }
    }


    /**
     * 微信充值
     */
    private void weixinRecharge(String totalFee, String expectedAmount) {
        // Sends the logged-in user's mobile number, the final amount, the requested amount and an
        // empty string.
        EWuHttp.getInstance(application).wexinPayOfRechargeCarsh(application.getUserInfo().result.userInfo.mobilePhone, totalFee, expectedAmount, "", new RequestCallback<RechargeOfWxEntity>() {
            @Override
            public void onSuccess(RechargeOfWxEntity rlt) {
                if (rlt.code == 0) {
                    // On success the pay way "CARSH" is saved, this fragment, its activity and the
                    // trade number are stored on the application object, and the response goes to
                    // WXPayBiz.payOfCarsh; the loading popup stays until closeLoading.
                    SPUtils.putString(activity, "pay_way", "payway", "CARSH");

                    wx_result = rlt;

                    application.currentFragment = RechargeCoinDefaultFragment.this;

                    application.activity = getActivity();

                    application.orderJnId_forPay = rlt.outTradeNo;

                    wxPayBiz.payOfCarsh("易点充值", rlt);

                } else {
                    loadingPop.close();
                    ToastUtil.show(context, "支付失败");
                }
            }

            @Override
            public void onFailure(int code, String message) {
                loadingPop.close();
                ToastUtil.show(context, "支付失败");
            }
        });

    }

    /**
     * 关闭支付过程中loading框
     */
    public void closeLoading() {
        // Needs loadingPop, which exists only after chooseRechargeWay has run.
        loadingPop.close();
    }

    /**
     * 修改背景
     *
     * @param position
     */

    public void updateRechargeBtnState(int position) {

        // Tags are boxed Integers, so equals compares them with the autoboxed position; blank
        // fillers are skipped, and -1 resets every preset.
        for (RechargeBtnView item : rechargeBtnViews) {
            if (!item.getFirstText().equals("")) {
                if (item.getTag().equals(position)) {
                    item.setBackgroundResource(R.drawable.recharge_btn_back_pressed);
                    item.setFirstTextColor(getResources().getColor(R.color.button_bg_orange_text));
                } else {
                    item.setBackgroundResource(R.drawable.recharge_btn_back);
                    item.setFirstTextColor(getResources().getColor(R.color.textcolor_dark));
                }
            }
        }

    }


    /**
     * 修改背景
     *
     * @param position
     */

    public void updateRechargeBtnStateOfView(int position) {

        for (RechargeBtnView item : rechargeBtnViews) {
            if (!item.getFirstText().equals("")) {
                if (item.getTag().equals(position)) {
                    // Moves focus to the chosen button; afterwards a focused EditText gets hide()
                    // and loses focus.
                    item.requestFocus();
                    item.setBackgroundResource(R.drawable.recharge_btn_back_pressed);
                    item.setFirstTextColor(getResources().getColor(R.color.button_bg_orange_text));
                } else {
                    item.setBackgroundResource(R.drawable.recharge_btn_back);
                    item.setFirstTextColor(getResources().getColor(R.color.textcolor_dark));
                }
            }
        }

        if (editText.isFocused()) {
            hide();
            editText.clearFocus();
        }

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Records the text as it was before each edit.
        beforeText = String.valueOf(s);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(final Editable s) {
        final String text = String.valueOf(s);
        if (!text.equals("")) {
            isSelected = true;
            if (text.toString().contains(".")) {
                // "12.345" has three digits after the point, so it is cut to "12.34".
                if ((text.length() - 1 - text.toString().indexOf(".")) > 2) {
                    editText.setText(text.toString().subSequence(0,
                            text.toString().indexOf(".") + 3));
                    editText.setSelection(editText.getText().length());
                    return;
                }
            }

            // A lone "." becomes "0." with the cursor after the point.
            if (text.toString().trim().substring(0).equals(".")) {
                editText.setText("0" + text);
                editText.setSelection(2);
                return;
            }

            // A leading zero followed by a digit is cut back to "0", e.g. "05" becomes "0".
            if (text.toString().startsWith("0")
                    && text.toString().trim().length() > 1) {
                if (!text.toString().substring(1, 2).equals(".")) {
                    editText.setText(text.subSequence(0, 1));
                    editText.setSelection(1);
                    return;
                }
            }


            double reallyMoney = Double.parseDouble(text);

            // Values below 0.01, such as "0" or "0.0", trigger no query and leave the price as it
            // is.
            if (reallyMoney < 0.01) {
                return;
            } else if (reallyMoney > 10000) {

                // Drops the last typed character, e.g. "100001" becomes "10000".
                editText.setText(text.substring(0, text.length() - 1));
                editText.setSelection(editText.getText().length());
                return;
            }


            // Every change posts a task, but after one second it runs only if the live Editable
            // still equals the captured text, so a burst of typing sends one query; "12.5" is sent
            // as "12.50".
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    String strs = String.valueOf(s);
                    if (strs.equals(text)) {
                        if (strs.contains(".")) {
                            DecimalFormat decimalFormat = new DecimalFormat(format_String);
                            updateAmout(decimalFormat.format(Double.parseDouble(strs)), false);
                        } else {
                            updateAmout(strs, false);
                        }
                    }
                }
            }, 1000);
        } else {
            setFalseOfAll();
        }

    }


    /**
     * Runs when the field is emptied: the price returns to 0.00 and isSelected is cleared.
     */
    public void setFalseOfAll() {
        setMostPrice(0);
        isSelected = false;
    }

}
