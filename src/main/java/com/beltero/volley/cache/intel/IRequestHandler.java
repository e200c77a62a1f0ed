/*
 * Contract for posting a request with a timeout, cache key, target address and parameters, then
 * passing the body to an IContentHandler and outcomes to a NetWorkHandler.
 */
package com.beltero.volley.cache.intel;

import android.content.Context;

import com.beltero.volley.cache.util.NetWorkHandler;

import java.util.Map;

public interface IRequestHandler {
    public void postContentByHttpRequest(Context context, int timeout,
                                         String cachekey, String spec, Map<String, String> map,
                                         NetWorkHandler handler, IContentHandler contentHandler,
                                         boolean isCache);
}
