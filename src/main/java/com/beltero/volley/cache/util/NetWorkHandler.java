/*
 * Routes network results onto a Looper's thread. Each send method stamps a Message's what with a
 * status constant and posts it, and the final handleMessage maps that constant back to a callback.
 * Only the success and failure callbacks are abstract; the others do nothing by default. A what
 * value with no case, such as NET_WORD_ERROR (500), is dropped silently.
 */
package com.beltero.volley.cache.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class NetWorkHandler extends Handler {
	public static final int NET_WORD_ERROR = 500;
	public static final int NET_WORD_CACHE = 501;
	public static final int NET_REQUEST_CUCCESS = 200;
	public static final int NET_REQUEST_FAILURE = 401;
	public static final int LOGIN_SERVER_ERROR_CODE = 504;
	public static final int NET_WORK_ERROR = 502;
	public static final int PULL_LISTVIEW_REFRESH_DOWN = 300;
	public static final int PULL_LISTVIEW_REFRESH_UP = 301;

	/**
	 * The looper decides which thread runs the callbacks; passing the main looper runs them on the
	 * UI thread.
	 */
	public NetWorkHandler(Looper looper) {
		super(looper);
	}

	protected abstract void onNetRequestFailure(Message msg);

	protected void beginRefresh(Message msg) {
	};

	protected void endRefresh(Message msg) {
	};

	protected abstract void onNetRequestSuccess(Message msg);

	protected void onNetError(Message msg) {
	};

	protected void onLoginServerError(Message msg) {
	};

	protected void onCacheRequestSuccess(Message msg) {
	};

	/**
	 * Declared final, so subclasses customise behaviour through the per-status callbacks rather
	 * than the dispatch itself.
	 */
	@Override
	public final void handleMessage(Message msg) {

		super.handleMessage(msg);
		switch (msg.what) {
		case NET_REQUEST_CUCCESS:
			onNetRequestSuccess(msg);
			break;
		case NET_REQUEST_FAILURE:
			onNetRequestFailure(msg);
			break;
		case NET_WORK_ERROR:
			onNetError(msg);
			break;
		case NET_WORD_CACHE:
			onCacheRequestSuccess(msg);
			break;
		case LOGIN_SERVER_ERROR_CODE:
			onLoginServerError(msg);
			break;
		case PULL_LISTVIEW_REFRESH_DOWN:
			beginRefresh(msg);
			break;
		case PULL_LISTVIEW_REFRESH_UP:
			endRefresh(msg);
			break;

		}
	}

	/**
	 * Each send method overwrites msg.what, so the method chosen decides the route, while arg1 and
	 * obj pass through untouched.
	 */
	public void sendSuccessMesage(Message msg) {
		msg.what = NET_REQUEST_CUCCESS;
		sendMessage(msg);
	}

	public void sendSuccessCacheMesage(Message msg) {
		msg.what = NET_WORD_CACHE;
		sendMessage(msg);
	}

	public void sendendRefreshMesage(Message msg) {
		msg.what = PULL_LISTVIEW_REFRESH_UP;
		sendMessage(msg);
	}

	public void sendbeginRefreshMesage(Message msg) {
		msg.what = PULL_LISTVIEW_REFRESH_DOWN;
		sendMessage(msg);
	}

	public void sendeFailureMesage(Message msg) {
		msg.what = NET_REQUEST_FAILURE;
		sendMessage(msg);
	}

	public void sendeNetError(Message msg) {
		msg.what = NET_WORK_ERROR;
		sendMessage(msg);
	}

	/**
	 * Reaches onNetRequestSuccess with obj null and arg1 0.
	 */
	public void sendSuccessEmpty() {
		sendEmptyMessage(NET_REQUEST_CUCCESS);
	}

	public void sendLoginServerError(Message msg) {
		msg.what = LOGIN_SERVER_ERROR_CODE;
		sendMessage(msg);
	}
}
