package com.obvorio.beta.common.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The application's Universal-Image-Loader (set up in BaseApplication) and its usual options.
 */
public class ImageLoaderUtil {

    public static ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }

    /**
     * Cached in memory and on disk; resId shows while loading, for an empty address and on
     * failure.
     */
    public static DisplayImageOptions getDefDisplayImageOptions(int resId) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(resId)
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
