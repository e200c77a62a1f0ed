/*
 * Lets the user change their display name. Next is enabled only while
 * StringUtils.isValidTagAndAlias accepts the text. On Next, the stored user's mobile and the typed
 * name go to EWuHttp.modifyName. A "0000" reply returns the trimmed name to the caller under
 * "username" with result code 99 and closes the screen. Other replies or failures show a toast and
 * keep the screen open.
 */
package com.obvorio.beta.modules.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.obvorio.R;
import com.obvorio.beta.common.component.TitleView;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.StringUtils;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.activity.BaseActivity;
import com.obvorio.beta.modules.base.entity.BaseRespEntity;
import com.obvorio.beta.modules.base.interfac.RequestCallback;

import org.xutils.view.annotation.ViewInject;

/**
 * 修改用户姓名
 */
public class ModifyNameActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.modify_name_title)
    private TitleView titleView;
    @ViewInject(R.id.modify_name_edit)
    private EditText editName;
    @ViewInject(R.id.modify_name_img_clear)
    private ImageView imgNameClear;
    @ViewInject(R.id.modify_name_btn_next)
    private Button btnNext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_modify_name);
        setListener();
    }

    private void setListener() {
        imgNameClear.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        // Next starts unclickable until the watcher's first validation says otherwise.
        btnNext.setClickable(false);

        titleView.setLeftImgeOnClickListener(new TitleView.onLeftImgeOnClickListener() {
            @Override
            public void onLeftImgeOnClick() {
                finish();
            }
        });

        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon follows the field: visible for any text, gone when the field is
                // empty.
                if (s.length() > 0) imgNameClear.setVisibility(View.VISIBLE);
                else imgNameClear.setVisibility(View.GONE);
                // Validation runs on every change, including the one caused by the clear icon.
                verifyIsClick(StringUtils.isValidTagAndAlias(s.toString()), btnNext);


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_name_img_clear:
                // Clearing fires onTextChanged, which hides the icon and re-checks the empty text.
                editName.setText("");
                break;
            case R.id.modify_name_btn_next:
                modifyUserName();
                break;
        }
    }

    private void modifyUserName() {
        // Takes the mobile from the application's stored user info. This reads result.userInfo, so
        // that info must already be loaded when this screen is used.
        String mobile = application.getUserInfo().result.userInfo.mobilePhone;
        // The name is sent as typed.
        String name = editName.getText().toString();
        // Only a non-empty name is sent. An empty one shows a toast and makes no
        // request.
        if (!name.equals("") && name.length() > 0) {
            EWuHttp.getInstance(application).modifyName(mobile, name, new RequestCallback<BaseRespEntity>() {
                @Override
                public void onSuccess(BaseRespEntity rlt) {
                    // A null reply does nothing: no toast, no result, and the screen stays open.
                    if (rlt != null) {
                        // "0000" is the success code. Any other code shows the server's msg
                        // instead.
                        if (rlt.code.equals("0000")) {
                            Bundle bundle = new Bundle();
                            // The result carries the trimmed field text.
                            bundle.putString("username", editName.getText().toString().trim());
                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            // The caller must look for result code 99 rather than RESULT_OK to
                            // pick up the new name.
                            setResult(99, intent);
                            finish();
                        } else {
                            ToastUtil.showShortToast(ModifyNameActivity.this, rlt.msg);
                        }
                    }
                }

                @Override
                public void onFailure(int code, String alert) {
                    // Network or request failures show the alert text and keep the typed name for
                    // a retry.
                    ToastUtil.showShortToast(ModifyNameActivity.this, alert);
                }
            });
        } else {
            // Reached only for an empty field, so no request is made.
            ToastUtil.showShortToast(this, "用户名不能为空！");
        }

    }
}
