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
    private String imageUrl;
    private String imagePath;
    private String platform;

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

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /** Shares to this platform directly instead of opening the panel. */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    // The rest of the share content: kept by the real panel for some platforms only; nothing here
    // reads it.
    public void setAddress(String address) {
    }

    public void setImageArray(String[] imageArray) {
    }

    public void setFilePath(String filePath) {
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setVenueName(String venueName) {
    }

    public void setVenueDescription(String venueDescription) {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
    }

    public void show(Context context) {
        Log.i("OnekeyShare", "share not sent (stand-in): platform=" + (platform == null ? "(panel)" : platform)
                + ", title=" + title + ", titleUrl=" + titleUrl + ", text=" + text + ", url=" + url
                + ", imageUrl=" + imageUrl + ", imagePath=" + imagePath);
    }
}
