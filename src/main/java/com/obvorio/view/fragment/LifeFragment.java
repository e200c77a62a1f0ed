/*
 * Shows a paged list of articles with pull-down refresh and pull-up load-more, backed by a
 * PagedListPresenter. delayLoadData and onRefresh restart at page 0, and onLoadMore requests the
 * next page. Each result returns through onMessage, which replaces the list for page 0 and appends
 * for later pages. articles is the list shared with the adapter, so each change to it is followed
 * by an adapter notification. onClear and an empty first page go to showStateView, which inflates
 * an error or empty view from the stub; tapping an item opens its detail screen.
 */
package com.obvorio.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.obvorio.R;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.contract.MessageContract;
import com.obvorio.presenter.PagedListPresenter;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.loading.BaseLoadingHelper;
import com.obvorio.framework.view.BaseFragment;
import com.obvorio.model.Articles;
import com.obvorio.model.ArticlesBean;
import com.obvorio.view.LifeDetailActivity;
import com.obvorio.view.adapter.ArticleAdapter;
import com.obvorio.view.pullToRefresh.PullToRefreshLayout;
import com.obvorio.view.pullToRefresh.WrapRecyclerView;
import com.obvorio.view.util.SpanUtils;
import com.obvorio.view.widget.ToolBarView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class LifeFragment extends BaseFragment
        implements MessageContract, PullToRefreshLayout.OnPullListener
        , MultiItemTypeAdapter.OnItemClickListener {


    @Bind(R.id.toolbar)
    ToolBarView mToolbar;
    @Bind(R.id.layout_refresh)
    PullToRefreshLayout mLayoutRefresh;
    @Bind(R.id.viewStub)
    ViewStubCompat mViewStub;

    private WrapRecyclerView recyclerView;
    private View errorView;

    private ArticleAdapter adapter;
    /**
     * Handed to ArticleAdapter in initView and never reassigned, so the adapter always renders
     * this same list.
     */
    private ArrayList<ArticlesBean> articles = new ArrayList<>();

    /**
     * Page requested last; onMessage reads it to choose between replacing and appending.
     */
    private int pageIndex = 0;
    private int pageSize = 10;


    @Override
    protected BaseLoadingHelper createPresenter() {
        return createListPresenter();
    }

    public static LifeFragment newInstance(Bundle bundle) {
        LifeFragment lifeFragment = new LifeFragment();
        if (bundle != null) {
            lifeFragment.setArguments(bundle);
        }
        return lifeFragment;
    }

    protected PagedListPresenter createListPresenter() {
        return new PagedListPresenter(this.getFragmentManager(), this);
    }

    @Override
    protected void delayLoadData() {
        // Any reload starts from page 0 and also asks the presenter to sync server time.
        pageIndex = 0;
        ((PagedListPresenter) presenter).loadPage(pageIndex, pageSize);
        ((PagedListPresenter) presenter).syncServerTime();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_life;
    }


    @Override
    protected void initView(View view, Bundle saveInstanceState) {
        super.initView(view, saveInstanceState);
        mLayoutRefresh.setPullUpEnable(true);
        mLayoutRefresh.setOnPullListener(this);
        // The refresh layout's pullable child must be a WrapRecyclerView for this cast to succeed.
        recyclerView = (WrapRecyclerView) mLayoutRefresh.getPullableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new ArticleAdapter(getActivity(), R.layout.item_life, articles);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        //生活文章详情活动
        Bundle bundle = new Bundle();
        // The adapter position indexes straight into articles, and the chosen item is passed to
        // LifeDetailActivity under the key "article".
        bundle.putSerializable("article", articles.get(position));
        ActivityNavigator.startActivity(getActivity(), LifeDetailActivity.class, bundle, false);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        delayLoadData();
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The index is advanced before the request, e.g. after page 0 the first pull-up asks for
        // page 1 with 10 items.
        pageIndex++;
        ((PagedListPresenter) presenter).loadPage(pageIndex, pageSize);
    }


    /**
     * 每个文章模块列表加载完后回调
     */
    @Override
    public void onMessage(String type, Object result) {
        if (this.errorView != null) {
            this.errorView.setVisibility(View.GONE);
        }
        // Both pulls are switched back on because showStateView turns them off.
        mLayoutRefresh.setPullDownEnable(true);
        mLayoutRefresh.setPullUpEnable(true);
        Articles resultArticles = (Articles) Articles.class.cast(result);
        List<ArticlesBean> newArticles = resultArticles.articles;
        // A result ends the refresh with state 0; the failure path in showStateView passes 1.
        mLayoutRefresh.setRefreshState(0);
        // Page 0 replaces everything, e.g. a refresh after three pages swaps 30 items for the new
        // 10.
        if (pageIndex == 0) {
            articles.clear();
            articles.addAll(newArticles);
            adapter.notifyDataSetChanged();
        } else {
            // An empty later page with items already shown disables pull-up and returns before the
            // empty-list check, so the list stays visible.
            if (newArticles.size() == 0 && articles.size() > 0) {
                ((PagedListPresenter) presenter).showToast(getString(R.string.no_more));
                mLayoutRefresh.setPullUpEnable(false);
                return;
            }
            // Only the new rows are announced, e.g. 20 existing and 10 new notify positions 20 to
            // 29.
            int insertStart = articles.size();
            articles.addAll(newArticles);
            adapter.notifyItemRangeInserted(insertStart, newArticles.size());
        }
        // Reached with an empty list only after page 0 returns nothing, which shows the
        // empty-state view.
        if (this.articles.size() == 0) {
            this.showStateView(0);
        }

    }



    @Override
    public void onClear() {
        // Type 1 is the failure view; it keeps the list if any articles are shown.
        this.showStateView(1);
    }

    @Override
    public void onMessageUpdated(String type, Object result) {

    }

    // type 1: load failed, type 0: empty list
    private void showStateView(int type) {
        // Both pulls stay off until the next onSuccess turns them back on; a failed load that
        // keeps a list shown leaves pull-down on, so the list can be refreshed.
        mLayoutRefresh.setPullUpEnable(false);
        mLayoutRefresh.setPullDownEnable(false);
        // Inflated once and started hidden so the branches below decide visibility; its reload
        // button restarts at page 0 through delayLoadData.
        if (this.errorView == null) {
            this.mViewStub.setLayoutResource(R.layout.layout_error_view);
            this.errorView = mViewStub.inflate();
            ViewUtils.setClickAction(this.errorView.findViewById(R.id.btn_reload), new Action1() {
                @Override
                public void call(Object o) {
                    delayLoadData();
                }
            });
            this.errorView.setVisibility(View.GONE);
        }

        if (type == 1) {
            mLayoutRefresh.setRefreshState(1);
            // With articles already on screen, such as a failed load-more, the list stays and only
            // pull-down is re-enabled.
            if (this.articles.size() > 0) {
                this.errorView.setVisibility(View.GONE);
                mLayoutRefresh.setPullDownEnable(true);
            } else {
                // With nothing to show, the reload button and network error text appear, and any
                // icon left from the empty state is removed.
                this.errorView.findViewById(R.id.btn_reload).setVisibility(View.VISIBLE);
                TextView tv_tip = (TextView) errorView.findViewById(com.obvorio.view.R.id.tv_tip);
                tv_tip.setText(R.string.network_error);
                tv_tip.setCompoundDrawables(null, null, null, null);
                this.errorView.setVisibility(View.VISIBLE);
            }
        } else if (type == 0) {
            // The empty state hides the reload button and shows a message with an icon instead.
            this.errorView.findViewById(R.id.btn_reload).setVisibility(View.GONE);
            TextView tv_tip = (TextView) errorView.findViewById(com.obvorio.view.R.id.tv_tip);
            tv_tip.setText("暂无相关文章");
            SpanUtils.setCompoundDrawable(tv_tip, R.mipmap.order_icon_noorder, 2);
            this.errorView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDestroy() {
        // The presenter is released after the base class has finished its own teardown.
        super.onDestroy();
        ((PagedListPresenter) presenter).release();
    }

}
