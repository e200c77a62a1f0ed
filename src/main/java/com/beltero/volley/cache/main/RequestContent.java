/*
 * Looks up response strings in a two-level cache before using the network. The cache key is hashed
 * with MD5 and checked first in the in-process MemoryCache, then in the ACache store on disk. Only
 * when both miss is the request handed to the request handler with caching enabled. A disk hit is
 * copied into memory, so later calls stop at the first level. The variants can force a network
 * request, request after serving any cached copy, or skip caching entirely.
 */
package com.beltero.volley.cache.main;

import android.content.Context;

import com.beltero.volley.cache.intel.IContentHandler;
import com.beltero.volley.cache.intel.IRequestHandler;
import com.beltero.volley.cache.memory.MemoryCache;
import com.beltero.volley.cache.sd.ACache;
import com.beltero.volley.cache.util.DebugUtil;
import com.beltero.volley.cache.util.DigestUtils;
import com.beltero.volley.cache.util.NetWorkHandler;

import java.util.Map;

public class RequestContent {

	private final String TAG = "----RequestContent---";
	private Context context;
	/**
	 * Set only in the constructor, to a DefaulRequestHandler.
	 */
	private IRequestHandler requestHandler;

	public RequestContent(Context context) {
		this.context = context;
		requestHandler=new DefaulRequestHandler();
	}

	public void getRequestContent(String url, int timeout,
			Map<String, String> params, String cachekey, NetWorkHandler handler,
			IContentHandler contentHandler) {
		if(requestHandler==null){
			throw new RuntimeException("IRequestContentHandler is not allow null");
		}
		// The raw cachekey goes to the request handler, while its MD5 hash is the key for both
		// cache levels.
		String key=DigestUtils.md5(cachekey);
		String memory = getCotentFromCache(key);
		if (memory != null) {
			DebugUtil.i(TAG, "从一级缓存中获取值");
			// A cache hit is delivered synchronously on the caller's thread with isCache false,
			// the same flag a cache miss never reaches here.
			contentHandler.handler(memory, false, handler);
		} else {
			memory = getCotentFromSDCard(key);
			if (memory != null) {
				DebugUtil.i(TAG, "从二级缓存中获取值");
				contentHandler.handler(memory, false, handler);
				// Copying the disk value into memory means the next call with the same key is
				// served from the first level.
				MemoryCache.getInstance().put(key, memory);
			} else {
				DebugUtil.i(TAG, "从三级级级缓存中获取值");
				requestHandler.postContentByHttpRequest(context, timeout, cachekey, url, params,
						handler, contentHandler, true);
			}
		}
	}

	public void getRequestContent(String url, int timeout,boolean isMustFlush,
			Map<String, String> params, String cachekey, NetWorkHandler handler,
			IContentHandler contentHandler) {
		if(requestHandler==null){
			throw new RuntimeException("IRequestContentHandler is not allow null");
		}
		String key=DigestUtils.md5(cachekey);
		String memory = getCotentFromCache(key);
		// When isMustFlush is true, both cache levels are bypassed for delivery and the request
		// always goes to the network.
		if(isMustFlush){
			requestHandler.postContentByHttpRequest(context, timeout,  cachekey,url, params,
					handler, contentHandler, true);
		}else{
			if (memory != null) {
				DebugUtil.i(TAG, "从一级缓存中获取值");
				contentHandler.handler(memory, false, handler);
			} else {
				memory = getCotentFromSDCard(key);
				if (memory != null) {
					DebugUtil.i(TAG, "从二级级缓存中获取值");
					contentHandler.handler(memory, false, handler);
					MemoryCache.getInstance().put(key, memory);
				} else {
					DebugUtil.i(TAG, "从三级级级缓存中获取值");
					requestHandler.postContentByHttpRequest(context, timeout, cachekey,  url, params,
							handler, contentHandler, true);
				}
			}
		}
	
	}
	
	/**
	 * Serves any cached copy first and then always issues the network request as well. The content
	 * handler can therefore run once with cached data and again when the request completes.
	 */
	public void getRequestContentMemoryIntel(String url, int timeout,
			Map<String, String> params, String cachekey, NetWorkHandler handler,
			IContentHandler contentHandler) {
		if(requestHandler==null){
			throw new RuntimeException("IRequestContentHandler is not allow null");
		}
		String key=DigestUtils.md5(cachekey);
		String memory = getCotentFromCache(key);
		if (memory != null) {
			DebugUtil.i(TAG, "从一级缓存中获取值");
			contentHandler.handler(memory, false, handler);
		} else {
			memory = getCotentFromSDCard(key);
			if (memory != null) {
				DebugUtil.i(TAG, "从二级级缓存中获取值");
				contentHandler.handler(memory, false, handler);
				MemoryCache.getInstance().put(key, memory);
			}
		}
		DebugUtil.i(TAG, "从三级级级缓存中获取值");
		requestHandler.postContentByHttpRequest(context, timeout, cachekey, url, params,
				handler, contentHandler, true);
	}

	public void getRequestContent(String url, int timeout,
			Map<String, String> params, NetWorkHandler handler,
			IContentHandler contentHandler) {
		if(requestHandler==null){
			throw new RuntimeException("IRequestContentHandler is not allow null");
		}
		// Neither cache level is read, and the request carries the cache key "-1" with the caching
		// flag false.
		requestHandler.postContentByHttpRequest(context, timeout,"-1", url, params,
				handler, contentHandler, false);
	}

	private String getCotentFromSDCard(String key) {
		// A null return from getAsString counts as a miss and sends the caller on to the network
		// path.
		ACache cache = ACache.get(context);
		return cache.getAsString(key);
	}

	private String getCotentFromCache(String key) {
		return MemoryCache.getInstance().get(key);
	}
}
