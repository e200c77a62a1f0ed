/*
 * Shows the user's one-dollar purchase records for one status tab, inside OneDollarMyActivity, as
 * a paged pull-to-refresh list. newInstance stores status, tab position and fromTarget in the
 * arguments, and saveState writes them back so restoreState can read them again. The first load
 * runs from lazyLoad, only on the activity's current page, after 250 ms and only while the shared
 * ViewConstants.needRefresh flag is set. The presenter answers through onDataLoaded, which passes
 * "onedollar_my_list" rows to showOrders. onEmpty and empty results show the error or empty view.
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
import com.obvorio.common.constants.ViewConstants;
import com.obvorio.common.util.EventTracker;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.framework.mvp.presenter.MvpPresenter;
import com.obvorio.model.OneDollarMyListBean;
import com.obvorio.mvp.DataView;
import com.obvorio.mvp.presenter.OneDollarMyPresenter;
import com.obvorio.view.OneDollarMyActivity;
import com.obvorio.view.adapter.OneDollarMyAdapter;
import com.obvorio.view.base.BaseFragment;
import com.obvorio.view.pullToRefresh.PullToRefreshLayout;
import com.obvorio.view.pullToRefresh.WrapRecyclerView;
import com.obvorio.view.util.SpanUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;
import rx.functions.Action1;

/**
 * @description: 一元购 我的一元购
 */
public class OneDollarMyFragment extends BaseFragment implements DataView, ViewConstants.RefreshListener, PullToRefreshLayout.OnPullListener {
    @Bind(R.id.layout_refresh)
    PullToRefreshLayout mLayoutRefresh;
    @Bind(R.id.viewStub)
    ViewStubCompat mViewStub;

    private WrapRecyclerView recyclerView;
    private OneDollarMyAdapter adapter;
    /**
     * Status key sent with every loadOrders request. It selects which records this tab lists.
     */
    private String status;
    private View errorView;
    private boolean fromTarget;
    private EventTracker tracker;
    /**
     * This tab's index, compared with the activity's current page to decide whether lazyLoad
     * loads.
     */
    private int position = 0;

    /**
     * Shared with the adapter by reference, so changes must be followed by the matching notify
     * call, as showOrders does.
     */
    private List<OneDollarMyListBean.OwnJournalsBean> orders = new ArrayList();
    /**
     * Starts at 1, but each refresh sets it to 0 before the first request.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    /**
     * Set by the first lazyLoad. Until then refreshData does nothing.
     */
    private boolean isLoadedOnce = false;

    @Override
    protected MvpPresenter initPresenter() {
        return createPresenter();
    }

    public static OneDollarMyFragment newInstance(String status, int pos) {
        return newInstance(status, pos, false);
    }

