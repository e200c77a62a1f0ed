/*
 * Loads, edits and checks the shopping cart through ApiRequests and reports to a CartCallback.
 * loadShoppingCart converts the raw result to ShoppingCartInfo and removes shop entries that have
 * no detail lines. It then reports onCartCountChanged(1) for an empty cart, onCartLoaded
 * otherwise, and onCartCountChanged(0) from handleResponse or on error. Deleting items, and an
 * invalid-item check that finds invalid items with a message, both call loadShoppingCart(true)
 * again so the view is refreshed.
 */
package com.obvorio.presenter;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.obvorio.R;
import com.obvorio.common.http.ApiRequests;
import com.obvorio.common.http.rx.ResponseSubscriber;
import com.obvorio.common.order.AddressUtil;
import com.obvorio.contract.CartContract;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.BaseResponse;
import com.obvorio.model.ShoppingCartDetail;
import com.obvorio.model.ShoppingCartInfo;
import com.obvorio.model.ShoppingCartInvalidInfo;
import com.google.gson.Gson;

import java.util.Iterator;

import rx.Subscription;
import app.log.Logger;

public class ShoppingCartPresenter extends LoginPresenter implements CartContract {

	private CartCallback view;

	public ShoppingCartPresenter(FragmentManager fm, CartCallback updateShoppingCartView) {
		super(fm);
		view = updateShoppingCartView;
	}

	public void loadShoppingCart(boolean isShowLoading) {
		Subscription subscription = ApiRequests.getShoppingCart(new ResponseSubscriber<Object>(this, isShowLoading, false) {
			@Override
			protected void onSuccess(Object shoppingCartDetails) {
				Gson gson = new Gson();
				// The untyped result is serialized to JSON and parsed back as ShoppingCartInfo, so
				// a generic map from the response becomes the typed model.
				ShoppingCartInfo info = gson.fromJson(gson.toJson(shoppingCartDetails), ShoppingCartInfo.class);
				Logger.d("print network result %s", info.toString());
				if (info.cart == null || info.cart.isEmpty()) {
					view.onCartCountChanged(1);
				} else {
					// drop entries without any cart details
					Iterator<ShoppingCartDetail> iterator = info.cart.iterator();
					while (iterator.hasNext()) {
						ShoppingCartDetail detail = iterator.next();
						if (detail.cartDetailList.isEmpty())
							iterator.remove();
					}
					// For example, a cart with two entries whose cartDetailList values are both
					// empty loses both entries in the loop, so the view gets onCartCountChanged(1)
					// instead of onCartLoaded.
					if (info.cart.isEmpty()) {
						view.onCartCountChanged(1);
					} else {
						view.onCartLoaded(info);
					}
				}
			}

			@Override
			protected boolean handleResponse(BaseResponse<Object> orders) {
				if (!TextUtils.isEmpty(orders.msg))
					Logger.d(orders.msg);
				// Any response routed here reports 0 and returns true without super, so the base
				// handling is skipped.
				view.onCartCountChanged(0);
				return true;
			}

			@Override
			protected void showError(String message) {
				if (view != null)
					view.onCartCountChanged(0);
			}
		});
		addSubscription(subscription);
	}

	public void updateCartQuantity(String cartDetailId, String count) {
		// Loading is off and tips are on; success has no callback, so the view is not refreshed
		// after a quantity change.
		Subscription subscription = ApiRequests.changeCartQuantity(cartDetailId, count, new ResponseSubscriber<Object>(this, false, true) {
			@Override
			protected void onSuccess(Object shoppingCartDetails) {
				//do nothing
			}
		});
		addSubscription(subscription);
	}

	public void deleteCartItems(String cartDetailIds) {
		Subscription subscription = ApiRequests.updateCart(cartDetailIds, new ResponseSubscriber<Object>(this, true, true) {
			@Override
			protected void onSuccess(Object result) {
				showToast(ResourceUtil.getString(R.string.shoppingCart_delete_success));
				// Reloads with the loading indicator, so the view receives the cart as it is after
				// the deletion.
				loadShoppingCart(true);
			}
		});
		addSubscription(subscription);
	}

	public void checkInvalidCartItems(String cartDetailIds) {
		// The address code from AddressUtil.getJdAddressCode() is sent with the selected detail
		// ids.
		Subscription subscription = ApiRequests.checkCartInvalidItems(cartDetailIds, AddressUtil.getJdAddressCode(),
				new ResponseSubscriber<ShoppingCartInvalidInfo>(this, true, false) {
					@Override
					protected void onSuccess(ShoppingCartInvalidInfo cartInvalid) {
						view.onCartError();
					}

					@Override
					protected boolean handleResponse(BaseResponse<ShoppingCartInvalidInfo> result) {
						// A toast and reload happen only when the invalid list is non-empty and
						// msg is non-empty; either way true is returned and the base handling is
						// skipped.
						if (!result.result.notValidCartFroms.isEmpty() && !TextUtils.isEmpty(result.msg)) {
							showToast(result.getErrorMessage());
							loadShoppingCart(true);
						}
						return true;
					}

					@Override
					protected void showError(String message) {
						// Empty error messages are not shown, and the view gets no callback on
						// this path.
						if (!TextUtils.isEmpty(message))
							showToast(message);
					}
				});
		addSubscription(subscription);
	}

}
