/*
 * Wraps EasyPermissions so that a permission check comes back as an RxJava Observable and a
 * request goes through the Context given at construction.
 */
package com.obvorio.beta.common.utils;

import android.content.Context;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;
import rx.functions.Func1;

public class PermissionUtil {
    private Context mContext;
    public PermissionUtil(Context context) {
        mContext = context;
    }

    public Observable<Boolean> checkPermission(String[] permission){
        // The array is captured now, but hasPermissions runs only when the Observable is
        // subscribed, on the subscribing thread.
        return Observable.just(permission).map(new Func1<String[], Boolean>() {
            @Override
            public Boolean call(String[] permission) {
                return EasyPermissions.hasPermissions(mContext, permission);
            }
        });
    }

    public void requestPermissions(String[] permission, int requestCode, String requestMessage) {
        EasyPermissions.requestPermissions(mContext, requestMessage, requestCode, permission);
    }
}
