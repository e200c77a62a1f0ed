package com.obvorio.view.viewpager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shows the centre page at full size and shrinks its neighbours towards it: a page one position
 * away is drawn at MIN_SCALE, scaled about the edge that faces the centre page.
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        // -1 is the page left of the centre, 1 the page right of it; further pages stay at -1/1.
        float offset = Math.max(-1f, Math.min(1f, position));
        float scale = MIN_SCALE + (1f - Math.abs(offset)) * (1f - MIN_SCALE);
        page.setPivotY(page.getHeight() / 2f);
        page.setPivotX(page.getWidth() * (0.5f - 0.5f * offset));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
