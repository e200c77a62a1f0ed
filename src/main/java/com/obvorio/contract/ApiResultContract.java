/*
 * Callback for a type-tagged response or an arbitrary object, each tagged with an int type.
 */
package com.obvorio.contract;

import com.obvorio.model.BaseResponseNew;

public interface ApiResultContract
{
	interface ApiResultCallback
	{
		void onApiResult(int type, BaseResponseNew result);

		void onApiData(int type, Object object);
	}
}
