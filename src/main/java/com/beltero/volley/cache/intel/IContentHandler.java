/*
 * Receives a response body, a flag telling whether caching was requested, and the handler that
 * delivers results.
 */
package com.beltero.volley.cache.intel;

import com.beltero.volley.cache.util.NetWorkHandler;

public interface IContentHandler { 
    public void handler(String str,boolean isCache, NetWorkHandler handler); 
}
