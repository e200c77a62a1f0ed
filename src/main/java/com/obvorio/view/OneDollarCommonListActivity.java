/*
 * Shows one of four paginated one-dollar lists, chosen by the openKind intent extra: my winnings
 * (100001), past winners (100002), buyers counted in a draw (100003) and newly opened draws
 * (100004). initView picks the title, adapter and layout manager for that kind; onRefresh and
 * onLoadMore ask the presenter for a page, and results come back through onDataLoaded, which
 * routes them by type string into refreshList. refreshList replaces or appends to the backing list
 * the adapter already holds, while showErrorView lazily inflates one stub for both the
 * network-error and empty states. The page and isLoading fields carry paging state across these
 * calls.
 */
package com.obvorio.view;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.obvorio.R;
import com.obvorio.mvp.DataView;
import com.obvorio.mvp.presenter.OneDollarActivityListPresenter;
import com.obvorio.common.util.EventTracker;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.OneDollarActivityListBean;
import com.obvorio.model.OneDollarBuyerListBean;
import com.obvorio.model.OneDollarHistoryListBean;
import com.obvorio.model.OneDollarListJournalsBean;
import com.obvorio.model.OneDollarMyListBean;
import com.obvorio.framework.common.util.ColorUtil;
import com.obvorio.view.util.DensityUtil;
import com.obvorio.view.util.SpanUtils;
import com.obvorio.view.adapter.BuyerListAdapter;
import com.obvorio.view.adapter.HistoryLuckyUserAdapter;
import com.obvorio.view.adapter.MyOneDollarWinningAdapter;
import com.obvorio.view.adapter.OneDollarOpeningAdapter;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.pullToRefresh.PullToRefreshLayout;
import com.obvorio.view.pullToRefresh.WrapRecyclerView;
import com.obvorio.view.recyclerview.ListDivider;
import com.obvorio.view.widget.ToolBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import rx.functions.Action1;

public class OneDollarCommonListActivity extends BaseActivity implements DataView, PullToRefreshLayout.OnPullListener {
    @Bind(R.id.toolbar)
    ToolBarView mToolbar;
    @Bind(R.id.viewStub)
    ViewStubCompat mViewStub;
    @Bind(R.id.layout_refresh)
    PullToRefreshLayout mLayoutRefresh;
    private View emptyView;
    private WrapRecyclerView recyclerView;
    /**
     * Each backing list is handed to its adapter once in initView and afterwards only mutated in
     * place, so the adapter sees changes without being replaced.
     */
    private List<OneDollarMyListBean.OwnJournalsBean> ownJournalList = new ArrayList<>();
    private List<OneDollarHistoryListBean.ActivityListBean> historyList = new ArrayList<>();
    private List<OneDollarListJournalsBean> buyerList = new ArrayList<>();
    private List<OneDollarActivityListBean.ActivityListBean> openingList = new ArrayList<>();
    /**
     * Created in initView according to openKind; left null for any other kind.
     */
    private com.zhy.adapter.recyclerview.CommonAdapter mAdapter;
    private int openKind;//list type
    private int buyerListId;
    /**
     * Zero means the next result replaces the list; any higher value means it is appended.
     */
    private int page = 0;
    private int pageSize = 10;
    /**
     * Gate for load-more: true means no page request is outstanding. onLoadMore clears it when it
     * sends a request and onDataLoaded sets it again.
     */
    private boolean isLoading = true;
    /**
     * Passed unchanged to loadHistoryList on every refresh and load-more.
     */
    private String historyParams;
    private EventTracker eventTracker;
    private Semaphore semaphore;

    @Override
    @NonNull
    protected Object createPresenter() {
        return newPresenter();
    }

    @NonNull
    protected OneDollarActivityListPresenter newPresenter() {
        return new OneDollarActivityListPresenter(getSupportFragmentManager(), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_onedollar_list;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Without extras openKind stays 0, which matches no case in initView or onRefresh.
            openKind = bundle.getInt("openKind");
            // Each extra is read only for the kind that uses it: buyerList for 100003,
            // history_list_prams for 100002.
            if (openKind == 100003) {
                buyerListId = bundle.getInt("buyerList");
            }
            if (openKind == 100002) {
                historyParams = bundle.getString("history_list_prams");
            }
        }
    }

