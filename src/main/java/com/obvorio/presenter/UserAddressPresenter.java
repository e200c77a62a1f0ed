/*
 * Sends add, update, delete and default-address requests and reports each result to the
 * UserAddressCallback as UserAddresses. The type is 0, 1, 2 or 3 according to the operation. Each
 * success casts the response and logs it, and each server error shows the server message as a
 * toast. loadDefaultAddress also reports status 4 for an empty list and 5 for a server or network
 * error.
 */
package com.obvorio.presenter;

import android.support.v4.app.FragmentManager;

import com.obvorio.common.http.ApiRequests;
import com.obvorio.common.http.rx.ResponseSubscriber;
import com.obvorio.contract.UserAddressContract;
import com.obvorio.model.BaseResponseNew;
import com.obvorio.model.UserAddress;
import com.obvorio.model.UserAddresses;

import rx.Subscription;
import app.log.Logger;

public class UserAddressPresenter extends LoginPresenter implements UserAddressContract
{
	private UserAddressCallback callback;

	public UserAddressPresenter(FragmentManager fm, UserAddressCallback listener)
	{
		super(fm);
		callback = listener;
	}

	public void addAddress(UserAddress address)
	{
		Subscription subscription = ApiRequests.addAddress(address, new ResponseSubscriber(this, true, true)
		{
			@Override
			protected void onSuccess(Object o)
			{
				onResult((BaseResponseNew) o);
			}

			protected void onResult(BaseResponseNew result)
			{
				// Class.cast throws ClassCastException if the response is another BaseResponseNew
				// subtype.
				UserAddresses userAddresses = UserAddresses.class.cast(result);
				Logger.log(userAddresses.toString());
				// With no callback, the result is only logged.
				if (callback != null)
				{
					callback.onAddressesLoaded(0, userAddresses);
				}
			}

			@Override
			protected boolean handleResponse(BaseResponseNew result)
			{
				showToast(result.getMessage());
				return true;
			}
		});
		addSubscription(subscription);
	}

	public void updateAddress(UserAddress address)
	{
		Subscription subscription = ApiRequests.updateAddress(address, new ResponseSubscriber(this, true, true)
		{
			@Override
			protected void onSuccess(Object o)
			{
				onResult((BaseResponseNew) o);
			}

			protected void onResult(BaseResponseNew result)
			{
				UserAddresses userAddresses = UserAddresses.class.cast(result);
				Logger.log(userAddresses.toString());
				if (callback != null)
				{
					// Type 1 marks an update, against 0 for add and 2 for delete.
					callback.onAddressesLoaded(1, userAddresses);
				}
			}

			@Override
			protected boolean handleResponse(BaseResponseNew result)
			{
				showToast(result.getMessage());
				return true;
			}
		});
		addSubscription(subscription);
	}

	public void deleteAddress(String addressId)
	{
		Subscription subscription = ApiRequests.deleteAddress(addressId, new ResponseSubscriber(this, true, true)
		{
			@Override
			protected void onSuccess(Object o)
			{
				onResult((BaseResponseNew) o);
			}

			protected void onResult(BaseResponseNew result)
			{
				UserAddresses userAddresses = UserAddresses.class.cast(result);
				Logger.log(userAddresses.toString());
				if (callback != null)
				{
					callback.onAddressesLoaded(2, userAddresses);
				}
			}

			@Override
			protected boolean handleResponse(BaseResponseNew result)
			{
				showToast(result.getMessage());
				return true;
			}
		});
		addSubscription(subscription);
	}

	// 加载可用的收货地址
	public void loadDefaultAddress(String defaultFlag, boolean showLoading)
	{
		// showLoading is passed through, so a caller can load silently.
		Subscription subscription = ApiRequests.setDefaultAddress(defaultFlag, new ResponseSubscriber(this, showLoading, true)
		{
			@Override
			protected void onSuccess(Object o)
			{
				onResult((BaseResponseNew) o);
			}

			protected void onResult(BaseResponseNew result)
			{
				UserAddresses userAddresses = UserAddresses.class.cast(result);
				Logger.log(userAddresses.toString());
				if (callback != null)
				{
					// An empty list reports status 4 instead of a list. For example, zero
					// addresses give onAddressStatusChanged(4), while two give
					// onAddressesLoaded(3, ...).
					if (userAddresses.addresses.size() == 0)
					{
						callback.onAddressStatusChanged(4);
					} else
					{
						callback.onAddressesLoaded(3, userAddresses);
					}
				}
			}

			@Override
			protected boolean handleResponse(BaseResponseNew result)
			{
				// Toasts the message and reports status 5, then leaves the return value to the
				// base handling.
				showToast(result.getMessage());
				callback.onAddressStatusChanged(5);
				return super.handleResponse(result);
			}

			@Override
			protected void showError(String message)
			{
				// The base handling runs first, then status 5, so server and network failures
				// report the same status.
				super.showError(message);
				callback.onAddressStatusChanged(5);
			}
		});
		addSubscription(subscription);
	}
}
