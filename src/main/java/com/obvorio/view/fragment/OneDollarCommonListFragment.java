/*
 * Base class for paged pull-to-refresh lists. Subclasses supply the adapter, the layout manager,
 * the request for each page and the empty-list text. A refresh runs once the fragment is both
 * visible to the user and resumed, whichever happens last. Subclasses pass each loaded page to
 * showItems, which replaces or appends the shared items list. onEmpty shows a network-error view
 * with a reload button, and an empty result shows the empty-list view.
 */
package com.obvorio.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.obvorio.R;
import com.obvorio.common.constants.ViewConstants;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.mvp.DataView;
import com.obvorio.presenter.LoginPresenter;
import com.obvorio.view.base.BaseFragment;
import com.obvorio.view.pullToRefresh.PullToRefreshLayout;
import com.obvorio.view.pullToRefresh.WrapRecyclerView;
import com.obvorio.view.util.SpanUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public abstract class OneDollarCommonListFragment<P extends LoginPresenter> extends BaseFragment<P> implements DataView, PullToRefreshLayout.OnPullListener {

    @Bind(R.id.layout_refresh)
    PullToRefreshLayout mLayoutRefresh;
    @Bind(R.id.viewStub)
    ViewStubCompat mViewStub;


    protected WrapRecyclerView recyclerView;
    private CommonAdapter adapter;
    /**
     * Backs the subclass's adapter, so it must be changed only through showItems, which also
     * notifies the adapter.
     */
    public List items = new ArrayList();
    private View errorView;


    /**
     * setUserVisibleHint and onResume can come in either order, so each one checks both flags
     * before refreshing.
     */
    private boolean isUserVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isUserVisible = isVisibleToUser;
        if (isUserVisible && isResumed) {
            onRefresh(null);
        }
    }

    /**
     * Page 0 means a refresh and replaces the list. Any higher page appends to it.
     */
    private int pageNo = 0;
    private int pageSize = 10;
    private boolean isResumed = false;

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        if (isUserVisible && isResumed) {
            onRefresh(null);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initView(View arg0, Bundle arg1) {
        ViewConstants.needRefresh = true;
        mLayoutRefresh.setPullUpEnable(true);
        mLayoutRefresh.setOnPullListener(this);
        // The pull-to-refresh layout's pullable view must be a WrapRecyclerView, or this cast
        // fails.
        recyclerView = (WrapRecyclerView) mLayoutRefresh.getPullableView();
        recyclerView.setLayoutManager(createLayoutManager());
        // The adapter is created after recyclerView and its layout manager are set, because
        // createAdapter may use recyclerView.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
    }

    public abstract void loadData(int pageNo, int pageSize);

    @Override
    protected void refreshData() {
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        pageNo = 0;
        loadData(pageNo, pageSize);
        // loadData only starts the request, so the loading indicator shows until a result or error
        // comes back.
        showLoading(true);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The first load-more after a refresh jumps 0 to 1 and then to 2, so it asks for page 2.
        // That fits a first request of 20 rows standing in for pages 0 and 1 of 10.
        if (pageNo == 0) {
            pageNo = 1;
        }
        pageNo++;
        loadData(pageNo, pageSize);
    }

    @Override
    public void onEmpty() {
        showStatus(1);
    }

    @Override
    public void onDataError(String type, Object data) {
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base teardown.
        presenter.release();
        super.onDestroy();
    }

    /**
     * Example: a load-more that returns no rows while items is not empty shows the no-more message
     * and turns off pull-up. If items is still empty after any load, the empty view is shown.
     */
    protected void showItems(@NonNull List data) {
        mLayoutRefresh.setPullDownEnable(true);
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }

        if (pageNo == 0) {
            mLayoutRefresh.refreshFinish(0);
            mLayoutRefresh.setPullUpEnable(true);
            items.clear();
            items.addAll(data);
            adapter.notifyDataSetChanged();
        } else {
            mLayoutRefresh.finishLoadMore(0);
            mLayoutRefresh.setPullUpEnable(true);
            if (data.size() == 0 && items.size() > 0) {
                presenter.showMessage(getString(R.string.no_more));
                mLayoutRefresh.setPullUpEnable(false);
                return;
            }
            int startPos = items.size();
            items.addAll(data);
            adapter.notifyItemRangeInserted(startPos, data.size());
        }
        if (items.size() == 0) {
            showStatus(2);
        }
    }


    /**
     * Status 1 is a network error and status 2 an empty list. Both end the refresh with code 1 and
     * turn off pull-up. A ViewStub can be inflated only once, so the error view is built on first
     * use and reused after that.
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
            // A network error with rows already shown keeps those rows and hides the error view
            // instead of covering them.
            if (items.size() > 0) {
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
            tvTip.setText(ResourceUtil.getString(getEmptyTextResId()));
            SpanUtils.setCompoundDrawable(tvTip, R.mipmap.order_icon_noorder,2);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    public abstract CommonAdapter createAdapter();

    public abstract int getEmptyTextResId();

    public abstract RecyclerView.LayoutManager createLayoutManager();
}
