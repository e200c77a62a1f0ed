package com.obvorio.contract;

import com.obvorio.model.ProductSKU;

import java.util.List;

public interface SkuContract
{
	interface SkuCallback
	{
		void onSkuStockUpdated(boolean inStock, String productId);
		void onSkuError();
		void onSkuMessage(String message);
		/**
		 * Every submission value, including quantity, is passed as a string.
		 */
		void onSkuSubmitted(String productId, String skuId, String quantity, String productImage, String invoice);
		void onSkuIdsLoaded(List<String> skuIds);
		void onSkusLoaded(List<ProductSKU> skuResults);
	}
}
