package com.obvorio.common.util.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

import app.log.Logger;

public class CachingGlideModules implements GlideModule {

    /**
     * Apply options to the builder here.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        configureMemoryCache(builder);
        configureDiskCache(context, builder);
    }

    /**
     * Register ModelLoaders here.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {

    }

    /**
     * 配置内存缓存
     *
     * @param builder
     */
    private void configureMemoryCache(GlideBuilder builder) {
        // maxMemory() Returns the maximum amount of memory that the virtual machine will attempt to use, measured in bytes
        // 如果没有最大值限制则返回Long.Max_VALUE
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // 我们这里为缓存区分配最大值的8分之一
        int memoryCacheSize = maxMemory / 8;
        // With a 256 MB heap limit this gives a 32 MB cache.
        Logger.log("glide memory cache size %s", memoryCacheSize);
        // 配置缓存的图像
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
        // 配置图片池
        Logger.log("glide bitmap pool size %s", memoryCacheSize);
        // The bitmap pool gets the same size as the memory cache, so the two together may hold a
        // quarter of the heap.
        builder.setBitmapPool(new LruBitmapPool(memoryCacheSize));
    }

    /**
     * 配置磁盘缓存
     *
     * @param builder
     */
    private void configureDiskCache(Context context, GlideBuilder builder) {
        // This is 524,288,000 bytes, which still fits in an int.
        int diskCacheSize = 500 * 1024 * 1024; // 500M
        builder.setDiskCache(new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context, diskCacheSize));
    }
}
