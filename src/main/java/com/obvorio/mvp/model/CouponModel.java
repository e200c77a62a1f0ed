package com.obvorio.mvp.model;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.model.Coupon;
import com.obvorio.view.adapter.CouponAdapter;
import com.obvorio.view.adapter.LoadMoreAdapter;
import com.obvorio.view.pullToRefresh.PullToRefreshLayout;
import com.obvorio.view.pullToRefresh.WrapRecyclerView;
import com.obvorio.view.util.SpanUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupon list of one page of the coupon screen: the adapter in the pull-to-refresh layout and
 * the empty or error view in the view stub. CouponPresenter fills it.
 */
public class CouponModel {

    private final List<Coupon> coupons = new ArrayList<>();
    private ViewStubCompat viewStub;
    private View statusView;
    private PullToRefreshLayout refreshLayout;
    private CouponAdapter adapter;
    private int emptyText;
    private int emptyIcon;

    public void bindViewStub(ViewStubCompat viewStub) {
        this.viewStub = viewStub;
    }

    /**
     * Puts the coupon list into the layout's recycler view. A read-only list (the coupons an order
     * may use) marks the coupon with selectedCouponId and cannot delete.
     */
    public void init(String selectedCouponId, PullToRefreshLayout refreshLayout, boolean readOnly,
                     CouponAdapter.CouponAdapterListener listener, LoadMoreAdapter.LoadMoreListener loadMoreListener,
                     PullToRefreshLayout.OnPullListener pullListener) {
        this.refreshLayout = refreshLayout;
        refreshLayout.setOnPullListener(pullListener);
        WrapRecyclerView recyclerView = (WrapRecyclerView) refreshLayout.getPullableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        adapter = new CouponAdapter(recyclerView.getContext(), recyclerView, coupons, selectedCouponId, readOnly, listener);
        adapter.setOnLoadMoreListener(loadMoreListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Page 0 replaces the list, a later page is appended. More pages are offered until the list
     * holds total coupons, or not at all when showAll (the whole list was given). An empty list
     * shows emptyText with emptyIcon.
     */
    public void showCoupons(List<Coupon> list, int page, int total, int emptyText, int emptyIcon, boolean showAll) {
        this.emptyText = emptyText;
        this.emptyIcon = emptyIcon;
        if (statusView != null) {
            statusView.setVisibility(View.GONE);
        }
        if (page == 0) {
            refreshLayout.refreshFinish(0);
            coupons.clear();
            if (list != null) coupons.addAll(list);
            adapter.resetScrollHeight();
            adapter.notifyDataSetChanged();
        } else {
            refreshLayout.finishLoadMore(0);
            if (list != null) adapter.appendData(list);
        }
        boolean noMore = showAll || coupons.size() >= total;
        refreshLayout.setPullUpEnable(!noMore);
        if (noMore) {
            adapter.showNoMore();
        }
        if (coupons.isEmpty()) {
            showStatus(false, null);
        }
    }

    /**
     * A page did not load: a later page offers a retry at the list's end; the first page shows the
     * error view with reload while the list is empty.
     */
    public void loadFinished(boolean loadMore, View.OnClickListener reload) {
        if (loadMore) {
            refreshLayout.finishLoadMore(1);
            adapter.showRetry();
        } else {
            refreshLayout.refreshFinish(1);
            if (coupons.isEmpty()) {
                showStatus(true, reload);
            }
        }
    }

    /**
     * Ends a refresh that had nothing to fetch.
     */
    public void stopRefresh() {
        refreshLayout.refreshFinish(0);
    }

    public void removeCoupon(int position) {
        coupons.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, coupons.size() - position);
        if (coupons.isEmpty()) {
            showStatus(false, null);
        }
    }

    private void showStatus(boolean error, View.OnClickListener reload) {
        if (statusView == null) {
            viewStub.setLayoutResource(R.layout.layout_error_view);
            statusView = viewStub.inflate();
        }
        View reloadButton = statusView.findViewById(R.id.btn_reload);
        if (error) {
            reloadButton.setVisibility(View.VISIBLE);
            reloadButton.setOnClickListener(reload);
        } else {
            reloadButton.setVisibility(View.GONE);
            TextView tip = (TextView) statusView.findViewById(R.id.tv_tip);
            tip.setText(emptyText);
            SpanUtils.setCompoundDrawable(tip, emptyIcon, 2);
        }
        statusView.setVisibility(View.VISIBLE);
    }
}
