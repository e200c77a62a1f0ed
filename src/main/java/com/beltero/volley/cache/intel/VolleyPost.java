/*
 * Runs one POST through HttpManager after checking connectivity and routes the body to the
 * caller's IContentHandler. When caching was requested and the handler queued no failure message,
 * the body is stored in the memory cache and the disk cache under the MD5 of the cache key.
 * Request errors and the no-network case both reach the NetWorkHandler through sendeNetError, with
 * arg1 set to -700 and -100 respectively.
 */
package com.beltero.volley.cache.intel;

import android.content.Context;
import android.os.Message;

import com.beltero.volley.cache.memory.MemoryCache;
import com.beltero.volley.cache.sd.ACache;
import com.beltero.volley.cache.util.CommonUtil;
import com.beltero.volley.cache.util.Configs;
import com.beltero.volley.cache.util.DebugUtil;
import com.beltero.volley.cache.util.DigestUtils;
import com.beltero.volley.cache.util.NetWorkHandler;
import com.beltero.volley.listener.IErrorResponseHandler;
import com.beltero.volley.listener.ISuccessResponseHandler;

import java.util.Map;

public class VolleyPost {
    private final String TAG="--VolleyPost--";
    private String mcachekey;
    private IContentHandler mcontentHandler;
    private boolean misCache;
    private Context context;
    protected NetWorkHandler handler;

    public VolleyPost(Context context, NetWorkHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void doPost(int timeout, String cachekey, String spec,
                       final Map<String, String> params,
                       final IContentHandler contentHandler, boolean isCache) {
        // The callbacks read these fields rather than the parameters, so a second doPost on the
        // same instance before the first response arrives makes that response use the newer key,
        // content handler and flag.
        mcachekey = cachekey;
        mcontentHandler = contentHandler;
        misCache = isCache;
        if (CommonUtil.isNetworkAvailable(context)) {
            HttpManager.postReturnString(context, timeout, spec, params,
                    new ISuccessResponseHandler<String>() {
                        @Override
                        public void success(String retObj) throws Exception {
                            // Both caches are keyed by the MD5 digest of the cache key, so a
                            // reader must hash the same key to find the entry.
                            String key = DigestUtils.md5(mcachekey);
                            // The content handler runs first so that any NET_REQUEST_FAILURE
                            // message it queues is already on the handler when the check below
                            // looks for it.
                            mcontentHandler.handler(retObj, misCache, handler);
                            // A body that the handler refused (a login or business error) is not cached.
                            if (misCache && !handler.hasMessages(NetWorkHandler.NET_REQUEST_FAILURE)) {
                                DebugUtil.d(TAG,"----加入缓存---");
                                MemoryCache.getInstance().put(key, retObj);
                                // The disk entry expires after the time from
                                // Configs.CacheTime.Time, while the memory entry is stored with no
                                // expiry argument.
                                ACache.get(context).put(key, retObj, Configs.CacheTime.Time.getTime());
                            }
                        }
                    }, new IErrorResponseHandler<String>() {

                        @Override
                        public void error(String retObj) throws Exception {
                            Message message = handler.obtainMessage();
                            // A null error body is replaced by a fixed user-facing message, so the
                            // handler always receives text in message.obj.
                            if (retObj == null) {
                                retObj = "您的网络异常，请检查后在试";
                            }
                            message.obj = retObj;
                            message.arg1 = -700;
                            handler.sendeNetError(message);
                        }
                    });
        } else {
            // No request is sent here; the caller learns of the missing network through the same
            // error path, told apart only by arg1 -100.
            Message msg = handler.obtainMessage();
            msg.arg1 = -100;
            msg.obj = "亲,您的手机暂无网络,请设置";
            handler.sendeNetError(msg);
        }
    }

}
