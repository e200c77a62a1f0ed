/*
 * Sends login, verify-code, registration and profile requests through ApiRequests and reports each
 * success to a SimpleResponseCallback under a fixed tag: 0 login, 1 sendVerifyCode, 2 register, 3
 * loadUserInfo and 4 updateUserInfo. Each method builds an anonymous ResponseSubscriber, casts the
 * success object to BaseResponseNew and registers the Subscription with addSubscription. The two
 * profile calls also store the returned UserLogin in BaseApp.getInstance().userLogin, which is
 * state shared with the rest of the app. Their handleResponse overrides show the message as a
 * toast instead of running the base handling.
 */
package com.obvorio.presenter;

import android.support.v4.app.FragmentManager;

import com.obvorio.common.http.ApiRequests;
import com.obvorio.common.http.rx.ResponseSubscriber;
import com.obvorio.common.order.UserSession;
import com.obvorio.contract.SimpleResponseContract;
import com.obvorio.model.BaseResponseNew;
import com.obvorio.model.UserLogin;
import com.obvorio.view.base.BaseApp;

import rx.Subscription;
import app.log.Logger;

public class LoginPresenter2 extends LoginPresenter implements SimpleResponseContract {

	/**
	 * Private to this class, so subclasses such as AccountPresenter keep their own reference to
	 * the same listener.
	 */
	private SimpleResponseCallback listener;

	public LoginPresenter2(FragmentManager fm, SimpleResponseCallback listener) {
		super(fm);
		this.listener = listener;
	}

	public void login(String account, String password, String module) {
		// Login goes through ApiRequests.createOrder, with loading and tip both enabled.
		Subscription subscription = ApiRequests.createOrder(account, password, module,
				new ResponseSubscriber(this, true, true) {
					@Override
					protected void onSuccess(Object o) {
						onResult((BaseResponseNew) o);
					}

					protected void onResult(BaseResponseNew result) {
						// A response that is not a UserLogin throws ClassCastException here,
						// before the listener is called.
						UserLogin login = (UserLogin) UserLogin.class.cast(result);
						Logger.d(login.toString());
						if (listener != null)
							listener.onSimpleResult(0, login);
					}
				});
		addSubscription(subscription);
	}

	public void sendVerifyCode(String account, String module) {
		Subscription subscription = ApiRequests.sendVerifyCode(account, module, new ResponseSubscriber(this, true, true) {
			@Override
			protected void onSuccess(Object o) {
				onResult((BaseResponseNew) o);
			}

			protected void onResult(BaseResponseNew result) {
				Logger.d(result.toString());
				if (listener != null)
					listener.onSimpleResult(1, result);
			}
		});
		addSubscription(subscription);
	}

	public void register(String account, String password, String module) {
		Subscription subscription = ApiRequests.registerWithVerifyCode(account, password, module, new ResponseSubscriber(this, true, true) {
			@Override
			protected void onSuccess(Object o) {
				onResult((BaseResponseNew) o);
			}

			protected void onResult(BaseResponseNew result) {
				Logger.d(result.toString());
				if (listener != null)
					listener.onSimpleResult(2, result);
			}
		});
		addSubscription(subscription);
	}

	public void updateUserInfo(String nickname, String sex, String avatar, String province, String city, boolean showLoading) {
		// The account is not a parameter; it is read from UserSession.getAccount() at call time.
		Subscription subscription = ApiRequests.updateUserProfile(UserSession.getAccount(), nickname, sex, avatar, province, city, new ResponseSubscriber(this, showLoading, true) {
			@Override
			protected void onSuccess(Object o) {
				onResult((BaseResponseNew) o);
			}

			protected void onResult(BaseResponseNew result) {
				UserLogin info = (UserLogin) UserLogin.class.cast(result);
				// The global copy is replaced before the listener runs, so code reached from
				// onSimpleResult(4, ...) already sees the new profile.
				BaseApp.getInstance().userLogin = info;
				Logger.d(info.toString());
				if (listener != null)
					listener.onSimpleResult(4, info);
			}

			@Override
			protected boolean handleResponse(BaseResponseNew result) {
				// Returns true without calling super, so the base response handling is skipped and
				// only the message toast appears.
				showToast(result.getMessage());
				return true;
			}
		});
		addSubscription(subscription);
	}

	public void loadUserInfo(boolean showLoading, boolean showTip) {
		Subscription subscription = ApiRequests.getUserInfo(new ResponseSubscriber(this, showLoading, showTip) {
			@Override
			protected void onSuccess(Object o) {
				onResult((BaseResponseNew) o);
			}

			protected void onResult(BaseResponseNew result) {
				// Same cast and global update as updateUserInfo, but reported with tag 3.
				UserLogin info = (UserLogin) UserLogin.class.cast(result);
				BaseApp.getInstance().userLogin = info;
				Logger.d(info.toString());
				if (listener != null)
					listener.onSimpleResult(3, info);
			}

			@Override
			protected boolean handleResponse(BaseResponseNew result) {
				showToast(result.getMessage());
				return true;
			}
		});
		addSubscription(subscription);
	}
}
