/*
 * Listener for new or updated messages, each with an object, and for clearing.
 */
package com.obvorio.contract;

public interface MessageContract
{
	void onMessage(String message, Object object);
	void onMessageUpdated(String message, Object object);
	void onClear();
}
