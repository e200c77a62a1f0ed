/*
 * Shows a paged, pull-to-refresh list of orders for one status tab of OrderActivity. loadOnVisible
 * decides whether to ask the presenter for page one. Results come back through
 * onMessage("order_list") into showOrders, and failures through onClear, which shows a reload view
 * inflated from the stub. The page field, shared by onRefresh, onLoadMore and showOrders, decides
 * whether results replace or extend the list. The static OrderActions.refreshPending flag is set
 * in initViews and cleared by the first delayed refresh.
 */
package com.obvorio.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.obvorio.R;
import com.obvorio.common.order.OrderActions;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.contract.MessageContract;
import com.obvorio.presenter.OrderPresenter;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.framework.loading.BaseLoadingHelper;
import com.obvorio.model.OrderInfo;
import com.obvorio.view.OrderActivity;
import com.obvorio.view.adapter.OrderAdapter;
import com.obvorio.view.base.BaseFragment;
import com.obvorio.view.pullToRefresh.PullToRefreshLayout;
import com.obvorio.view.pullToRefresh.WrapRecyclerView;
import com.obvorio.view.util.SpanUtils;

import java.util.ArrayList;
import java.util.List;

import app.log.Logger;
import rx.functions.Action1;

public class OrderFragment extends BaseFragment implements MessageContract, OrderActions.PayClosedListener, PullToRefreshLayout.OnPullListener {
    @Bind(R.id.layout_refresh)
    PullToRefreshLayout mLayoutRefresh;
    @Bind(R.id.viewStub)
    ViewStubCompat mViewStub;


    private OrderAdapter adapter;
    private View emptyView;
    private WrapRecyclerView recyclerView;
    private String orderStatus;
    /**
     * When true, loadOnVisible refreshes at once without checking the tab index or the pending
     * flag.
     */
    private boolean fromTarget;
    /**
     * Tab index of this fragment, compared with OrderActivity.getCurrentTabIndex in loadOnVisible.
     */
    private int position = 0;
    //orderBean列表
    private List<OrderInfo> orders = new ArrayList<>();

    /**
     * Page 1 means the next result replaces the list; any other value means it is appended.
     */
    private int page = 1;
    /**
     * Used only by onLoadMore; onRefresh always asks for 20 items.
     */
    private int pageSize = 10;

    /**
     * Set at the end of loadOnVisible; until then lazyLoad and onPayClosed do nothing.
     */
    private boolean hasLoaded = false;


    @Override
    protected BaseLoadingHelper createPresenter() {
        return createOrderPresenter();
    }

    /**
     * Same as the three-argument factory with isRefundActivity false.
     */
    public static OrderFragment newInstance(String status, int position) {
        return newInstance(status, position, false);
    }

