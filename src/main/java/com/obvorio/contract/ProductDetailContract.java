/*
 * Declares presenter calls to load a token and order data and to start payment through four pay
 * methods, plus a product callback. The callback extends ExtendedResponseCallback, so an
 * implementer also receives the extended and simple result methods.
 */
package com.obvorio.contract;

public interface ProductDetailContract extends ExtendedResponseContract
{
	// the presenter's side of the contract, which its presenter marks @Override
	void loadToken();

	void loadOrderInfo(String orderId);

	void loadOrderDetail(String orderDetail, String orderJnId, String payWay, String tradeType);

	/**
	 * The four pay methods share the same order and token strings; all except payUnion also take
	 * tradeType after unionPayFlag.
	 */
	void payUnion(String unionPayFlag, String orderJnId, String orderDetail, String orderDate, String orderTime, String token);

	void payAli(String unionPayFlag, String tradeType, String orderJnId, String orderDetail, String orderDate, String orderTime, String token);

	void payFm(String unionPayFlag, String tradeType, String orderJnId, String orderDetail, String orderDate, String orderTime, String token);

	void payWx(String unionPayFlag, String tradeType, String orderJnId, String orderDetail, String orderDate, String orderTime, String token);

	/**
	 * Each product event except onProductError carries the product id; spec selection also carries
	 * two spec ids and an image.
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
