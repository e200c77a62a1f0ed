/*
 * Adds a lazily built tip dialog, a loading dialog and one CompositeSubscription to the loading
 * helper, which subclasses use to collect their Rx requests. reset clears pending subscriptions
 * but keeps the container usable. release hides loading, dismisses the tip dialog and unsubscribes
 * the container; in RxJava, anything added after that is unsubscribed at once.
 */
package com.obvorio.presenter;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.obvorio.common.util.DialogUtil;
import com.obvorio.framework.loading.BaseLoadingHelper;
import com.obvorio.view.dialog.CustomizedDialog;
import com.obvorio.view.dialog.LoadingDialog;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class BaseDialogPresenter extends BaseLoadingHelper
{

	private CompositeSubscription subscriptions;
	protected CustomizedDialog tipDialog;

	public BaseDialogPresenter(FragmentManager fragmentManager)
	{
		super(fragmentManager);
	}

	public void addSubscription(Subscription subscription)
	{
		// The container is made on the first add, which is why reset and release check it for
		// null.
		if (subscriptions == null) subscriptions = new CompositeSubscription();
		subscriptions.add(subscription);
	}

	public void showTipDialog(String tipRes, Action1 action)
	{
		// While a tip dialog exists, later calls show it again with its original text and action.
		// dismissTipDialog nulls it, so the next call builds a new one.
		if (tipDialog == null)
		{
			tipDialog = DialogUtil.createTipDialog(fragmentManager, tipRes, action);
		}
		tipDialog.showDialog();
	}

	@Override
	public void showLoading()
	{
		super.showLoading();
	}

	// showMessage and dismissLoading are what callers name showToast and hideLoading
	public void showMessage(String msg)
	{
		showToast(msg);
	}

	public void dismissLoading()
	{
		hideLoading();
	}

	public void showLoadingDialog(Activity currentActivity)
	{
		// The dialog is built for the first Activity passed; later calls reuse it even when given
		// another Activity.
		if (loadingDialog == null)
		{
			loadingDialog = new LoadingDialog(currentActivity);
			Log.d("Loading", currentActivity.getLocalClassName() + " create");
		}
		Log.d("Loading", currentActivity.getLocalClassName() + " showContent");
		loadingDialog.show();
	}

	public void dismissTipDialog()
	{
		if (tipDialog != null)
		{
			tipDialog.dismiss();
			tipDialog = null;
		}
	}

	// drops the requests still pending before a reload; unlike release, later requests still run
	public void reset()
	{
		if (subscriptions != null) subscriptions.clear();
	}

	public void release()
	{
		// Releases the loading view and the tip dialog before cancelling the requests.
		hideLoading();
		dismissTipDialog();
		if (subscriptions != null)
		{
			subscriptions.unsubscribe();
		}
	}
}
