/*
 * Loads the area hierarchy one level per request and reports each parsed list to the
 * AddressListCallback with a level code. loadAddresses fetches the top level, and loadCities,
 * loadCounties and loadTowns each take the id of an item from the level above. A caller therefore
 * walks down the levels by passing the chosen id to the next method.
 */
package com.obvorio.presenter;

import android.support.v4.app.FragmentManager;

import com.alibaba.fastjson.JSONObject;
import com.obvorio.common.http.ApiRequests;
import com.obvorio.common.http.rx.ResponseSubscriber;
import com.obvorio.common.order.AddressUtil;
import com.obvorio.contract.JdAddressContract;
import com.obvorio.model.JDAddress;

import java.util.List;

public class AddressPresenter extends LoginPresenter implements JdAddressContract
{
	private AddressListCallback addressListener;

	public AddressPresenter(FragmentManager fm, AddressListCallback listener)
	{
		super(fm);
		addressListener = listener;
	}

	public void loadAddresses()
	{
		ApiRequests.getJdCategories(new ResponseSubscriber<JSONObject>(this, true, true)
		{
			@Override
			protected void onSuccess(JSONObject result)
			{
				// With no listener, the response is dropped without being parsed.
				if (addressListener != null)
				{
					List<JDAddress> jdAddresses = AddressUtil.parseAreaList(result);
					// The level code is 0 here and 1, 2 and 3 in the following methods. Any empty
					// list reports 4 instead, so an empty result is told apart from data by its
					// code alone.
					addressListener.onAddressesLoaded(jdAddresses.size() == 0 ? 4 : 0, jdAddresses);
				}
			}
		});
	}

	public void loadCities(String id)
	{
		ApiRequests.getJdProvince(id, new ResponseSubscriber<JSONObject>(this, true, true)
		{
			@Override
			protected void onSuccess(JSONObject result)
			{
				if (addressListener != null)
				{
					List<JDAddress> jdAddresses = AddressUtil.parseAreaList(result);
					addressListener.onAddressesLoaded(jdAddresses.size() == 0 ? 4 : 1, jdAddresses);
				}
			}
		});
	}

	public void loadCounties(String id)
	{
		ApiRequests.getJdCity(id, new ResponseSubscriber<JSONObject>(this, true, true)
		{
			@Override
			protected void onSuccess(JSONObject result)
			{
				if (addressListener != null)
				{
					List<JDAddress> jdAddresses = AddressUtil.parseAreaList(result);
					addressListener.onAddressesLoaded(jdAddresses.size() == 0 ? 4 : 2, jdAddresses);
				}
			}
		});
	}

	public void loadTowns(String id)
	{
		ApiRequests.getJdTown(id, new ResponseSubscriber<JSONObject>(this, true, true)
		{
			@Override
			protected void onSuccess(JSONObject result)
			{
				if (addressListener != null)
				{
					List<JDAddress> jdAddresses = AddressUtil.parseAreaList(result);
					// For example, a town request that returns no items reports 4 rather than 3.
					addressListener.onAddressesLoaded(jdAddresses.size() == 0 ? 4 : 3, jdAddresses);
				}
			}
		});
	}
}
