/*
 * Adds server-time syncing and login to the dialog presenter, plus a LoginCallback that closes a
 * dialog on failure. syncServerTime fetches the time once, stores it in BaseApp and then advances
 * the stored time by 1000 ms every second. BaseApp.debugEnabled serves as its guard. login saves
 * credentials and token on success; on a server error it logs out and shows either a tip dialog
 * leading to LoginActivity or a toast.
 */
package com.obvorio.presenter;

import android.support.v4.app.FragmentManager;

import com.obvorio.R;
import com.obvorio.common.http.ApiRequests;
import com.obvorio.common.http.rx.ResponseSubscriber;
import com.obvorio.common.order.UserSession;
import com.obvorio.contract.LoginContract;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.ActivityStack;
import com.obvorio.framework.common.util.DateUtils;
import com.obvorio.framework.common.util.NetworkUtil;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.BaseResponse;
import com.obvorio.model.BaseResponseNew;
import com.obvorio.model.UserLogin;
import com.obvorio.view.LoginActivity;
import com.obvorio.view.base.BaseApp;
import com.obvorio.view.dialog.CustomizedDialog;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;
import app.log.Logger;

public class LoginPresenter extends BaseDialogPresenter implements LoginContract
{
	public LoginPresenter(FragmentManager fm)
	{
		super(fm);
	}

	// 同步服务器时间
	public void syncServerTime()
	{
		// The flag is set before the request, so calls made while a sync is running return at
		// once. A server error resets it and retries only when the network is up; otherwise it
		// stays set and later calls do nothing.
		if (!BaseApp.debugEnabled)
		{
			BaseApp.debugEnabled = true;
			Logger.log("getSystemTime");
			Subscription sub = ApiRequests.getSearchHints(new ResponseSubscriber(this, false, false)
			{
				@Override
				protected void onSuccess(Object o)
				{
					handleServerTime((String) o);
				}

				protected void handleServerTime(String result)
				{
					Logger.log(result);
					BaseApp.getInstance().setTime(result);
					// The interval's first tick comes after one second and then one every second.
					// Each tick ignores its value, parses the stored time, adds 1000 ms and stores
					// the formatted result, so a parsed value T becomes T + 1000.
					Subscription timerSub = Observable.interval(1, 1
							, TimeUnit.SECONDS).subscribe(new Observer()
					{
						@Override
						public void onCompleted()
						{

						}

						@Override
						public void onError(Throwable e)
						{

						}

						@Override
						public void onNext(Object o)
						{
							updateServerTime((Long) o);
						}

						public void updateServerTime(Long tick)
						{
							String appServerTime = BaseApp.getInstance().getTime();
							BaseApp.getInstance().setTime(DateUtils.format(DateUtils.parse(appServerTime) + 1000L));
							BaseApp.debugEnabled = true;
						}
					});
					// The timer joins the presenter's container, so reset or release stops it.
					addSubscription(timerSub);
				}

				@Override
				protected boolean handleResponse(BaseResponse message)
				{
					if (NetworkUtil.isNetworkAvailable(BaseApp.getInstance()))
					{
						BaseApp.debugEnabled = false;
						syncServerTime();
					}
					return false;
				}
			});
			addSubscription(sub);
		}
	}

	public void login(final String account, final String password, boolean showLoading, boolean showError, final LoginCallback listener)
	{
		Subscription subscription = ApiRequests.login(account, password, new ResponseSubscriber(this, showLoading, false)
		{
			@Override
			protected void onSuccess(Object o)
			{
				handleLoginResult((BaseResponseNew) o);
			}

			protected void handleLoginResult(BaseResponseNew result)
			{
				// Class.cast throws ClassCastException if the response is not a UserLogin.
				UserLogin userInfo = UserLogin.class.cast(result);
				BaseApp.getInstance().userLogin = userInfo;
				Logger.log("user login %s", userInfo.toString());
				// Stores account, password and token together with the user set on BaseApp.
				UserSession.saveLogin(account, password, userInfo.token);
				if (listener != null)
				{
					listener.onLoginSuccess(userInfo);
				}
			}

			@Override
			protected boolean handleResponse(BaseResponseNew result)
			{
				Logger.log("user login error %s", result.toString());
				// The session is logged out before the listener hears of the error.
				UserSession.logout();
				if (listener != null)
				{
					listener.onLoginError();
				}
				// A 4001 code while any screen other than LoginActivity is on top opens a tip
				// dialog whose action opens LoginActivity. The same code on LoginActivity, or any
				// other code, only shows the server message as a toast.
				boolean isLogin = ActivityStack.getInstance().getTopActivity() instanceof LoginActivity;
				if (!isLogin && result.code == 4001)
				{
					showTipDialog(result.getMessage(), new Action1()
					{
						@Override
						public void call(Object o)
						{
							dismissTipDialog();
							ActivityNavigator.startActivity(ActivityStack.getInstance().getTopActivity(), LoginActivity.class, false);
						}
					});
				} else
				{
					showToast(result.getMessage());
				}
				return true;
			}

			@Override
			protected void showError(String message)
			{
				if (listener != null)
				{
					listener.onLoginError();
				}
				showToast(ResourceUtil.getString(R.string.network_error));
			}
		});
		addSubscription(subscription);
	}

	/**
	 * Success does nothing. An error dismisses the dialog field if a caller has set it.
	 */
	public static  class LoginDialogCallback implements LoginCallback
	{
		CustomizedDialog dialog;

		@Override
		public void onLoginSuccess(UserLogin userInfo)
		{

		}

		@Override
		public void onLoginError()
		{
			if (dialog != null)
			{
				dialog.dismiss();
			}
		}
	}
}
