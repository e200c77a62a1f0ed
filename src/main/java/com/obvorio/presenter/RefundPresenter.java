/*
 * Runs refund queries and refund actions through ApiRequests and reports them to an OrderCallback.
 * Tags are 0 for queryRefund and cancelRefund, 1 for queryRefundResult, 2 for loadRefundList, 3
 * for createRefund, 4 for updateRefund, and 5 for submitExpress and confirmRefund. Error paths
 * call onOrderError. For the create, update and express calls, handleResponse compares result.code
 * as text with fixed codes to choose between onOrderCompleted and onOrderError, then runs the base
 * handling. Every Subscription is registered with addSubscription.
 */
package com.obvorio.presenter;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.obvorio.R;
import com.obvorio.common.http.ApiRequests;
import com.obvorio.common.http.rx.ResponseSubscriber;
import com.obvorio.contract.OrderContract;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.BaseResponseNew;
import com.obvorio.model.requestParam.RefundParam;
import com.google.gson.Gson;

import rx.Subscription;
import app.log.Logger;

public class RefundPresenter extends LoginPresenter implements OrderContract {

	private OrderCallback listener;

	public RefundPresenter(FragmentManager fm, @NonNull OrderCallback listener) {
		super(fm);
		this.listener = listener;
	}

	public void queryRefund(String orderNo) {
		Subscription subscription = ApiRequests.getRefundDetail(orderNo,
				new ResponseSubscriber(this, true, true) {
					@Override
					protected void onSuccess(Object o) {
						onResult((BaseResponseNew) o);
					}

					protected void onResult(BaseResponseNew result) {
						listener.onOrderResult(0, result);
					}

					@Override
					protected void showError(String message) {
						// Only onOrderError is called, and super.showError is not, so no tip is
						// shown for this failure.
						listener.onOrderError();
					}
				});
		addSubscription(subscription);
	}

	public void cancelRefund(String orderNo, String id) {
		// Calls getRefundDetailBySku with the order number and id, and reports under tag 0 like
		// queryRefund.
		Subscription subscription = ApiRequests.getRefundDetailBySku(orderNo, id, new ResponseSubscriber(this, true, true) {
			@Override
			protected void onSuccess(Object o) {
				onResult((BaseResponseNew) o);
			}

			protected void onResult(BaseResponseNew result) {
				listener.onOrderResult(0, result);
			}

			@Override
			protected void showError(String message) {
				listener.onOrderError();
			}
		});
		addSubscription(subscription);
	}

	public void queryRefundResult(String refundId) {
		Subscription subscription = ApiRequests.getRefundTrackList(refundId,
				new ResponseSubscriber(this, true, true) {
					@Override
					protected void onSuccess(Object o) {
						onResult((BaseResponseNew) o);
					}

					protected void onResult(BaseResponseNew result) {
						listener.onOrderResult(1, result);
					}

					@Override
					protected void showError(String message) {
						listener.onOrderError();
					}
				});
		addSubscription(subscription);
	}

	public void loadRefundList(int page, int size) {
		// Page and size are sent as strings, so page 2 with size 10 is sent as "2" and "10".
		Subscription subscription = ApiRequests.getRefundList(String.valueOf(page), String.valueOf(size),
				new ResponseSubscriber(this, true, true) {
					@Override
					protected void onSuccess(Object o) {
						onResult((BaseResponseNew) o);
					}

					protected void onResult(BaseResponseNew result) {
						if (listener != null)
							listener.onOrderResult(2, result);
					}

					@Override
					protected void showError(String message) {
						listener.onOrderError();
					}
				});
		addSubscription(subscription);
	}

