/*
 * Adapts Volley's error callback. The VolleyError is logged, mapped by its type to a short Chinese
 * message, and passed to an IErrorResponseHandler. Any exception the handler throws is printed and
 * swallowed.
 */
package com.beltero.volley.listener;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.beltero.volley.cache.util.DebugUtil;

public class NetErrorListener<T> implements Response.ErrorListener {
	private IErrorResponseHandler<String> errorResponseHandler;

	public NetErrorListener(IErrorResponseHandler<String> errorResponseHandler) {
		this.errorResponseHandler = errorResponseHandler;
	}

	@Override
	public void onErrorResponse(VolleyError err) {
		String errormsg = getErrStringByError(err);
		// The log records err.toString() rather than the mapped text, so the Volley error class
		// stays visible.
		DebugUtil.e("网络错误：---", err.toString() + "");
		try {
			errormsg = errormsg == null ? "未知错误" : errormsg;
			errorResponseHandler.error(errormsg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The instanceof checks run in order, and in Volley NoConnectionError extends NetworkError.
	 * Moving the NetworkError test first would turn 连接错误 into 网络错误. Any unmatched type, such as a
	 * plain VolleyError, gets 网络未知错误.
	 */
	private String getErrStringByError(VolleyError err) {
		String errMsg;
		err.getMessage();
		if (err instanceof TimeoutError) {
			errMsg = "网络异常，请稍后重试";
		} else if (err instanceof NoConnectionError) {
			errMsg = "连接错误";
		} else if (err instanceof NetworkError) {
			errMsg = "网络错误";
		} else if (err instanceof ParseError) {
			errMsg = "网络错误";
		} else if (err instanceof ServerError) {
			errMsg = "服务异常";
		} else if (err instanceof AuthFailureError) {
			errMsg = "服务异常";
		} else {
			errMsg = "网络未知错误";
		}
		return errMsg;
	}
}
