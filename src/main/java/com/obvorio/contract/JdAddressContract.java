/*
 * Callback for an area list; AddressPresenter tags it with levels 0 to 3, or 4 when the list is
 * empty.
 */
package com.obvorio.contract;

import com.obvorio.model.JDAddress;

import java.util.List;

/**
 * 京东地址模块
 */

public interface JdAddressContract
{
	interface AddressListCallback
	{
		void onAddressesLoaded(int type, List<JDAddress> addressList);
	}
}
