/*
 * Base activity that checks and requests runtime permissions through EasyPermissions and routes
 * each outcome by request code to empty hooks, such as onPhonePermission or onExternalPermission,
 * that subclasses override. A request method first calls hasPermission; when everything is already
 * held it runs the hook directly. Otherwise it asks the system, and the answer comes back through
 * onRequestPermissionsResult into onPermissionsGranted or onPermissionsDenied. A single
 * RequestCallback field, set by setPermissionCB or externalPermission(cb), is shared by all
 * request codes and reports success or failure to the caller.
 */
package com.obvorio.beta.modules.base.activity;

import android.Manifest;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.obvorio.beta.common.permission.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import com.obvorio.beta.modules.base.interfac.RequestCallback;

import java.util.List;

/**
 * 权限处理基类
 * 如果子类不需要使用相关权限，可以不用重写相应的方法，
 * 如果想要在请求权限成功后实现其他操作，重写相应的方法实现
 */
public class PermissionActivity extends LightStatusBarBaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Request codes: 16 phone state, 32 SMS, 17 call, 256 the full app set, 35 external storage.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Phone state (16) and SMS (32) grants only run the hook. Call (17) reports "ok" to the
        // callback, while 256 and 35 pass null.
        switch (requestCode) {
            case 16:
                onPhonePermission();
                break;
            case 32:
                onSmsPermission();
                break;
            case 256:
                // For the full set, the hook and callback fire only when READ_EXTERNAL_STORAGE is
                // among the permissions just granted. A grant of, say, only READ_SMS and
                // CALL_PHONE triggers nothing.
                for (String perm : perms) {
                    if (!TextUtils.isEmpty(perm) && perm.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        onAppPermission();
                        if (permissionCB != null) {
                            permissionCB.onSuccess(null);
                        }
                    }
                }
                break;
            case 35:
                onExternalPermission();
                if(permissionCB != null)
                permissionCB.onSuccess(null);
                break;
            case 17:
                if (permissionCB != null) {
                    permissionCB.onSuccess("ok");
                }
                break;
        }
    }

    /**
     * Stays set after a result is delivered, so any later request reuses it until it is replaced.
     */
    private RequestCallback permissionCB;

    public void setPermissionCB(RequestCallback permissionCB) {
        this.permissionCB = permissionCB;
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denials of 16, 32 and 17 are not handled, so their callers get no failure report.
        switch (requestCode) {
            case 256:
                for (String perm : perms) {
                    // As in the grant case, onDenied and onFailure(-1) run only when
                    // READ_EXTERNAL_STORAGE is among the denied permissions.
                    if (!TextUtils.isEmpty(perm) && perm.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        onDenied();
                        if (permissionCB != null) {
                            permissionCB.onFailure(-1, null);
                        }
                    }
                }
                break;
            case 35:
                if (permissionCB != null) {
                    permissionCB.onFailure(-1, null);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the raw result to EasyPermissions, which splits it into granted and denied lists
        // and calls the two methods above on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 判断是否含有某些权限
     */
    protected boolean hasPermission(String... permissions) {
        return EasyPermissions.hasPermissions(this, permissions);
    }

    /**
     * 手机信息权限
     */
    @AfterPermissionGranted(16)
    protected void phonePermission() {
        if (hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            onPhonePermission();
        } else {
            EasyPermissions.requestPermissions(this, "", 16, Manifest.permission.READ_PHONE_STATE);
        }
    }

    /**
     * 重写些方法可在请求权限操作后添加其他操作
     */
    protected void onPhonePermission() {

    }

    /**
     * 短信读取权限
     */
    @AfterPermissionGranted(32)
    public void smsPermission(){
        if (hasPermission(Manifest.permission.READ_SMS)) {
            onSmsPermission();
        } else {
            EasyPermissions.requestPermissions(this, "", 32, Manifest.permission.READ_SMS);
        }
    }

    /**
     * 重写些方法可在请求权限操作后添加其他操作
     */
    protected void onSmsPermission() {

    }

    /**
     * 拨打电话权限
     */
    @AfterPermissionGranted(17)
    public void callPermission() {
        // Reports success with "ok", the same value the code-17 grant path sends, so callers see
        // one result either way.
        if (hasPermission(Manifest.permission.CALL_PHONE)) {
            if(permissionCB != null){
                permissionCB.onSuccess("ok");
            }
        } else {
            EasyPermissions.requestPermissions(this, "", 17, Manifest.permission.CALL_PHONE);
        }
    }

    /**
     * 所有权限，根据项目需要添加
     * 重写些方法可在请求权限操作后添加其他操作
     */
    @AfterPermissionGranted(256)
    protected void appPermission() {
        String[] params = new String[]{
                Manifest.permission.READ_SMS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // All six must be held to skip the request; if any one is missing, the whole set is
        // requested under code 256.
        if (hasPermission(params)) {
            onAppPermission();
            if (permissionCB != null) {
                permissionCB.onSuccess(null);
            }
        } else {
            EasyPermissions.requestPermissions(this, "", 256, params);
        }
    }

    /**
     * APP必须的权限
     */
    protected void onAppPermission() {

    }

    /**
     * 权限拒绝后，子类实现这个方法
     */
    protected void onDenied() {

    }

    /**
     * 读、写sdcard权限
     */
    @AfterPermissionGranted(35)
    public void externalPermission() {
        // Passes null, which clears any callback set earlier through setPermissionCB.
        externalPermission(null);
    }

    /**
     * 读写sdcard权限，暂时不区分读写
     */
    @AfterPermissionGranted(35)
    public void externalPermission(RequestCallback cb) {
        // Replaces the shared callback before checking, so the code-35 result, granted or denied,
        // is delivered to cb.
        permissionCB = cb;
        String[] params = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (hasPermission(params)) {
            onExternalPermission();
            if (permissionCB != null) {
                permissionCB.onSuccess(null);
            }
        } else {
            EasyPermissions.requestPermissions(this, "", 35, params);
        }
    }

    /**
     * 实现读、写sdcard权限
     */
    protected void onExternalPermission() {

    }
}
