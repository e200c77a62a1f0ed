package com.obvorio.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView that shows an article's body on the article screen.
 */
public class LifeWebView extends WebView {

    public LifeWebView(Context context) {
        super(context);
    }

    public LifeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
