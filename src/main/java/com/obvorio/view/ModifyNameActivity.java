/*
 * Lets the user edit their name and save it through LoginPresenter2. initViews wires the back
 * button, a text watcher that toggles the clear icon and the save button, and a click action on
 * save that sends the trimmed name to updateUserInfo. The presenter replies through
 * onSimpleResult, which returns the updated UserLogin to the caller in a result intent and closes
 * the screen.
 */
package com.obvorio.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obvorio.R;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.model.BaseResponseNew;
import com.obvorio.model.UserLogin;
import com.obvorio.contract.SimpleResponseContract;
import com.obvorio.presenter.LoginPresenter2;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.widget.ToolBarView;

import rx.functions.Action1;

public class ModifyNameActivity extends BaseActivity implements SimpleResponseContract.SimpleResponseCallback {

    @Bind(R.id.titleView)
    ToolBarView mTitleView;
    @Bind(R.id.et_name)
    EditText mEtName;
    @Bind(R.id.tv_save)
    TextView mTvSave;
    @Bind(R.id.iv_delete)
    ImageView mIvDelete;

    @Override
    @NonNull
    protected Object createPresenter() {
        return buildPresenter();
    }

    @NonNull
    protected LoginPresenter2 buildPresenter() {
        return new LoginPresenter2(getSupportFragmentManager(),this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_name;
    }

    @Override
    protected void initViews() {
        mTitleView.setBackPressed(this);
        watchNameInput(mEtName, mIvDelete);

        // Save starts disabled because the watcher only reacts to edits, so an untouched field
        // never turns it on.
        mTvSave.setEnabled(false);
        // Only the trimmed name is sent; the other profile arguments are null and the last flag is
        // true.
        ViewUtils.addClickAction(mTvSave, new Action1<Object>() {
            @Override
            public void call(Object ignored) {
                ((LoginPresenter2) presenter).updateUserInfo(mEtName.getText().toString().trim(), null, null, null,null,true);
            }
        });
    }

    @Override
    public void onSimpleResult(int type, BaseResponseNew result) {
        // Class.cast throws if the result is not a UserLogin, and lets null through unchanged.
        UserLogin userInfo = UserLogin.class.cast(result);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userInfo", userInfo);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // The caller gets result code 99, with the user stored under the key "userInfo".
        setResult(99,intent);
        // The result is set before leaving, so it reaches the caller when the activity finishes.
        onBackPressed();
    }


    @OnClick({R.id.iv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // Clearing the text fires the watcher, which hides this icon and disables save.
                mEtName.setText("");
                break;
            default:
                break;
        }
    }

    // Shows the delete icon only while there is text, and enables saving only for a non-blank name.
    private void watchNameInput(EditText editText, final ImageView iv) {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // A name of two spaces keeps the icon visible here, while afterTextChanged trims
                // it and leaves save disabled.
                if (String.valueOf(charSequence).equals("")) {
                    iv.setVisibility(View.GONE);
                } else {
                    iv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads mEtName, not the editable argument, so the check always uses the
                // activity's own field.
                if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
                    mTvSave.setEnabled(false);
                } else {
                    mTvSave.setEnabled(true);
                }
            }
        });
    }


}
