/*
 * Asks for runtime permissions through RxPermissions. If the request is granted, it calls the
 * supplied callback. If it is denied, it shows an alert with the caller's message. Only one alert
 * is kept: a new denial dismisses the previous dialog before showing the next.
 */
package com.obvorio.view.cart;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.obvorio.view.R;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

/**
 * Simple Helper class for permissions request.
 */
public class PermissionHelper {

    private RxPermissions rxPermissions;
    private Activity activity;
    private AlertDialog alertDialog;
    private PermissionCallback callback;
    private boolean showDenyMessage = true;

    public PermissionHelper(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        rxPermissions = new RxPermissions(activity);
        this.callback = callback;
    }

    private void showMessageDialog(String errorMsg) {
        // Dismissing the earlier alert first stops denial dialogs from stacking up.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        alertDialog = new AlertDialog.Builder(activity)
                        .setMessage(errorMsg)
                        .setPositiveButton(R.string.makeSure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
        alertDialog.show();
    }

    public void requestPermissions(final String errorMsg, String... permissions) {
        // RxPermissions emits a single Boolean for the whole request, which is true only when
        // every listed permission is granted.
        rxPermissions.request(permissions)
            .subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    handleResult(aBoolean);
                }

                public void handleResult(Boolean granted) {
                    if (granted) {
                        callback.onPermissionGranted();
                    } else {
                        // On denial the callback is not invoked; the user only sees the message,
                        // and only while showDenyMessage is true.
                        if (showDenyMessage) {
                            showMessageDialog(errorMsg);
                        }
                    }
                }
            });
    }

    /**
     * callback after permission checking.
     */
    public interface PermissionCallback {

        /**
         * called when permission is granted.
         */
        void onPermissionGranted();
    }
}
