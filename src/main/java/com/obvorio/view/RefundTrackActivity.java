/*
 * Shows the tracking history of one refund request. onFirstLoad asks RefundPresenter for results
 * using the requestId extra. onOrderResult then copies the returned items into the list the
 * adapter was built on and tells the adapter to redraw.
 */
package com.obvorio.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.obvorio.R;
import com.obvorio.model.BaseResponseNew;
import com.obvorio.model.RefundTrackBean;
import com.obvorio.model.RefundTrackList;
import com.obvorio.contract.OrderContract;
import com.obvorio.presenter.RefundPresenter;
import com.obvorio.view.adapter.RefundTrackAdapter;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.widget.ToolBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 退单跟踪结果
 */
public class RefundTrackActivity extends BaseActivity implements OrderContract.OrderCallback{
    @Bind(R.id.toolbar)
    ToolBarView mToolbar;
    @Bind(R.id.rv_recycle)
    RecyclerView mRvRecycle;

    private RefundTrackAdapter adapter;
    /**
     * This list is shared with the adapter from initViews, so it is changed in place rather than
     * replaced; a new list would leave the adapter showing the old one.
     */
    private List<RefundTrackBean> trackList = new ArrayList<>();

    @NonNull
    @Override
    protected Object createPresenter() {
        return RefundTrackActivity.this.buildPresenter();
    }

    @NonNull
    protected RefundPresenter buildPresenter() {
        return new RefundPresenter(getSupportFragmentManager(), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_track;
    }

    @Override
    protected void applyStatusBar() {
        super.applyStatusBar();
        mToolbar.setBackPressed(this);
        mToolbar.setTitleText(getString(R.string.refund_track));
    }

    @Override
    protected void initViews() {
        adapter = new RefundTrackAdapter(this, R.layout.item_refundtrack, trackList);
        mRvRecycle.setLayoutManager(new LinearLayoutManager(this));
        mRvRecycle.setAdapter(adapter);
    }

    /**
     * Sends the query with the requestId extra; a missing extra is passed on as null.
     */
    @Override
    protected void onFirstLoad() {
        //初始加载，请求当前退货单跟踪结果列表
        super.onFirstLoad();
        ((RefundPresenter)presenter).queryRefundResult(getIntent().getStringExtra("requestId"));
    }

    @Override
    public void onOrderResult(int type, BaseResponseNew result) {
        // Old entries are cleared first, so each result replaces the list rather than adding to
        // it.
        trackList.clear();
        // Every result is cast to RefundTrackList, whatever its type argument.
        trackList.addAll(RefundTrackList.class.cast(result).items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onOrderError() {

    }

    @Override
    public void onOrderCompleted() {

    }
}
