/*
 * Routes WebView navigation. Links starting with one of three fixed jump prefixes become native
 * screen navigation, and every other link is loaded in the same WebView. For a jump link,
 * parseJumpParams pulls target, identity and title from the query string. They are packed into a
 * Bundle, and the navigation starts from the current activity on ActivityStack. Finished pages get
 * a hardware layer unless setHardwareLayerEnabled(false) was called, and SSL errors cancel the
 * load.
 */
package com.obvorio.view.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.log.Logger;

import com.obvorio.common.support.TargetBundles;
import com.obvorio.common.util.NavigationUtils;
import com.obvorio.framework.common.util.ActivityStack;
import com.obvorio.presenter.LoginPresenter;

import java.util.Locale;

public class TargetJumpWebViewClient extends WebViewClient {

    private Activity activity;
    private LoginPresenter presenter;
    private boolean hardwareLayerEnabled = true;

    public TargetJumpWebViewClient(Activity activity, LoginPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    /**打开H5硬件加速*/
    public void setHardwareLayerEnabled(boolean enable) {
        this.hardwareLayerEnabled = enable;
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.log("shouldOverrideUrlLoading=> %s", url);
        // Returning true tells the WebView that the jump was handled here, so it does not load the
        // jump URL itself.
        boolean overrided = true;

        if (url.startsWith("http://app_targetjump.example/")
            || url.startsWith("http://m.shop.example/#/app_targetjump")
            || url.startsWith("http://test.shop.example/h5/#/app_targetjump")) {
            String[] params = parseJumpParams(url);
            // The array order is target, identity, title, but the builder takes them in reverse
            // order: title, identity, target.
            Bundle bundle = TargetBundles.buildTargetBundle(params[2], params[1], params[0]);
            NavigationUtils.navigate(ActivityStack.getInstance().currentActivity(), bundle, false);
        } else {
            // The link is loaded explicitly here, and the return value then comes from the base
            // WebViewClient.
            view.loadUrl(url);
            overrided = super.shouldOverrideUrlLoading(view, url);
        }
        return overrided;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.log("onPageStarted=> %s", url);
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.log("onPageFinished=> %s", url);
        if (view != null && hardwareLayerEnabled) {
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        Logger.log("shouldOverrideKeyEvent");
        return super.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops any page that has a certificate error from loading.
        handler.cancel();
    }

    /**
     * 解析目标跳转的参数
     */
    private String[] parseJumpParams(String url) {
        // A slot stays null when its parameter is absent, and all three stay null when there is no
        // '?' or it is the first character. For example, "...?target=goods&identity=12&title=Sale"
        // gives {"GOODS", "12", "Sale"}.
        String[] result = new String[3];
        int index = url.indexOf("?");
        if (index > 0) {
            String params = url.substring(index + 1);
            String[] splits = params.split("&");
            for (String param : splits) {
                if (param.contains("target=")) {
                    // The offsets 7, 9 and 6 are the lengths of "target=", "identity=" and
                    // "title=", so each value is the text after its prefix when the pair begins
                    // with that prefix.
                    result[0] = param.substring(7).toUpperCase(Locale.ROOT);
                    Logger.log("params %s", param);
                }
                if (param.contains("identity=")) {
                    result[1] = param.substring(9);
                    Logger.log("params %s", param);
                }
                if (param.contains("title=")) {
                    result[2] = param.substring(6);
                    Logger.log("params %s", param);
                }
            }
        }
        return result;
    }

}
