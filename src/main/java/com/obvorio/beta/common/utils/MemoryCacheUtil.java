/*
 * Keeps app-wide data in memory through one shared instance that holds two LruCaches, one for
 * lists and one for any other object. Every read, write and removal on a cache locks on that
 * cache, and evictAll clears both.
 */
package com.obvorio.beta.common.utils;

import android.support.v4.util.LruCache;

import java.util.List;

/**
 * 内存缓存数据处理类
 */
public class MemoryCacheUtil {

    private static MemoryCacheUtil memoryCache;

    /**
     * LruCache's default sizeOf, which both overrides call, counts every entry as 1, so this limit
     * is a count of 2097152 entries, not bytes.
     */
    private static final int CACHE_SIZHE = 2 * 1024 * 1024;
    //缓存bean数据
    private LruCache<String, List<?>> cache = new LruCache<String, List<?>>(CACHE_SIZHE) {
        @Override
        protected int sizeOf(String key, List<?> value) {
            return super.sizeOf(key, value);
        }
    };
    //缓存普通对象数据
    private LruCache<String, Object> cacheObj = new LruCache<String, Object>(CACHE_SIZHE) {
        @Override
        protected int sizeOf(String key, Object object) {
            return super.sizeOf(key, object);
        }
    };

    public static MemoryCacheUtil getInstance() {
        if (memoryCache == null) {
            memoryCache = new MemoryCacheUtil();
        }
        return memoryCache;
    }

    private MemoryCacheUtil() {

    }

    /**
     * 缓存数据集合，数据类型为：List
     */

    public void put(String key, List<?> value) {
        synchronized (cache) {
            // LruCache rejects a null key or value with a NullPointerException.
            cache.put(key, value);
        }
    }

    public List<?> get(String key) {
        synchronized (cache) {
            return cache.get(key) != null ? cache.get(key) : null;
        }
    }

    public void remove(String key) {
        synchronized (cache) {
            if (cache.get(key) != null) {
                cache.remove(key);
            }
        }
    }

    /**
     * 缓存数据对象，数据类型为：object
     */
    public void put(String key, Object value) {
        // Overload resolution picks put(String, List) for any argument whose static type is a
        // List, so such values go to the list cache even through this name and must be read back
        // with get, not getObj.
        synchronized (cacheObj) {
            cacheObj.put(key, value);
        }

    }

    public Object getObj(String key) {
        synchronized (cacheObj) {
            return cacheObj.get(key) != null ? cacheObj.get(key) : null;
        }
    }

    public void removeObj(String key) {
        synchronized (cacheObj) {
            if (cacheObj.get(key) != null) {
                cacheObj.remove(key);
            }
        }
    }

    /**
     * 清空全部缓存
     */
    public void evictAll() {
        // The two caches are cleared one after the other, each under its own lock, so a list put
        // that lands between the two steps survives.
        synchronized (cache) {
            cache.evictAll();
        }
        synchronized (cacheObj) {
            cacheObj.evictAll();
        }
    }
}
