/*
 * Callback reporting loaded cart contents, a new item count, or a load error.
 */
package com.obvorio.contract;

import com.obvorio.model.ShoppingCartInfo;

public interface CartContract
{
	interface CartCallback
	{
		void onCartLoaded(ShoppingCartInfo result);
		void onCartCountChanged(int count);
		void onCartError();
	}
}
