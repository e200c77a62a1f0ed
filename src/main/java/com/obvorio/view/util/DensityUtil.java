package com.obvorio.view.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Unit conversions from the display metrics, and status bar switches.
 */
public class DensityUtil
{

	public static int dp2px(Context context, float dp)
	{
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dpToPx(Context context, float dp)
	{
		return dp2px(context, dp);
	}

	public static int sp2px(Context context, float sp)
	{
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	public static float pxToSp(Context context, float px)
	{
		return px / context.getResources().getDisplayMetrics().scaledDensity;
	}

	/**
	 * A text size in sp as pixels, following the user's font scale.
	 */
	public static int toScaledSize(Context context, float size)
	{
		return sp2px(context, size);
	}

	public static int screenWidth(Context context)
	{
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Lets the content draw under a transparent status bar (API 21 and up).
	 */
	public static void setStatusBarTransparent(Window window, boolean transparent)
	{
		if (Build.VERSION.SDK_INT < 21)
		{
			return;
		}
		View decor = window.getDecorView();
		int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		if (transparent)
		{
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			decor.setSystemUiVisibility(decor.getSystemUiVisibility() | flags);
			window.setStatusBarColor(Color.TRANSPARENT);
		}
		else
		{
			decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~flags);
		}
	}

	/**
	 * Dark status bar icons for a light background when lightBackground is true (API 23 and up).
	 */
	public static void setStatusBarLightText(Window window, boolean lightBackground)
	{
		if (Build.VERSION.SDK_INT < 23)
		{
			return;
		}
		View decor = window.getDecorView();
		int visibility = decor.getSystemUiVisibility();
		if (lightBackground)
		{
			visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		}
		else
		{
			visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		}
		decor.setSystemUiVisibility(visibility);
	}
}
