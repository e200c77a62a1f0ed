/*
 * Hands each request to a new VolleyPost, passing the timeout, cache key, URL, parameters, content
 * handler and caching flag through unchanged.
 */
package com.beltero.volley.cache.main;

import android.content.Context;

import com.beltero.volley.cache.intel.IContentHandler;
import com.beltero.volley.cache.intel.IRequestHandler;
import com.beltero.volley.cache.intel.VolleyPost;
import com.beltero.volley.cache.util.NetWorkHandler;

import java.util.Map;

public class DefaulRequestHandler implements IRequestHandler {

	@Override
	public void postContentByHttpRequest(Context context,
			int timeOut,
			String cachekey,
			final String url,
			Map<String, String> params,
			NetWorkHandler handler,
			IContentHandler contentHandler, boolean isshouldCache) {
	
			// A fresh VolleyPost is built on every call and bound to this call's context and
			// handler, so no request state carries over between calls.
			VolleyPost post=new VolleyPost(context,handler);
			post.doPost(timeOut, cachekey, url, params, contentHandler,isshouldCache);

	}

}
