/*
 * Shows a web page in a WebView with JavaScript enabled, taking the URL and title from the
 * launching Intent's "bundle" extra. A progress dialog appears before loading starts, and the
 * WebViewClient dismisses it when the page finishes. The title bar's left image closes the
 * activity.
 */
package com.obvorio.beta.modules.web;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obvorio.R;
import com.obvorio.beta.common.component.TitleView;
import com.obvorio.beta.modules.base.activity.BaseActivity;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class MoreWebViewActivity extends BaseActivity {


    @ViewInject(R.id.mywebview)
    WebView webView;

    String url = "";
    String title = "";

    @ViewInject(R.id.webview_title)
    TitleView webview_title;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        init();
    }

    private void init() {
        // Requires a "bundle" extra on the Intent; without it getBundleExtra returns null and this
        // line throws.
        url = getIntent().getBundleExtra("bundle").getString("url");
        title = getIntent().getBundleExtra("bundle").getString("title");
        webview_title.setTitleText(title);
        // activity_webview is shared with B's WebViewActivity, whose title bar is hidden here.
        findViewById(R.id.titleView).setVisibility(View.GONE);

        webview_title.setLeftImgeOnClickListener(new TitleView.onLeftImgeOnClickListener() {
            @Override
            public void onLeftImgeOnClick() {
                finish();
            }
        });

        LogUtil.e("webview url:" + url);
        progressDialog = ProgressDialog.show(this, null, "页面加载中，请稍后..");
        // Replaces the injected field with a direct lookup of the same id.
        webView = (WebView) findViewById(R.id.mywebview);
        webView.requestFocusFromTouch();
        // The client is set before loadUrl so that onPageFinished is in place to dismiss the
        // dialog.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
        //启用JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        // A touch outside the dialog cancels it, so the user can reach the page before loading
        // finishes.
        progressDialog.setCanceledOnTouchOutside(true);
    }
}
