/*
 * Base callback for an int-typed result; ExtendedResponseCallback builds on it.
 */
package com.obvorio.contract;

import com.obvorio.model.BaseResponseNew;

public interface SimpleResponseContract
{
	interface SimpleResponseCallback
	{
		void onSimpleResult(int type, BaseResponseNew result);
	}
}
