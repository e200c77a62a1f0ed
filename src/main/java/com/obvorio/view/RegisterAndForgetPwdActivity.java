/*
 * Drives one screen in two modes, registration or password reset, chosen by the "key_from" intent
 * extra that parseIntent stores and initViews reads, so parseIntent has to run first. Text
 * watchers on the mobile, code and password fields show each clear button only while its field has
 * text and re-evaluate whether submit is enabled. Code requests and submission go through the
 * presenter, which reports back via onSimpleResult. Request code 1 there starts a countdown whose
 * onCountDownTick and onCountDownFinished callbacks update the wait text and finally re-enable the
 * get-code text.
 */
package com.obvorio.view;

import android.content.Intent;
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
import com.obvorio.common.util.ActionUtils;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.common.util.DialogUtil;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.BaseResponseNew;
import com.obvorio.contract.SimpleResponseContract.SimpleResponseCallback;
import com.obvorio.presenter.LoginPresenter2;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.dialog.CustomizedDialog;
import com.obvorio.view.util.ViewCompat;
import com.obvorio.view.util.SpanUtils;
import com.jaeger.library.StatusBarUtil;

import java.util.concurrent.TimeUnit;

/**
 * 注册和忘记密码
 */

public class RegisterAndForgetPwdActivity extends BaseActivity<LoginPresenter2> implements SimpleResponseCallback, ActionUtils.CountDownCallback {

    @Bind(R.id.tv_back) TextView mTvBack;
    @Bind(R.id.tv_back_forgetPwd) TextView mTvBackForgetPwd;
    @Bind(R.id.btn_close) TextView mBtnClose;
    @Bind(R.id.iv_logo) ImageView mIvLogo;
    @Bind(R.id.edit_Mobile) EditText mEditMobile;
    @Bind(R.id.name_deleteBtn) ImageView mNameDeleteBtn;
    @Bind(R.id.layout_account) LinearLayout mLayoutAccount;
    @Bind(R.id.edit_code) EditText mEditCode;
    @Bind(R.id.code_deleteBtn) ImageView mCodeDeleteBtn;
    @Bind(R.id.tv_waitCode) TextView mTvWaitCode;
    @Bind(R.id.tv_getCode) TextView mTvGetCode;
    @Bind(R.id.layout_code) LinearLayout mLayoutCode;
    @Bind(R.id.edit_pwd) EditText mEditPwd;
    @Bind(R.id.pwd_deleteBtn) ImageView mPwdDeleteBtn;
    @Bind(R.id.layout_password) LinearLayout mLayoutPassword;
    @Bind(R.id.tv_agree_text) TextView mTvAgreeText;
    @Bind(R.id.tv_agree) TextView mTvAgree;
    @Bind(R.id.layout_agree) LinearLayout mLayoutAgree;
    @Bind(R.id.register_btn) Button mRegisterBtn;

    /**
     * The one dialog currently shown; each callback dismisses it before replacing it so an older
     * dialog is not left open.
     */
    private CustomizedDialog dialog;

    /**
     * Starts true, so in reset mode, where the agreement row is hidden and cannot be toggled,
     * submit depends only on the three fields.
     */
    private boolean agreeChecked = true;
    /**
     * Null when the extra is absent, which TextUtils.equals treats as not "from_forgetPwd", giving
     * registration mode.
     */
    private String fromSource;
    /**
     * Seconds left in the resend wait; decremented each tick and put back to 60 when the countdown
     * ends, so every new request starts from 60.
     */
    private int countDown = 60;

    @Override
    @NonNull
    protected LoginPresenter2 createPresenter() {
        // Delegates to createRegisterPresenter, so overriding that method alone changes the
        // presenter this activity uses.
        return createRegisterPresenter();
    }

