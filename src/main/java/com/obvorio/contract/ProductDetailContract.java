package com.obvorio.contract;

public interface ProductDetailContract extends ExtendedResponseContract
{
	/**
	 * Implementers must also handle the extended and simple results they inherit.
	 */
	interface ProductDetailCallback extends ExtendedResponseContract.ExtendedResponseCallback
	{
		void onProductError();
		void onProductIdLoaded(String productId);
		void onProductSpecSelected(String spec1Id, String spec2Id,  String productId, String productImage);
		void onProductAction(int action, Object data, String productId);
		void onProductShared(String productId);
		void onProductFavored(String productId);
	}
}
