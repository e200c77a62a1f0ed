/*
 * Resource lookups are delegated to ViewCompat's compat helpers. The single-argument getColor uses
 * WalleteApplication.getInstance() as its context, and the other methods use the context passed
 * in.
 */
package com.obvorio.framework.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.obvorio.beta.WalleteApplication;
import com.obvorio.view.util.ViewCompat;

/**
 * Colours, drawables and strings from resources, through ViewCompat. The forms without a context
 * read the application's resources.
 */
public class ColorUtil {

    /**
     * This form works only once WalleteApplication has an instance, since it reads its resources.
     */
    public static int getColor(int colorRes) {
        return ViewCompat.getColorCompat(WalleteApplication.getInstance(), colorRes);
    }

    /**
     * This method and getColorCompat make the identical call.
     */
    public static int getColor(Context context, int colorRes) {
        return ViewCompat.getColorCompat(context, colorRes);
    }

    public static int getColorCompat(Context context, int colorRes) {
        return ViewCompat.getColorCompat(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ViewCompat.getDrawableCompat(context, drawableRes);
    }

    public static String getString(Context context, int stringRes) {
        return ViewCompat.getStringCompat(context, stringRes);
    }
}
