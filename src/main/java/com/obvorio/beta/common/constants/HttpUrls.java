package com.obvorio.beta.common.constants;

/**
 * Addresses the share functions hand out: the app's share page and the logos shown with it.
 */
public class HttpUrls {
    private static HttpUrls instance;

    /**
     * The app's server; the obvorio.server property (e.g. http://127.0.0.1:8080), as for EWuHttp,
     * points it at another one. Pictures are served as /img/<name>.png.
     */
    private static final String SERVER = System.getProperty("obvorio.server", "http://api.shop.example").replaceAll("/+$", "");

    public String shareAppUrl = SERVER + "/share/app.html";
    public String logoImgUrl = SERVER + "/img/logo.png";
    public String logoImgUrl_weibo = SERVER + "/img/logo_weibo.png";

    public static synchronized HttpUrls getInstance() {
        if (instance == null) {
            instance = new HttpUrls();
        }
        return instance;
    }
}
