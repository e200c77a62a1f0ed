package com.obvorio.beta.modules.web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.baidu.mobstat.StatService;
import com.obvorio.R;
import com.obvorio.beta.WalleteApplication;
import com.obvorio.beta.common.component.TitleView;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.activity.LightStatusBarBaseActivity;
import com.obvorio.beta.modules.login.LoginActivity;
import com.obvorio.beta.modules.main.MainActivity;
import com.obvorio.beta.modules.sharesdk.ShareUtils;
import com.beltero.volley.cache.util.DebugUtil;

import org.xutils.view.annotation.ViewInject;

public class WebViewActivity extends LightStatusBarBaseActivity implements TitleView.onLeftImgeOnClickListener {
    @ViewInject(R.id.web_tv_title)
    private TitleView tvTitle;
    @ViewInject(R.id.web_wv_webview)
    private WebView wbWebView;
    @ViewInject(R.id.web_pb_load_progress)
    private ProgressBar pbLoadProgress;
    private String URL;
    boolean hideTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.web_activity_webview);
        // Listeners, clients and bridges are installed before the URL is read, so they are in
        // place when loading starts.
        initListener();
        setWebViewPara();

        URL = getIntent().getStringExtra("URL");
        hideTitle = getIntent().getBooleanExtra("hideTitle", false);
        // With hideTitle set, the title bar is hidden, and page titles still update it while
        // invisible.
        if (hideTitle)
            tvTitle.setVisibility(View.GONE);
        // An empty or missing URL only shows a toast; the activity stays open with a blank page.
        if (!TextUtils.isEmpty(URL)) {
            loadUrl();
        } else {
            ToastUtil.showShortToast(context, "传入地址无效");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private void loadUrl() {
        // The current time in milliseconds is appended as r so that each load has a distinct URL,
        // e.g. page?x=1 becomes page?x=1&r=<millis> and page becomes page?r=<millis>.
        if (URL.contains("?")) {
            URL += "&r=" + System.currentTimeMillis();
        } else {
            URL += "?r=" + System.currentTimeMillis();
        }

        if (URL.startsWith("http")) {
            wbWebView.loadUrl(URL);
        } else {
            wbWebView.loadUrl("http://" + URL);
        }
    }

    private void setWebViewPara() {
        WebSettings setting = wbWebView.getSettings();
        setting.setBuiltInZoomControls(true);
        setting.setUseWideViewPort(true);
        setting.setJavaScriptEnabled(true);
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);        // no cache

        wbWebView.setWebChromeClient(new MyWebChromeClient());
        wbWebView.setWebViewClient(new MyWebViewClient());
        // Only a back key press with history behind the page is consumed here, and it goes back
        // one page; otherwise false passes the key on to the activity.
        wbWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && wbWebView.canGoBack()) {
                        wbWebView.goBack();
                        flag = true;
                    }
                }
                return flag;
            }
        });
        // Pages reach the bridges by these names: androidInJS for navigation and sharing, ucsmyApp
        // for opening login.
        wbWebView.addJavascriptInterface(new AndroidJavaScript(), "androidInJS");
        wbWebView.addJavascriptInterface(new AppJavaScript(), "ucsmyApp");
    }

    private void initListener() {
        tvTitle.setLeftImgeOnClickListener(this);
    }

    @Override
    public void onLeftImgeOnClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Both the title bar's back image and the system back land here, so the web history is
        // walked before the activity finishes.
        if (wbWebView.canGoBack()) {
            wbWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pbLoadProgress.setVisibility(View.VISIBLE);
            pbLoadProgress.setProgress(0);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Running alert(document.title) sends the title through onJsAlert, which puts it on
            // the title bar, so the title is also set when the page finishes loading, not only in
            // onReceivedTitle.
            wbWebView.loadUrl("javascript:alert(document.title)");

            pbLoadProgress.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The progress bar is hidden when loading fails as well as when it finishes.
            pbLoadProgress.setVisibility(View.GONE);
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.confirm();
            result.cancel();
            if (!TextUtils.isEmpty(message)) {
                tvTitle.setTitleText(message);
            }

            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setTitleText(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            DebugUtil.d("newProgress", newProgress + "");
            // newProgress runs from 0 to 100, which fits the bar's default maximum; onPageStarted
            // resets it to 0 for each load.
            pbLoadProgress.setProgress(newProgress);
        }
    }


    private class AndroidJavaScript {
        @JavascriptInterface
        public void openApp() {
            // Starts MainActivity and then sets the application's back-to-home flag.
            IntentUtil.startActivity(activity, MainActivity.class);
            WalleteApplication.getInstance().setBacktoHome(true);
        }

        @JavascriptInterface
        public void openInvestList() {
            // The back-to-invest-list flag is set before MainActivity is started.
            application.setBacktoInvestList(true);
            IntentUtil.startActivity(activity, MainActivity.class);
        }

        @JavascriptInterface
        public void openFunction(int tag, String projectId, String title, String content, String url, String imgUrl) {
        }


        /**
         * @param plamform 分享平台
         */
        @JavascriptInterface
        public void share(String title, String content, String url, String imgUrl, String plamform) {
            // A loading dialog is shown before sharing and closed from both the fail and the done
            // callbacks, so either outcome ShareUtils reports dismisses it.
            WebViewActivity.this.createLoaingDialog(true);
            ShareUtils.shareSDK(activity, title, content, url, imgUrl, plamform, new ShareUtils.RltListener() {
                @Override
                public void fail() {
                    WebViewActivity.this.closePDialog();
                }

                @Override
                public void done(String rlt) {
                    WebViewActivity.this.closePDialog();
                }
            });
        }


    }


    private class AppJavaScript {
        @JavascriptInterface
        public void openLogin() {
            // Lets the page send the user to LoginActivity.
            IntentUtil.startActivity(activity, LoginActivity.class);
        }
    }
}
