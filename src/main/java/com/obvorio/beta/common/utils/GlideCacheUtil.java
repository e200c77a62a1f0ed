package com.obvorio.beta.common.utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvorio.beta.WalleteApplication;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the picture cache: Glide's (its memory cache and its disk cache in the app's
 * cache folder) and Universal-Image-Loader's, which EWuViewUtil loads most of A's pictures through.
 */
public class GlideCacheUtil {
    private static GlideCacheUtil instance;

    public static synchronized GlideCacheUtil getInstance() {
        if (instance == null) {
            instance = new GlideCacheUtil();
        }
        return instance;
    }

    private File cacheDir() {
        return new File(WalleteApplication.getInstance().getCacheDir(),
                InternalCacheDiskCacheFactory.DEFAULT_DISK_CACHE_DIR);
    }

    /**
     * Clears the memory cache (on the calling, main thread) and the disk cache (Glide wants a
     * background thread for it; this waits for it, so the size read next is the one left).
     */
    public void clearImageAllCache() {
        final WalleteApplication app = WalleteApplication.getInstance();
        Glide.get(app).clearMemory();
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        Thread thread = new Thread() {
            @Override
            public void run() {
                Glide.get(app).clearDiskCache();
            }
        };
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The size of the disk caches, e.g. "0.00KB", "1.25MB".
     */
    public String getCacheSize() {
        // Glide's folder and Universal-Image-Loader's disk cache, which the home, sale and list
        // pictures go through.
        return getFormatSize(getFolderSize(cacheDir())
                + getFolderSize(ImageLoader.getInstance().getDiskCache().getDirectory()));
    }

    private long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }

    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
