// Stand-in for ShareSDK's (Mob) Platform: sends nothing off this machine. No client app is used,
// and share() only logs what would have been shared, then reports onCancel to the listener.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Platform {

    public static final int SHARE_WEBPAGE = 4;

    private static final String TAG = "ShareSDK";
    /** Action code passed to the listener for a share. */
    private static final int ACTION_SHARE = 9;

    private final String name;
    private volatile PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** No platform client app is reachable from this stand-in. */
    public boolean isClientValid() {
        return false;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Sends nothing. Logs the parameters locally, then, like an asynchronous SDK answer, reports
     * onCancel on the main thread to the listener set at that time (a listener set just after
     * share() is called also hears it).
     */
    public void share(ShareParams params) {
        Log.i(TAG, "share to " + name + " not sent (stand-in): "
                + (params == null ? "{}" : params.values));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PlatformActionListener l = listener;
                if (l != null) {
                    l.onCancel(Platform.this, ACTION_SHARE);
                }
            }
        });
    }

    /** The fields a caller sets, kept only to be logged by share(). */
    public static class ShareParams {

        private final Map<String, Object> values = new HashMap<>();

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }
    }
}
