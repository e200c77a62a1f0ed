package com.obvorio.beta.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling page of the "my" tab. OnTurnListener is the page's hook for a pull past its top.
 */
public class PullScrollView extends ScrollView {

	public PullScrollView(Context context) {
		super(context);
	}

	public PullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface OnTurnListener {
		void onTurn();
	}
}
