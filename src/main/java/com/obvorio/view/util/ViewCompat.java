/*
 * Wraps view, resource and ViewPager calls whose API differs across Android versions, choosing the
 * older or newer call through isBelowSdk. isBelowSdk is true when the running SDK_INT is strictly
 * less than the given level.
 */
package com.obvorio.view.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

public class ViewCompat
{

	public static void setOnPageChangeListenerCompat(ViewPager viewPager, ViewPager.OnPageChangeListener listener)
	{
		if (ViewCompat.isBelowSdk(23))
		{
			// Below 23 the single listener slot is replaced. From 23 listeners are added, so
			// calling this twice registers both.
			viewPager.setOnPageChangeListener(listener);
		}
		else
		{
			viewPager.addOnPageChangeListener(listener);
		}
	}

	@TargetApi(16)
	public static void setBackgroundCompat(View view, Drawable drawable)
	{
		if (ViewCompat.isBelowSdk(16))
		{
			view.setBackgroundDrawable(drawable);
		}
		else
		{
			view.setBackground(drawable);
		}
	}

	@TargetApi(16)
	public static void setBackgroundResCompat(View view, @DrawableRes int resId)
	{
		if (ViewCompat.isBelowSdk(16))
		{
			view.setBackgroundDrawable(getDrawableCompat(view.getContext(), resId));
		}
		else
		{
			view.setBackground(getDrawableCompat(view.getContext(), resId));
		}
	}

	@TargetApi(21)
	public static Drawable getDrawableCompat(Context context, @DrawableRes int resId)
	{
		return ViewCompat.isBelowSdk(21) ? context.getResources().getDrawable(resId) : context.getDrawable(resId);
	}

	@TargetApi(21)
	public static String getStringCompat(Context context, @StringRes int resId)
	{
		return ViewCompat.isBelowSdk(21) ? context.getResources().getString(resId) : context.getString(resId);
	}

	@TargetApi(23)
	public static int getColorCompat(Context context, @ColorRes int resId)
	{
		// From 23 the overload that takes a Theme is used, with null passed for it.
		return ViewCompat.isBelowSdk(23) ? context.getResources().getColor(resId) : context.getResources().getColor(resId, null);
	}

	@TargetApi(16)
	public static void setPaddingCompat(TextView view, int start, int top, int end, int bottom)
	{
		// From 17, start and end follow layout direction and so swap sides in right-to-left
		// layouts; below 17 they are plain left and right.
		if (!ViewCompat.isBelowSdk(17))
		{
			view.setPaddingRelative(start, top, end, bottom);
		}
		else
		{
			view.setPadding(start, top, end, bottom);
		}
	}

	@TargetApi(16)
	public static void recycleBackground(View... views)
	{
		// A null array and null entries are both skipped.
		if (views == null)
		{
			return;
		}

		for (View view : views)
		{
			if (view == null)
			{
				continue;
			}

			Drawable d = view.getBackground();
			if (d != null)
			{
				if (ViewCompat.isBelowSdk(16))
				{
					view.setBackgroundDrawable(null);
				}
				else
				{
					view.setBackground(null);
				}

				// Clearing the callback after detaching stops the drawable from calling back into
				// the view.
				d.setCallback(null);
			}
		}
	}

	public static boolean isBelowSdk(int sdkVersion)
	{
		return Build.VERSION.SDK_INT < sdkVersion;
	}
}
