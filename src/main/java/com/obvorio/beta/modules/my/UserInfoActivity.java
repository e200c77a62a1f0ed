package com.obvorio.beta.modules.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.component.CircleImageView;
import com.obvorio.beta.common.component.TitleView;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.activity.BaseActivity;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.login.entity.UserInfoEntity;
import com.obvorio.beta.modules.my.userinfo.ChooseCityActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * 个人信息: the logged-in user's avatar, nickname, mobile and area. The rows lead to
 * ModifyNameActivity (result 99 with "username"), ModifyMobileActivity and ChooseCityActivity
 * (RESULT_OK with "select" = {province, city}, sent to the server); the answers are kept in the
 * stored user info, which the screen shows each time it comes to the front.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_NAME = 1;
    private static final int REQUEST_AREA = 2;

    @ViewInject(R.id.userinfo_title)
    private TitleView titleView;
    @ViewInject(R.id.userinfo_img_avatar)
    private CircleImageView imgAvatar;
    @ViewInject(R.id.userinfo_layout_name)
    private RelativeLayout layoutName;
    @ViewInject(R.id.userinfo_tv_name)
    private TextView tvName;
    @ViewInject(R.id.userinfo_layout_mobile)
    private RelativeLayout layoutMobile;
    @ViewInject(R.id.userinfo_tv_mobile)
    private TextView tvMobile;
    @ViewInject(R.id.userinfo_layout_area)
    private RelativeLayout layoutArea;
    @ViewInject(R.id.userinfo_tv_area)
    private TextView tvArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_userinfo);
        titleView.setLeftImgeOnClickListener(new TitleView.onLeftImgeOnClickListener() {
            @Override
            public void onLeftImgeOnClick() {
                finish();
            }
        });
        EWuViewUtil.setOnClick(this, layoutName, layoutMobile, layoutArea);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showUserInfo();
    }

    private void showUserInfo() {
        // Opened only for a logged-in user (MyFragment checks isOpenLogin first).
        UserInfoEntity.Result.UserInfo userInfo = application.getUserInfo().result.userInfo;
        tvName.setText(userInfo.userName);
        String mobile = userInfo.mobilePhone;
        // An 11-digit number shows its first three and last four digits, as on the mine tab.
        if (mobile.length() == 11) {
            tvMobile.setText(mobile.substring(0, 3) + "****" + mobile.substring(7, 11));
        } else {
            tvMobile.setText(mobile);
        }
        if (!TextUtils.isEmpty(userInfo.province)) {
            tvArea.setText(userInfo.province + (TextUtils.isEmpty(userInfo.city) ? "" : " " + userInfo.city));
        }
        EWuViewUtil.setBackgroundOfTime(imgAvatar, userInfo.avatar);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userinfo_layout_name:
                IntentUtil.startActivityForResult(this, ModifyNameActivity.class, REQUEST_NAME);
                break;
            case R.id.userinfo_layout_mobile:
                IntentUtil.startActivity(this, ModifyMobileActivity.class);
                break;
            case R.id.userinfo_layout_area:
                IntentUtil.startActivityForResult(this, ChooseCityActivity.class, REQUEST_AREA);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UserInfoEntity userInfoEntity = application.getUserInfo();
        if (requestCode == REQUEST_NAME && resultCode == 99) {
            // The server already has the new name (ModifyNameActivity saved it); it is kept in the
            // stored user info too, so the mine tab shows it before its next refresh.
            userInfoEntity.result.userInfo.userName = data.getStringExtra("username");
            application.setUserInfo(userInfoEntity);
            showUserInfo();
        } else if (requestCode == REQUEST_AREA && resultCode == RESULT_OK) {
            String[] select = data.getStringArrayExtra("select");
            // The server keeps the area, as the name; the screen shows the user info it answers.
            EWuHttp.getInstance(application).modifyArea(userInfoEntity.result.userInfo.mobilePhone, select[0], select[1],
                    new RequestCallback<UserInfoEntity>() {
                        @Override
                        public void onSuccess(UserInfoEntity rlt) {
                            application.setUserInfo(rlt);
                            showUserInfo();
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            ToastUtil.show(activity, msg);
                        }
                    });
        }
    }
}
