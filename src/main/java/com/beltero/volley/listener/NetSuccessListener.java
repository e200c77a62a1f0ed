/*
 * Adapts Volley's String response listener by handing each response body to an
 * ISuccessResponseHandler.
 */
package com.beltero.volley.listener;

import com.android.volley.Response;

public class NetSuccessListener<T> implements Response.Listener<String> {

	private ISuccessResponseHandler<String> successResponseHandler;

	public NetSuccessListener(
			ISuccessResponseHandler<String> successResponseHandler) {
		super();
		this.successResponseHandler = successResponseHandler;
	}

	@Override
	public void onResponse(String response) {
		// Exceptions from the handler are printed and swallowed, so they never propagate into
		// Volley's delivery.
		try {
			successResponseHandler.success(response);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
