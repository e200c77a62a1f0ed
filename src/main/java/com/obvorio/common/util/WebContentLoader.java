package com.obvorio.common.util;

import android.webkit.WebView;

/**
 * Shows an HTML text (an article body) in a WebView.
 */
public class WebContentLoader {

    public static void loadContent(WebView webView, String html) {
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
