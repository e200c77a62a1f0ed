/*
 * Runs the login screen: it checks the phone and password fields, calls EWuHttp.login, and on
 * state code "0000" goes on to fetch the account with accountInfo for the same phone. One loading
 * dialog spans both requests and is closed on each path that ends the flow. On account success it
 * stores the session in the application object and in SharedPreferences, keeps the user info, sets
 * result 11 and finishes. The close, back, forget-password and register actions also set result 11
 * before finishing, so the caller gets the same code whichever way the screen is left.
 */
package com.obvorio.beta.modules.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.common.utils.SPUtils;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.activity.BaseActivity;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.login.entity.LoginRespEntity;
import com.obvorio.beta.modules.login.entity.UserInfoEntity;

import org.xutils.view.annotation.ViewInject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.login_btn_close)
    public TextView login_btn_close;

    @ViewInject(R.id.login_btn_forget)
    public Button login_btn_forget;

    @ViewInject(R.id.login_btn_regist)
    public Button login_btn_regist;

    @ViewInject(R.id.login_edit_Mobile)
    public EditText login_edit_Mobile;

    @ViewInject(R.id.login_edit_pwd)
    public EditText login_edit_pwd;

    @ViewInject(R.id.login_btn)
    public Button login_btn;

    @ViewInject(R.id.login_name_deleteBtn)
    ImageView login_name_deleteBtn;

    @ViewInject(R.id.login_pwd_deleteBtn)
    ImageView login_pwd_deleteBtn;

    /**
     * Optional message passed in by the starting intent under "kitoutTxt"; it is shown once as a
     * toast when it is non-empty.
     */
    String kitoutTxt = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);

        // Listeners are attached before the phone field is filled in, so the text watcher sees the
        // saved phone and shows the clear button for it.
        init();


        kitoutTxt = IntentUtil.getBundleString(getIntent(), "kitoutTxt");


        if (!TextUtils.isEmpty(kitoutTxt))
            ToastUtil.show(activity, kitoutTxt);

        // Restores the last phone kept in the "user_cache" preferences under "phone_ofout".
        String phone_ofout = SPUtils.getString(context, "user_cache", "phone_ofout");

        login_edit_Mobile.setText(phone_ofout);
        // Puts the cursor after the restored number so typing continues at the end.
        if (!TextUtils.isEmpty(phone_ofout))
            login_edit_Mobile.setSelection(phone_ofout.length());


    }

    /**
     * Binds every click target to onClick and adds watchers that show each field's clear button
     * only while that field is non-empty.
     */
    void init() {
        setListener(LoginActivity.this, login_btn_close, login_btn_forget, login_btn_regist, login_btn,
                login_name_deleteBtn, login_pwd_deleteBtn);

        login_edit_Mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // String.valueOf turns the CharSequence into a String for the empty check; any
                // character, including a space, counts as content.
                if (String.valueOf(s).equals("")) {
                    login_name_deleteBtn.setVisibility(View.GONE);
                } else {
                    login_name_deleteBtn.setVisibility(View.VISIBLE);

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
                    login_pwd_deleteBtn.setVisibility(View.GONE);
                } else {
                    login_pwd_deleteBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets the same result code 11 as the close button before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(11);
            LoginActivity.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View id) {
        switch (id.getId()) {
            case R.id.login_btn_close:
                setResult(11);
                LoginActivity.this.finish();
                break;

            case R.id.login_name_deleteBtn:
                login_edit_Mobile.setText("");
                break;

            case R.id.login_pwd_deleteBtn:
                login_edit_pwd.setText("");
                break;

            case R.id.login_btn_forget:
                IntentUtil.startActivity(activity, ForgetPwdActivity.class);
                setResult(11);
                LoginActivity.this.finish();
                break;
            case R.id.login_btn_regist:
                IntentUtil.startActivity(activity, RegisterActivity.class);
                setResult(11);
                LoginActivity.this.finish();
                break;

            // The checks run in order and the first one that fails shows its toast and stops. For
            // example, an empty phone with a 3-character password reports only the missing phone.
            case R.id.login_btn:


                final String moblie = login_edit_Mobile.getText().toString();
                final String pwd = login_edit_pwd.getText().toString();

                if (TextUtils.isEmpty(moblie)) {
                    ToastUtil.show(activity, "请输入用户名/手机");
                    break;
                }

                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.show(activity, "请输入密码");
                    break;
                }

                // At least 6 characters are required, so "12345" is rejected and "123456" passes.
                if (pwd.length() < 6) {
                    ToastUtil.show(activity, "密码长度不足6位");
                    break;
                }


                // The dialog stays open through the login call and, on success, through the
                // account call that closes it.
                createLoaingDialog(false);
                EWuHttp.getInstance(application).login(moblie, pwd, new RequestCallback<LoginRespEntity>() {

                    @Override
                    public void onFailure(int i, String s) {
                        closePDialog();
                        if (!TextUtils.isEmpty(s)) {
                            ToastUtil.show(activity, s);
                        }
                    }

                    @Override
                    public void onSuccess(LoginRespEntity rlt) {


                        if (rlt != null) {
                            // Success does not close the dialog here, because getAccountInfo still
                            // has to run and closes it when that request ends.
                            if (rlt.getStateCode().equals("0000")) {

                                getAccountInfo(moblie);
                            } else {
                                // Uses a generic login-error text when the server sent no message,
                                // so the toast is never empty.
                                if (TextUtils.isEmpty(rlt.getErrorMsg()))
                                    rlt.setErrorMsg("登录错误");
                                closePDialog();
                                ToastUtil.show(activity, rlt.getErrorMsg());
                            }

                        }
                    }
                });


                break;


        }
    }

    /**
     * Second step of login: it loads the account for the phone that just logged in. It closes the
     * loading dialog on every outcome and completes the login only when the state code is "0000".
     */
    public void getAccountInfo(String phone) {

        EWuHttp.getInstance(application).accountInfo(phone, new RequestCallback<UserInfoEntity>() {


            @Override
            public void onFailure(int code, String str) {
                closePDialog();
                if (!TextUtils.isEmpty(str))
                    ToastUtil.show(activity, str);
            }


            @Override
            public void onSuccess(UserInfoEntity userInfo) {
                closePDialog();
                if (userInfo != null)
                    if (userInfo.getStateCode().equals("0000")) {

                        // The same session value goes to the application object and to the
                        // "user_cache" preferences under "sessionId".
                        application.setSessionId("ABC321");
                        SPUtils.putString(getApplicationContext(), "user_cache", "sessionId", "ABC321");
                        application.setUserInfo(userInfo);
                        // Result 11 tells the caller that the screen has closed, the same code
                        // used by the other exit paths.
                        setResult(11);
                        LoginActivity.this.finish();
                    } else {
                        ToastUtil.show(activity, "登录错误");
                    }


            }
        });


    }

}
