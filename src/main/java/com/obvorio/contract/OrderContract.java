/*
 * Callback for a type-tagged order result, an order error, and completion.
 */
package com.obvorio.contract;

import com.obvorio.model.BaseResponseNew;

public interface OrderContract
{
	interface OrderCallback
	{
		void onOrderResult(int type, BaseResponseNew result);
		void onOrderError();
		void onOrderCompleted();
	}
}
