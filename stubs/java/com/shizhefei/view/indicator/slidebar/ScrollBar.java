// Stand-in for shizhefei ViewPagerIndicator's ScrollBar: the marker a ScrollIndicatorView draws under
// its current item.
package com.shizhefei.view.indicator.slidebar;

import android.graphics.Canvas;

public interface ScrollBar {
    /** Draws the bar for an item occupying left..right and top..bottom. */
    void draw(Canvas canvas, int left, int top, int right, int bottom);

    enum Gravity {
        BOTTOM
    }
}
