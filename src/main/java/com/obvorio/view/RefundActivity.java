/*
 * Paged list of refund and after-sales requests inside a pull-to-refresh container. Pull-down, the
 * reload button and returning to the screen load page 0 and replace the list; pull-up asks for the
 * next page and appends it. RefundPresenter does the loading and answers through onOrderResult,
 * which reads the shared pageIndex to choose between replacing and appending, or through
 * onOrderError. Empty lists and errors use a view inflated once from a stub, and tapping a row
 * opens that request's detail screen.
 */
package com.obvorio.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.obvorio.common.util.ViewUtils;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.BaseResponseNew;
import com.obvorio.model.RefundDetailBean;
import com.obvorio.model.RefundList;
import com.obvorio.contract.OrderContract.OrderCallback;
import com.obvorio.presenter.RefundPresenter;
import com.obvorio.view.adapter.RefundDetailAdapter;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.pullToRefresh.PullToRefreshLayout;
import com.obvorio.view.pullToRefresh.WrapRecyclerView;
import com.obvorio.view.util.SpanUtils;
import com.obvorio.view.widget.ToolBarView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class RefundActivity extends BaseActivity implements OrderCallback, PullToRefreshLayout.OnPullListener, MultiItemTypeAdapter.OnItemClickListener {

    @Bind(com.obvorio.R.id.toolbar)
    ToolBarView mToolbar;
    @Bind(com.obvorio.R.id.layout_refresh)
    PullToRefreshLayout mLayoutRefresh;
    @Bind(com.obvorio.R.id.viewStub)
    ViewStubCompat mViewStub;
    /**
     * Stays null until showEmptyState first inflates the stub.
     */
    private View emptyView;

    private RefundDetailAdapter adapter;
    private List<RefundDetailBean> refundDetails = new ArrayList<>();
    private WrapRecyclerView recyclerView;
    /**
     * Zero-based page number, reset to 0 by loadData and raised by one on each pull-up.
     */
    private int pageIndex = 0;
    private int pageSize = 10;

    @NonNull
    protected RefundPresenter newRefundPresenter() {
        return new RefundPresenter(getSupportFragmentManager(), this);
    }

    @NonNull
    @Override
    protected Object createPresenter() {
        return newRefundPresenter();
    }


    @Override
    protected void applyStatusBar() {
        super.applyStatusBar();
        mToolbar.setBackPressed(this);
        mToolbar.setTitleText(getString(com.obvorio.R.string.refund_after_sales));
    }

    @Override
    protected int getLayoutId() {
        return com.obvorio.R.layout.activity_refund;
    }

    @Override
    protected void initViews() {
        mLayoutRefresh.setPullUpEnable(true);
        mLayoutRefresh.setOnPullListener(this);
        // The pullable view of this layout must be a WrapRecyclerView, or this cast throws.
        recyclerView = (WrapRecyclerView) mLayoutRefresh.getPullableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // refundDetails is later changed in place and then the adapter is notified, instead of a
        // new list being handed over.
        adapter = new RefundDetailAdapter(this, com.obvorio.R.layout.item_refund_list, refundDetails);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Without this reset, a refresh after a load-more would request a later page and append it
        // instead of replacing the list.
        pageIndex = 0;
        ((RefundPresenter) presenter).loadRefundList(pageIndex, pageSize);
    }

    // A request followed up on its detail screen shows its new status on return: the list loads again.
    @Override
    protected void onRestart() {
        super.onRestart();
        // loadData restarts at page 0, so on return only the first page is shown again and any
        // extra pages loaded earlier are dropped.
        loadData();
    }

    @Override
    public void onOrderResult(int type, BaseResponseNew result) {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        mLayoutRefresh.setPullDownEnable(true);
        mLayoutRefresh.setPullUpEnable(true);

        // Class.cast throws ClassCastException if the presenter returns any other response type.
        RefundList refundList = RefundList.class.cast(result);
        List<RefundDetailBean> resultDetail = refundList.details;
        // 0: finished successfully
        mLayoutRefresh.refreshFinish(0);
        if (pageIndex == 0) {
            refundDetails.clear();
            refundDetails.addAll(resultDetail);
            adapter.notifyDataSetChanged();
        } else {
            // An empty later page while rows exist means the end of the list: pull-up is switched
            // off and pageIndex stays where it was. An empty later page with no rows falls through
            // and shows the empty state.
            if (resultDetail.size() == 0 && refundDetails.size() > 0) {
                ((RefundPresenter) presenter).showMessage(getString(com.obvorio.R.string.no_more));
                mLayoutRefresh.setPullUpEnable(false);
                return;
            }
            // Example: 10 rows shown and page 1 returns 7, so rows 10 to 16 are inserted and the
            // list holds 17.
            int startPos = refundDetails.size();
            refundDetails.addAll(resultDetail);
            adapter.notifyItemRangeInserted(startPos, resultDetail.size());
        }

        if (refundDetails.size() == 0) {
            showEmptyState(0);
        }
    }

    @Override
    public void onOrderError() {
        // Both pulls stay disabled after an error until a later result turns them back on.
        showEmptyState(1);
    }

    @Override
    public void onOrderCompleted() {

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        pageIndex++;
        ((RefundPresenter) presenter).loadRefundList(pageIndex, pageSize);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // position indexes refundDetails directly, because the adapter was built over this same
        // list.
        RefundDetailBean detailsBean = refundDetails.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("requestId", detailsBean.requestId);
        ActivityNavigator.startActivity(this, RefundDetailActivity.class, bundle, false);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves the long click unconsumed.
        return false;
    }

    /**
     * Shows the stub view: type 1 is a load error, type 0 an empty list.
     */
    private void showEmptyState(int type) {
        // Both pulls are switched off here; onOrderResult turns them back on.
        mLayoutRefresh.setPullUpEnable(false);
        mLayoutRefresh.setPullDownEnable(false);
        // A view stub can be inflated only once, so the inflated view is kept and reused.
        if (emptyView == null) {
            mViewStub.setLayoutResource(com.obvorio.R.layout.layout_error_view);
            emptyView = mViewStub.inflate();
            ViewUtils.setOnClick(emptyView.findViewById(com.obvorio.R.id.btn_reload), new Action1() {
                @Override
                public void call(Object o) {
                    // The reload button goes back to page 0 through the same path as a pull-down.
                    loadData();
                }
            });
            emptyView.setVisibility(View.GONE);
        }

        if (type == 1) {
            // 1: finished with failure
            mLayoutRefresh.refreshFinish(1);
            emptyView.findViewById(com.obvorio.R.id.btn_reload).setVisibility(View.VISIBLE);
            TextView tvTip = (TextView) emptyView.findViewById(R.id.tv_tip);
            tvTip.setText(ResourceUtil.getString(com.obvorio.R.string.network_error));
            tvTip.setCompoundDrawables(null, null, null, null);
            // When rows are already on screen, an error keeps the list visible and hides the stub
            // view.
            if (refundDetails.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else if (type == 0) {
            emptyView.findViewById(com.obvorio.R.id.btn_reload).setVisibility(View.GONE);
            TextView tvTip = (TextView) emptyView.findViewById(R.id.tv_tip);
            tvTip.setText(ResourceUtil.getString(com.obvorio.R.string.refund_null));
            // A no-result icon is drawn next to the text, while the error branch clears any such
            // drawable.
            SpanUtils.setCompoundDrawable(tvTip, com.obvorio.R.mipmap.order_icon_noorder, 2);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

}
