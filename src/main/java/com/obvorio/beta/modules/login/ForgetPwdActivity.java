/*
 * A password-reset screen: the user enters a mobile number, asks for an SMS code, then enters the
 * code and a new password and submits. Each of the three fields has a clear button that is shown
 * only while the field has text. Sending a code is allowed only for an 11-character number, and a
 * confirmed send starts a 60-second countdown that locks the send button. A confirmed reset closes
 * the screen, and onDestroy cancels any running countdown.
 */
package com.obvorio.beta.modules.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.activity.BaseActivity;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.login.entity.LoginRespEntity;

import org.xutils.view.annotation.ViewInject;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.login_btn_close)
    public TextView login_btn_close;

    @ViewInject(R.id.login_edit_Mobile)
    public EditText login_edit_Mobile;
    @ViewInject(R.id.login_edit_verifyCode)
    public EditText login_edit_verifyCode;
    @ViewInject(R.id.login_edit_pwd)
    public EditText login_edit_pwd;
    @ViewInject(R.id.findpwd_tv_sendmsm)
    public TextView findpwd_tv_sendmsm;
    @ViewInject(R.id.login_btn_resetpwd)
    public Button login_btn_resetpwd;
    @ViewInject(R.id.findpwd_btn_backTologin)
    public TextView findpwd_btn_backTologin;


    @ViewInject(R.id.findpwd_name_deleteBtn)
    ImageView findpwd_name_deleteBtn;
    @ViewInject(R.id.findpwd_code_deleteBtn)
    ImageView findpwd_code_deleteBtn;
    @ViewInject(R.id.findpwd_psw_deleteBtn)
    ImageView findpwd_psw_deleteBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findpwd_activity);
        init();
    }

    void init() {
        // These are the views onClick tells apart by id.
        setListener(this,
                login_btn_close, findpwd_tv_sendmsm, findpwd_btn_backTologin, login_btn_resetpwd
                , findpwd_name_deleteBtn, findpwd_code_deleteBtn, findpwd_psw_deleteBtn);


        login_edit_Mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A field's clear button is GONE while the field is empty and becomes visible as
                // soon as it has text, and clearing it hides the button again through this same
                // watcher.
                if (String.valueOf(s).equals("")) {
                    findpwd_name_deleteBtn.setVisibility(View.GONE);
                } else {
                    findpwd_name_deleteBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        login_edit_verifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (String.valueOf(s).equals("")) {
                    findpwd_code_deleteBtn.setVisibility(View.GONE);
                } else {
                    findpwd_code_deleteBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        login_edit_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (String.valueOf(s).equals("")) {
                    findpwd_psw_deleteBtn.setVisibility(View.GONE);
                } else {
                    findpwd_psw_deleteBtn.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_btn_close:
                finish();
                break;
            case R.id.findpwd_name_deleteBtn:
                //清空手机号
                login_edit_Mobile.setText("");

                break;
            case R.id.findpwd_tv_sendmsm:
                String moblie2 = login_edit_Mobile.getText().toString();
                //手机号校验
                if (TextUtils.isEmpty(moblie2)) {
                    ToastUtil.show(activity, "请输入手机号");
                } else if (moblie2.length() != 11) {
                    ToastUtil.show(activity, "输入有误，手机号不足11位");
                } else {
                    //获取验证码
                    createLoaingDialog(true);
                    // The loading dialog opened just before this call is closed first in both
                    // callbacks, whatever the outcome.
                    EWuHttp.getInstance(application)
                            .sendmsg(moblie2, "resetpwd", new RequestCallback<LoginRespEntity>() {
                                @Override
                                public void onSuccess(LoginRespEntity rlt) {
                                    closePDialog();
                                    // A null response only closes the dialog, with no message.
                                    if (rlt != null) {
                                        try {
                                            // A null state code throws here and is reported by the
                                            // catch below. The countdown starts only after the
                                            // server confirms the send.
                                            if (rlt.getStateCode().equals("0000")) {
                                                ToastUtil.show(activity, "验证码已发送");
                                                startCount();
                                            } else if (!TextUtils.isEmpty(rlt.msg)) {
                                                ToastUtil.show(activity, rlt.msg);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            ToastUtil.show(activity, e.getLocalizedMessage() + "");
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int code, String str) {
                                    closePDialog();
                                    if (!TextUtils.isEmpty(str)) {
                                        ToastUtil.show(activity, str);
                                    }
                                }
                            });
                }
                break;
            case R.id.findpwd_code_deleteBtn:
                login_edit_verifyCode.setText("");
                break;
            case R.id.findpwd_psw_deleteBtn:
                login_edit_pwd.setText("");
                break;
            case R.id.login_btn_resetpwd:
                String moblie = login_edit_Mobile.getText().toString();
                String pwd = login_edit_pwd.getText().toString();
                String verify = login_edit_verifyCode.getText().toString();

                // Checks run in this order and stop at the first failure: mobile present, password
                // present, password length between 6 and 15 inclusive, then code present. For
                // example, 5 characters is rejected, 15 is accepted and 16 is rejected. The mobile
                // length is not checked on this path.
                if (TextUtils.isEmpty(moblie)) {
                    ToastUtil.show(activity, "请输入用户名/手机");
                } else if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.show(activity, "请输入密码");
                } else if (pwd.length() < 6) {
                    ToastUtil.show(activity, "密码长度不足6位");
                } else if (pwd.length() > 15) {
                    ToastUtil.show(activity, "密码长度过长！");
                } else if (TextUtils.isEmpty(verify)) {
                    ToastUtil.show(activity, "请输入验证码");
                } else {
                    createLoaingDialog(true);
                    //重置
                    EWuHttp.getInstance(application)
                            .resetpwd(moblie, verify, pwd, new RequestCallback<LoginRespEntity>() {
                                @Override
                                public void onSuccess(LoginRespEntity rlt) {
                                    closePDialog();
                                    if (rlt != null) {
                                        try {
                                            if (rlt.getStateCode().equals("0000")) {
                                                ToastUtil.show(activity, "重置完成");
                                                // Success returns the user to the previous screen.
                                                finish();
                                            } else if (!TextUtils.isEmpty(rlt.msg)) {
                                                ToastUtil.show(activity, rlt.msg);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            ToastUtil.show(activity, e.getLocalizedMessage() + "");
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int code, String str) {
                                    closePDialog();
                                    if (!TextUtils.isEmpty(str)) {
                                        ToastUtil.show(activity, str);
                                    }
                                }
                            });
                }
                break;
            case R.id.findpwd_btn_backTologin:
                // Opens the login screen and closes this one so it does not stay on the back
                // stack.
                IntentUtil.startActivity(ForgetPwdActivity.this, LoginActivity.class);
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * The running countdown, kept so onDestroy can cancel it.
     */
    CountDownTimer downTimer;
    /**
     * Set on the first tick and cleared when the countdown finishes; it stops startCount from
     * starting a second timer while one is running.
     */
    boolean isOnTick;

    /**
     * Locks the send button and counts down 60000 ms in 1000 ms steps, showing whole seconds left.
     * For example, 59999 ms remaining shows "59s". The button is made unclickable before the timer
     * starts, which covers the gap before the first tick sets isOnTick.
     */
    public void startCount() {
        if (!isOnTick) {
            findpwd_tv_sendmsm.setClickable(false);
            downTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    findpwd_tv_sendmsm.setText(millisUntilFinished / 1000 + "s");
                    isOnTick = true;
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the original label returns and the button works
                    // again.
                    findpwd_tv_sendmsm.setText("获取");
                    findpwd_tv_sendmsm.setClickable(true);
                    isOnTick = false;
                }
            };
            downTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from updating the button after the screen is gone.
        if (downTimer != null) {
            downTimer.cancel();
        }
        super.onDestroy();
    }


}
