/*
 * Sends four payment and recharge queries through ApiRequests and reports each result to an
 * ApiResultCallback under a fixed tag. Tags 1, 2 and 4 go to onApiResult with a BaseResponseNew.
 * Tag 3 goes to onApiData with a typed PayQueryResult. Every Subscription is registered with
 * addSubscription, and every subscriber shows loading and tips.
 */
package com.obvorio.presenter;

import android.support.v4.app.FragmentManager;

import com.obvorio.common.http.ApiRequests;
import com.obvorio.common.http.rx.ResponseSubscriber;
import com.obvorio.contract.ApiResultContract;
import com.obvorio.model.BaseResponseNew;
import com.obvorio.model.PayQueryResult;
import com.google.gson.Gson;

import rx.Subscription;
import app.log.Logger;

public class PayPresenter2 extends LoginPresenter implements ApiResultContract {
	private ApiResultCallback view;


	public PayPresenter2(FragmentManager fm, ApiResultCallback updateView) {
		super(fm);
		this.view = updateView;
	}

	public void queryPayStatus(String orderNo, String token) {
		// The payment-status query is sent as ApiRequests.rechargeEwuCard with the order number
		// and token.
		Subscription subscription = ApiRequests.rechargeEwuCard(orderNo, token, new ResponseSubscriber(this, true, true) {
			@Override
			protected void onSuccess(Object o) {
				onResult((BaseResponseNew) o);
			}

			protected void onResult(BaseResponseNew result) {
				if (view != null)
					view.onApiResult(1, result);
			}
		});
		addSubscription(subscription);
	}

	public void queryPayment(String orderNo, String paymentId) {
		// The arguments are passed in the reverse order of this method's parameters: paymentId
		// first, then orderNo.
		Subscription subscription = ApiRequests.getJournalDetail(paymentId, orderNo, new ResponseSubscriber(this, true, true) {
			@Override
			protected void onSuccess(Object o) {
				onResult((BaseResponseNew) o);
			}

			protected void onResult(BaseResponseNew result) {
				if (view != null)
					view.onApiResult(2, result);
			}
		});
		addSubscription(subscription);
	}

	public void queryPayResult(String id) {
		// The subscriber is typed as PayQueryResult, so onSuccess receives the parsed object
		// directly and needs no cast.
		Subscription subscription = ApiRequests.queryPayResult(id, new ResponseSubscriber<PayQueryResult>(this, true, true) {
			@Override
			protected void onSuccess(PayQueryResult result) {
				if (view != null) {
					// A new Gson instance serializes the result only for the debug log.
					Logger.d("payResult -->> %s", new Gson().toJson(result));
					view.onApiData(3, result);
				}
			}
		});
		addSubscription(subscription);
	}

	public void queryRechargeResult(String orderId) {
		Subscription subscription = ApiRequests.getRechargeResult(orderId, new ResponseSubscriber(this, true, true) {
			@Override
			protected void onSuccess(Object o) {
				onResult((BaseResponseNew) o);
			}

			protected void onResult(BaseResponseNew result) {
				if (view != null) {
					Logger.d("RechargeResult -->> %s", new Gson().toJson(result));
					view.onApiResult(4, result);
				}
			}

			@Override
			protected boolean handleResponse(BaseResponseNew result) {
				// Tag 4 is used by both onResult and handleResponse, so the view cannot tell the
				// two paths apart by tag alone. Returning true without super skips the base
				// handling.
				view.onApiResult(4, result);
				return true;
			}
		});
		addSubscription(subscription);
	}
}
