/*
 * Runs the registration screen with fields for phone, verification code and password, plus an
 * agreement checkbox. The code button validates the phone and calls EWuHttp.sendmsg with the type
 * "register". On "0000" it starts a 60-second countdown that keeps the button disabled. The
 * register button validates all inputs in order, calls EWuHttp.register and finishes on "0000".
 * Both success handlers run inside try/catch and show any exception's message as a toast.
 * onDestroy cancels the countdown so it stops touching views after the screen is gone.
 */
package com.obvorio.beta.modules.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.obvorio.beta.modules.web.MoreWebViewActivity;

import org.xutils.view.annotation.ViewInject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.login_btn_close)
    public TextView login_btn_close;

    @ViewInject(R.id.activity_regist_agree_text)
    TextView activity_regist_agree_text;

    @ViewInject(R.id.login_btn_resetpwd)
    public Button login_btn_resetpwd;

    @ViewInject(R.id.login_btn_back)
    public TextView login_btn_back;
    @ViewInject(R.id.login_edit_Mobile)
    public EditText login_edit_Mobile;

    @ViewInject(R.id.register_btn_get_verifyCode)
    public TextView register_btn_get_verifyCode;


    @ViewInject(R.id.login_edit_verifyCode)
    public EditText login_edit_verifyCode;


    @ViewInject(R.id.register_name_deleteBtn)
    ImageView register_name_deleteBtn;

    @ViewInject(R.id.register_code_deleteBtn)
    ImageView register_code_deleteBtn;

    @ViewInject(R.id.login_edit_pwd)
    public EditText login_edit_pwd;

    @ViewInject(R.id.register_psw_deleteBtn)
    ImageView register_psw_deleteBtn;

    @ViewInject(R.id.activity_regist_agree_check)
    CheckBox activity_regist_agree_check;

    /**
     * Set while the countdown is ticking and cleared in onFinish; startCount checks it so a second
     * timer is not started over a running one.
     */
    boolean isOnTick;
    /**
     * Kept in a field so onDestroy can cancel the running countdown.
     */
    CountDownTimer downTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist_activity);
        init();
    }


    void init() {
        // The agreement checkbox is not registered here; it is only read when the register button
        // is pressed.
        setListener(RegisterActivity.this, login_btn_close, activity_regist_agree_text, register_name_deleteBtn, register_code_deleteBtn, register_psw_deleteBtn,
                login_btn_resetpwd, login_btn_back, register_btn_get_verifyCode);
        login_edit_Mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button for each field is visible only while that field has text; the
                // other two watchers follow the same rule.
                if (String.valueOf(s).equals("")) {
                    register_name_deleteBtn.setVisibility(View.GONE);
                } else {
                    register_name_deleteBtn.setVisibility(View.VISIBLE);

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
                    register_code_deleteBtn.setVisibility(View.GONE);
                } else {
                    register_code_deleteBtn.setVisibility(View.VISIBLE);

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
                    register_psw_deleteBtn.setVisibility(View.GONE);
                } else {
                    register_psw_deleteBtn.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View id) {
        // Each button is told apart by its view id; the agreement text opens the agreement page
        // and the back text returns to login.
        switch (id.getId()) {
            case R.id.login_btn_close:
                RegisterActivity.this.finish();
                break;

            case R.id.login_btn_resetpwd:

                // All three fields are read at once, and the checks below stop at the first
                // failure with a toast.
                final String moblie = login_edit_Mobile.getText().toString();
                final String pwd = login_edit_pwd.getText().toString();
                final String verify = login_edit_verifyCode.getText().toString();


                if (TextUtils.isEmpty(moblie)) {
                    ToastUtil.show(activity, "请输入用户名/手机");
                    break;
                }

                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.show(activity, "请输入密码");
                    break;
                }

                // The same 6-character minimum as the login screen: "abc12" fails and "abc123"
                // passes.
                if (pwd.length() < 6) {
                    ToastUtil.show(activity, "密码长度不足6位");
                    break;
                }

                if (TextUtils.isEmpty(verify)) {
                    ToastUtil.show(activity, "请输入验证码");
                    break;
                }

                // Registration is blocked until the agreement box is ticked, even when every field
                // is valid.
                if (!activity_regist_agree_check.isChecked()) {
                    ToastUtil.show(activity, "请阅读并同意用户协议");
                    break;
                }

                // The dialog is closed at the start of both callbacks, so it never outlives the
                // request.
                createLoaingDialog(true);
                EWuHttp.getInstance(application).register(moblie, pwd, verify, new RequestCallback<LoginRespEntity>() {
                    @Override
                    public void onFailure(int i, String s) {
                        closePDialog();
                        if (!TextUtils.isEmpty(s)) {
                            ToastUtil.show(activity, s);
                        }
                    }

                    @Override
                    public void onSuccess(LoginRespEntity rlt) {
                        closePDialog();
                        if (rlt != null) {
                            // The catch covers exceptions thrown while the response is read, such
                            // as a null state code. Appending "" makes the toast text a non-null
                            // String even when the exception has no message.
                            try{
                                if (rlt.getStateCode().equals("0000")) {
                                    ToastUtil.show(activity, "注册成功");
                                    RegisterActivity.this.finish();
                                } else {
                                    // Registration errors come from the public msg field, and
                                    // nothing is shown when it is empty.
                                    if(!TextUtils.isEmpty(rlt.msg))
                                        ToastUtil.show(activity, rlt.msg);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                ToastUtil.show(activity, e.getLocalizedMessage()+"");
                            }

                        }
                    }
                });


                break;

            case R.id.register_name_deleteBtn:
                login_edit_Mobile.setText("");
                break;

            case R.id.register_btn_get_verifyCode:

                // A new name is needed because moblie is already declared in the same switch
                // scope.
                final String moblie1 = login_edit_Mobile.getText().toString();
                if (TextUtils.isEmpty(moblie1)) {
                    ToastUtil.show(activity, "请输入用户名/手机");
                    break;
                }

                createLoaingDialog(true);
                // The type "register" is sent along with the phone for this code request.
                EWuHttp.getInstance(application).sendmsg(moblie1, "register", new RequestCallback<LoginRespEntity>() {
                    @Override
                    public void onFailure(int i, String s) {
                        closePDialog();
                        if (!TextUtils.isEmpty(s)) {
                            ToastUtil.show(activity, s);
                        }
                    }

                    @Override
                    public void onSuccess(LoginRespEntity rlt) {
                        closePDialog();
                        if (rlt != null) {
                            try{
                                if (rlt.getStateCode().equals("0000")) {
                                    ToastUtil.show(activity, "验证码已发送");
                                    // The countdown starts only after the server confirms with
                                    // "0000", so a failed request leaves the button usable.
                                    startCount();
                                } else {
                                    if(!TextUtils.isEmpty(rlt.msg))
                                        ToastUtil.show(activity, rlt.msg);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                ToastUtil.show(activity, e.getLocalizedMessage()+"");
                            }

                        }
                    }
                });
                break;
            case R.id.register_code_deleteBtn:
                login_edit_verifyCode.setText("");
                break;
            case R.id.register_psw_deleteBtn:
                login_edit_pwd.setText("");
                break;

            case R.id.activity_regist_agree_text:
                // Opens the user agreement in MoreWebViewActivity, passing the page address and
                // the title in a Bundle.
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://test.example:8080/app/agreement.html");
                bundle.putString("title", "用户协议");
                IntentUtil.startActivity(this, MoreWebViewActivity.class, bundle);
                break;

            case R.id.login_btn_back:
                // Starts a new login screen and then closes this one instead of only going back.
                IntentUtil.startActivity(this, LoginActivity.class);
                RegisterActivity.this.finish();
                break;

        }

    }


    /**
     * Runs a 60-second countdown with 1-second ticks and writes the whole seconds left on the
     * button. For example, 59400 ms left shows "59s" because integer division drops the fraction.
     * onFinish restores the label and makes the button clickable again.
     */
    public void startCount() {
        if (!isOnTick) {
            // The button is disabled before the timer starts, so it cannot be tapped again during
            // the first second before the first tick.
            register_btn_get_verifyCode.setClickable(false);
            downTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    register_btn_get_verifyCode.setText(millisUntilFinished / 1000 + "s");
                    isOnTick = true;
                }

                @Override
                public void onFinish() {
                    register_btn_get_verifyCode.setText("获取");
                    register_btn_get_verifyCode.setClickable(true);
                    isOnTick = false;

                }
            };
            downTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks and onFinish from updating the button after the screen is
        // destroyed.
        if (downTimer != null) {
            downTimer.cancel();
        }
        super.onDestroy();
    }

}
