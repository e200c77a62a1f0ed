/*
 * Draws divider gaps between RecyclerView rows or grid columns, in the colour of a Paint. The gap
 * width is the paint's stroke width, at least 1px. getItemOffsets reserves space for each child
 * from its span index and span size in a GridLayoutManager, or as a single column otherwise.
 * onDraw calls getItemOffsets again for each visible child and fills the reserved rectangles. A
 * row divider leaves out the last row; a column divider leaves out items that span the whole row.
 */
package com.obvorio.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Dividers of a vertical list or grid, as wide as the paint's stroke and in its colour.
 * Builder makes the row divider: a gap under each row but the last (used alone on lists).
 * ListDividerBuilder makes the column divider: a gap between the columns of a grid, shared so
 * that all columns keep one width. On a 2-column grid the two are used together.
 */
public class ListDivider extends RecyclerView.ItemDecoration {
    private final Paint paint;
    private final boolean columns;

    private ListDivider(Paint paint, boolean columns) {
        this.paint = paint;
        this.columns = columns;
    }

    /** Builds the row divider. Without a paint it is a 1px line of the given colour. */
    public static class Builder {
        private final Context context;
        /**
         * When no paint is set, build uses a new Paint whose stroke width 0 gives a 1px gap.
         */
        private Paint paint;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder paint(Paint paint) {
            this.paint = paint;
            return this;
        }

        public Builder setPaint(Paint paint) {
            return paint(paint);
        }

        public Builder colorResId(int colorResId) {
            // This replaces any paint set earlier with a 1px paint of the resolved colour.
            paint = colorPaint(context, colorResId);
            return this;
        }

        public Builder setDividerColor(int colorResId) {
            return colorResId(colorResId);
        }

        public ListDivider build() {
            return new ListDivider(paint != null ? paint : new Paint(), false);
        }
    }

    /** Builds the column divider. */
    public static class ListDividerBuilder {
        private Paint paint;

        public ListDividerBuilder(Context context) {
        }

        public ListDividerBuilder paint(Paint paint) {
            this.paint = paint;
            return this;
        }

        public ListDividerBuilder setPaint(Paint paint) {
            return paint(paint);
        }

        public ListDivider build() {
            return new ListDivider(paint != null ? paint : new Paint(), true);
        }
    }

    private static Paint colorPaint(Context context, int colorResId) {
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, colorResId));
        paint.setStrokeWidth(1);
        return paint;
    }

    private int size() {
        // The stroke width is truncated to an int, with a minimum of 1. A width of 2.7 gives 2,
        // and 0 gives 1.
        return Math.max(1, (int) paint.getStrokeWidth());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A child with no adapter position, for example one being removed, gets no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int size = size();
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        if (manager instanceof GridLayoutManager) {
            // In a grid, the span data comes from the child's layout params. Otherwise the list is
            // treated as one column with one span per item.
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            spanCount = ((GridLayoutManager) manager).getSpanCount();
            spanIndex = lp.getSpanIndex();
            spanSize = lp.getSpanSize();
        }
        if (columns) {
            // Items that span every column, such as full-width header rows, get no side offsets.
            if (spanSize < spanCount) {
                // Each item gives up its share of the (spanCount - 1) gaps.
                outRect.left = spanIndex * size / spanCount;
                // Example with 3 columns and size 6. Column 0 gets left 0 and right 4. Column 1
                // gets left 2 and right 2. Column 2 gets left 4 and right 0. Each gap then adds up
                // to 6, and each item loses 4.
                outRect.right = size - (spanIndex + spanSize) * size / spanCount;
            }
        } else if (!isInLastRow(parent, manager, position, spanCount)) {
            outRect.bottom = size;
        }
    }

    private boolean isInLastRow(RecyclerView parent, RecyclerView.LayoutManager manager, int position, int spanCount) {
        // The last adapter position is compared by row, since in a grid several items share the
        // last row.
        int last = parent.getAdapter().getItemCount() - 1;
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) manager).getSpanSizeLookup();
            // Example with 2 columns, one span per item and 5 items: item 4 is alone in row 2, so
            // only item 4 gets no divider.
            return lookup.getSpanGroupIndex(position, spanCount) == lookup.getSpanGroupIndex(last, spanCount);
        }
        return position == last;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // One rect is reused for every child. It is emptied each time because getItemOffsets sets
        // only some of its sides.
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            offsets.setEmpty();
            getItemOffsets(offsets, child, parent, state);
            if (columns) {
                if (offsets.right > 0) {
                    // Fills the right gap just outside the child's right margin, over the child's
                    // full height.
                    c.drawRect(child.getRight() + lp.rightMargin, child.getTop(),
                            child.getRight() + lp.rightMargin + offsets.right, child.getBottom(), paint);
                }
                if (offsets.left > 0) {
                    // The left gap is drawn the same way, on the other side.
                    c.drawRect(child.getLeft() - lp.leftMargin - offsets.left, child.getTop(),
                            child.getLeft() - lp.leftMargin, child.getBottom(), paint);
                }
            } else if (offsets.bottom > 0) {
                // Fills the row gap below the child's bottom margin, as wide as the child.
                c.drawRect(child.getLeft(), child.getBottom() + lp.bottomMargin,
                        child.getRight(), child.getBottom() + lp.bottomMargin + offsets.bottom, paint);
            }
        }
    }
}
