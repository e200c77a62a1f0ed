/*
 * Slides a CoordinatorLayout child in and out of view by animating its Y over 400 ms. In mode 233,
 * show moves it to Y 0 and hide moves it above that. In mode 2333, show restores the Y recorded at
 * creation and hide moves it below. Any other mode makes show and hide do nothing. shown becomes 1
 * or 0 as soon as an animation starts.
 */
package com.obvorio.view.viewgroup.Coordinator;

import android.animation.ValueAnimator;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

public class ToggleAnimatorImpl implements ToggleAnimator
{

	public View				targetView;
	public int				shown	= 1;
	public int				mode	= 233;
	public float			offset;
	private float			originalY	= 0;

	/**
	 * targetView's topMargin + bottomMargin
	 */
	private float			marginTotal;

	private ToggleAnimatorImpl(View targetView)
	{
		this.targetView = targetView;
		// originalY is the Y at the moment create is called, so restoring in mode 2333 returns the
		// view to wherever it was then.
		originalY = this.targetView.getY();

		if (this.targetView.getLayoutParams() instanceof CoordinatorLayout.LayoutParams)
		{
			// Both margins are added to the hide-down distance so the view also moves past its
			// bottom margin.
			marginTotal = ((CoordinatorLayout.LayoutParams) this.targetView.getLayoutParams()).topMargin + ((CoordinatorLayout.LayoutParams) this.targetView.getLayoutParams()).bottomMargin;
		} else
		{
			throw new RuntimeException("TargetView'parent must be CoordinatorLayout");
		}
	}

	public static ToggleAnimatorImpl create(View target)
	{
		return new ToggleAnimatorImpl(target);
	}

	@Override
	public void show()
	{
		if (mode == 233)
		{
			animateShow();
		} else if (mode == 2333)
		{
			animateRestore();
		}
	}

	private void animateShow()
	{
		// Starts from the current Y rather than a fixed point, so a show called during a hide
		// begins where the view is.
		ValueAnimator va = ValueAnimator.ofFloat(targetView.getY(), 0);
		va.setDuration(400L);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animator)
			{
				ToggleAnimatorImpl.this.targetView.setY((Float) animator.getAnimatedValue());
			}
		});
		va.start();
		shown = 1;
	}

	private void animateHideUp()
	{
		// Ends at minus the view's height, which puts the whole view above Y 0.
		ValueAnimator va = ValueAnimator.ofFloat(targetView.getY(), -targetView.getHeight());
		va.setDuration(400L);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animator)
			{
				ToggleAnimatorImpl.this.targetView.setY((Float) animator.getAnimatedValue());
			}
		});
		va.start();
		shown = 0;
	}

	private void animateRestore()
	{
		ValueAnimator va = ValueAnimator.ofFloat(targetView.getY(), originalY);
		va.setDuration(400L);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animator)
			{
				ToggleAnimatorImpl.this.targetView.setY((Float) animator.getAnimatedValue());
			}
		});
		va.start();
		shown = 1;
	}

	private void animateHideDown()
	{
		// For example, originalY 1000, height 120 and margins 8 and 8 give an end Y of 1136.
		ValueAnimator va = ValueAnimator.ofFloat(targetView.getY(), originalY + targetView.getHeight() + marginTotal);
		va.setDuration(400L);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animator)
			{
				ToggleAnimatorImpl.this.targetView.setY((Float) animator.getAnimatedValue());
			}
		});
		va.start();

		shown = 0;
	}

	@Override
	public void hide()
	{
		if (mode == 233)
		{
			animateHideUp();
		} else if (mode == 2333)
		{
			animateHideDown();
		}
	}

	@Override
	public void setOffset(float offset)
	{
		this.offset = offset;
	}

	@Override
	public void setMode(int mode)
	{
		this.mode = mode;
	}

	@Override
	public int isShown()
	{
		return shown;
	}
}
