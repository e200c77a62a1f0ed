/*
 * Loads a product detail and adds items to the cart, turning each untyped response into
 * ProductDetail by writing it to JSON with Gson and parsing it back. Results go to the listener
 * set through setResponseListener, and with none set they are dropped. Both subscriptions join the
 * base container, so release cancels them.
 */
package com.obvorio.presenter;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.obvorio.common.http.ApiRequests;
import com.obvorio.common.http.rx.ResponseSubscriber;
import com.obvorio.model.ProductDetail;
import com.obvorio.model.ProductSKU;
import com.google.gson.Gson;

import rx.Subscription;

public class ProductDetailPresenter extends LoginPresenter
{
	private ProductDetailListener responseListener;

	public void setResponseListener(ProductDetailListener listener)
	{
		responseListener = listener;
	}

	public ProductDetailPresenter(FragmentManager fm)
	{
		super(fm);
	}

	public interface ProductDetailListener
	{
		void onProductLoaded(String productId, ProductDetail result, int type);

		void onAddToCart(ProductDetail productDetail, ProductSKU selectedSku);
	}

	public void loadProductDetail(final String productId, final int type)
	{
		// A null or empty productId sends no request and calls no listener.
		if (!TextUtils.isEmpty(productId))
		{
			Subscription subscription = ApiRequests.queryProduct(productId, new ResponseSubscriber<Object>(this, true
					, true)
			{
				@Override
				protected void onSuccess(Object result)
				{
					if (responseListener != null)
					{
						Gson gson = new Gson();
						// The JSON round trip maps whatever object the response holds onto
						// ProductDetail; fields missing from it keep their defaults.
						ProductDetail detail = gson.fromJson(gson.toJson(result), ProductDetail.class);
						// The caller's type is passed back unchanged with the product id.
						responseListener.onProductLoaded(productId, detail, type);
					}
				}
			});
			addSubscription(subscription);
		}
	}

	public void addToCart(String productId, final String skuId, int quantity, final ProductSKU selectedSku)
	{
		Subscription subscription = ApiRequests.addToCart(productId, skuId, quantity, new ResponseSubscriber<Object>
				(this)
		{
			@Override
			protected void onSuccess(Object result)
			{
				if (responseListener != null)
				{
					Gson gson = new Gson();
					// The cart response is also parsed as ProductDetail.
					ProductDetail detail = gson.fromJson(gson.toJson(result), ProductDetail.class);
					// The SKU handed back is the one the caller passed in, not one taken from the
					// response.
					responseListener.onAddToCart(detail, selectedSku);
				}
			}
		});
		addSubscription(subscription);
	}

}