    /**
     * Stores the arguments under the keys that restoreArguments and saveArguments use.
     */
    public static OrderFragment newInstance(String status, int position, boolean isRefundActivity) {
        final Bundle bundle = new Bundle();
        bundle.putString("order_status", status);
        bundle.putInt("order_position", position);
        bundle.putBoolean("from_target", isRefundActivity);
        final OrderFragment fragment = new OrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    protected OrderPresenter createOrderPresenter() {
        Logger.log("getPresent");
        return new OrderPresenter(getFragmentManager(), this);
    }

    @Override
    protected void lazyLoad() {
        if(hasLoaded) {
            onRefresh(null);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initViews(View view, Bundle saveInstanceState) {
        // Marks a refresh as pending so that the delayed runnable in loadOnVisible fetches once
        // for this tab.
        OrderActions.refreshPending = true;
        mLayoutRefresh.setPullUpEnable(true);
        mLayoutRefresh.setOnPullListener(this);
        // The layout's pullable view is expected to be a WrapRecyclerView; any other type throws
        // ClassCastException.
        recyclerView = (WrapRecyclerView) mLayoutRefresh.getPullableView();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter shares the orders list, so showOrders edits it in place and then only
        // notifies the adapter.
        adapter = new OrderAdapter(getActivity(), R.layout.item_order_list, orders, (OrderPresenter) presenter, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void restoreArguments(Bundle bundle) {
        orderStatus = bundle.getString("order_status");
        position = bundle.getInt("order_position", 0);
        // A missing key keeps the current fromTarget value, which is false on a new instance.
        fromTarget = bundle.getBoolean("from_target", fromTarget);
    }

    @Override
    protected Bundle saveArguments() {
        final Bundle bundle = new Bundle();
        bundle.putString("order_status", orderStatus);
        bundle.putInt("order_position", position);
        bundle.putBoolean("from_target", fromTarget);
        return bundle;
    }

    @Override
    protected void onRestoreState(Bundle savedState) {
        super.onRestoreState(savedState);
        // Saved state goes through the same keys as the arguments, so it overrides status,
        // position and fromTarget.
        restoreArguments(savedState);
    }

    @Override
    protected void loadOnVisible() {
        // If the fragment is not fromTarget and is not the current tab, nothing is requested, but
        // hasLoaded still becomes true.
        if(fromTarget) {
            onRefresh(null);
        } else if(((OrderActivity) getActivity()).getCurrentTabIndex() == position) {
            ((OrderActivity) getActivity()).getUiHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The flag is read when the runnable runs, 250 ms after posting, so only the
                    // first run after initViews refreshes; later runs find it false.
                    if(OrderActions.refreshPending) {
                        onRefresh(null);
                        OrderActions.refreshPending = false;
                    }
                }
            }, 250);
        }
        hasLoaded = true;
    }



    /**
     * 展示orders列表
     */
    private void showOrders(@NonNull List<OrderInfo> result) {
        // Receives each page the presenter delivers; the current page value decides whether it
        // replaces or extends the list.
        mLayoutRefresh.setPullDownEnable(true);
        if(emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        // For a refresh the whole list is replaced and the pull-down spinner is finished with
        // status 0.
        if(page == 1) {
            mLayoutRefresh.refreshFinish(0);
            mLayoutRefresh.setPullUpEnable(true);
            orders.clear();
            orders.addAll(result);
            adapter.notifyDataSetChanged();
        } else {
            mLayoutRefresh.finishLoadMore(0);
            mLayoutRefresh.setPullUpEnable(true);
            // An empty later page with orders already shown ends paging: a toast appears, pull-up
            // is disabled, and the return skips the empty check below.
            if(result.size() == 0) {
                if(orders.size() > 0) {
                    ((OrderPresenter) presenter).showToast(getString(R.string.no_more));
                    mLayoutRefresh.setPullUpEnable(false);
                    return;
                }
            }
            // Example: 10 orders shown and 10 returned gives notifyItemRangeInserted(10, 10), so
            // only the new rows are bound.
            final int startPos = orders.size();
            orders.addAll(result);
            adapter.notifyItemRangeInserted(startPos, result.size());
        }
        //orders列表为空, 展示空列表view
        if(orders.size() == 0) {
            // Type 2 also disables pull-up, as updateEmptyView always does.
            updateEmptyView(2);
        }
    }

    /**
     * Type 1 shows a network error with a reload button, and type 2 shows the no-orders tip; any
     * other type only disables pull-up and inflates the view if needed.
     */
    private void updateEmptyView(int type) {
        mLayoutRefresh.setPullUpEnable(false);
        // A ViewStub can inflate only once, so the view is inflated on first use and kept in
        // emptyView after that.
        if(emptyView == null) {
            mViewStub.setLayoutResource(R.layout.layout_error_view);
            emptyView = mViewStub.inflate();
            ViewUtils.setOnClick(emptyView.findViewById(R.id.btn_reload), new Action1() {
                @Override
                public void call(Object o) {
                    // Reload asks for the first page again, whatever the tab and refreshPending
                    // state.
                    onRefresh(null);
                }
            });
            // It starts hidden so that only the type branches below decide whether it shows.
            emptyView.setVisibility(View.GONE);
        }
        if(type == 1) {
            //初始化错误,分页载入
            emptyView.findViewById(R.id.btn_reload).setVisibility(View.VISIBLE);
            final TextView tvTip = (TextView) emptyView.findViewById(com.obvorio.view.R.id.tv_tip);
            tvTip.setText(ResourceUtil.getString(R.string.network_error));
            tvTip.setCompoundDrawables(null, null, null, null);
            // With orders already on screen, a failed load keeps the list visible and the error
            // view hidden.
            if(orders.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else if(type == 2) {
            //订单为空
            emptyView.findViewById(R.id.btn_reload).setVisibility(View.GONE);
            final TextView tvTip = (TextView) emptyView.findViewById(com.obvorio.view.R.id.tv_tip);
            tvTip.setText(ResourceUtil.getString(R.string.order_null));
            SpanUtils.setCompoundDrawable(tvTip, R.mipmap.order_icon_noorder, 2);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Resetting to 1 makes showOrders replace the list when the result arrives.
        page = 1;
        ((OrderPresenter) presenter).loadOrders(orderStatus, page, 20);
        showLoading(true);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // After a refresh page 1 becomes 2 and then 3, so the first load-more asks for page 3 with
        // pageSize 10, after a first request of 20 items; later calls just add one, for example 3
        // to 4.
        page = (page == 1) ? 2 : page;
        page++;
        ((OrderPresenter) presenter).loadOrders(orderStatus, page, pageSize);
    }

    @Override
    public void onDestroy() {
        ((OrderPresenter) presenter).release();
        super.onDestroy();
    }

    @Override
    public void onMessage(String type, Object result) {
        // Any type other than "order_list" runs loadOnVisible again, with the same tab and
        // pending-flag checks.
        switch(type) {
            case "order_list":
                showOrders((List<OrderInfo>) result);
                break;
            default:
                loadOnVisible();
                break;
        }
    }

    @Override
    public void onClear() {
        // Finishes the pull-down spinner with status 1, then shows the network error view or keeps
        // the list if orders exist.
        mLayoutRefresh.refreshFinish(1);
        updateEmptyView(1);
    }

    @Override
    public void onMessageUpdated(String type, Object result) {
    }

    @Override
    public void onPayClosed() {
        // After a payment screen closes, the list reloads only if the fragment has already loaded
        // once.
        lazyLoad();
    }
}
