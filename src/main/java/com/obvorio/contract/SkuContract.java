/*
 * Declares presenter calls to load freight, check an order or an immediate purchase, and load
 * SKUs, plus the callback for stock changes, messages, submit data and SKU lists.
 */
package com.obvorio.contract;

import com.obvorio.model.ProductSKU;

import java.util.List;

public interface SkuContract
{
	// the presenter's side of the contract, which its presenter marks @Override
	void loadFreight(boolean flag, String productCartDetailIDs);

	/**
	 * Quantity travels as a string here and in checkSubmitImmediately.
	 */
	void loadProductFreight(boolean flag, String skuId, String quantity);

	/**
	 * Order date and time are passed as separate strings in both check methods.
	 */
	void checkProductValid(String orderInfo, String addressId, String orderDate, String orderTime);

	void checkSubmitImmediately(String productId, String skuId, String addressId, String quantity, String remark, String orderDate, String orderTime);

	void loadSku(String productId);

	interface SkuCallback
	{
		void onSkuStockUpdated(boolean inStock, String productId);
		void onSkuError();
		void onSkuMessage(String message);
		void onSkuSubmitted(String productId, String skuId, String quantity, String productImage, String invoice);
		void onSkuIdsLoaded(List<String> skuIds);
		void onSkusLoaded(List<ProductSKU> skuResults);
	}
}
