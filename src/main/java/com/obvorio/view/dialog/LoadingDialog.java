/*
 * Loading dialog that only gives BaseDialog its content layout; initViews binds nothing.
 */
package com.obvorio.view.dialog;

import android.content.Context;

import com.obvorio.view.R;

public class LoadingDialog extends BaseDialog {
	public LoadingDialog(Context context) {
		super(context);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.layout_loading_dialog;
	}

	@Override
	protected void initViews() {

	}

}