    public static OneDollarMyFragment newInstance(String status, int pos, boolean fromTarget) {
        Bundle bundle = new Bundle();
        bundle.putString("order_status", status);
        bundle.putInt("order_position", pos);
        bundle.putBoolean("from_target", fromTarget);
        OneDollarMyFragment fragment = new OneDollarMyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    protected OneDollarMyPresenter createPresenter() {
        Timber.d("getPresent");
        return new OneDollarMyPresenter(getFragmentManager(),this);
    }

    @Override
    public void refreshData() {
        // Before the first lazyLoad an outside refresh request is dropped. After it, the presenter
        // is reset and page 0 is reloaded.
        if (isLoadedOnce) {
            ((OneDollarMyPresenter) presenter).reset();
            onRefresh(null);
        }
    }

    @Override
    protected void lazyLoad() {
        // Every tab's view is built at once, so the flag set in initView is spent by the first tab;
        // a tab's first showing sets it again, so that it loads too.
        if (!isLoadedOnce) {
            ViewConstants.needRefresh = true;
        }
        // The host must be OneDollarMyActivity, or these casts throw.
        if (((OneDollarMyActivity) getActivity()).getCurrentPage() == position) {
            ((OneDollarMyActivity) getActivity()).getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The flag is read when the delayed task runs, not when it is posted, and
                    // clearing it stops a second pending task from loading again.
                    if (ViewConstants.needRefresh) {
                        onRefresh(null);
                        ViewConstants.needRefresh = false;
                    }
                }
            }, 250L);
        }
        // Set even when this tab is not current, so later refresh requests are honoured.
        isLoadedOnce = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initView(View arg0, Bundle arg1) {
        // Every initView sets the shared flag, so the next lazyLoad on the current page loads.
        ViewConstants.needRefresh = true;
        tracker = EventTracker.getInstance();
        mLayoutRefresh.setPullUpEnable(true);
        mLayoutRefresh.setOnPullListener(this);
        recyclerView = (WrapRecyclerView) mLayoutRefresh.getPullableView();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setAutoMeasureEnabled(false);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter is given the activity's fragment manager, not this fragment's, together with
        // the event tracker.
        adapter = new OneDollarMyAdapter(getActivity(), R.layout.item_my_onedollar_list, orders, getActivity().getSupportFragmentManager(), tracker);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initArguments(Bundle arg0) {
        status = arg0.getString("order_status");
        position = arg0.getInt("order_position", 0);
        // Falls back to the field's current value, so a bundle without the key keeps it unchanged.
        this.fromTarget = arg0.getBoolean("from_target", this.fromTarget);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A refresh asks for 20 rows, and load-more asks for pageSize 10. After a refresh the
        // first load-more requests page 2 with 10 rows.
        pageNo = 0;
        ((OneDollarMyPresenter) presenter).loadOrders(status, pageNo, 20);
        showLoading(true);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // A refresh holds pages 0 and 1 of 10 rows, so the first load-more goes on from page 2.
        if (pageNo == 0) {
            pageNo = 1;
        }
        pageNo++;
        ((OneDollarMyPresenter) presenter).loadOrders(status, pageNo, pageSize);
    }

    @Override
    public void onDataLoaded(String type, Object data) {
        switch (type) {
            // 我的一元购列表
            case "onedollar_my_list":
                // The tracker's "MyOneDollar" page is ended when data arrives and again in
                // onDestroyView.
                if (tracker != null) {
                    tracker.endPage("MyOneDollar");
                }
                OneDollarMyListBean OneDollarMyListBean = (OneDollarMyListBean) data;
                showOrders(OneDollarMyListBean.getOwnJournals());
                break;
            default:
                // Any other result type triggers a full refresh from page 0.
                onRefresh(null);
        }
    }

    @Override
    public void onEmpty() {
        showStatus(1);
    }

    @Override
    public void onDataError(String type, Object data) {
    }

    /**
     * Example: after a refresh of 20 rows, a load-more for page 2 that returns no rows shows the
     * no-more message and turns off pull-up. A refresh that returns no rows shows the order_null
     * view.
     */
    private void showOrders(@NonNull List<OneDollarMyListBean.OwnJournalsBean> result) {
        mLayoutRefresh.setPullDownEnable(true);
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }

        if (pageNo == 0) {
            mLayoutRefresh.refreshFinish(0);
            mLayoutRefresh.setPullUpEnable(true);
            orders.clear();
            orders.addAll(result);
            adapter.notifyDataSetChanged();
        } else {
            mLayoutRefresh.finishLoadMore(0);
            mLayoutRefresh.setPullUpEnable(true);
            if (result.size() == 0 && orders.size() > 0) {
                ((OneDollarMyPresenter) presenter).showMessage(getString(R.string.no_more));
                mLayoutRefresh.setPullUpEnable(false);
                return;
            }
            int startPos = orders.size();
            orders.addAll(result);
            adapter.notifyItemRangeInserted(startPos, result.size());
        }
        if (orders.size() == 0) {
            showStatus(2);
        }
    }


    /**
     * Status 1 shows the network error with a reload button unless rows are already shown. Status
     * 2 shows the no-orders text and icon. The stub is inflated only on the first call.
     */
    private void showStatus(int status) {
        mLayoutRefresh.refreshFinish(1);
        mLayoutRefresh.setPullUpEnable(false);

        if (errorView == null) {
            mViewStub.setLayoutResource(R.layout.layout_error_view);
            errorView = mViewStub.inflate();
            ViewUtils.setOnClick(errorView.findViewById(R.id.btn_reload), new Action1() {
                @Override
                public void call(Object o) {
                    onRefresh(null);
                }
            });

            errorView.setVisibility(View.GONE);
        }

        if (status == 1) {
            if (orders.size() > 0) {
                errorView.setVisibility(View.GONE);
            } else {
                errorView.findViewById(R.id.btn_reload).setVisibility(View.VISIBLE);
                TextView tvTip = (TextView) errorView.findViewById(com.obvorio.view.R.id.tv_tip);
                tvTip.setText(R.string.network_error);
                tvTip.setCompoundDrawables(null, null, null, null);
                errorView.setVisibility(View.VISIBLE);
            }

        } else if (status == 2) {
            errorView.findViewById(R.id.btn_reload).setVisibility(View.GONE);
            TextView tvTip = (TextView) errorView.findViewById(com.obvorio.view.R.id.tv_tip);
            tvTip.setText(ResourceUtil.getString(R.string.order_null));
            SpanUtils.setCompoundDrawable(tvTip, R.mipmap.order_icon_noorder,2);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Goes through refreshData, so the same first-load gate applies.
     */
    @Override
    public void onRefreshRequested() {
        refreshData();
    }

    @Override
    public void onDestroy() {
        ((OneDollarMyPresenter) presenter).release();
        super.onDestroy();
    }

    /**
     * Uses the same keys as newInstance, so restoreState can pass this bundle straight to
     * initArguments.
     */
    @Override
    protected Bundle saveState() {
        Bundle mBundle = new Bundle();
        mBundle.putString("order_status", status);
        mBundle.putInt("order_position", position);
        mBundle.putBoolean("from_target", fromTarget);
        return mBundle;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        initArguments(savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (tracker != null) {
            tracker.endPage("MyOneDollar");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back redraws the current rows without a new request.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

}
