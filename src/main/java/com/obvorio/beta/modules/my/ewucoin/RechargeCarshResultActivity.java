/*
 * Shows the result of a cash top-up, looked up by the trade number in the launching Intent.
 * onCreate reads that number, then init wires both buttons and queries the order. The reply fills
 * the result views and sets isSuccess, and checkNow reads that flag. On success the first button
 * opens the coin journal screen; on failure it opens the recharge screen. Back, the home button
 * and checkNow all finish this screen.
 */
package com.obvorio.beta.modules.my.ewucoin;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.component.TitleView;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.modules.base.activity.BaseActivity;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.main.MainActivity;
import com.obvorio.beta.modules.my.ewucoin.entity.RechargeResultOfCarsh;

import org.xutils.view.annotation.ViewInject;

/**
 * 现金充值结果界面
 */
public class RechargeCarshResultActivity extends BaseActivity {
    @ViewInject(R.id.ewucoin_result_title)
    TitleView ewucoin_result_title;
    @ViewInject(R.id.ewucoin_result_img)
    ImageView ewucoin_result_img;
    @ViewInject(R.id.ewucoin_result_result)
    TextView ewucoin_result_result;
    @ViewInject(R.id.ewucoin_result_amount)
    TextView ewucoin_result_amount;
    @ViewInject(R.id.ewucoin_result_time)
    TextView ewucoin_result_time;
    @ViewInject(R.id.ewucoin_result_type)
    TextView ewucoin_result_type;
    @ViewInject(R.id.ewucoin_result_flowid)
    TextView ewucoin_result_flowid;
    @ViewInject(R.id.ewucoin_result_content)
    TextView ewucoin_result_content;
    @ViewInject(R.id.ewucoin_result_checknow)
    TextView ewucoin_result_checknow;
    @ViewInject(R.id.ewucoin_result_backtohome)
    TextView ewucoin_result_backtohome;
    @ViewInject(R.id.ewucoin_result_flow_tag)
    TextView ewucoin_result_flow_tag;
    @ViewInject(R.id.recharge_all_layout)
    LinearLayout recharge_all_layout;

    /**
     * Trade number from the "outTradeNo" extra; it is sent in the order query and shown as the
     * transaction number on success.
     */
    private String outTradeNo = null;
    private String price = null;
    /**
     * Stays false until a reply reports success; checkNow chooses its target screen by this flag.
     */
    public boolean isSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechargecoin_result);
        // getData has to run before init, because init sends the query with outTradeNo.
        getData();
        init();
    }

    private void getData() {
        Intent i = getIntent();
        outTradeNo = IntentUtil.getBundleString(i, "outTradeNo");
    }

    private void init() {
        ewucoin_result_checknow.setOnClickListener(click);
        ewucoin_result_backtohome.setOnClickListener(click);
        queryOrderIdInfo();
    }

    public void queryOrderIdInfo() {
        // The loading dialog stays up until one of the two callbacks closes it.
        createLoaingDialog(false);
        EWuHttp.getInstance(application).queryCarshOrder(outTradeNo, new RequestCallback<RechargeResultOfCarsh>() {
            @Override
            public void onSuccess(RechargeResultOfCarsh t) {
                // Success needs both code 0 and the success flag; any other combination shows the
                // failure layout, though it still shows the amount and payment mode from the
                // reply.
                if (t.code == 0 && t.success) {
                    isSuccess = true;
                    ewucoin_result_img.setBackgroundResource(R.drawable.yidian_charge_icon_success);
                    ewucoin_result_result.setText("充值成功");
                    ewucoin_result_content.setText("恭喜您,已充值成功!");
                    ewucoin_result_amount.setText(t.amount + "点");
                    ewucoin_result_time.setText(t.submitDate);
                    // Maps the payment mode WEIXIN, ALIPAY or UNIONPAY to the payment type label
                    // and the transaction number label; any other mode leaves both views
                    // unchanged.
                    if (t.payMode.equals("WEIXIN")) {
                        ewucoin_result_type.setText("微信支付");
                        ewucoin_result_flow_tag.setText("微信交易号");
                    } else if (t.payMode.equals("ALIPAY")) {
                        ewucoin_result_type.setText("支付宝支付");
                        ewucoin_result_flow_tag.setText("支付宝交易号");
                    } else if (t.payMode.equals("UNIONPAY")) {
                        ewucoin_result_type.setText("银联支付");
                        ewucoin_result_flow_tag.setText("银联交易号");
                    }
                    ewucoin_result_flowid.setText(outTradeNo);
                    ewucoin_result_checknow.setText("立即查看");
                } else {
                    isSuccess = false;
                    ewucoin_result_img.setBackgroundResource(R.drawable.yidian_charge_result_icon_fail);
                    ewucoin_result_result.setText("充值失败");
                    ewucoin_result_content.setText("");
                    ewucoin_result_amount.setText(t.amount + "点");
                    // The failed state hides recharge_all_layout.
                    recharge_all_layout.setVisibility(View.GONE);
                    if (t.payMode.equals("WEIXIN")) {
                        ewucoin_result_type.setText("微信支付");
                        ewucoin_result_flow_tag.setText("微信交易号");
                    } else if (t.payMode.equals("ALIPAY")) {
                        ewucoin_result_type.setText("支付宝支付");
                        ewucoin_result_flow_tag.setText("支付宝交易号");
                    } else if (t.payMode.equals("UNIONPAY")) {
                        ewucoin_result_type.setText("银联支付");
                        ewucoin_result_flow_tag.setText("银联交易号");
                    }
                    ewucoin_result_checknow.setText("重新充值");
                }
                closePDialog();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // A failed query shows no amount, clears the payment type and shows the
                // recharge-again text, so the first button leads back to the recharge screen.
                isSuccess = false;
                ewucoin_result_img.setBackgroundResource(R.drawable.yidian_charge_result_icon_fail);
                ewucoin_result_result.setText("获取充值结果失败");
                ewucoin_result_content.setText("");
                recharge_all_layout.setVisibility(View.GONE);
                ewucoin_result_type.setText("");
                ewucoin_result_checknow.setText("重新充值");
                closePDialog();
            }
        });
    }

    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ewucoin_result_checknow:   //立即查看/重新充值
                    checkNow();
                    break;
                case R.id.ewucoin_result_backtohome:   //回首页，关闭当前界面
                    // Opens the main screen and sets the application's back-to-home flag before
                    // finishing this screen.
                    IntentUtil.startActivity(activity, MainActivity.class);
                    application.setBacktoHome(true);
                    finish();
                    break;
            }
        }
    };

    /**
     * Both branches finish this screen after starting the next one, so it does not stay in the
     * back stack.
     */
    private void checkNow() {
        if (!isSuccess) {
            Intent intent = new Intent(activity, RechargeCoinActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent i = new Intent(activity, EwucoinActivity.class);
            startActivity(i);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and returns true, so the default back handling does not run as
        // well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
