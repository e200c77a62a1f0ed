/*
 * Builds the app's cache paths under the external storage root when it is mounted, and under the
 * app's internal cache directory otherwise. Helpers empty a directory, sum its size recursively
 * and format a byte count for display. The image path is created on demand; the general cache path
 * is only built and returned.
 */
package com.obvorio.beta.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 本地缓存路径
 */

public class CacheConstants {

    /**
     * The leading separator makes this join onto either root as a subfolder.
     */
    private static String rootPath = File.separator + "obvorio";

    /**获取图片缓存路径的方法*/
    public static String ImageCachePaht(Context context) {
        File rootfile = new File(CacheConstants.getRootCahcePath(context) + rootPath);
        if (!rootfile.exists()) {
            rootfile.mkdirs();
        }
        File imagefile = new File(CacheConstants.getRootCahcePath(context) + rootPath + File.separator + "image");
        if (!imagefile.exists()) {
            imagefile.mkdirs();
        }
        return imagefile.getAbsolutePath();
    }

    /**获取所有缓存路径的方法*/
    public static String CachePaht(Context context) {
        return CacheConstants.getRootCahcePath(context) + rootPath + File.separator + "cache";
    }

    private static String getRootCahcePath(Context context) {
        // Any state other than MEDIA_MOUNTED, including read-only, falls back to internal cache
        // storage.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return context.getCacheDir().getAbsolutePath();
        } else {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
    }

    public static void deleteDirFiles(File dir) {
        try {
            File[] articlefiles = dir.listFiles();
            // listFiles gives null when dir is not a directory or cannot be read, and then nothing
            // is deleted.
            if (articlefiles != null) {
                for (File articlefile : articlefiles) {
                    // Removes only direct entries; File.delete fails on a non-empty subfolder,
                    // which then stays, and the failure is not reported.
                    articlefile.delete();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long dirSize(File dir) {
        long result = 0;
        try {
            File[] fileList = dir.listFiles();
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    // 如果下面还有文件
                    if (fileList[i].isDirectory()) {
                        // Recurses into subfolders, so the total covers the whole tree below dir.
                        result += dirSize(fileList[i]);
                    } else {
                        result += fileList[i].length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Units are powers of 1024, and values above 100 drop the decimal. Examples: 1,572,864 bytes
     * gives 1.5 MB; 157,286,400 bytes is 150 MB, so it shows "150 MB"; 500 shows "500 B".
     */
    public static String convertFileSize(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        if (size >= gb) {
            return String.format("%.1f GB", (float) size / gb);
        } else if (size >= mb) {
            float f = (float) size / mb;
            return String.format(f > 100 ? "%.0f MB" : "%.1f MB", f);
        } else if (size >= kb) {
            float f = (float) size / kb;
            return String.format(f > 100 ? "%.0f KB" : "%.1f KB", f);
        } else
            return String.format("%d B", size);
    }
}
