/*
 * Wraps EasyPermissions around one Context given at construction. checkPermission emits whether
 * every listed permission is already granted, and requestPermissions asks for them with a
 * rationale message and a request code that identifies the result.
 */
package com.obvorio.beta.common.permission;

import android.content.Context;

import pub.devrel.easypermissions.EasyPermissions;
import rx.Observable;
import rx.functions.Func1;

/**
 * 使用EasyPermission动态检查权限
 */

public class PermissionUtil {
    private Context mContext;

    public PermissionUtil(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * @param permission 检查权限
     * */
    public Observable<Boolean> checkPermission(String[] permission){
        return Observable.just(permission).map(new Func1<String[], Boolean>() {
            @Override
            public Boolean call(String[] strings) {
                // Runs only when the Observable is subscribed, not when checkPermission is called;
                // it reads the captured parameter, which is the same array that just emitted.
                return EasyPermissions.hasPermissions(mContext,permission);
            }
        });
    }

    /**
     * @param permission 请求权限
     * @param requestCode 请求码
     * @param requestMessage 请求权限的提示信息
     * */
    public void requestPermissions(String[] permission,int requestCode,String requestMessage){
        EasyPermissions.requestPermissions(mContext,requestMessage,requestCode,permission);
    }

}
