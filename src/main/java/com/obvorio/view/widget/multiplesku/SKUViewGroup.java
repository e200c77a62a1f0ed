package com.obvorio.view.widget.multiplesku;

import android.content.Context;
import android.util.AttributeSet;

import com.obvorio.view.viewgroup.TagLayout.FlowLayout;

/**
 * The row of value buttons of one SKU attribute: the buttons wrap onto further lines, each keeping
 * the margins of the LinearLayout.LayoutParams it is added with.
 */
public class SKUViewGroup extends FlowLayout {

    public SKUViewGroup(Context context) {
        super(context);
    }

    public SKUViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SKUViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
