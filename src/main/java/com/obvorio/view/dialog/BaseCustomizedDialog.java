/*
 * Base for dialog fragments whose subclasses supply a layout, a theme and a view-binding hook.
 * onCreate applies the theme without a title. onCreateView drops the window title, sets
 * outside-touch cancelling, inflates the layout and passes it to bindView. onActivityCreated sets
 * whether the dialog can be cancelled, and onStart writes dim, size and gravity into the window.
 * The protected getters give defaults that a subclass may override, and showDialog shows the
 * dialog under getFragmentTag.
 */
package com.obvorio.view.dialog;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseCustomizedDialog extends DialogFragment {

	@LayoutRes
	public abstract int getLayoutId();

	public abstract void bindView(View v,DialogFragment fragment);

	@Override
	public void onStart() {
		super.onStart();
		Window window = getDialog().getWindow();
		if (null != window) {
			WindowManager.LayoutParams params = window.getAttributes();
			params.dimAmount = getDimAmount();
			params.width = getWidth();
			params.height = getHeight();
			params.gravity = getGravity();
			window.setAttributes(params);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A theme of 0 leaves the default style untouched; any other id is applied together with
		// STYLE_NO_TITLE.
		if (getTheme() != 0) {
			setStyle(STYLE_NO_TITLE, getTheme());
		}
	}

	@Override
	public abstract int getTheme();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Window.requestFeature must run before the content view is set, so it is done here while
		// the view is still being created.
		if (null != getDialog().getWindow()) {
			getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}
		getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());

		View v = inflater.inflate(getLayoutId(), container, false);
		bindView(v,this);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getDialog().setCancelable(isDialogCancelable());
	}

	protected float getDimAmount() {
		return 0.4f;
	}

	protected int getWidth() {
		return WindowManager.LayoutParams.WRAP_CONTENT;
	}

	protected int getHeight() {
		return WindowManager.LayoutParams.WRAP_CONTENT;
	}

	protected int getGravity() {
		return Gravity.CENTER;
	}

	protected boolean isCanceledOnTouchOutside() {
		return false;
	}

	protected boolean isDialogCancelable() {
		return false;
	}

	protected String getFragmentTag() {
		return null;
	}

	/**
	 * If the manager already holds a fragment under this tag, this dialog calls
	 * dismissAllowingStateLoss before show adds it under the same tag.
	 */
	public void showDialog(FragmentManager manager) {
		Fragment fragment = manager.findFragmentByTag(getFragmentTag());
		if (null != fragment) {
			dismissAllowingStateLoss();
		}
		show(manager, getFragmentTag());
	}
}
