package com.beltero.volley.cache.memory;

import android.support.v4.util.LruCache;

public class MemoryCache {

	private static MemoryCache memoryCache;

	/**
	 * One eighth of the VM heap limit. sizeOf counts each entry by the approximate bytes of
	 * its key and value characters, so this caps the total size in bytes.
	 */
	private static final int CACHE_SIZHE = (int) (Runtime.getRuntime()
			.maxMemory() / 8);

	private LruCache<String, String> lrucache = new LruCache<String, String>(
			CACHE_SIZHE) {
		protected int sizeOf(String key, String value) {
			return (key.length() + value.length()) * 2;
		};
	};

	private MemoryCache() {

	}

	public static MemoryCache getInstance() {
		if (memoryCache == null) {
			memoryCache = new MemoryCache();
		}
		return memoryCache;
	}

	public void put(String key, String value) {
		// Every operation locks on lrucache itself.
		synchronized (lrucache) {
			lrucache.put(key, value);
		}
	}

	public String get(String key) {
		synchronized (lrucache) {
			return lrucache.get(key);
		}
	}
	
	public void remove(String key){
		synchronized (lrucache) {
			if(lrucache.get(key)!=null){
				lrucache.remove(key);
			}
		}
	}
	
	public void cleanAll(){
		synchronized (lrucache) {
			if(lrucache!=null){
				lrucache.evictAll();
			}
		}
	}
}
