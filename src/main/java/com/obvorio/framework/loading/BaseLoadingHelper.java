/*
 * Shows and dismisses one loading dialog for an Activity and shows toasts. setContext must receive
 * an Activity before showLoading, which creates the dialog lazily and shows it only while that
 * Activity has window focus; hideLoading cancels it and drops the reference.
 */
package com.obvorio.framework.loading;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.obvorio.beta.WalleteApplication;
import com.obvorio.framework.mvp.presenter.MvpPresenter;
import com.obvorio.view.dialog.LoadingDialog;
import com.obvorio.view.util.ToastUtils;

/**
 * Loading帮助类,主要是显示加载和加载完成后关闭加载
 */
public class BaseLoadingHelper implements MvpPresenter {
    /**
     * Cast to Activity in showLoading and hideLoading, so only an Activity works here.
     */
    protected Context context;
    protected LoadingDialog loadingDialog;//加载对话框
    protected FragmentManager fragmentManager;

    public void setContext(Context context) {
        this.context = context;
    }

    public BaseLoadingHelper(FragmentManager fm) {
        fragmentManager = fm;
    }

    /**
     * Uses the application instance, so it works even before setContext.
     */
    public void showToast(String msg) {
        ToastUtils.showToast(WalleteApplication.getInstance(), msg);
    }

    //显示Loading界面,仅在Activity拥有窗口焦点时显示
    public void showLoading() {
        if (loadingDialog == null) {
            if (context == null) {
                Log.d("Loading", "return");
                return;
            }
            loadingDialog = new LoadingDialog(context);
            Log.d("Loading", ((Activity) context).getLocalClassName() + " create");
        }
        // A dialog may already exist after setContext(null), so this still guards the cast below.
        if (context == null)
            return;
        if (((Activity) context).hasWindowFocus()) {
            Log.d("Loading", ((Activity) context).getLocalClassName() + " show");
            loadingDialog.show();
        }
    }

    //隐藏Loading界面
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
            // Cleared so the next showLoading builds a new dialog instead of reusing the cancelled
            // one.
            loadingDialog = null;
            Log.d("Loading", ((Activity) context).getLocalClassName() + " cancel");
        }
    }

}
