/*
 * Adds a type-tagged result method on top of SimpleResponseCallback, so implementers receive both.
 */
package com.obvorio.contract;

import com.obvorio.model.BaseResponseNew;

public interface ExtendedResponseContract
{
	interface ExtendedResponseCallback extends SimpleResponseContract.SimpleResponseCallback
	{
		void onExtendedResult(int type, BaseResponseNew result);
	}
}
