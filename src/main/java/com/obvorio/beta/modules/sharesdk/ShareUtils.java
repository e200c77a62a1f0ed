/*
 * Shares a title, text, link and image through ShareSDK. The public shareSDK overloads all funnel
 * into the seven-argument one. It first downloads the image on a background thread into a fixed
 * cache file, then, back on the UI thread, opens either the platform-picker panel or a direct
 * share to one named platform. The cache file names are shared by every call, so a later download
 * overwrites the file an earlier share pointed to. The lock in getNetImageUrl serializes the
 * downloads themselves.
 */
package com.obvorio.beta.modules.sharesdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.socialization.Socialization;

import com.obvorio.R;
import com.obvorio.beta.common.constants.HttpUrls;
import com.obvorio.beta.common.utils.AppDirUtil;
import com.obvorio.beta.common.utils.ToastUtil;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ShareUtils {

    /**
     * Cache file for every downloaded image except the Weibo logo; each such download truncates
     * and rewrites it.
     */
    private final static String FILE_NAME = "shareCacheImg.jpg";//常规图片缓存的File
    /**
     * Used only when the image URL equals HttpUrls' logoImgUrl_weibo, so that image never
     * overwrites the regular cache file.
     */
    private final static String FILE_NAME_Sina = "shareCacheImgSina.jpg";//新浪微博图片缓存的文件


    /**
     * Passes an empty image URL, so the main overload only shows the "image empty" toast and calls
     * rltListener.fail().
     */
    public static void shareSDK(Activity context, String title, String content, String url, RltListener rltListener) {
        shareSDK(context, title, content, url, "", rltListener);
    }

    /**
     * Passes a null platform, so the main overload opens the picker panel instead of sharing to
     * one platform.
     */
    public static void shareSDK(Activity context,
                                String title,
                                String content,
                                String url,
                                String imgUrl,
                                final RltListener rltListener) {
        shareSDK(context, title, content, url, imgUrl, null, rltListener);
    }

    /**
     * 初始化shareSDK
     *
     * @param context
     * @param title
     * @param content
     * @param url
     * @param imgUrl
     * @param platform
     * @param rltListener
     */
    public static void shareSDK(final Activity context,
                                final String title,
                                final String content,
                                final String url,
                                final String imgUrl,
                                final String platform,
                                final RltListener rltListener) {
        // Initialization and Socialization registration run on every call before any branch,
        // including the empty-image path that stops right after.
        ShareSDK.initSDK(context);
        ShareSDK.registerService(Socialization.class);
        // With an empty imgUrl the caller gets a toast and rltListener.fail().
        if (TextUtils.isEmpty(imgUrl)) {
            ToastUtil.show(context, "图片不能为空");
            rltListener.fail();
        } else if (!TextUtils.isEmpty(imgUrl)) {
            // The download runs off the UI thread and its callback arrives on the UI thread; rlt
            // there is the local path of the cached image file.
            getNetImageUrl(context, imgUrl, new RltListener() {
                @Override
                public void fail() {
                    rltListener.fail();
                }

                @Override
                public void done(String rlt) {
                    if (context instanceof Activity) {
                        // The caller's done gets an empty string, not the file path, and it is
                        // called before the share panel or direct share is opened.
                        rltListener.done("");
                        // An empty or null platform opens the picker; a value such as "SinaWeibo"
                        // goes straight to that platform.
                        if (TextUtils.isEmpty(platform)) {
                            openShare(context, url, title, content, rlt, imgUrl);
                        } else {
                            openShareWithOutUI(context, url, title, content, rlt, imgUrl, platform);
                        }
                    } else {
                        showToast(context, "传入的context不是activity");
                        rltListener.fail();
                    }
                }
            });
        } else {
            if (context instanceof Activity) {
                rltListener.done("");
                if (TextUtils.isEmpty(platform)) {
                    openShare(context, url, title, content, "", imgUrl);
                } else {
                    openShareWithOutUI(context, url, title, content, "", imgUrl, platform);
                }
            } else {
                showToast(context, "传入的context不是activity");
                rltListener.fail();
            }
        }
    }

    /**
     * The local file path rlt is used as both image path and file path, imgUrl as the network
     * image and as the only array entry, and url as address, title link, link and site link; the
     * site name comes from the app_name resource.
     */
    private static void openShare(Context context, String url, String title, String content, String rlt, String imgUrl) {
        final OnekeyShare oks = new OnekeyShare();
        oks.setAddress(url);
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(content);
        oks.setImagePath(rlt);
        oks.setImageUrl(imgUrl);
        String[] AVATARS = {imgUrl};
        oks.setImageArray(AVATARS);
        oks.setUrl(url);
        oks.setFilePath(rlt);
        oks.setComment(title);
        oks.setSite(context.getResources().getString(R.string.app_name));
        oks.setSiteUrl(url);
        oks.setVenueName(title);
        oks.setVenueDescription(content);
        oks.disableSSOWhenAuthorize();
        // The callback body is empty, so every platform receives the parameters exactly as set
        // above.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            }
        });
        oks.show(context);
    }

    /**
     * 非悬浮框分享
     *
     * @param context 必须是Activity对象
     * @param url
     * @param title   标题
     * @param content 内容：sina在前
     * @param rlt
     * @param imgUrl
     * @param platform
     */
    private static void openShareWithOutUI(Context context, String url, String title, String content, String rlt, String imgUrl, String platform) {
        // Builds the same parameters as openShare, except for the Weibo text handling and the
        // setPlatform call that targets a single platform.
        final OnekeyShare oks = new OnekeyShare();
        oks.setAddress(url);
        oks.setTitle(title);
        oks.setTitleUrl(url);
        //新浪微博单独处理
        if (!TextUtils.isEmpty(platform) && platform.equals("SinaWeibo")) {
            oks.setText(content + url);
            oks.setVenueDescription(content + url);///新浪微博的text也要适配
        } else {
            oks.setText(content);
            oks.setVenueDescription(content);
        }
        oks.setImagePath(rlt);
        oks.setImageUrl(imgUrl);
        String[] AVATARS = {imgUrl};
        oks.setImageArray(AVATARS);
        oks.setUrl(url);
        oks.setFilePath(rlt);
        oks.setComment(title);
        oks.setSite(context.getResources().getString(R.string.app_name));
        oks.setSiteUrl(url);
        oks.setVenueName(title);////标题
        oks.disableSSOWhenAuthorize();
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            }
        });
        // With a platform set, show() shares to that platform directly instead of showing the
        // selection panel.
        oks.setPlatform(platform);//sharesdk无UI
        oks.show(context);
    }


    /**
     * Callback pair for both download and share results: done carries a string (a file path from
     * getNetImageUrl, empty from shareSDK), fail carries nothing.
     */
    public interface RltListener {
        void done(String rlt);

        void fail();
    }


    /**
     * 将网络图片存本地并获取到路径
     *
     * @param urlstr
     * @param listener
     */
    public static void getNetImageUrl(final Activity activity, final String urlstr, final RltListener listener) {
        // The cache directory is resolved on the calling thread, before the worker thread starts.
        String cachePath = AppDirUtil.getCacheDir(activity).getAbsolutePath();
        new Thread() {
            @Override
            public void run() {
                // Locking on the class lets only one download write at a time, because every call
                // targets one of the same two file names.
                synchronized (ShareUtils.class) {
                    InputStream is = null;
                    OutputStream os = null;
                    try {
                        String testImage ;
                        if(!urlstr.equals(HttpUrls.getInstance().logoImgUrl_weibo)) {//默认
                            testImage = cachePath + File.separator + FILE_NAME;
                        }else {//sina
                            testImage = cachePath + File.separator + FILE_NAME_Sina;
                        }
                        final URL url = new URL(urlstr);
                        File file = new File(testImage);
                        // Opening the output stream truncates any earlier cached image in that
                        // file.
                        os = new FileOutputStream(file);
                        is = url.openStream();
                        // Writes exactly the bytes each read returns, e.g. a 2500-byte image is
                        // copied as 1024, 1024 and 452 bytes before read returns -1.
                        byte[] buff = new byte[1024];
                        while (true) {
                            int readed = is.read(buff);
                            if (readed == -1) {
                                break;
                            }
                            byte[] temp = new byte[readed];
                            System.arraycopy(buff, 0, temp, 0, readed);
                            os.write(temp);
                        }
                        // Both streams are closed before done is posted, so the file is complete
                        // when the listener reads the path.
                        is.close();
                        os.close();
                        final String finalTestImage = testImage;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.done(finalTestImage);
                            }
                        });
                    } catch (Exception e) {
                        // Any exception, such as a malformed URL or a network or file error,
                        // closes whichever streams were opened and then posts fail on the UI
                        // thread.
                        e.printStackTrace();
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                        if (os != null) {
                            try {
                                os.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.fail();
                            }
                        });
                    }
                }
            }
        }.start();

    }

    /**
     * Short toast, used when the context check fails.
     */
    private static void showToast(Context context, String t) {
        Toast.makeText(context, t, Toast.LENGTH_SHORT).show();
    }

}
