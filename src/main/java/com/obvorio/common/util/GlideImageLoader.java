package com.obvorio.common.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obvorio.R;
import com.obvorio.view.base.BaseApp;

import java.io.File;
import java.util.Locale;

/**
 * Image loading through Glide 3, with a grey placeholder while loading and on failure.
 */
public class GlideImageLoader {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
                .into(imageView);
    }

    /**
     * For pictures that change under the same address: neither cache keeps them.
     */
    public static void loadImageNoDiskCache(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
                .into(imageView);
    }

    public static void loadAvatar(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .centerCrop()
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
                .into(imageView);
    }

    public static void loadResImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * Must run on the main thread. The disk cache is cleared on a worker thread, and this call
     * waits for it, so getCacheSize afterwards sees the emptied cache.
     */
    public static void clearCache() {
        final Glide glide = Glide.get(BaseApp.getInstance());
        glide.clearMemory();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        }, "glide-clear");
        worker.start();
        try {
            worker.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Must run on the main thread.
     */
    public static void clearMemoryCache() {
        Glide.get(BaseApp.getInstance()).clearMemory();
    }

    /**
     * The disk cache's size, e.g. "0.00KB" or "1.25MB".
     */
    public static String getCacheSize() {
        long size = sizeOf(Glide.getPhotoCacheDir(BaseApp.getInstance()));
        if (size >= 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024f * 1024f));
        }
        return String.format(Locale.US, "%.2fKB", size / 1024f);
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
