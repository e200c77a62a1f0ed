/*
 * Lays children out in two passes that share state through each child's LayoutParams. onMeasure
 * walks the visible children in order, measures each one, decides where lines break and stores the
 * position of the child's margin box in lp.x and lp.y. onLayout only reads those positions back,
 * so it depends on the measure pass before it. Both passes work in terms of length along a line
 * and thickness across lines, so one loop serves both orientations. Spacing, orientation and debug
 * outlining are read once, at construction.
 */
package com.obvorio.view.viewgroup.TagLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.obvorio.view.R;

/**
 * Lays children out in lines and starts a new line when the next child does not fit. Horizontal
 * (the default) fills rows left to right; vertical fills columns top to bottom. Children keep
 * their margins; spacing comes after each child and before each new line, and a child's own
 * layout_horizontalSpacing / layout_verticalSpacing replace the layout's.
 */
public class FlowLayout extends ViewGroup {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;
    private int orientation = HORIZONTAL;
    private boolean debugDraw = false;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each attribute falls back to the field's initial value when it is absent, and the
        // TypedArray is recycled once all four are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        horizontalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_horizontalSpacing, horizontalSpacing);
        verticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_verticalSpacing, verticalSpacing);
        orientation = a.getInteger(R.styleable.FlowLayout_orientation, orientation);
        debugDraw = a.getBoolean(R.styleable.FlowLayout_debugDraw, debugDraw);
        a.recycle();
        // A ViewGroup with willNotDraw set skips onDraw, so the outline code only runs when
        // debugDraw is on.
        setWillNotDraw(!debugDraw);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final boolean horizontal = orientation == HORIZONTAL;
        // Sizes exclude padding because lp.x and lp.y are measured from the padded edge. In
        // UNSPECIFIED mode the size is not used for wrapping.
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        // "Length" runs along a line, "thickness" across the lines.
        final int size = horizontal ? widthSize : heightSize;
        final int mode = horizontal ? MeasureSpec.getMode(widthMeasureSpec) : MeasureSpec.getMode(heightMeasureSpec);

        int lineLength = 0;
        int lineThickness = 0;
        int lineSpacing = 0;
        int linePosition = 0;
        int maxLength = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the whole parent spec, less padding and margins, not
            // against the space left on the current line.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            int hSpacing = lp.horizontalSpacing >= 0 ? lp.horizontalSpacing : horizontalSpacing;
            int vSpacing = lp.verticalSpacing >= 0 ? lp.verticalSpacing : verticalSpacing;
            int childLength = horizontal ? childWidth : childHeight;
            int childThickness = horizontal ? childHeight : childWidth;
            int spacingLength = horizontal ? hSpacing : vSpacing;
            int spacingThickness = horizontal ? vSpacing : hSpacing;

            // A line breaks only if it already holds a child, so an oversized child still takes a
            // line of its own. Example: size 100, children 40 long, spacing 10. The children start
            // at 0 and 50, the line length reaches 100, and the third child breaks because 100 +
            // 40 > 100. UNSPECIFIED never wraps; only newLine breaks there.
            if (lineLength > 0 && (lp.newLine || (mode != MeasureSpec.UNSPECIFIED && lineLength + childLength > size))) {
                // The next line starts past the thickest child of this line plus the largest cross
                // spacing among its children.
                linePosition += lineThickness + lineSpacing;
                lineLength = 0;
                lineThickness = 0;
                lineSpacing = 0;
            }
            if (horizontal) {
                lp.x = lineLength;
                lp.y = linePosition;
            } else {
                lp.x = linePosition;
                lp.y = lineLength;
            }
            // The length includes trailing spacing, so the next child's start is already its
            // position.
            lineLength += childLength + spacingLength;
            lineThickness = Math.max(lineThickness, childThickness);
            lineSpacing = Math.max(lineSpacing, spacingThickness);
            // The trailing spacing is left out of the extent. In the example above, two children
            // give 100 - 10 = 90.
            maxLength = Math.max(maxLength, lineLength - spacingLength);
        }
        // The last line adds no cross spacing after itself.
        int thickness = linePosition + lineThickness;
        int contentWidth = (horizontal ? maxLength : thickness) + getPaddingLeft() + getPaddingRight();
        int contentHeight = (horizontal ? thickness : maxLength) + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the content size under UNSPECIFIED, caps it under AT_MOST and uses the
        // spec size under EXACTLY.
        setMeasuredDimension(resolveSize(contentWidth, widthMeasureSpec), resolveSize(contentHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // lp.x and lp.y locate the margin box, so the left and top margins are added to reach
            // the child's own edge.
            int left = getPaddingLeft() + lp.x + lp.leftMargin;
            int top = getPaddingTop() + lp.y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // debugDraw outlines each child's bounds.
        if (debugDraw) {
            Paint paint = new Paint();
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.STROKE);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // One pixel is taken off the right and bottom so the stroke stays inside the
                // child's bounds.
                canvas.drawRect(child.getLeft(), child.getTop(), child.getRight() - 1, child.getBottom() - 1, paint);
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // When this returns false, ViewGroup converts the params through
        // generateLayoutParams(ViewGroup.LayoutParams).
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Margins of other MarginLayoutParams (e.g. a LinearLayout's) are kept.
        if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        /**
         * -1 means "use the layout's spacing".
         */
        public int horizontalSpacing = -1;
        public int verticalSpacing = -1;
        /**
         * When true, the child starts a new line unless it would be the first child on its line
         * anyway.
         */
        public boolean newLine = false;
        /**
         * Position of the child's margin box inside the padding, set by onMeasure.
         */
        int x;
        /**
         * Valid only after a measure pass; onLayout reads these without recomputing them.
         */
        int y;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout_LayoutParams);
            newLine = a.getBoolean(R.styleable.FlowLayout_LayoutParams_layout_newLine, false);
            // An unset attribute gives -1. Any negative value also falls back to the layout's
            // spacing, because onMeasure tests for >= 0.
            horizontalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_LayoutParams_layout_horizontalSpacing, -1);
            verticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_LayoutParams_layout_verticalSpacing, -1);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }
    }
}
