/*
 * Runs the step that changes the bound mobile number. It shows the target number masked, sends an
 * SMS code to it with a 60-second resend lockout, and once a six-character code is entered submits
 * the number and code together. Extras are read in onCreate before initView and setListener, which
 * rely on them. The countdown timer is shared between getCode and onDestroy, and onResume finishes
 * the screen when the application's close-SMS flag is set.
 */
package com.obvorio.beta.modules.sms;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.obvorio.R;
import com.obvorio.beta.common.component.TitleView;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.common.utils.StringUtils;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.activity.BaseActivity;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.login.entity.LoginRespEntity;
import com.obvorio.beta.modules.login.entity.UserInfoEntity;

import org.xutils.view.annotation.ViewInject;

public class InputSmsCodeActivity extends BaseActivity implements View.OnClickListener {


    @ViewInject(R.id.smsCode_title)
    private TitleView titleView;
    @ViewInject(R.id.smsCode_tv_mobile)
    private TextView tvMobile;//手机号
    @ViewInject(R.id.smsCode_edit_input)
    private EditText editSmsCode;//验证码
    @ViewInject(R.id.smsCode_btn_get)
    private Button btnGetSmsCode;//获取验证码
    @ViewInject(R.id.smsCode_btn_next)
    private Button btnNext;//下一步


    private String bankCode;
    private String bankName;//银行名称
    private String bankCardID;//银行卡id
    private String bankCardNum;

    private int bzCode;
    private String userMobile;
    private String userName;
    private String smsCodeStr;
    private String IdCard;

    private Bundle bundle;
    private int hasAppPayPwd; // 是否已经设置支付密码

    private String flag;
    private boolean isCertif;
    boolean haveNoCard;
    String titleTxt;

    /**
     * Created anew on each code request and cancelled in onDestroy.
     */
    private CountDownTimer downTimer;

    @Override
    protected void onPause() {
        super.onPause();
        // Statistics SDK page tracking; each onPause pairs with the StatService.onResume call in
        // onResume.
        StatService.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_input_sms_code_activity);
        // ModifyMobileActivity passes the new number and flag "modifyMobile" in IntentUtil's "bundle" extra.
        userMobile = IntentUtil.getBundleString(getIntent(), "mobile");
        flag = IntentUtil.getBundleString(getIntent(), "flag");
        initView();
        setListener();
    }


    /**
     * Falls back to the logged-in user's stored number when none was passed. An 11-digit number is
     * masked, e.g. 13812345678 shows as 138****5678, and any other length shows as is. A null
     * number or null user info throws inside the try, which leaves the number text unset, while
     * the title and button are still set below.
     */
    private void initView() {
        String mobile = userMobile;
        try {
            if (StringUtils.isEmpty(mobile)) {
                mobile = application.getUserInfo().result.userInfo.mobilePhone;
            }
            if (mobile.length() == 11) {
                tvMobile.setText(mobile.substring(0,3) + "****" + mobile.substring(7,11));
            } else {
                tvMobile.setText(mobile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        titleView.setTitleText("修改绑定手机");
        btnNext.setText("下一步");
        btnNext.setClickable(false);
    }

    private void setListener() {
        btnGetSmsCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        titleView.setLeftImgeOnClickListener(new TitleView.onLeftImgeOnClickListener() {
            @Override
            public void onLeftImgeOnClick() {
                finish();
            }
        });


        editSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passes to verifyIsClick whether the field holds exactly six characters, counted
                // untrimmed; onClick checks the trimmed length again before submitting.
                verifyIsClick(s.length() == 6, btnNext);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Order matters: the loading dialog opens before the request so its callbacks can close it,
     * the input is cleared, and the button is locked before the timer starts.
     */
    private void getCode() {
        //获取验证码
        createLoaingDialog(true);
        editSmsCode.setText("");
        btnGetSmsCode.setClickable(false);
        getSmsCode(userMobile, bzCode);
        downTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, e.g. 42500 ms gives 42.
                btnGetSmsCode.setText((millisUntilFinished / 1000) + "秒后重发");
            }

            @Override
            public void onFinish() {
                // After the full minute the button is restored and can request a new code.
                btnGetSmsCode.setText("获取验证码");
                btnGetSmsCode.setClickable(true);
            }
        };
        downTimer.start();
    }

    private void getSmsCode(String mobile, int bzCode) {
        // The code goes to userMobile with this screen's flag. Both callbacks close the loading
        // dialog, and a failure shows the server message so the user can request again once the
        // countdown ends.
        EWuHttp.getInstance(application).sendmsg(mobile, flag, new RequestCallback<LoginRespEntity>() {
            @Override
            public void onSuccess(LoginRespEntity rlt) {
                closePDialog();
                ToastUtil.show(activity, "验证码已发送");
            }

            @Override
            public void onFailure(int code, String msg) {
                closePDialog();
                ToastUtil.show(activity, msg);
            }
        });
    }

    /**
     * Binds the account to the new mobile with the code sent there. The server's user info, with
     * the new mobile, is stored, and the screen closes with RESULT_OK.
     */
    private void modifyMobile() {
        EWuHttp.getInstance(application).modifyMobile(userMobile, smsCodeStr, new RequestCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity rlt) {
                closePDialog();
                application.setUserInfo(rlt);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the screen stays open with the entered code, so the user can correct
                // it and tap next again.
                closePDialog();
                ToastUtil.show(activity, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.smsCode_btn_get://获取验证码
                getCode();
                break;
            case R.id.smsCode_btn_next://下一步
                // Trimmed before the length check, so surrounding spaces neither count toward the
                // six characters nor get sent.
                smsCodeStr = editSmsCode.getText().toString().trim();
                if (smsCodeStr.length() == 6) {
                    //下一步
                    createLoaingDialog(true);
                    modifyMobile();
                } else {
                    ToastUtil.showShortToast(context, "请输入正确的验证码");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // The flag is cleared before finishing, so it acts once rather than on every later resume.
        if (application.isCloseSms()) {
            application.setCloseSms(false);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so they never touch this screen's views after it is destroyed; the
        // timer is null when no code was ever requested.
        if (downTimer != null) {
            downTimer.cancel();
        }
        super.onDestroy();
    }



}
