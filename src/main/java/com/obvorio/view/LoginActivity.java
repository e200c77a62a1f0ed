/*
 * Drives the login screen. initView wires the clear icons and the login button, prefills the saved
 * account and blanks the stored password and token. login checks the fields in order and hands the
 * mobile number and encoded password to LoginPresenter2. On success the user record is stored on
 * BaseApp and a tip dialog is shown, and its action finishes the screen. The success, back and
 * close exits all finish with result code 11, while the forget and register buttons open
 * RegisterAndForgetPwdActivity.
 */
package com.obvorio.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.crypto.PasswordEncoder;
import com.obvorio.R;
import com.obvorio.common.order.UserSession;
import com.obvorio.common.util.DialogUtil;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.contract.SimpleResponseContract;
import com.obvorio.presenter.LoginPresenter2;
import com.obvorio.presenter.LoginPresenter;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.AppInitializer;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.BaseResponseNew;
import com.obvorio.model.UserLogin;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.base.BaseApp;
import com.obvorio.view.dialog.CustomizedDialog;
import com.jaeger.library.StatusBarUtil;

/**
 * 登录
 * <p/>
 */
public class LoginActivity extends BaseActivity implements SimpleResponseContract.SimpleResponseCallback {

    @Bind(R.id.btn_close)
    TextView mBtnClose;
    @Bind(R.id.iv_logo)
    ImageView mIvLogo;
    @Bind(R.id.edit_Mobile)
    EditText mEditMobile;
    @Bind(R.id.name_deleteBtn)
    ImageView mNameDeleteBtn;
    @Bind(R.id.layout_account)
    LinearLayout mLayoutAccount;
    @Bind(R.id.edit_pwd)
    EditText mEditPwd;
    @Bind(R.id.pwd_deleteBtn)
    ImageView mPwdDeleteBtn;
    @Bind(R.id.layout_password)
    LinearLayout mLayoutPassword;
    @Bind(R.id.btn_forget)
    Button mBtnForget;
    @Bind(R.id.btn_register)
    Button mBtnRegister;
    @Bind(R.id.btn_login)
    Button mLoginBtn;

    /**
     * Created on the first successful login and reused afterwards, so a repeated success shows the
     * same dialog instance again.
     */
    private CustomizedDialog successDialog;

    /**
     * Returns the LoginPresenter2 built by createLoginPresenter; the casts of presenter further
     * down assume that type.
     */
    @NonNull
    @Override
    protected Object createPresenter() {
        return createLoginPresenter();
    }

