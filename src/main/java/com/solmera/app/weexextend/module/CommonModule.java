/*
 * Exposes general native calls to Weex script: it forwards launch-screen and new-version signals
 * as EventBus events, keeps a one-time flag in shared preferences, shows or hides a loading
 * dialog, and clears or measures the app cache directory. Every method here is marked to run off
 * the UI thread. The dialog is created on first use and reused by later calls on the same module
 * instance.
 */
package com.solmera.app.weexextend.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.solmera.app.WXApplication;
import com.solmera.app.weexextend.mode.event.CloseBootImageEvent;
import com.solmera.app.weexextend.mode.event.NewVersionEvent;
import com.solmera.app.weexextend.util.FileUtils;
import com.solmera.app.weexextend.widget.TransparentLoadingDialog;

import org.greenrobot.eventbus.EventBus;

public class CommonModule extends WXModule {

    private TransparentLoadingDialog mLoadingDialog;

    @JSMethod(uiThread = false)
    public void dismissLaunch() {
        EventBus.getDefault().post(new CloseBootImageEvent());
    }

    @JSMethod(uiThread = false)
    public boolean showNewFeature() {
        boolean showNewFeature = false;
        SharedPreferences sharedPreferences = WXApplication.getInstance().getSharedPreferences("YW", Context.MODE_PRIVATE);
        String newFeature = sharedPreferences.getString("NewFeature", "");
        Log.d("LogDebug", "showNewFeature: " + newFeature);
        // Returns true when the stored marker differs from "3.0.3", including when it is missing,
        // since the default is empty. The marker is then written, so later calls return false
        // until this literal changes.
        if (!TextUtils.equals(newFeature, "3.0.3")) {
            showNewFeature = true;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("NewFeature", "3.0.3");
            editor.apply();
        }
        return showNewFeature;
    }

    @JSMethod(uiThread = false)
    public void newVersion(String url, String releaseNote, boolean forceUpdate) {
        EventBus.getDefault().post(new NewVersionEvent(url, releaseNote, forceUpdate));
    }

    @JSMethod(uiThread = false)
    public void showLoading(boolean show, String text) {
        // Calling with show false before any show still creates the dialog, then dismisses it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new TransparentLoadingDialog(mWXSDKInstance.getContext());
        }
        if (show) {
            // A null or empty text shows the dialog's default form; otherwise the text is passed
            // to it.
            if (TextUtils.isEmpty(text)) {
                mLoadingDialog.show();
            } else {
                mLoadingDialog.show(text);
            }
        } else {
            mLoadingDialog.dismiss();
        }
    }

    @JSMethod(uiThread = false)
    public void cacheClean(JSCallback callback) {
        FileUtils.deleteFolderFile(WXApplication.getInstance().getCacheDir());
        // The callback always receives an empty string once deletion returns, whatever the
        // deletion did.
        callback.invoke("");
    }

    @JSMethod(uiThread = false)
    public void cacheSize(JSCallback callback) {
        // Passes the value from FileUtils.getFolderSize straight to script, with no formatting
        // here.
        callback.invoke(FileUtils.getFolderSize(WXApplication.getInstance().getCacheDir()));
    }

}
