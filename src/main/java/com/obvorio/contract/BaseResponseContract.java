package com.obvorio.contract;

import com.obvorio.model.BaseResponseNew;

public interface BaseResponseContract
{
	/**
	 * Success and failure both receive the response object.
	 */
	interface BaseResponseCallback
	{
		void onSuccess(BaseResponseNew result);
		void onFailure(BaseResponseNew result);
	}
}
