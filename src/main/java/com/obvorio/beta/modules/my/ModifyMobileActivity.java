/*
 * Collects a new mobile number and allows moving on only when StringUtils.isMobile accepts the
 * typed text. Next then opens InputSmsCodeActivity for a result, passing "modifyMobile" as the
 * flag and the trimmed number. When that screen returns RESULT_OK, this one finishes too. The
 * clear icon is visible only while the field holds text.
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
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.common.utils.StringUtils;
import com.obvorio.beta.modules.base.activity.BaseActivity;
import com.obvorio.beta.modules.sms.InputSmsCodeActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * 修改手机号码
 */
public class ModifyMobileActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.modify_mobile_title)
    private TitleView titleView;
    @ViewInject(R.id.modify_mobile_edit)
    private EditText editMobile;
    @ViewInject(R.id.modify_mobile_img_clear)
    private ImageView imgMobileClear;
    @ViewInject(R.id.modify_mobile_btn_next)
    private Button btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_modify_mobile);
        setListener();
    }

    private void setListener() {
        imgMobileClear.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        // Next starts unclickable. After that, only the text watcher changes its state, by calling
        // verifyIsClick on every edit.
        btnNext.setClickable(false);

        titleView.setLeftImgeOnClickListener(new TitleView.onLeftImgeOnClickListener() {
            @Override
            public void onLeftImgeOnClick() {
                finish();
            }
        });

        editMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon only while the field holds text. Emptying the field hides
                // it again.
                if (s.length() > 0) imgMobileClear.setVisibility(View.VISIBLE);
                else imgMobileClear.setVisibility(View.GONE);

                // The check runs on the untrimmed text, while onClick sends the trimmed value.
                verifyIsClick(StringUtils.isMobile(s.toString()), btnNext);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_mobile_img_clear:
                // Setting empty text fires onTextChanged. That hides the clear icon and re-runs
                // the mobile check on "".
                editMobile.setText("");
                break;
            case R.id.modify_mobile_btn_next:
                Bundle bundle = new Bundle();
                // The flag and the mobile travel in the bundle to the code screen. Request code 1
                // is not checked when the result comes back.
                bundle.putString("flag", "modifyMobile");
                bundle.putString("mobile", editMobile.getText().toString().trim());
                IntentUtil.startActivityForResult(this, InputSmsCodeActivity.class, 1, bundle);
                break;
        }
    }

    /**
     * Closes too once the code screen has bound the new mobile (RESULT_OK).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_OK, such as a back press on the code screen, leaves
        // this screen open with the typed number.
        if (resultCode == RESULT_OK) finish();
    }
}