    @NonNull
    protected LoginPresenter2 createRegisterPresenter() {
        return new LoginPresenter2(getSupportFragmentManager(), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        fromSource = intent.getStringExtra("key_from");
    }

    @Override
    protected void initViews() {
        bindDeleteButton(mEditMobile, mNameDeleteBtn);
        bindDeleteButton(mEditCode, mCodeDeleteBtn);
        bindDeleteButton(mEditPwd, mPwdDeleteBtn);
        // Draws the initial checked icon and disables submit until the text watchers find all
        // three fields filled.
        updateAgreeIcon(agreeChecked);
        mRegisterBtn.setEnabled(false);

        // Reset mode hides the agreement row and the registration back link, shows the reset back
        // link and swaps hints and the button label; registration mode keeps the layout as
        // inflated.
        if (TextUtils.equals(fromSource, "from_forgetPwd")) {
            mLayoutAgree.setVisibility(View.GONE);
            mTvBackForgetPwd.setVisibility(View.VISIBLE);
            mTvBack.setVisibility(View.GONE);
            mEditMobile.setHint(ResourceUtil.getString(R.string.forget_account));
            mEditPwd.setHint(ResourceUtil.getString(R.string.forget_password_hint));
            mRegisterBtn.setText(ResourceUtil.getString(R.string.forget_reset));
        }

        ViewUtils.bindClick(mTvGetCode, this::requestVerifyCode);
        ViewUtils.bindClick(mRegisterBtn, this::submitRegistration);
    }

    /**
     * Only the trimmed mobile number is checked: an empty or all-space entry shows a prompt
     * instead of a request. The code type sent is "RESET" in reset mode and "REG" otherwise.
     */
    void requestVerifyCode(Object obj) {
        String mobile = mEditMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            presenter.showMessage(ResourceUtil.getString(R.string.login_name_tip));
        } else {
            if (TextUtils.equals(fromSource, "from_forgetPwd")) {
                presenter.sendVerifyCode(mobile, "RESET");
            } else {
                presenter.sendVerifyCode(mobile, "REG");
            }
        }
    }

    /**
     * Nothing is validated here; the button is enabled only after updateSubmitButton found all
     * three fields non-empty. The trimmed password is encoded from its bytes in the platform
     * default charset, while mobile and code go on as trimmed text.
     */
    void submitRegistration(Object obj) {
        String mobile = mEditMobile.getText().toString().trim();
        String pwd = mEditPwd.getText().toString().trim();
        String verifyCode = mEditCode.getText().toString().trim();
        if (TextUtils.equals(fromSource, "from_forgetPwd")) {
            PasswordEncoder encoder = new PasswordEncoder();
            presenter.register(mobile, encoder.encode(pwd.getBytes()), verifyCode);
        } else {
            PasswordEncoder encoder = new PasswordEncoder();
            presenter.login(mobile, encoder.encode(pwd.getBytes()), verifyCode);
        }
    }

    @Override
    protected void applyStatusBar() {
        StatusBarUtil.a(this, 0);
    }

    @Override
    public void onSimpleResult(int requestCode, BaseResponseNew response) {
        // Closes the previous dialog first, since each case below overwrites the field with a new
        // one.
        if (null != dialog) {
            dialog.dismiss();
        }
        switch (requestCode) {
            // The register_success dialog's button runs onBackClick, which closes the screen.
            case 0:
                dialog = DialogUtil.showDialog(getSupportFragmentManager(), ResourceUtil.getString(R.string.register_success), this::onBackClick);
                dialog.show();
                break;
            // Blocks further code requests: the get-code text is disabled and greyed, and the wait
            // label shows countDown (60 on a fresh run). The timer is started with countDown and
            // this as its callback, and the server's message is shown in a dialog that only
            // dismisses.
            case 1:
                mTvGetCode.setEnabled(false);
                mTvGetCode.setTextColor(ViewCompat.getColorCompat(this, R.color.g828282));
                mTvWaitCode.setText(ResourceUtil.getString(R.string.forget_time_down, countDown));
                mTvWaitCode.setVisibility(View.VISIBLE);
                ActionUtils timerManager = getDelayedExecutor();
                timerManager.startCountDown(0L, 1L, countDown, TimeUnit.SECONDS, this);
                dialog = DialogUtil.showDialog(getSupportFragmentManager(), response.getMessage(), this::onDialogDismiss);
                dialog.show();
                break;
            // The reset_success dialog's button runs onFinishClick, which closes the screen; any
            // other request code changes nothing.
            case 2:
                dialog = DialogUtil.showDialog(getSupportFragmentManager(), ResourceUtil.getString(R.string.reset_success), this::onFinishClick);
                dialog.show();
                break;
            default:
                break;
        }
    }


