/*
 * Paged list of repayment records. requestData asks the presenter's loadRecords for page pageIndex
 * of pageSize rows. onRecordsLoaded either replaces the list (page 0) or appends to it, then
 * refreshes the adapter. Pulling down resets to page 0 and pulling up advances one page, both
 * through requestData. The toolbar's right icon opens RepayAccountActivity.
 */
package com.obvorio.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.obvorio.R;
import com.obvorio.mvp.presenter.RepayAccountPresenter;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.model.RepayRecordDetail;
import com.obvorio.view.adapter.RepayRecordAdapter;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.pullToRefresh.PullToRefreshLayout;
import com.obvorio.view.pullToRefresh.WrapRecyclerView;
import com.obvorio.view.widget.ToolBarView;

import java.util.ArrayList;
import java.util.List;

public class RepayRecordActivity extends BaseActivity implements RepayAccountPresenter.RepayRecordView, PullToRefreshLayout.OnPullListener {

    @Bind(R.id.toolbar)
    ToolBarView mToolbar;
    @Bind(R.id.layout_refresh)
    PullToRefreshLayout mLayoutRefresh;
    private RepayRecordAdapter adapter;
    private WrapRecyclerView recyclerView;
    /**
     * Zero-based page number sent to loadRecords; its value when a response arrives decides
     * whether the list is cleared.
     */
    int pageIndex = 0;
    int pageSize = 20;
    /**
     * Handed to the adapter in initView; onRecordsLoaded changes this list and then calls
     * notifyDataSetChanged.
     */
    List<RepayRecordDetail> records = new ArrayList<>();

    @NonNull
    @Override
    protected Object createPresenter() {
        return buildPresenter();
    }

    @NonNull
    protected RepayAccountPresenter buildPresenter() {
        return new RepayAccountPresenter(getSupportFragmentManager(), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_record;
    }

    @Override
    protected void requestData(){
        ((RepayAccountPresenter) presenter).loadRecords(pageIndex, pageSize);
    }

    @Override
    protected void initView() {
        mToolbar.setBackPressed(this);
        mToolbar.setDrawable(2, R.mipmap.genduo);
        mToolbar.setOnRightClickListener(new ToolBarView.OnRightClickListener() {
            @Override
            public void onRightClick(View view) {
                Bundle bundle=new Bundle();
                ActivityNavigator.navigate(RepayRecordActivity.this,RepayAccountActivity.class,bundle, false);
            }
        });
        //刷新控件
        mLayoutRefresh.setPullUpEnable(true);
        mLayoutRefresh.setOnPullListener(this);
        // The list comes from the refresh layout itself, and the cast requires its pullable view
        // to be a WrapRecyclerView.
        recyclerView = (WrapRecyclerView) mLayoutRefresh.getPullableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RepayRecordAdapter(this, R.layout.item_card_record, records);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRecordsLoaded(List<RepayRecordDetail> recordDetails) {
        mLayoutRefresh.setRefreshState(0);
        // Example: a refresh sets pageIndex to 0, so 20 rows replace everything. One load-more
        // makes it 1 and the next 20 rows are appended, giving 40.
        if (pageIndex == 0) {
            records.clear();
        }
        records.addAll(recordDetails);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(PullToRefreshLayout view) {
        pageIndex = 0;
        requestData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout view) {
        // The index is advanced before the request and is not lowered when a page comes back
        // empty, so each further pull asks for the next index.
        pageIndex++;
        requestData();
    }


}