    @NonNull
    protected LoginPresenter2 createLoginPresenter() {
        return new LoginPresenter2(getSupportFragmentManager(), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // The watchers are attached before the account is prefilled below, so setText on
        // mEditMobile already sets its delete icon's visibility.
        bindClearButton(mEditMobile, mNameDeleteBtn);
        bindClearButton(mEditPwd, mPwdDeleteBtn);
        // The login button is not in the @OnClick list; its clicks go through onLoginRequested,
        // which ignores its argument and calls login.
        ViewUtils.setClickAction(mLoginBtn, this::onLoginRequested);

        String phone = UserSession.getAccount();
        mEditMobile.setText(phone);
        // Moves the cursor to the end of a prefilled account; skipped when no account is saved,
        // since TextUtils.isEmpty is true for null or empty.
        if (!TextUtils.isEmpty(phone)) {
            mEditMobile.setSelection(phone.length());
        }
        // 清除已保存的密码和令牌
        AppInitializer.put("password", "");
        AppInitializer.put("token", "");
    }

    void onLoginRequested(Object click) {
        login();
    }

    @Override
    protected void applyStatusBar() {
        StatusBarUtil.a(this, 0);
    }


    private void login() {
        String mobile = mEditMobile.getText().toString();
        String pwd = mEditPwd.getText().toString();
        // Checks run in order and show only the first failing message: empty mobile, then empty
        // password, then a password under six characters, so a five-character password is rejected
        // and a six-character one passes. Only input that passes all three reaches the presenter,
        // with the password turned into bytes by getBytes() in the platform default charset and
        // then encoded by PasswordEncoder.
        if (TextUtils.isEmpty(mobile)) {
            ((LoginPresenter2) presenter).showMessage(ResourceUtil.getString(R.string.login_name_tip));
        } else if (TextUtils.isEmpty(pwd)) {
            ((LoginPresenter2) presenter).showMessage(ResourceUtil.getString(R.string.login_pwd_tip));
        } else if (pwd.length() < 6) {
            ((LoginPresenter2) presenter).showMessage(ResourceUtil.getString(R.string.login_pwd_no_enough_tip));
        } else {
            ((LoginPresenter2) presenter).login(mobile, new PasswordEncoder().encode(pwd.getBytes()), true, true, new LoginPresenter.LoginDialogCallback() {
                @Override
                public void onLoginSuccess(UserLogin userInfo) {
                    // The qualified call is needed because the callback declares a method with the
                    // same name, which would otherwise call itself.
                    LoginActivity.this.onLoginSuccess(userInfo);
                }
            });
        }

    }

    @Override
    public void onSimpleResult(int verifyType, BaseResponseNew response) {

    }

    private void onLoginSuccess(UserLogin userLogin) {
        // The record is stored on BaseApp before any null check, so a null userLogin also replaces
        // whatever was stored before.
        BaseApp.getInstance().userLogin = userLogin;
        if (successDialog == null) {
            successDialog = DialogUtil.createTipDialog(getSupportFragmentManager(),
                    ResourceUtil.getString(R.string.login_success),
                    this::finishWithResult);
        }
        successDialog.showDialog();
        // The analytics id is set only when the login carries a non-empty mobile; reading it
        // through BaseApp gives the same object stored above.
        if (userLogin != null && userLogin.userInfo != null && !TextUtils.isEmpty(userLogin.userInfo.mobile)) {
            BaseApp.getInstance().getAnalyticsTracker().setUserId(BaseApp.getInstance().userLogin.userInfo.mobile);
        }
    }

    /**
     * Action of the success dialog: dismisses the dialog if it exists, then finishes with result
     * code 11, the same code the back and close paths use.
     */
    void finishWithResult(Object ignore) {
        if (successDialog != null) {
            successDialog.dismiss();
        }
        setResult(11);
        ActivityNavigator.finish(this);
    }

    /**
     * 返回键点击事件监听
     */
    @Override
    public void onBackPressed() {
        setResult(11);
        ActivityNavigator.finish(this);
    }

    @OnClick({R.id.btn_close, R.id.name_deleteBtn, R.id.pwd_deleteBtn, R.id.btn_forget, R.id.btn_register})
    public void onClick(View v) {
        // Only the ids in the @OnClick list arrive here. A delete icon clears its field, and
        // through the watcher from bindClearButton that also hides the icon again.
        switch (v.getId()) {
            case R.id.btn_close:
                // 结束登录页
                setResult(11);
                ActivityNavigator.finish(this);
                break;
            case R.id.name_deleteBtn:
                mEditMobile.setText("");
                break;
            case R.id.pwd_deleteBtn:
                mEditPwd.setText("");
                break;
            case R.id.btn_forget:
                // Forget and register open the same activity, differing only in the key_from
                // value, from_forgetPwd or from_register.
                Bundle bundleForget = new Bundle();
                bundleForget.putSerializable("key_from", "from_forgetPwd");
                ActivityNavigator.startActivity(this, RegisterAndForgetPwdActivity.class, bundleForget, false);
                break;
            case R.id.btn_register:
                Bundle bundleReg = new Bundle();
                bundleReg.putSerializable("key_from", "from_register");
                ActivityNavigator.startActivity(this, RegisterAndForgetPwdActivity.class, bundleReg, false);
                break;
            default:
                break;
        }
    }

    /**
     * Shows iv only while editText holds text: each change sets it GONE when the text becomes
     * empty and VISIBLE otherwise, so typing one character shows it and clearing the field hides
     * it.
     */
    private void bindClearButton(EditText editText, final ImageView iv) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = String.valueOf(s);
                if (text.equals("")) {
                    iv.setVisibility(View.GONE);
                } else {
                    iv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

}
