package com.beltero.volley.cache.memory;

import android.support.v4.util.LruCache;

public class MemoryCache {

	private static MemoryCache memoryCache;

	/**
	 * One eighth of the VM heap limit. sizeOf keeps LruCache's default of 1 per entry, so this
	 * caps the entry count: 268435456 bytes gives 33554432 entries.
	 */
	private static final int CACHE_SIZHE = (int) (Runtime.getRuntime()
			.maxMemory() / 8);

	private LruCache<String, String> lrucache = new LruCache<String, String>(
			CACHE_SIZHE) {
		protected int sizeOf(String key, String value) {
			return super.sizeOf(key, value);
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
