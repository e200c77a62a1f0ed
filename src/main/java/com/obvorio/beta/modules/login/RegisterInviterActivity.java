/*
 * Runs a screen where the user enters the inviter's mobile number. The commit button is enabled
 * only while the text passes StringUtils.isMobile. Pressing it sends the trimmed number to
 * LoginBiz.checkInviter. On "0000" the screen finishes; any other state shows a one-button dialog
 * with the server's message. The right-hand text in the title bar also closes the screen.
 */
package com.obvorio.beta.modules.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.obvorio.R;
import com.obvorio.beta.common.component.CoutomDialog;
import com.obvorio.beta.common.component.TitleView;
import com.obvorio.beta.common.utils.StringUtils;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.activity.LightStatusBarBaseActivity;
import com.obvorio.beta.modules.base.entity.BaseRespEntity;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.login.biz.LoginBiz;

import org.xutils.view.annotation.ViewInject;

public class RegisterInviterActivity extends LightStatusBarBaseActivity implements View.OnClickListener {
    @ViewInject(R.id.inviter_title)
    private TitleView titleView;

    @ViewInject(R.id.inviter_edit_mobile)
    private EditText editMobile;

    @ViewInject(R.id.inviter_img_mobileClear)
    private ImageView imgClearMobile;

    @ViewInject(R.id.inviter_btn_commit)
    private Button btnCommit;

    /**
     * Holds the last trimmed number sent for checking.
     */
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity_inviter);
        initListener();
    }

    private void initListener() {
        titleView.setRigthTitleOnClickListener(new TitleView.onRigthTitleOnClickListener() {
            @Override
            public void onRigthTextOnClick() {
                finish();
            }
        });
        imgClearMobile.setOnClickListener(this);
        btnCommit.setOnClickListener(this);

        editMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Called on every text change with whether the whole current text is a mobile
                // number and with the commit button, which it then enables or disables.
                verifyIsClick(StringUtils.isMobile(charSequence.toString()), btnCommit);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon appears as soon as there is any text, valid or not.
                if (editable.length() > 0) {
                    imgClearMobile.setVisibility(View.VISIBLE);
                } else {
                    imgClearMobile.setVisibility(View.GONE);
                }
            }
        });
        // This has to come after setOnClickListener, which makes a view clickable. The button then
        // stays disabled until the watcher finds a valid number.
        btnCommit.setClickable(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.inviter_img_mobileClear:
                editMobile.setText("");
                break;
            case R.id.inviter_btn_commit:
                //向服务器提交
                mobile = editMobile.getText().toString().trim();
                checkInviter(mobile);
                break;
        }
    }

    /**
     * 检验邀请人
     */
    private void checkInviter(String mobileStr) {
        // The dialog is closed on every path: success, server error, a parsing exception or a
        // request failure.
        createLoaingDialog(true);
        LoginBiz.getInstance(application).checkInviter(mobileStr, new RequestCallback<BaseRespEntity>() {
            @Override
            public void onSuccess(BaseRespEntity rlt) {
                // The try also catches a null response or a failing getter; the dialog is closed
                // again there and a fixed parse-failure toast is shown.
                try {
                    closePDialog();//关闭加载框
                    // Comparing from the constant side means a null state code falls through to
                    // the error dialog instead of throwing.
                    if ("0000".equals(rlt.getStateCode())) {
                        finish();

                    } else {
                        createOneButtonDialog("提示", rlt.getErrorMsg(), true, "确定", new CoutomDialog.OnCoutomClickListener() {
                            @Override
                            public void onClick(CoutomDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                    }
                } catch (Exception e) {
                    closePDialog();//关闭加载框
                    e.printStackTrace();
                    ToastUtil.showShortToast(context, "校验邀请人解析失败！");
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                closePDialog();//关闭加载框
                // Only a null message is skipped; an empty one is still passed to the toast.
                if (strMsg != null)
                    ToastUtil.showShortToast(context, strMsg);
            }
        });
    }
}
