/*
 * A WebView that draws a thin horizontal progress bar over its content while a page loads and
 * forwards page titles to an optional listener. init adds the bar as a child and installs its own
 * WebChromeClient, which drives the bar, answers JavaScript alerts and reports titles. A client
 * set later by a caller replaces this one, and these behaviours go with it.
 */
package com.obvorio.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 显示进度条的webview
 */
public class ProgressWebView extends WebView{

    private ProgressBar progressBar;
    private OnReceivedTitleListener titleListener;

    public ProgressWebView(Context context) {
        super(context);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        progressBar = new ProgressBar(context,null,android.R.attr.progressBarStyleHorizontal);
        // The AbsoluteLayout params give a full-width bar 10 pixels tall, placed at x 0, y 0.
        progressBar.setLayoutParams(
                new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10, 0, 0));
        addView(progressBar);
        setWebChromeClient(new ProgressChromeClient());
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public class ProgressChromeClient extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides. Any lower value shows it again, so a new load after a finished
            // one brings the bar back.
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE)
                    progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.d("WebView", "onJsAlert:\nurl = " + url + "\nbody = " + message + "\nresult = " + result.toString());
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The title reaches the listener only if one was set through
            // setOnReceivedTitleListener; otherwise it is dropped.
            super.onReceivedTitle(view, title);
            if(titleListener != null){
                titleListener.onTitleReceived(title);
            }
        }
    }




    public void setOnReceivedTitleListener(OnReceivedTitleListener listener){
        this.titleListener = listener;
    }

    public interface OnReceivedTitleListener{
        void onTitleReceived(String title);
    }
}
