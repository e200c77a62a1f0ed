package com.obvorio.beta.common.utils;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's working folders. The cache folder is the one CacheConstants names; the database folder
 * is private to the app.
 */
public class AppDirUtil {

    /**
     * Folder for the xUtils database.
     */
    public static File getDbDir(Context context) {
        return context.getDir("db", Context.MODE_PRIVATE);
    }

    /**
     * &lt;root&gt;/obvorio/cache, created if absent.
     */
    public static File getCacheDir(Context context) {
        File dir = new File(CacheConstants.CachePaht(context));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The app's own cache folder, which the system may clear.
     */
    public static File getAutoCacheDir(Context context) {
        return context.getCacheDir();
    }

    /**
     * Paths of the plain files directly in the folder; empty when it is missing.
     */
    public static List<String> getAllFileName(String path) {
        List<String> names = new ArrayList<>();
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    names.add(file.getAbsolutePath());
                }
            }
        }
        return names;
    }

    public static boolean isExists(String path) {
        return path != null && new File(path).exists();
    }
}
