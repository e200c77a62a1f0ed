package com.beltero.volley.cache.intel;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * Holds the one Volley request queue of the process. The queue is built on the first request,
 * from the application context, so no activity is kept alive by it.
 */
public class BaseHttpManager {

	private static BaseHttpManager instance;

	private RequestQueue requestQueue;

	private BaseHttpManager() {
	}

	public static synchronized BaseHttpManager getInstance() {
		if (instance == null) {
			instance = new BaseHttpManager();
		}
		return instance;
	}

	/**
	 * Queues the request; Volley delivers its answer on the main thread.
	 */
	public synchronized <T> Request<T> request(Context context, Request<T> request) {
		if (requestQueue == null) {
			// Built here rather than with Volley.newRequestQueue, whose code also names the Apache
			// HttpClient stack that newer Android versions no longer ship.
			File cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
			requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
			requestQueue.start();
		}
		return requestQueue.add(request);
	}

	/**
	 * Cancels every request still waiting or running; their listeners are not called any more.
	 */
	public synchronized void cancelAll() {
		if (requestQueue != null) {
			requestQueue.cancelAll(new RequestQueue.RequestFilter() {
				@Override
				public boolean apply(Request<?> request) {
					return true;
				}
			});
		}
	}
}
