package com.obvorio.contract;

import com.obvorio.model.BaseResponseNew;

import java.util.ArrayList;

public interface BaseResponseContract
{
	// the presenter's side of the contract, which its presenter marks @Override
	void loadProducts(ArrayList<String> types, int pageNumber, int pageSize);

	void loadOrders(String status, String pageNo, int pageSize);

	/**
	 * Success and failure both receive the response object.
	 */
	interface BaseResponseCallback
	{
		void onSuccess(BaseResponseNew result);
		void onFailure(BaseResponseNew result);
	}
}
