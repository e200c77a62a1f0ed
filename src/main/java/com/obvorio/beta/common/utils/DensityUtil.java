package com.obvorio.beta.common.utils;

import android.content.Context;

/**
 * Sizes of the beta screens: dp to pixels, and sizes laid out for a 480-pixel-wide screen scaled
 * to the width of this one.
 */
public class DensityUtil {

    /**
     * The width, in pixels, of the screen the scaled sizes were laid out for.
     */
    private static final float DESIGN_WIDTH = 480f;

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * size as it would be on a 480-pixel-wide screen, scaled to this screen's width: 480 is the
     * full width, 240 half of it.
     */
    public static float accordingTextsizeToSetting(Context context, int size) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        return size * width / DESIGN_WIDTH;
    }
}
