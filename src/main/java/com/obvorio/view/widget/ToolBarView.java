/*
 * Inflates the bar's layout into this view and keeps its back, title and right TextViews in a
 * fixed three-slot array, so every setter picks a view by its index. The one- and two-argument
 * constructors both pass into the three-argument one, which reads the optional layout attributes
 * and applies them through the same setters that code calls later. Each setter also makes its slot
 * visible, so a slot appears only once something is put into it.
 */
package com.obvorio.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvorio.R;

/**
 * The screens' title bar: a back button on the left (shown once setBackPressed wires it), the
 * title in the middle and a right action (text or icon). Positions for setText/setDrawable:
 * 0 back, 1 title, 2 right. A layout can set toolbar_title, toolbar_right_text and
 * toolbar_right_drawable.
 */
public class ToolBarView extends RelativeLayout {

    public interface OnRightClickListener {
        void onRightClick(View view);
    }

    /**
     * Indexes 0 to 2 only; any other position given to setText or setDrawable throws
     * ArrayIndexOutOfBoundsException.
     */
    private final TextView[] items = new TextView[3];

    public ToolBarView(Context context) {
        this(context, null);
    }

    public ToolBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true adds the inflated children to this layout, which must happen before
        // findViewById below can find the three views.
        LayoutInflater.from(context).inflate(R.layout.view_toolbar, this, true);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.title_hight));
        items[0] = (TextView) findViewById(R.id.tv_bar_back);
        items[1] = (TextView) findViewById(R.id.tv_bar_title);
        items[2] = (TextView) findViewById(R.id.tv_bar_right);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToolBarView);
        String title = a.getString(R.styleable.ToolBarView_toolbar_title);
        String rightText = a.getString(R.styleable.ToolBarView_toolbar_right_text);
        int rightDrawable = a.getResourceId(R.styleable.ToolBarView_toolbar_right_drawable, 0);
        // The TypedArray cannot be read after recycle, so all three values are copied out first.
        a.recycle();
        if (title != null) {
            setTitleText(title);
        }
        if (rightText != null) {
            setRightText(rightText);
        }
        // 0 is the default given to getResourceId above, so it means the attribute was not set in
        // the layout.
        if (rightDrawable != 0) {
            setDrawable(2, rightDrawable);
        }
    }

    public void setTitleText(String title) {
        setText(1, title);
    }

    public void setRightText(String text) {
        setText(2, text);
    }

    /**
     * Text on slot 0 shows the back button without a click handler; only setBackPressed wires it.
     */
    public void setText(int position, String text) {
        items[position].setText(text);
        items[position].setVisibility(View.VISIBLE);
    }

    public void setDrawable(int position, int resId) {
        // The icon goes on the left side of the text, and the zeros clear any drawable on the
        // other three sides.
        items[position].setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        items[position].setVisibility(View.VISIBLE);
    }

    /**
     * Shows the back button; a tap goes through the activity's own onBackPressed.
     */
    public void setBackPressed(final Activity activity) {
        items[0].setVisibility(View.VISIBLE);
        items[0].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    /**
     * Replaces any click handler set earlier on the right slot; the view handed on is the right
     * TextView itself.
     */
    public void setOnRightClickListener(final OnRightClickListener listener) {
        items[2].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRightClick(v);
            }
        });
    }
}