    /**
     * Dismisses the dialog before finishing so it does not outlive the activity.
     */
    void onBackClick(Object obj) {
        if (null != dialog) {
            dialog.dismiss();
        }
        ActivityNavigator.finishActivity(this);
    }

    /**
     * Used for the code-sent dialog, which only closes and keeps the user on the form.
     */
    void onDialogDismiss(Object obj) {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    void onFinishClick(Object obj) {
        if (null != dialog) {
            dialog.dismiss();
        }
        ActivityNavigator.finishActivity(this);
    }


    @OnClick({R.id.tv_back, R.id.btn_close,
            R.id.name_deleteBtn, R.id.pwd_deleteBtn, R.id.code_deleteBtn,
            R.id.tv_agree, R.id.tv_agree_text, R.id.tv_back_forgetPwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                ActivityNavigator.finishActivity(this);
                break;
            case R.id.btn_close:
                ActivityNavigator.finishActivity(this);
                break;
            // Clearing a field fires its text watcher, which hides this clear button and disables
            // submit again.
            case R.id.name_deleteBtn:
                mEditMobile.setText("");
                break;
            case R.id.pwd_deleteBtn:
                mEditPwd.setText("");
                break;
            case R.id.code_deleteBtn:
                mEditCode.setText("");
                break;
            // Redraws the icon and re-checks submit, so unchecking disables the button even with
            // every field filled.
            case R.id.tv_agree:
                agreeChecked = !agreeChecked;
                updateAgreeIcon(agreeChecked);
                updateSubmitButton();
                break;
            case R.id.tv_agree_text:
                Bundle bundle = new Bundle();
                bundle.putString("key_from", "fromMoreProtocol");
                ActivityNavigator.navigateTo(this, WebViewActivity.class, bundle, false);
                break;
            case R.id.tv_back_forgetPwd:
                ActivityNavigator.finishActivity(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCountDownTick() {
        countDown--;
        mTvWaitCode.setText(ResourceUtil.getString(R.string.forget_time_down, countDown));
    }

    @Override
    public void onCountDownFinished() {
        // Restores 60 so a later request counts down in full, hides the wait label and re-enables
        // the get-code text in its active colour.
        countDown = 60;
        mTvWaitCode.setVisibility(View.GONE);
        mTvGetCode.setEnabled(true);
        mTvGetCode.setTextColor(ViewCompat.getColorCompat(this, R.color.ff0000));
    }

    private void updateSubmitButton() {
        String mobile = mEditMobile.getText().toString().trim();
        String code = mEditCode.getText().toString().trim();
        String pwd = mEditPwd.getText().toString().trim();

        // Trimmed values are tested, so a password of only spaces counts as empty and leaves the
        // button disabled.
        if (!mobile.isEmpty() && !code.isEmpty() && !pwd.isEmpty() && agreeChecked) {
            mRegisterBtn.setEnabled(true);
        } else {
            mRegisterBtn.setEnabled(false);
        }
    }

    private void updateAgreeIcon(boolean isChecked) {
        if (isChecked) {
            SpanUtils.setCompoundDrawable(mTvAgree, R.mipmap.login_register_agree_yes, 0);
        } else {
            SpanUtils.setCompoundDrawable(mTvAgree, R.mipmap.login_register_agree_no, 0);
        }
    }

    private void bindDeleteButton(@NonNull EditText editText, @NonNull final ImageView iv) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The raw, untrimmed text is tested, so a single space already shows the clear
                // button even though updateSubmitButton treats that field as empty.
                if (String.valueOf(s).equals("")) {
                    iv.setVisibility(View.GONE);
                } else {
                    iv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit of any of the three fields, including setText("") from the
                // clear buttons.
                updateSubmitButton();
            }
        });
    }
}
