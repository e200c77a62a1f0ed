/*
 * Builds a themed dialog from a layout that the subclass names through getLayoutResID. The
 * constructor inflates that layout, binds the annotated view fields with xUtils and then calls
 * init; onCreate later sets the layout as the content view. The one-argument constructor uses the
 * BaseDialog style.
 */
package com.obvorio.beta.modules.base.custom;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.obvorio.R;
import com.obvorio.beta.modules.base.activity.BaseActivity;

import org.xutils.x;

public abstract class BaseDialog extends Dialog {

	private BaseActivity activity;
	public BaseDialog(BaseActivity activity) {
        this(activity, R.style.BaseDialog);
    }
	public BaseDialog(BaseActivity activity, int theme) {
		super(activity, theme);
		this.activity=activity;
		// setView must run before init, so that init can already reach views through findViewById,
		// which searches the inflated layout rather than the window. Subclass field initializers
		// have not run yet at this point.
		setView();
		init();
	}
	private View view;
	private void setView() {
        LayoutInflater lf = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        view = lf.inflate(getLayoutResID(),null);
        x.view().inject(this,view);
    }
    protected abstract int getLayoutResID();
    protected abstract void init();
    
    /**
	 * 获取当前activity
	 * @return
	 */
	public BaseActivity getActivity() {
		return activity;
	}
	@Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
    }
	
	/**
	 * 获取加载的layout
	 * @return
	 */
	public View getView() {
		return view;
	}
	@Override
	public View findViewById(int id) {
		return view.findViewById(id);
	}




}
