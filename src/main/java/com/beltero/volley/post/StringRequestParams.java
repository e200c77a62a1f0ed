package com.beltero.volley.post;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * A string request whose parameters go out as an application/x-www-form-urlencoded body (for
 * POST and PUT; Volley sends no body for GET). The answer is decoded with the charset of its
 * Content-Type, UTF-8 when none is given.
 */
public class StringRequestParams extends Request<String> {

	private final Map<String, String> params;
	private Response.Listener<String> listener;

	public StringRequestParams(int method, Map<String, String> params, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.params = params == null ? new HashMap<String, String>() : params;
		this.listener = listener;
	}

	@Override
	protected Map<String, String> getParams() {
		return params;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			parsed = new String(response.data);
		}
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
		Response.Listener<String> l;
		synchronized (this) {
			l = listener;
		}
		if (l != null) {
			l.onResponse(response);
		}
	}

	@Override
	public void cancel() {
		super.cancel();
		synchronized (this) {
			listener = null;
		}
	}
}
