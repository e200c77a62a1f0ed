/*
 * Builds a POST request from a URL and a string-keyed parameter map, wraps the caller's success
 * and error handlers in listener adapters, turns off Volley's response cache, sets a retry policy
 * from the given timeout and hands the request to the shared BaseHttpManager instance.
 */
package com.beltero.volley.cache.intel;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RetryPolicy;
import com.beltero.volley.listener.IErrorResponseHandler;
import com.beltero.volley.listener.ISuccessResponseHandler;
import com.beltero.volley.listener.NetErrorListener;
import com.beltero.volley.listener.NetSuccessListener;
import com.beltero.volley.post.StringRequestParams;

import java.util.Map;

public class HttpManager {
	private static final int SOCKET_TIMEOUT = 30000; // 30 seconds
	
	public static void postReturnString(final Context context,int timeout,
			String url, final Map<String, String> params,
			final ISuccessResponseHandler<String> successResponse,
			final IErrorResponseHandler<String> errorResponse) {
		
		 StringRequestParams request=new StringRequestParams(Method.POST, params, url, new NetSuccessListener<String>(successResponse),
	                new NetErrorListener<String>(errorResponse));
		 // Volley is told not to cache; VolleyPost keeps its own memory and disk copies of the
		 // body instead.
		 request.setShouldCache(false);
		 // Volley's DefaultRetryPolicy allows one retry, and it grows the timeout by timeout times
		 // 1.0, so a timeout of 30000 ms gives a first attempt of 30000 ms and a retry of 60000
		 // ms.
		 RetryPolicy retryPolicy = new DefaultRetryPolicy(timeout,
	                 1, 1.0f);
		 request.setRetryPolicy(retryPolicy);
		 BaseHttpManager.getInstance().request(context, request);
	}
}