    @Override
    protected void initView() {
        semaphore = new Semaphore(1);
        // The tracker is started here and handed to the opening-list adapter; it is cancelled
        // under the OneDollarOpeningList tag when opening data arrives and again in onDestroy.
        eventTracker = EventTracker.getInstance();
        eventTracker.start();
        mToolbar.setFocusableInTouchMode(true);
        mToolbar.setBackPressed(this);
        mLayoutRefresh.setPullUpEnable(true);
        mLayoutRefresh.setOnPullListener(this);
        // The refresh layout owns the scrolling view, so the recycler is taken from it rather than
        // bound separately.
        recyclerView = (WrapRecyclerView) mLayoutRefresh.getPullableView();
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        manager.setAutoMeasureEnabled(false);
        recyclerView.setLayoutManager(manager);
        // These are the refresh layout's own params, so the top margins set below for kinds 100003
        // and 100004 change its spacing in place.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLayoutRefresh.getLayoutParams();
        switch (openKind) {
            case 100001:
                //我的中奖名单
                mToolbar.setTitleText(getString(R.string.onedollar_winningList));
                mAdapter = new MyOneDollarWinningAdapter(this, R.layout.item_my_onedollar_list, ownJournalList);
                recyclerView.setAdapter(mAdapter);
                break;
            case 100002:
                //原来的中奖名单
                mToolbar.setTitleText(getString(R.string.onedollar_historyList));
                mAdapter = new HistoryLuckyUserAdapter(this, R.layout.item_my_onedollardetail_history_luckyuser_list, historyList);
                recyclerView.setAdapter(mAdapter);
                break;
            case 100003:
                //参与计算的用户名单
                layoutParams.setMargins(0, DensityUtil.dp2px(this, 10.0F), 0, 0);
                mToolbar.setTitleText(getString(R.string.onedollar_waitingList));
                mAdapter = new BuyerListAdapter(this, R.layout.item_my_onedollardetail_buyer_list, buyerList);
                recyclerView.setAdapter(mAdapter);
                break;
            case 100004:
                //刚揭晓的列表
                layoutParams.setMargins(0, DensityUtil.dp2px(this, 5.0F), 0, 0);
                mToolbar.setTitleText(getString(R.string.onedollar_newlyOpeningList));
                mAdapter = new OneDollarOpeningAdapter(this, R.layout.item_onedollar_opening_list, openingList, 10005, eventTracker);
                // A two-column grid replaces the linear manager set above, for this kind only.
                GridLayoutManager manager1 = new GridLayoutManager(this, 2);
                recyclerView.setLayoutManager(manager1);
                recyclerView.setAdapter(mAdapter);
                // Both decorations share one transparent paint whose stroke width is 5dp, so they
                // leave blank gaps between cells rather than visible lines.
                Paint paint = new Paint();
                paint.setStrokeWidth(DensityUtil.dp2px(this, 5.0F));
                paint.setColor(ColorUtil.getColor(this, android.R.color.transparent));
                recyclerView.addItemDecoration(new ListDivider.Builder(this)
                        .paint(paint)
                        .build());
                recyclerView.addItemDecoration(new ListDivider.ListDividerBuilder(this)
                        .paint(paint)
                        .build());
                break;
            default:
                break;

        }
    }

