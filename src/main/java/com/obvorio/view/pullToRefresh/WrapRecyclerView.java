/*
 * Wraps a RecyclerView adapter so that header views come before its items and footer views after
 * them, all in one position space. Positions 0 to h-1 are headers, the inner items follow shifted
 * by h, and the footers come last. The inner adapter's change events are forwarded with the same
 * shift. Headers and footers get view types counting down from two negative bases, so
 * onCreateViewHolder can map a type back to a list index. When the layout manager is a
 * GridLayoutManager, its span lookup is replaced so those rows fill the row. Pulls are allowed
 * when the list cannot scroll any further in that direction.
 */
package com.obvorio.view.pullToRefresh;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView with header and footer views around its adapter's items, pullable at its top and
 * bottom. The adapter given to setAdapter is wrapped; in a grid the headers and footers take a
 * whole row.
 */
public class WrapRecyclerView extends RecyclerView implements Pullable {
    /**
     * Header types are TYPE_HEADER minus the header index, and footer types are TYPE_FOOTER minus
     * the footer index. Inner view types must stay above TYPE_FOOTER and outside (TYPE_FOOTER,
     * TYPE_HEADER], or onCreateViewHolder will treat them as headers or footers. Fewer than 100000
     * headers keep the two ranges apart.
     */
    private static final int TYPE_HEADER = -100000;
    private static final int TYPE_FOOTER = -200000;

    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private WrapAdapter wrapAdapter;
    /**
     * How many of the footers were there when the current adapter was set.
     */
    private int adapterFooters;

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        // Once an adapter is set, a full refresh gives the new row a position and a view type.
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The summed height of the header views, as last laid out.
     */
    public int getHeaderHeight() {
        int height = 0;
        for (View header : headerViews) {
            // A header that has not been laid out yet adds 0.
            height += header.getHeight();
        }
        return height;
    }

    /**
     * A footer comes with its adapter (LoadMoreAdapter adds its own "load more" footer when it is
     * made): those of the adapter set before are dropped, so a list given a new adapter on each
     * refresh shows one footer, not one per refresh.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        // The first adapterFooters footers were added before the previous setAdapter. Footers
        // added since then belong to the new adapter. Example: the footers are [F1] with
        // adapterFooters 1, and the next adapter adds F2, giving [F1, F2]. Removing the first one
        // leaves [F2], and adapterFooters becomes 1 again.
        footerViews.subList(0, adapterFooters).clear();
        adapterFooters = footerViews.size();
        if (wrapAdapter != null) {
            // The old observer is unregistered so the dropped inner adapter no longer sends change
            // events to this view.
            wrapAdapter.inner.unregisterAdapterDataObserver(wrapAdapter.observer);
        }
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        // FullSpanLookup reads wrapAdapter, so the span lookup is installed again once a wrapper
        // exists.
        applyFullSpans();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // The span lookup belongs to the layout manager, so a new grid needs the full-span lookup
        // installed on it.
        applyFullSpans();
    }

    /**
     * In a grid, header and footer rows span all columns; the items keep the spans the grid gave
     * them.
     */
    private void applyFullSpans() {
        if (wrapAdapter == null || !(getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
        GridLayoutManager.SpanSizeLookup itemLookup = grid.getSpanSizeLookup();
        // An earlier FullSpanLookup is unwrapped, so repeated calls replace the wrapper instead of
        // nesting one inside another.
        if (itemLookup instanceof FullSpanLookup) {
            itemLookup = ((FullSpanLookup) itemLookup).itemLookup;
        }
        grid.setSpanSizeLookup(new FullSpanLookup(grid, itemLookup));
    }

    private class FullSpanLookup extends GridLayoutManager.SpanSizeLookup {
        final GridLayoutManager grid;
        final GridLayoutManager.SpanSizeLookup itemLookup;

        FullSpanLookup(GridLayoutManager grid, GridLayoutManager.SpanSizeLookup itemLookup) {
            this.grid = grid;
            this.itemLookup = itemLookup;
        }

        @Override
        public int getSpanSize(int position) {
            if (wrapAdapter.isHeaderOrFooter(position)) {
                return grid.getSpanCount();
            }
            // Item positions are passed to the grid's own lookup in the inner adapter's numbering,
            // with the headers subtracted.
            return itemLookup.getSpanSize(position - headerViews.size());
        }
    }

    @Override
    public boolean canPullDown() {
        // Pulling down may start only when the list can no longer scroll up. canPullUp mirrors
        // this for the bottom.
        return !canScrollVertically(-1);
    }

    @Override
    public boolean canPullUp() {
        return !canScrollVertically(1);
    }

    /**
     * Marks holders of header and footer views, so onViewRecycled can tell them apart from the
     * inner adapter's holders.
     */
    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> inner;
        private AdapterDataObserver observer;

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter adapter) {
            inner = adapter;
            // The observer is kept so setAdapter can unregister it when this wrapper is replaced.
            inner.registerAdapterDataObserver(observer = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    // Inner positions are shifted past the headers. With 2 headers, a change to
                    // inner item 0 is reported at wrapper position 2.
                    notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + headerViews.size(), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // A move is forwarded as a full data change.
                    notifyDataSetChanged();
                }
            });
        }

        boolean isHeaderOrFooter(int position) {
            // With 2 headers and 5 items, this is true for positions 0 and 1 and for positions 7
            // and above.
            return position < headerViews.size() || position >= headerViews.size() + inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return headerViews.size() + inner.getItemCount() + footerViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            int headers = headerViews.size();
            if (position < headers) {
                // Header 0 gets type -100000 and header 1 gets -100001.
                return TYPE_HEADER - position;
            }
            int items = inner.getItemCount();
            if (position >= headers + items) {
                // With 2 headers and 5 items, position 7 is footer 0, so its type is -200000.
                return TYPE_FOOTER - (position - headers - items);
            }
            return inner.getItemViewType(position - headers);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View fixed = null;
            // Types in (TYPE_FOOTER, TYPE_HEADER] are headers and types at or below TYPE_FOOTER
            // are footers. Any other type goes to the inner adapter.
            if (viewType <= TYPE_HEADER && viewType > TYPE_FOOTER) {
                fixed = headerViews.get(TYPE_HEADER - viewType);
            } else if (viewType <= TYPE_FOOTER) {
                fixed = footerViews.get(TYPE_FOOTER - viewType);
            }
            if (fixed == null) {
                return inner.onCreateViewHolder(parent, viewType);
            }
            // A header or footer is one view: a new holder for it takes it from an old one.
            if (fixed.getParent() != null) {
                ((ViewGroup) fixed.getParent()).removeView(fixed);
            }
            if (fixed.getLayoutParams() == null) {
                // A header or footer without layout params gets RecyclerView params: full width,
                // content height.
                fixed.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            return new FixedViewHolder(fixed);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Headers and footers have no data to bind. Other positions are bound by the inner
            // adapter under its own numbering.
            if (!isHeaderOrFooter(position)) {
                inner.onBindViewHolder(holder, position - headerViews.size());
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!isHeaderOrFooter(position)) {
                inner.onBindViewHolder(holder, position - headerViews.size(), payloads);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            // Only holders created by the inner adapter are passed back to it.
            if (!(holder instanceof FixedViewHolder)) {
                inner.onViewRecycled(holder);
            }
        }
    }
}
