/*
 * Gives Weex script control of native page navigation and two app-wide key-value stores kept in
 * WXApplication. Page moves go through the AppManager singleton: going back to a named page,
 * finishing a page, or starting one or two pages tagged with the Weex page category while
 * finishing the rest. Router parameters are read once and then removed, while memory parameters
 * stay until clearMemory removes them.
 */
package com.solmera.app.weexextend.module;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.solmera.app.WXApplication;
import com.solmera.app.weexextend.constants.Constant;
import com.solmera.app.weexextend.util.AppManager;

public class YWNavigatorModule extends WXModule {

    @JSMethod(uiThread = false)
    public void backTo(String name) {
        Log.d("LogDebug", "native navigation js call backTo " + name);
        AppManager.getInstance().backTo(mWXSDKInstance.getContext(), mWXSDKInstance.getInstanceId(), name);
    }

    @JSMethod(uiThread = false)
    public void pop(String perPage, boolean isChangeToPre) {
        Log.d("LogDebug", "native navigation js call pop " + perPage);
        AppManager.getInstance().finish(perPage);
    }

    @JSMethod(uiThread = false)
    public void startRootPage(String rootPage) {
        Log.d("LogDebug", "native navigation js call startRootPage " + rootPage);
        // The page address becomes a VIEW intent with the Weex category, so Android resolves it to
        // an activity that declares that category. The calling instance id travels as the
        // "instanceId" extra.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(rootPage));
        intent.addCategory(Constant.IntentCategory.WX_PAGE);
        intent.putExtra("instanceId", mWXSDKInstance.getInstanceId());
        AppManager.getInstance().startAndFinishOtherAll(mWXSDKInstance.getContext(), intent);
    }

    @JSMethod(uiThread = false)
    public void startRootPageAndPush(String pageOne, String pageTwo) {
        Log.d("LogDebug", "native navigation js call startRootPageAndPush " + pageOne + pageTwo);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pageOne));
        intent.addCategory(Constant.IntentCategory.WX_PAGE);
        intent.putExtra("instanceId", mWXSDKInstance.getInstanceId());
        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(pageTwo));
        intent1.addCategory(Constant.IntentCategory.WX_PAGE);
        intent1.putExtra("instanceId", mWXSDKInstance.getInstanceId());
        // Both intents go in one call, pageOne before pageTwo; AppManager decides how they are
        // stacked and which pages finish.
        AppManager.getInstance().startAndFinishOtherAll(mWXSDKInstance.getContext(), intent, intent1);
    }

    @JSMethod(uiThread = false)
    public String getRouterParams(String key) {
        // Each key can be read once: a found value is removed, so a second call with the same key
        // returns "", as does a missing key. The cast assumes the stored value is a String.
        String param = "";
        if (WXApplication.getRouterParam().containsKey(key)) {
            param = (String) WXApplication.getRouterParam().get(key);
            WXApplication.getRouterParam().remove(key);
        }
        return param;
    }

    @JSMethod(uiThread = false)
    public void saveToMemory(String key, String param) {
        // A null or empty value is not stored, so it cannot overwrite an earlier value for that
        // key.
        if (!TextUtils.isEmpty(param)) {
            WXApplication.getMemParam().put(key, param);
        }
    }

    @JSMethod(uiThread = false)
    public String getFromMemory(String key) {
        // Unlike getRouterParams, reading leaves the value in place.
        String param = "";
        if (WXApplication.getMemParam().containsKey(key)) {
            param = (String) WXApplication.getMemParam().get(key);
        }
        return param;
    }

    @JSMethod(uiThread = false)
    public void clearMemory(String key) {
        if (WXApplication.getMemParam().containsKey(key)) {
            WXApplication.getMemParam().remove(key);
        }
    }

}
