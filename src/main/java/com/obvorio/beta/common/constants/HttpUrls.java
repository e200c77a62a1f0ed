package com.obvorio.beta.common.constants;

/**
 * Addresses the share functions hand out: the app's share page and the logos shown with it.
 */
public class HttpUrls {
    private static HttpUrls instance;

    public String shareAppUrl = "http://api.shop.example/share/app.html";
    public String logoImgUrl = "http://api.shop.example/images/logo.png";
    public String logoImgUrl_weibo = "http://api.shop.example/images/logo_weibo.png";

    public static synchronized HttpUrls getInstance() {
        if (instance == null) {
            instance = new HttpUrls();
        }
        return instance;
    }
}
