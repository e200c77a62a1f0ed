/*
 * Fetches an update package with HttpURLConnection on a worker thread and writes it to a .part
 * file, which is renamed into place only after a complete read. The system installer is then
 * opened on the main thread. One instance holds the application context and a main-thread Handler.
 * The start flag is set under the instance lock and cleared by the worker, so a second download is
 * turned away while one runs. Every toast is posted to the main thread, because toasts are asked
 * for from both threads.
 */
package com.obvorio.beta.modules.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obvorio.beta.common.utils.AppDirUtil;
import com.obvorio.beta.common.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's package into the cache folder and then hands it to the installer.
 * One download runs at a time.
 */
public class DownloadUtils {

    private static final String TAG = "DownloadUtils";
    private static final String APK_NAME = "obvorio_update.apk";
    private static DownloadUtils instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean start;

    private DownloadUtils(Context context) {
        // The application context is kept so that the singleton holds no activity beyond its life.
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadUtils getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadUtils(context);
        }
        return instance;
    }

    /**
     * True while a download is running.
     */
    public boolean isStart() {
        return start;
    }

    public static void startUpdate(Activity activity, String url) {
        getInstance(activity).download(url);
    }

    private synchronized void download(final String url) {
        if (start) {
            toast("正在下载新版本");
            return;
        }
        if (url == null || url.length() == 0) {
            toast("下载地址无效");
            return;
        }
        // start is set before the thread begins, so a call made in the meantime sees it and stops.
        start = true;
        toast("开始下载新版本");
        final File target = new File(AppDirUtil.getCacheDir(context), APK_NAME);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = save(url, target);
                // start is cleared before install is posted, so a new download may start while the
                // installer opens.
                start = false;
                if (ok) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            install(target);
                        }
                    });
                } else {
                    toast("下载失败");
                }
            }
        }, TAG).start();
    }

    private boolean save(String url, File target) {
        HttpURLConnection connection = null;
        // Bytes go to the .part file first, so a cut download never leaves a partial file under
        // the final name.
        File part = new File(target.getPath() + ".part");
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setInstanceFollowRedirects(true);
            // Any status other than 200 is a failure, 206 and 204 included.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "HTTP " + connection.getResponseCode() + " for " + url);
                return false;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
                in.close();
            }
            // The previous package is deleted first. The result is false when that delete or the
            // rename fails.
            return (!target.exists() || target.delete()) && part.renameTo(target);
        } catch (Exception e) {
            Log.e(TAG, "download " + url, e);
            // Removes the partial file on error; a reply other than 200 returns before the file is
            // created.
            part.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // NEW_TASK is needed because the context is the application's, not an activity's.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "install " + apk, e);
            // When no activity takes the intent, the user is still told where the file lies.
            ToastUtil.show(context, "新版本已下载到 " + apk.getPath());
        }
    }

    private void toast(final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(context, msg);
            }
        });
    }
}
