/*
 * Shows a single article. The header (image, catalog and date tag, bold title) comes from the
 * ArticlesBean passed in the intent, and the body is loaded into a web view that is added at
 * runtime. parseIntent must set article before applyStatusBar and initViews read it. onFirstLoad
 * asks the PagedListPresenter for the article's detail. The response arrives in onMessage, which
 * replaces article with the first returned entry and loads that entry's content into the web view.
 * The toolbar's right button shares the article, and onDestroy blanks and destroys the web view.
 */
package com.obvorio.view;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.obvorio.R;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.common.util.ShareUtil2;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.common.util.WebContentLoader;
import com.obvorio.contract.MessageContract;
import com.obvorio.presenter.LoginPresenter;
import com.obvorio.presenter.PagedListPresenter;
import com.obvorio.framework.common.util.DateUtils;
import com.obvorio.model.Articles;
import com.obvorio.model.ArticlesBean;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.base.BaseApp;
import com.obvorio.view.util.SpanUtils;
import com.obvorio.view.widget.LifeWebView;
import com.obvorio.view.widget.TargetJumpWebViewClient;
import com.obvorio.view.widget.ToolBarView;

public class LifeDetailActivity extends BaseActivity implements MessageContract, ToolBarView.OnRightClickListener {

    protected
    @NonNull
    @Override
    Object createPresenter() {
        return newPresenter();
    }

    protected
    @NonNull
    PagedListPresenter newPresenter() {
        // This activity is passed in as the MessageContract callback that receives the detail
        // response.
        return new PagedListPresenter(getSupportFragmentManager(), this);
    }

    @Bind(R.id.toolbar)
    ToolBarView mToolbar;
    @Bind(R.id.ll_content)
    LinearLayout mLlContent;
    @Bind(R.id.iv_image)
    ImageView mIvImage;
    @Bind(R.id.tv_tag)
    TextView mTvTag;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_detail)
    TextView mTvDetail;
    @Bind(R.id.tv_rich_text)
    TextView mTvRichText;
    /**
     * Created in initWebView rather than bound from the layout; onDestroy destroys it.
     */
    private LifeWebView webView;
    /**
     * Starts as the intent's copy and is replaced by the fetched detail in onMessage; sharing uses
     * whichever is current.
     */
    private ArticlesBean article;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_life_detail;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // Null if the extra is missing; the toolbar and initViews dereference it without a check.
        article = (ArticlesBean) intent.getSerializableExtra("article");
    }

    @Override
    protected void applyStatusBar() {
        super.applyStatusBar();
        mToolbar.setTitleText(article.title);
        mToolbar.setBackPressed(this);
        mToolbar.setDrawable(2, R.mipmap.share);
        mToolbar.setOnRightClickListener(this);
    }

    @Override
    protected void initViews() {
        GlideImageLoader.loadImage(this, article.picture, mIvImage);
        SpanUtils.ColorfulText t1 = SpanUtils.createColorfulText(article.catalog.name, R.color.fe5400, 14);
        // The tag reads as "catalog | date", with two coloured 14-size spans built separately and
        // then set together.
        SpanUtils.ColorfulText t2 = SpanUtils.createColorfulText(" | " + DateUtils.format(article.publishDate, BaseApp.getInstance().getTime()), R.color.g828282, 14);
        SpanUtils.setColorfulText(mTvTag, new SpanUtils.ColorfulText[]{t1, t2});
        mTvTitle.setText(article.title);
        mTvTitle.setTextSize(18);
        TextPaint tp = mTvTitle.getPaint();
        // Fake bold on the TextPaint makes the title bold without changing its typeface.
        tp.setFakeBoldText(true);

        // Both text views stay hidden because the article body is shown in the web view.
        mTvDetail.setVisibility(View.GONE);
        mTvRichText.setVisibility(View.GONE);
        initWebView();
    }

    @Override
    protected void onFirstLoad() {
        ((PagedListPresenter) presenter).loadDetail(article.id);
    }

    private void initWebView() {
        // Keeps the keyboard hidden at start and resizes the window when it does open.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        webView = new LifeWebView(this);
        webView.setVerticalScrollBarEnabled(false);
        TargetJumpWebViewClient mClient = new TargetJumpWebViewClient(this, (LoginPresenter) presenter);
        mClient.setHardwareLayerEnabled(false);
        webView.setWebViewClient(mClient);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // LOAD_CACHE_ELSE_NETWORK uses cached resources even when they are expired, and goes to
        // the network only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.requestFocus();
        // The web view fills mLlContent; onDestroy removes it from there again.
        mLlContent.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onRightClick(View v) {
        // The share sheet opens only when ViewUtils.isFastClick returns true.
        if (ViewUtils.isFastClick())
            ShareUtil2.share(getSupportFragmentManager(), article.title, article.digest, article.picture, article.shareUrl);
    }

    @Override
    public void onMessage(String type, Object result) {
        // The result is cast to Articles and the first entry taken, whatever the type argument is;
        // an empty list would throw IndexOutOfBoundsException.
        article = Articles.class.cast(result).articles.get(0);
        WebContentLoader.loadContent(webView, article.content);
    }

    @Override
    public void onClear() {

    }

    @Override
    public void onMessageUpdated(String type, Object result) {

    }

    @Override
    protected void onDestroy() {
        // The page is cleared and the view detached from its parent before destroy, and only then
        // does the base class tear down.
        webView.loadUrl("about:blank");
        mLlContent.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }
}
