/*
 * Callback that receives an error result and may throw any exception.
 */
package com.beltero.volley.listener;

public interface IErrorResponseHandler<T> {
	void error(T result) throws Exception;

}
