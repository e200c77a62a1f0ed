package com.obvorio.beta.modules.shoppingCart.custom;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.modules.base.activity.PermissionActivity;
import com.obvorio.beta.modules.base.custom.BasePopupWindow;
import com.obvorio.beta.modules.base.interfac.RequestCallback;

import org.xutils.view.annotation.ViewInject;

/**
 * Customer-service popup at the bottom of the screen: one row that calls the service line (after
 * the call permission is granted) and a cancel row.
 */
public class KeFuPop extends BasePopupWindow implements View.OnClickListener {
    @ViewInject(R.id.kefu_pop_call)
    private TextView kefu_pop_call;
    @ViewInject(R.id.kefu_pop_cancel)
    private TextView kefu_pop_cancel;

    private PermissionActivity permissionActivity;

    public KeFuPop(PermissionActivity activity) {
        super(activity);
        this.permissionActivity = activity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.kefu_pop_layout);
        kefu_pop_call.setText(getResources().getString(R.string.beta_kefu_call, getResources().getString(R.string.beta_kefu_phone)));
        kefu_pop_call.setOnClickListener(this);
        kefu_pop_cancel.setOnClickListener(this);
    }

    @Override
    public void show(View v) {
        setAlpha(0.7f);
        showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kefu_pop_call:
                close();
                // callPermission reports "ok" through this callback at once when the permission is
                // held, or after the user grants it.
                permissionActivity.setPermissionCB(new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        IntentUtil.clallPhone(permissionActivity, getResources().getString(R.string.beta_kefu_phone));
                    }

                    @Override
                    public void onFailure(int code, String message) {
                    }
                });
                permissionActivity.callPermission();
                break;
            case R.id.kefu_pop_cancel:
                close();
                break;
        }
    }
}
