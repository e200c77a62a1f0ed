package com.obvorio.view.viewgroup;

import android.content.Context;
import android.util.AttributeSet;

import com.shizhefei.view.viewpager.SViewPager;

/**
 * A ViewPager whose swiping can be turned off (SViewPager); pages then change only through
 * setCurrentItem. Off until setScrollable(true).
 */
public class NoHorizontalScrollViewPager extends SViewPager {

    public NoHorizontalScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCanScroll(false);
    }

    public void setScrollable(boolean scrollable) {
        setCanScroll(scrollable);
    }
}
