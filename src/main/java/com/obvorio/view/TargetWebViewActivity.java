package com.obvorio.view;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.obvorio.R;
import com.obvorio.presenter.LoginPresenter;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.widget.TargetJumpWebViewClient;
import com.obvorio.view.widget.ToolBarView;

/**
 * Shows the H5 page of a target: "productId" holds its URL (as in a target bundle, see
 * TargetBundles) and "key_title" its title; without a title the page's own title is shown. Links
 * of the app_targetjump form open app screens through TargetJumpWebViewClient. Opened by the
 * one-dollar rules banner.
 */
public class TargetWebViewActivity extends BaseActivity {
    private ToolBarView mTitleView;
    private LinearLayout mLayoutContent;
    private WebView webView;
    private String url;
    private String title;

    @NonNull
    @Override
    protected Object createPresenter() {
        return new LoginPresenter(getSupportFragmentManager());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_target_webview;
    }

    @Override
    protected void parseIntent(Intent intent) {
        url = intent.getStringExtra("productId");
        title = intent.getStringExtra("key_title");
    }

    @Override
    protected void initView() {
        // No generated view binder exists for this class, so the views are looked up here.
        mTitleView = (ToolBarView) findViewById(R.id.titleView);
        mLayoutContent = (LinearLayout) findViewById(R.id.layout_content);
        mTitleView.setBackPressed(this);
        mTitleView.setTitleText(TextUtils.isEmpty(title) ? "" : title);

        webView = new WebView(getApplicationContext());
        mLayoutContent.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setWebViewClient(new TargetJumpWebViewClient(this, (LoginPresenter) presenter));
        if (TextUtils.isEmpty(title)) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String pageTitle) {
                    mTitleView.setTitleText(pageTitle);
                }
            });
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            mLayoutContent.removeView(webView);
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
