/*
 * Shows one web page, chosen by the key_from extra, inside a WebView built in code. parseIntent
 * stores the extras; initView then attaches the WebView (under a banner overlay for logistics),
 * installs the client, applies settings and starts the load. setupWebViewClient creates and shows
 * mLoadingDialog, the client shows it again on each page start and dismisses it on finish or
 * error. onDestroy tears down the dialog and the WebView.
 */
package com.obvorio.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.obvorio.R;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.presenter.LoginPresenter;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.dialog.LoadingDialog;
import com.obvorio.framework.common.util.ColorUtil;
import com.obvorio.view.util.DensityUtil;
import com.obvorio.view.widget.ToolBarView;

import app.log.Logger;

public class WebViewActivity extends BaseActivity {
    /**
     * Created in initView with the application context rather than taken from the layout; null
     * until then, which onDestroy checks.
     */
    private WebView webView;
    /**
     * Value of the key_from extra; selects the page in loadPageByFrom and the URL policy in
     * shouldOverrideUrlLoading.
     */
    private String  fromType;
    /**
     * Value of key_url; loaded for fromLogistic and from_target, and in logistics mode the only
     * URL allowed to load in place.
     */
    private String  url;
    private String  title;
    @Bind(R.id.layout_content)
    LinearLayout     mLayoutContent;
    @Bind(R.id.titleView)
    ToolBarView      mTitleView;
    /**
     * Shared by initView's branches and the WebViewClient callbacks; created lazily in
     * setupWebViewClient or onPageStarted.
     */
    private LoadingDialog mLoadingDialog;

    @NonNull
    @Override
    protected Object getAdapter() {
        return createPresenter();
    }

    @NonNull
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(getSupportFragmentManager());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void onFirstLoad() {

    }

    @Override
    protected void onDestroy() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        // The WebView is stopped, detached from its parent, then destroyed, so no view hierarchy
        // still refers to it after destroy; super runs last.
        if (webView != null) {
            webView.stopLoading();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void parseIntent(Intent intent) {
        // Missing extras come back as null; loadPageByFrom switches on fromType, which throws
        // NullPointerException if key_from was not sent.
        fromType = intent.getStringExtra("key_from");
        url = intent.getStringExtra("key_url");
        title = intent.getStringExtra("key_title");
        if(url != null){
            Logger.debug("mUrl -->> %s", url);
        }

    }

    @Override
    protected void initView() {
        // ADJUST_RESIZE shrinks the window when the keyboard opens; STATE_HIDDEN keeps the
        // keyboard closed when the screen is entered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mTitleView.setBackPressed(this);
        // activity_webview is shared with A's MoreWebViewActivity, whose title bar is hidden here.
        findViewById(R.id.webview_title).setVisibility(View.GONE);
        // Must exist before the branches below, since both add it to the layout and the later
        // setup calls use it.
        webView = new WebView(getApplicationContext());
        if (TextUtils.equals(fromType, "fromLogistic")){
            //物流信息WebView
            addLogisticView();
        }else{
            mLayoutContent.addView(
                    webView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );

        }

        // Order matters: setupWebViewClient creates mLoadingDialog, which loadPageByFrom dismisses
        // on branches that load nothing; reversing them would dereference a null dialog.
        setupWebViewClient();
        configWebSettings();
        //初始化数据
        loadPageByFrom();

    }

    private void addLogisticView() {
        FrameLayout fl = new FrameLayout(getApplicationContext());

        // Banner laid over the page: white 20sp text, centred, on a background taken from a color
        // resource.
        TextView textView = new TextView(getApplicationContext());
        textView.setText(ResourceUtil.getString(R.string.logistics_provide_info));
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setTextSize(20);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(ColorUtil.getColor(this, R.color.b3b3b3));
        // An empty listener still makes the banner clickable, so taps on it are consumed and never
        // reach the page beneath.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // FrameLayout stacks children in add order: the WebView fills the frame, then the 60dp
        // banner is laid over its top edge, hiding that strip of the page.
        fl.addView(
                webView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        fl.addView(
                textView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(getApplicationContext(), 60)
        );

        mLayoutContent.addView(
                fl,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
    }

    /**
     * Sets the toolbar title and starts the load for fromType. fromMoreDrawback sets only the
     * title and unknown types change nothing; when nothing loads the loading dialog is dismissed.
     */
    private void loadPageByFrom(){
        switch (fromType) {
            case "fromMoreAbout":
                mTitleView.setTitleText(ResourceUtil.getString(R.string.more_platform));
                webView.loadUrl("https://api.shop.example/app/about.html");
                break;
            case "fromMoreProtocol":
                mTitleView.setTitleText(ResourceUtil.getString(R.string.more_protocol));
                webView.loadUrl("https://api.shop.example/app/agreement.html");
                break;
            case "fromMoreTrans":
                mTitleView.setTitleText(ResourceUtil.getString(R.string.more_delivery));
                webView.loadUrl("https://api.shop.example/app/shipping.html");
                break;
            case "fromMoreDrawback":
                mTitleView.setTitleText(ResourceUtil.getString(R.string.more_refund));
                mLoadingDialog.dismiss();
                break;
            case "fromLogistic":
                mTitleView.setTitleText(ResourceUtil.getString(R.string.logistics_title));
                webView.loadUrl(url);
                break;
            case "from_target":
                if(TextUtils.isEmpty(title)){
                    mTitleView.setTitleText("");
                }else{
                    mTitleView.setTitleText(title);
                }
                if(!TextUtils.isEmpty(url)){
                    webView.loadUrl(url);
                }else{
                    mLoadingDialog.dismiss();
                }
                break;
            default:
                mLoadingDialog.dismiss();
                break;
        }
    }

    private void configWebSettings() {
        webView.requestFocus();
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setAppCacheEnabled(false);
        webSettings.setUseWideViewPort(true); // 扩大比例的缩放
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  // 适应内容大小
        // With the wide viewport on, overview mode zooms out so the page's full width fits the
        // screen at load.
        webSettings.setLoadWithOverviewMode(true);
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    private void setupWebViewClient() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // True means the WebView drops its own navigation; only the logistics branch can
                // hand back super's result.
                boolean result = true;
                if (TextUtils.equals(fromType, "fromLogistic")){
                    // Logistics mode lets only the original URL load in place (super returns
                    // false); every other link is swallowed, e.g. a tapped link to another page
                    // does nothing.
                    if (url.equals(WebViewActivity.this.url)){
                        result = super.shouldOverrideUrlLoading(view, url);
                    }
                }else {
                    // Any URL starting with shopapp goes to ActivityNavigator.navigate instead of
                    // the page; other URLs are loaded explicitly and true is returned, so the
                    // WebView doesn't also load them.
                    if (url.startsWith("shopapp")) {
                        ActivityNavigator.navigate(WebViewActivity.this);
                    } else {
                        view.loadUrl(url);
                    }
                }
                return result;
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recreated if null so each page start, including redirects and in-page
                // navigation, shows the dialog again.
                if (mLoadingDialog == null) {
                    mLoadingDialog = new LoadingDialog(WebViewActivity.this);
                }
                mLoadingDialog.show();
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // An error closes the dialog the same way a finished page does, so the user is not
                // left waiting on it.
                super.onReceivedError(view, request, error);
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }
}
