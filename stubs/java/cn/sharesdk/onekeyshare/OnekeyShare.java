// Stand-in for ShareSDK's (Mob) OnekeyShare panel: sends nothing off this machine. show() opens
// no panel; it only logs locally what would have been shared.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

public class OnekeyShare {

    private String title;
    private String titleUrl;
    private String text;
    private String url;

    /** There is no sign-in on this machine, so there is nothing to disable. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void show(Context context) {
        Log.i("OnekeyShare", "share not sent (stand-in): title=" + title + ", titleUrl=" + titleUrl
                + ", text=" + text + ", url=" + url);
    }
}
