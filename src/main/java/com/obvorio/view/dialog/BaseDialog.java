package com.obvorio.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.obvorio.R;

/**
 * A dialog with a layout of its own. Subclasses give the layout (getLayoutId, or its other name
 * getContentLayoutId) and bind their views in initViews; gravity and width can be overridden.
 */
public abstract class BaseDialog extends Dialog {

	/**
	 * The plain loading style; touches outside don't close it.
	 */
	public BaseDialog(Context context) {
		this(context, R.style.loading_dialog, false);
	}

	public BaseDialog(Context context, int themeResId, boolean cancelOnTouchOutside) {
		super(context, themeResId);
		setCanceledOnTouchOutside(cancelOnTouchOutside);
	}

	protected int getLayoutId() {
		return getContentLayoutId();
	}

	protected int getContentLayoutId() {
		return 0;
	}

	protected abstract void initViews();

	protected int getGravity() {
		return Gravity.CENTER;
	}

	protected int getWidth() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		Window window = getWindow();
		if (window != null) {
			WindowManager.LayoutParams params = window.getAttributes();
			params.gravity = getGravity();
			params.width = getWidth();
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			window.setAttributes(params);
		}
		initViews();
	}
}
