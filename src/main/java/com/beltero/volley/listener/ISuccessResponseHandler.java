/*
 * Callback that receives a successful result and may throw any exception.
 */
package com.beltero.volley.listener;

public interface ISuccessResponseHandler<T> {
	void success(T result) throws Exception;
}