    /**
     * Public entry that runs the same path as the base refresh and the reload button.
     */
    public void reload() {
        refreshData();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // Passing null works because onRefresh never reads its argument.
        onRefresh(null);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A refresh always restarts at page 0 and asks for 20 items, twice pageSize; for 100004
        // the presenter takes page and size as strings.
        page = 0;
        switch (openKind) {
            case 100001:
                ((OneDollarActivityListPresenter) presenter).loadWinningList(page, 20);
                break;
            case 100002:
                ((OneDollarActivityListPresenter) presenter).loadHistoryList(historyParams, page, 20);
                break;
            case 100003:
                ((OneDollarActivityListPresenter) presenter).loadBuyerList("" + buyerListId, page, 20);
                break;
            case 100004:
                ((OneDollarActivityListPresenter) presenter).loadOpeningList("" + page, "20");
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // While a page request is outstanding, a further pull sends nothing and only re-enables
        // both pull directions.
        if (!isLoading) {
            mLayoutRefresh.setPullDownEnable(true);
            mLayoutRefresh.setPullUpEnable(true);
        } else {
            isLoading = false;
            // Page 1 is never requested: after a refresh leaves page at 0, the first load-more
            // goes to 2, then 3, 4 and so on, each asking for pageSize (10) items.
            page++;
            if (page == 1) {
                page = 2;
            }
            switch (openKind) {
                case 100001:
                    ((OneDollarActivityListPresenter) presenter).loadWinningList(page, pageSize);
                    break;
                case 100002:
                    ((OneDollarActivityListPresenter) presenter).loadHistoryList(historyParams, page, pageSize);
                    break;
                case 100003:
                    ((OneDollarActivityListPresenter) presenter).loadBuyerList("" + buyerListId, page, pageSize);
                    break;
                case 100004:
                    ((OneDollarActivityListPresenter) presenter).loadOpeningList("" + page, "" + pageSize);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onDataLoaded(String type, Object result) {
        // Reopens the load-more gate for every result type, including ones that fall to default.
        isLoading = true;
        // The type string decides which bean the result is cast to and which backing list receives
        // its rows.
        switch (type) {
            case "onedollar_my_winning_list":
                OneDollarMyListBean myListBean = (OneDollarMyListBean) result;
                List<OneDollarMyListBean.OwnJournalsBean> ownJournals = myListBean.getOwnJournals();
                refreshList(ownJournalList, ownJournals);
                break;
            case "type_onedollar_history_list":
                OneDollarHistoryListBean historyListBean = (OneDollarHistoryListBean) result;
                List<OneDollarHistoryListBean.ActivityListBean> activityList = historyListBean.getActivityList();
                refreshList(historyList, activityList);
                break;
            case "onedollar_buyer_list":
                OneDollarBuyerListBean buyerListBean = (OneDollarBuyerListBean) result;
                List<OneDollarListJournalsBean> journals = buyerListBean.getJournals();
                refreshList(buyerList, journals);
                break;
            case "type_opening_list":
                OneDollarActivityListBean openedListBean = (OneDollarActivityListBean) result;
                List<OneDollarActivityListBean.ActivityListBean> openedActivityList = openedListBean.getActivityList();
                // Opening data stops the tracker under the same tag onDestroy uses.
                if (eventTracker != null) {
                    eventTracker.cancel("OneDollarOpeningList");
                }
                refreshList(openingList, openedActivityList);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadError() {
        // A failed request shows the network-error state, which appears only when all four lists
        // are empty.
        showErrorView(1);
    }

    @Override
    public void onDataError(String type, Object result) {

    }

    /**
     * Merges one page into the list the adapter holds. Example on page 2: datas has 20 items and
     * result brings 10, so start is 20 and rows 20 to 29 are announced as inserted. An empty later
     * page while data exists shows the no-more toast and disables pull-up, ending load-more until
     * the next refresh.
     */
    private <T> void refreshList(List<T> datas, List<T> result) {
        mAdapter.notifyDataSetChanged();
        mLayoutRefresh.setPullDownEnable(true);
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        // A fresh page replaces the contents and re-enables pull-up, which an earlier no-more may
        // have switched off.
        if (page == 0) {
            mLayoutRefresh.refreshFinish(0);
            mLayoutRefresh.setPullUpEnable(true);
            datas.clear();
            datas.addAll(result);
            mAdapter.notifyDataSetChanged();
        } else {
            mLayoutRefresh.finishLoadMore(0);
            mLayoutRefresh.setPullUpEnable(true);
            if (result.size() == 0 && datas.size() > 0) {
                ((OneDollarActivityListPresenter) presenter).showToast(getString(R.string.no_more));
                mLayoutRefresh.setPullUpEnable(false);
                return;
            }
            int start = datas.size();
            datas.addAll(result);
            mAdapter.notifyItemRangeInserted(start, result.size());
        }
        // Whatever the page, a list that is still empty switches to the empty-list view.
        if (datas.size() == 0)
            showErrorView(2);
    }

    /**
     * Status 1 is the network-error state and status 2 the empty-list state; any other value only
     * finishes the refresh and disables pull-up.
     */
    private void showErrorView(int status) {
        mLayoutRefresh.refreshFinish(1);
        mLayoutRefresh.setPullUpEnable(false);
        // The stub inflates on first use only; later calls reuse the same view and its reload
        // button, which re-runs onRefresh.
        if (emptyView == null) {
            mViewStub.setLayoutResource(R.layout.layout_error_view);
            emptyView = mViewStub.inflate();
            ViewUtils.onClick(emptyView.findViewById(R.id.btn_reload), new Action1() {
                @Override
                public void call(Object o) {
                    onRefresh(null);
                }
            });
            emptyView.setVisibility(View.GONE);
        }
        if (status == 1) {
            // If any list already holds data the error view stays hidden so existing rows remain
            // visible.
            if (ownJournalList.size() > 0 || historyList.size() > 0 || buyerList.size() > 0 || openingList.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.findViewById(R.id.btn_reload).setVisibility(View.VISIBLE);
                TextView tip = (TextView) emptyView.findViewById(R.id.tv_tip);
                tip.setText(R.string.network_error);
                tip.setCompoundDrawables(null, null, null, null);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else if (status == 2) {
            // The empty state hides the reload button and shows the no-order icon beside the text.
            emptyView.findViewById(R.id.btn_reload).setVisibility(View.GONE);
            TextView textView = (TextView) emptyView.findViewById(R.id.tv_tip);
            textView.setText(ResourceUtil.getString(R.string.oneDollar_list_null));
            SpanUtils.setCompoundDrawable(textView, R.mipmap.order_icon_noorder, 2);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the tracker even when no opening data arrived, then releases the presenter.
        if (eventTracker != null) {
            eventTracker.cancel("OneDollarOpeningList");
        }
        ((OneDollarActivityListPresenter) presenter).release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the opening list is redrawn when the screen resumes, so its rows are rebound each
        // time.
        if (openKind == 100004) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