	public void createRefund(final RefundParam refundParam, final boolean showLoading) {
		// The whole parameter object is logged as JSON before the request is sent.
		Logger.d("create" + new Gson().toJson(refundParam));
		Subscription subscription = ApiRequests.applyRefund(refundParam,
				new ResponseSubscriber(this, showLoading, true) {
					@Override
					protected void onSuccess(Object o) {
						onResult((BaseResponseNew) o);
					}

					protected void onResult(BaseResponseNew result) {
						if (listener != null) {
							listener.onOrderResult(3, result);
							// The success toast is shown only when a listener is present, and only
							// after the listener has been called.
							showToast(ResourceUtil.getString(R.string.refund_success_create));
						}
					}

					@Override
					protected void showError(String message) {
						listener.onOrderError();
					}

					@Override
					protected boolean handleResponse(BaseResponseNew result) {
						// Appending "" turns the code into text whether it is numeric or not; code
						// 41000 becomes "41000" and matches, while any other value, including a
						// null code written as "null", leads to onOrderError.
						if (TextUtils.equals(result.code + "", "21010")
								|| TextUtils.equals(result.code + "", "41000")) {
							listener.onOrderCompleted();
						} else {
							listener.onOrderError();
						}
						return super.handleResponse(result);
					}
				});
		addSubscription(subscription);
	}


	public void updateRefund(final RefundParam refundParam, final boolean showLoading) {
		Logger.d("update" + new Gson().toJson(refundParam));
		Subscription subscription = ApiRequests.submitRefund(refundParam,
				new ResponseSubscriber(this, showLoading, true) {
					@Override
					protected void onSuccess(Object o) {
						onResult((BaseResponseNew) o);
					}

					protected void onResult(BaseResponseNew result) {
						if (listener != null) {
							listener.onOrderResult(4, result);
							showToast(ResourceUtil.getString(R.string.refund_success_update));
						}

					}

					@Override
					protected void showError(String message) {
						// Unlike the other error handlers here, this one runs the base error
						// handling first and then notifies the listener.
						super.showError(message);
						listener.onOrderError();
					}

					@Override
					protected boolean handleResponse(BaseResponseNew result) {
						// Only code "21006" counts as completed; every other code reports
						// onOrderError before the base handling runs.
						if (TextUtils.equals(result.code + "", "21006")) {
							listener.onOrderCompleted();
						} else
							listener.onOrderError();
						return super.handleResponse(result);
					}
				});
		addSubscription(subscription);
	}

	public void submitExpress(String refundId, String express, String trackingNumber) {
		Subscription subscription = ApiRequests.submitReturnExpress(refundId, express, trackingNumber,
				new ResponseSubscriber(this, true, true) {
					@Override
					protected void onSuccess(Object o) {
						onResult((BaseResponseNew) o);
					}

					protected void onResult(BaseResponseNew result) {
						listener.onOrderResult(5, result);
					}

					@Override
					protected void showError(String message) {
						listener.onOrderError();
					}

					@Override
					protected boolean handleResponse(BaseResponseNew result) {
						// For any code other than "21006", nothing is reported to the listener
						// from this path; only the base handling runs.
						if (TextUtils.equals("" + result.code, "21006"))
							listener.onOrderCompleted();
						return super.handleResponse(result);
					}
				});
		addSubscription(subscription);
	}

	public void confirmRefund(String refundId) {
		// Sent through ApiRequests.cancelRefund, and reported with tag 5 like submitExpress.
		Subscription subscription = ApiRequests.cancelRefund(refundId, new ResponseSubscriber(this, true, true) {
			@Override
			protected void onSuccess(Object o) {
				onResult((BaseResponseNew) o);
			}

			protected void onResult(BaseResponseNew result) {
				listener.onOrderResult(5, result);
			}

			@Override
			protected void showError(String message) {
				listener.onOrderError();
			}

			@Override
			protected boolean handleResponse(BaseResponseNew result) {
				// Every response reaching handleResponse here reports onOrderError, with no check
				// of the code.
				listener.onOrderError();
				return super.handleResponse(result);
			}
		});
		addSubscription(subscription);
	}
}
