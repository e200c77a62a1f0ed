/*
 * Base adapter that adds a load-more footer to a WrapRecyclerView and asks a listener for more
 * items when the last item is bound. Binding adds up item heights until the content outgrows the
 * list, and a load is only requested after that, so a list shorter than the screen never triggers
 * one. Subclasses supply holder creation, binding and the height measure; callers feed results
 * back through appendData, showRetry or showNoMore.
 */
package com.obvorio.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.view.pullToRefresh.WrapRecyclerView;

import java.util.List;

public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = LoadMoreAdapter.class.getSimpleName();

    protected Context context;
    protected List<T> items;
    private LoadMoreAdapter.LoadMoreListener loadMoreListener;
    private LoadMoreAdapter.ItemClickCallback itemClickListener;
    /**
     * The index whose binding triggers a load; it starts at the last index and moves past it once
     * a load is requested.
     */
    private int threshold;
    private ProgressBar footerProgress;
    private TextView footerHint;
    private int parentHeight;
    /**
     * The sum of bound item heights, counted only until the content is taller than the list.
     */
    private int scrolledHeight;
    private WrapRecyclerView recyclerView;

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public interface ItemClickCallback {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public LoadMoreAdapter(Context context, WrapRecyclerView recyclerView, List<T> data) {
        this.context = context;
        this.recyclerView = recyclerView;
        initFooter(recyclerView);
        this.items = data;
        threshold = items.size() - 1;
    }

    private void initFooter(WrapRecyclerView recyclerView) {
        // Inflated with no parent, so the layout params declared on the footer's root are not
        // applied here.
        View footer = LayoutInflater.from(context).inflate(R.layout.layout_load_more, null);
        footerHint = ((TextView) footer.findViewById(R.id.tv_hint));
        footerProgress = (ProgressBar) footer.findViewById(R.id.progressBar);
        recyclerView.addFooterView(footer);
        setLoadingVisible(false);
        resetScrollHeight();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The list's height is read each time a holder is created; until then it is 0.
        parentHeight = parent.getHeight();
        return createItemViewHolder(parent, viewType);
    }

    public void resetScrollHeight() {
        scrolledHeight = 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Example: a list 1000 high, a header of 200 and items 300 high each; after three bindings
        // 900 + 200 exceeds 1000 and counting stops.
        if (!isContentTallerThanParent()) {
            setLoadingVisible(false);
            scrolledHeight += getItemHeight(holder);
        }

        if (holder instanceof BaseViewHolder) {
            final BaseViewHolder viewHolder = (BaseViewHolder) holder;
            if (itemClickListener != null) {
                viewHolder.contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the one captured at bind time; each bind installs fresh
                        // listeners, so a rebound row reports its new position.
                        itemClickListener.onItemClick(viewHolder.contentView, position);
                    }
                });
                viewHolder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        itemClickListener.onItemLongClick(viewHolder.contentView, position);
                        return true;
                    }
                });
            }
            bindItemViewHolder(viewHolder, position);
        }
        // With 10 items threshold is 9, so binding position 9 fires a load and moves threshold to
        // 10; binding position 9 again does nothing until appendData raises it.
        if (position + 1 > threshold && loadMoreListener != null && isContentTallerThanParent()) {
            setLoadingVisible(true);
            loadMoreListener.onLoadMore();
            threshold = items.size();
        }
    }

    public boolean isContentTallerThanParent() {
        return parentHeight < scrolledHeight + recyclerView.getHeaderHeight();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public abstract int getItemHeight(RecyclerView.ViewHolder holder);

    public abstract BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindItemViewHolder(BaseViewHolder holder, int position);

    /**
     * Tapping the hint requests the load again directly, without the threshold or height checks.
     */
    public void showRetry() {
        footerProgress.setVisibility(View.GONE);
        footerHint.setVisibility(View.VISIBLE);
        footerHint.setText("点击重试");
        footerHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loadMoreListener != null) {
                    footerProgress.setVisibility(View.VISIBLE);
                    footerHint.setVisibility(View.GONE);
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    /**
     * Clears the hint's click handler so a retry set by showRetry stops working.
     */
    public void showNoMore() {
        footerProgress.setVisibility(View.GONE);
        footerHint.setVisibility(View.VISIBLE);
        footerHint.setText("没有更多");
        footerHint.setOnClickListener(null);
    }

    private void setLoadingVisible(boolean show) {
        if (show) {
            footerProgress.setVisibility(View.VISIBLE);
        } else {
            footerProgress.setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(LoadMoreAdapter.ItemClickCallback onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setOnLoadMoreListener(LoadMoreAdapter.LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public List<T> getData() {
        return items;
    }

    public void appendData(List<T> data) {
        items.addAll(data);
        // Moves the trigger to the new last index: appending 10 items to 10 gives 19.
        threshold = Math.max(threshold, items.size() - 1);
        // Only the new range is announced, starting at the old size.
        notifyItemRangeInserted(items.size() - data.size(), data.size());
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        View contentView;

        public BaseViewHolder(View view) {
            super(view);
            contentView = view;
        }
    }
}
