/*
 * Callback for type-tagged address lists and for status codes; UserAddressPresenter uses types 0
 * to 3 and statuses 4 and 5.
 */
package com.obvorio.contract;

import com.obvorio.model.UserAddresses;

public interface UserAddressContract
{
	interface UserAddressCallback
	{
		void onAddressesLoaded(int type, UserAddresses addresses);
		void onAddressStatusChanged(int type);
	}
}
