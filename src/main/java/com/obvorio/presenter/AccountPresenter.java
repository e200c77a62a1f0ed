/*
 * Runs three account requests through ApiRequests (getWalletAccount, getVerifyCode and
 * topUpByCard) and routes each outcome to one listener under a fixed tag: 5 for loadCoupons, 7 for
 * loadBalance and 8 for bindCard. Each request gets its own anonymous ResponseSubscriber. A
 * successful response reaches onSimpleResult, while handleResponse and showError report through
 * onExtendedResult, with a null result on error. Every Subscription is passed to addSubscription.
 * The login calls inherited from LoginPresenter2 share the same listener object.
 */
package com.obvorio.presenter;

import android.support.v4.app.FragmentManager;

import com.obvorio.common.http.ApiRequests;
import com.obvorio.common.http.rx.ResponseSubscriber;
import com.obvorio.contract.ExtendedResponseContract;
import com.obvorio.model.BaseResponseNew;

import rx.Subscription;

public class AccountPresenter extends LoginPresenter2 implements ExtendedResponseContract {

	/**
	 * Same object the constructor also hands to the superclass, kept here with the wider
	 * ExtendedResponseCallback type so onExtendedResult can be called.
	 */
	private ExtendedResponseCallback listener;

	public AccountPresenter(FragmentManager fm, ExtendedResponseCallback listener) {
		super(fm, listener);
		this.listener = listener;
	}

	/**
	 * showTip is final because the anonymous showError reads it; the subscriber also receives it,
	 * together with showLoading.
	 */
	public void loadCoupons(boolean showLoading, final boolean showTip) {
		Subscription subscription = ApiRequests.getWalletAccount(new ResponseSubscriber(this, showLoading, showTip) {
			@Override
			protected void onSuccess(Object o) {
				onResult((BaseResponseNew) o);
			}

			protected void onResult(BaseResponseNew result) {
				if (listener != null)
					listener.onSimpleResult(5, result);
			}

			@Override
			protected boolean handleResponse(BaseResponseNew result) {
				if (listener != null) {
					listener.onExtendedResult(5, result);
				}
				// The listener is told first, and then the base handling still runs on the same
				// result.
				return super.handleResponse(result);
			}

			@Override
			protected void showError(String message) {
				if(showTip)
					showToast(message);
				// A failure is reported with tag 5 and a null result. The toast is
				// shown only when showTip is set.
				if (listener != null)
					listener.onExtendedResult(5, null);
				// The base error handling still runs after the listener has been notified.
				super.showError(message);
			}

		});
		addSubscription(subscription);
	}

	public void loadBalance() {
		// Both subscriber flags are false, so this class shows its own toasts: result.msg in
		// handleResponse and the message in showError.
		Subscription subscription = ApiRequests.getVerifyCode(new ResponseSubscriber(this, false, false) {
			@Override
			protected void onSuccess(Object o) {
				onResult((BaseResponseNew) o);
			}

			protected void onResult(BaseResponseNew result) {
				if (listener != null)
					listener.onSimpleResult(7, result);
			}

			@Override
			protected boolean handleResponse(BaseResponseNew result) {
				// A null msg is skipped, so no empty toast is shown.
				if (result.msg != null)
					showToast(result.msg);
				if (listener != null)
					listener.onExtendedResult(7, result);
				return super.handleResponse(result);
			}

			@Override
			protected void showError(String message) {
				if (listener != null)
					listener.onExtendedResult(7, null);
				showToast(message);
			}
		});
		addSubscription(subscription);
	}

	public void bindCard(String cardNo, String cardPwd, boolean verifyCodeFlag, String verifyCode) {
		Subscription subscription = ApiRequests.topUpByCard(cardNo, cardPwd, verifyCodeFlag, verifyCode,
				new ResponseSubscriber(this, false, false) {
					@Override
					protected void onSuccess(Object o) {
						onResult((BaseResponseNew) o);
					}

					protected void onResult(BaseResponseNew result) {
						// A null success result is not forwarded, so the listener never gets
						// onSimpleResult(8, null).
						if(result != null) {
							if (listener != null)
								listener.onSimpleResult(8, result);
						}
					}

					@Override
					protected boolean handleResponse(BaseResponseNew result) {
						if(result.msg != null)
							showToast(result.msg);
						if(listener != null)
							listener.onExtendedResult(8, result);
						return super.handleResponse(result);
					}

					@Override
					protected void showError(String message) {
						if(listener != null)
							listener.onExtendedResult(8, null);
						showToast(message);
						super.showError(message);
					}
				});
		addSubscription(subscription);
	}

}
