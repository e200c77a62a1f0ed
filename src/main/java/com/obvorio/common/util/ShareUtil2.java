/*
 * Packs the page's title, text, image URL and link into a Bundle under fixed keys and hands it to
 * a ShareDialog as its fragment arguments. Every public entry point ends in showShareDialog:
 * share(fm, …) calls it directly, and share(activity, content) first unpacks a Bundle built by
 * buildContent. When a row is tapped, the dialog passes its arguments to shareTo, which turns them
 * into ShareSDK ShareParams for the matching platform. Before sharing, shareTo attaches the one
 * static OUTCOME listener, and release detaches it again.
 */
package com.obvorio.common.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.obvorio.R;
import com.obvorio.view.base.BaseApp;
import com.obvorio.view.util.ToastUtils;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Sharing through ShareSDK: a dialog lists the platforms, and the one picked shares a web page
 * (title, text, image and link). The outcome is shown as a toast.
 */
public class ShareUtil2 {

    /**
     * These keys are shared by the Bundle builders (showShareDialog, buildContent) and by the
     * readers (shareTo, share(activity, content)). A key never put reads back as null.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_TEXT = "text";
    private static final String KEY_IMAGE_URL = "imageUrl";
    private static final String KEY_URL = "url";

    /**
     * These two arrays run in parallel: the dialog shows PLATFORM_LABELS, and the tapped row index
     * selects PLATFORMS[which]. Both must keep the same order and length; for example, row 1
     * shares to WechatMoments.NAME.
     */
    private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME};
    private static final String[] PLATFORM_LABELS = {"微信好友", "微信朋友圈", "QQ", "QQ空间", "新浪微博"};

    /**
     * Shows the platform dialog for a web page.
     */
    public static void showShareDialog(FragmentManager fm, String title, String text, String imageUrl, String url) {
        Bundle content = new Bundle();
        content.putString(KEY_TITLE, title);
        content.putString(KEY_TEXT, text);
        content.putString(KEY_IMAGE_URL, imageUrl);
        content.putString(KEY_URL, url);
        // The content is stored as fragment arguments, which the fragment manager restores when it
        // recreates the dialog. This way shareTo still finds the content after, for example, a
        // rotation.
        ShareDialog dialog = new ShareDialog();
        dialog.setArguments(content);
        dialog.show(fm, "share");
    }

    public static void share(FragmentManager fm, String title, String text, String imageUrl, String url) {
        showShareDialog(fm, title, text, imageUrl, url);
    }

    /**
     * Content for share(activity, content): the comment is added to the text on a line of its
     * own; there is no image.
     */
    public static Bundle buildContent(String title, String url, String text, String comment) {
        Bundle content = new Bundle();
        content.putString(KEY_TITLE, title);
        // No image key is put here, so a Bundle from buildContent gives shareTo a null image URL.
        content.putString(KEY_TEXT, text + "\n" + comment);
        content.putString(KEY_URL, url);
        return content;
    }

    public static void share(FragmentActivity activity, Bundle content) {
        // The four values are taken back out of the Bundle and packed again by showShareDialog;
        // any key missing from content arrives as null.
        showShareDialog(activity.getSupportFragmentManager(), content.getString(KEY_TITLE),
                content.getString(KEY_TEXT), content.getString(KEY_IMAGE_URL), content.getString(KEY_URL));
    }

    /**
     * Takes the outcome listener off the platforms again (ShareSDK keeps them for the process).
     */
    public static void release() {
        // Walks the same names that shareTo can attach OUTCOME to.
        for (String name : PLATFORMS) {
            ShareSDK.getPlatform(name).setPlatformActionListener(null);
        }
    }

    private static void shareTo(String platformName, Bundle content) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(content.getString(KEY_TITLE));
        // The one link fills the title link, the page link and the site link alike.
        params.setTitleUrl(content.getString(KEY_URL));
        params.setText(content.getString(KEY_TEXT));
        params.setImageUrl(content.getString(KEY_IMAGE_URL));
        params.setUrl(content.getString(KEY_URL));
        // The site name is read from the app_name string through the application instance, so no
        // activity context is needed.
        params.setSite(BaseApp.getInstance().getString(R.string.app_name));
        params.setSiteUrl(content.getString(KEY_URL));
        Platform platform = ShareSDK.getPlatform(platformName);
        // ShareSDK keeps one listener per platform, and each share sets it again just before share
        // is called.
        platform.setPlatformActionListener(OUTCOME);
        platform.share(params);
    }

    /**
     * This single stateless listener serves every platform and ignores the platform, action and
     * result. It only shows a success, failure or cancel toast through the application context.
     */
    private static final PlatformActionListener OUTCOME = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            ToastUtils.showToast(BaseApp.getInstance(), "分享成功");
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            ToastUtils.showToast(BaseApp.getInstance(), "分享失败");
        }

        @Override
        public void onCancel(Platform platform, int action) {
            ToastUtils.showToast(BaseApp.getInstance(), "分享已取消");
        }
    };

    /**
     * The platform list; the content is in the arguments.
     */
    public static class ShareDialog extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setTitle("分享到")
                    .setItems(PLATFORM_LABELS, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the tapped row in PLATFORM_LABELS, reused as the index into
                            // PLATFORMS. getArguments() is the Bundle set in showShareDialog.
                            shareTo(PLATFORMS[which], getArguments());
                        }
                    })
                    .create();
        }
    }
}
