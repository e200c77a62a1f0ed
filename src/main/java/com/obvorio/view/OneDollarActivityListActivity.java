/*
 * Shows two lists of activities: a row of newly opened items at the top and a two-column grid of
 * running items below it, which can be sorted by latest, progress or price. Requests go out
 * through OneDollarActivityListPresenter with sortKey, an ASC or DESC order, pageIndex and
 * pageSize. Results come back through onDataLoaded, onLoadFailed and onLoadComplete, which fill
 * openingItems and processingItems and notify the two adapters. Pull-down and load-more come from
 * PullToRefreshLayout. pageIndex is shared by every request path, and dataReady blocks tab clicks
 * until the previous request has answered.
 */
package com.obvorio.view;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obvorio.R;
import com.obvorio.mvp.DataView;
import com.obvorio.mvp.presenter.OneDollarActivityListPresenter;
import com.obvorio.common.util.EventTracker;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.OneDollarActivityListBean;
import com.obvorio.framework.common.util.ColorUtil;
import com.obvorio.view.util.DensityUtil;
import com.obvorio.view.util.SpanUtils;
import com.obvorio.view.adapter.OneDollarOpeningAdapter;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.pullToRefresh.PullToRefreshLayout;
import com.obvorio.view.recyclerview.ListDivider;
import com.obvorio.view.widget.CustomScrollViewPullable;
import com.obvorio.view.widget.ToolBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * @function: 一元购主页面
 */
public class OneDollarActivityListActivity extends BaseActivity implements DataView, PullToRefreshLayout.OnPullListener {

    @Bind(R.id.rl_newly_open)
    RelativeLayout mRlNewlyOpen;
    @Bind(R.id.toolbar)
    ToolBarView mToolBarView;
    @Bind(R.id.rv_process_list)
    RecyclerView mRvProcessList;
    @Bind(R.id.fl_fragment)
    FrameLayout mTvFragment;
    @Bind(R.id.scrollView)
    CustomScrollViewPullable mScrollView;
    @Bind(R.id.pr_refresh_layout)
    PullToRefreshLayout mPullToRefreshLayout;
    @Bind(R.id.rv_newly_open)
    RecyclerView mRvOpeningList;
    @Bind(R.id.tv_newly)
    TextView mTvNewly;
    @Bind(R.id.tv_process)
    TextView mTvProcess;
    @Bind(R.id.tv_price)
    TextView mTvPrice;
    @Bind(R.id.tv_indicator)
    TextView mTVPriceIndicator;
    @Bind(R.id.iv_banner)
    ImageView mIvBanner;
    @Bind(R.id.divider)
    View mDivider;
    @Bind(R.id.viewStub)
    ViewStubCompat mViewStub;

    /**
     * Inflated lazily from mViewStub by showStatusView and null until the first failed or empty
     * load.
     */
    private View errorView;
    private OneDollarOpeningAdapter processAdapter;
    private OneDollarOpeningAdapter openingAdapter;
    /**
     * Set in onPause; reloadIfPaused only issues requests while it is true.
     */
    private boolean paused;
    private List<OneDollarActivityListBean.ActivityListBean> processingItems = new ArrayList<>();
    private List<OneDollarActivityListBean.ActivityListBean> openingItems = new ArrayList<>();
    private String sortKey = "latest";//接口值，默认最新开奖
    public EventTracker eventTracker;
    /**
     * Read by loadData, reloadIfPaused, onRefresh and onLoadMore, so those reloads keep the price
     * order last chosen in selectTab.
     */
    boolean priceDescending = false;//价格是否按降序排列
    /**
     * Flipped on every price selection: when false the next price selection loads ascending, when
     * true it loads descending.
     */
    boolean priceToggled = false;//价格排序切换状态

    /**
     * 判断数据是否已请求到，如果数据未到，则点击无响应
     */
    boolean dataReady = false;


    /**
     * Zero-based page of the running list. Every reload and tab click resets it to 0, onLoadMore
     * increments it, and onLoadFailed steps it back when a later page fails.
     */
    private int pageIndex = 0;
    private int pageSize = 20;

    @NonNull
    @Override
    protected Object createPresenter() {
        return newPresenter();
    }

    @NonNull
    protected OneDollarActivityListPresenter newPresenter() {
        return new OneDollarActivityListPresenter(getSupportFragmentManager(), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_onedollar;
    }

    @Override
    protected void initViews() {
        // The tracker started here is the one ended in onDataLoaded, onPause and onDestroy, and it
        // is also handed to openingAdapter.
        eventTracker = EventTracker.getInstance();
        eventTracker.start();

        mToolBarView.setBackPressed(this);
        mToolBarView.setFocusableInTouchMode(true);
        mToolBarView.setTitleText(ResourceUtil.getString(R.string.oneDollar_simple));
        mPullToRefreshLayout.setPullUpEnable(true);
        mPullToRefreshLayout.setOnPullListener(this);

        //banner按750:352的比例设置大小
        ViewGroup.LayoutParams params = mIvBanner.getLayoutParams();
        // Height keeps the 750:352 ratio. Multiplying before dividing matters, because 352 / 750
        // alone is 0 in integer math. On a 1080 px wide screen: 1080 * 352 / 750 = 506 px (506.88
        // truncated).
        params.width = DensityUtil.screenWidth(this);
        params.height = (DensityUtil.screenWidth(this) * 352) / 750;
        mIvBanner.setLayoutParams(params);

        //跳转到一元购规则页面
        ViewUtils.setOnClick(mIvBanner, (aVoid) -> {
            Bundle bundle2 = new Bundle();
            bundle2.putString("productId", ResourceUtil.getString(R.string.oneDollar_H5_rule));
            bundle2.putString("key_from", "from_target");
            ActivityNavigator.startActivity(this, TargetWebViewActivity.class, bundle2, false);
        });

        /**最新开盘**/
        openingAdapter = new OneDollarOpeningAdapter(this,
                R.layout.item_onedollar_opening_list, openingItems, 10006, eventTracker);

        //内容不可横向滚动
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            // Returning false stops the row from scrolling by touch, so only the items that fit
            // the width are seen.
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        mRvOpeningList.setLayoutManager(layoutManager);
        mRvOpeningList.setAdapter(openingAdapter);

        // With a transparent color the decoration draws nothing visible; only the 7 dp stroke
        // width matters to ListDivider.
        Paint paint1 = new Paint();

        paint1.setStrokeWidth(DensityUtil.dpToPx(this, 7));
        paint1.setColor(ColorUtil.getColor(this, android.R.color.transparent));

        mRvOpeningList.addItemDecoration(new ListDivider.ListDividerBuilder(this)
                .paint(paint1)
                .build());

        //关闭越界滚动效果
        mRvOpeningList.setOverScrollMode(View.OVER_SCROLL_NEVER);

        /**进行中的活动**/
        processAdapter = new OneDollarOpeningAdapter(this,
                R.layout.item_onedollar_opening_list, processingItems, 10007);

        //内容不能上下滑动
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2) {
            // Returning false turns off the grid's own vertical scrolling; the grid lays out two
            // cards per row.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mRvProcessList.setLayoutManager(gridLayoutManager);
        mRvProcessList.setAdapter(processAdapter);

        Paint paint = new Paint();

        paint.setStrokeWidth(DensityUtil.dpToPx(this, 5));
        paint.setColor(ColorUtil.getColor(this, android.R.color.transparent));

        // Both decorations reuse the same 5 dp transparent paint.
        mRvProcessList.addItemDecoration(new ListDivider.Builder(this)
                .paint(paint).build());
        mRvProcessList.addItemDecoration(new ListDivider.ListDividerBuilder(this)
                .paint(paint)
                .build());

        // Gives tv_price its resting price icon. selectTab replaces it with an arrow when price is
        // selected and puts the same icon back when another tab is selected.
        SpanUtils.setCompoundDrawable(mTvPrice, R.mipmap.search_icon_price, 1);
        mTvPrice.setCompoundDrawablePadding(DensityUtil.dpToPx(this, 5));

        // The initial tab is latest. Because mTvNewly is not mTvPrice, selectTab makes no request
        // here, and loading is left to loadData.
        selectTab(mTvNewly, mTvProcess, mTvPrice);
    }

    @Override
    public void loadData() {
        // Full reload: resets the presenter, starts from page 0, fetches the running list in the
        // current sort, then fetches the opening row. Only price sorting can be ascending; latest
        // and progress always send DESC. Example: after one price selection priceDescending is
        // false, so this sends price, ASC, 0, 20.
        super.loadData();
        ((OneDollarActivityListPresenter) presenter).reset();
        pageIndex = 0;

        if ("price".equals(sortKey)) {
            if (priceDescending) {
                ((OneDollarActivityListPresenter) presenter).load(sortKey, "DESC", pageIndex, pageSize);

            } else {
                ((OneDollarActivityListPresenter) presenter).load(sortKey, "ASC", pageIndex, pageSize);
            }
        } else {
            ((OneDollarActivityListPresenter) presenter).load(sortKey, "DESC", pageIndex, pageSize);
        }
        ((OneDollarActivityListPresenter) presenter).loadOpeningList("0", "3");
    }

    @Override
    protected void reloadIfPaused() {
        // Sends the same requests as loadData but without resetting the presenter, and only once
        // onPause has set paused.
        super.reloadIfPaused();
        if (paused) {
            pageIndex = 0;
            if ("price".equals(sortKey)) {
                if (priceDescending) {
                    ((OneDollarActivityListPresenter) presenter).load(sortKey, "DESC", pageIndex, pageSize);

                } else {
                    ((OneDollarActivityListPresenter) presenter).load(sortKey, "ASC", pageIndex, pageSize);
                }
            } else {
                ((OneDollarActivityListPresenter) presenter).load(sortKey, "DESC", pageIndex, pageSize);
            }
            ((OneDollarActivityListPresenter) presenter).loadOpeningList("0", "3");
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down reloads page 0 in the current order. The opening row is fetched again only
        // while it holds fewer than three items, so a full row is left as is. The argument is
        // never read, which lets the reload button pass null.
        pageIndex = 0;
        if ("price".equals(sortKey)) {
            if (priceDescending) {
                ((OneDollarActivityListPresenter) presenter).load(sortKey, "DESC", pageIndex, pageSize);

            } else {
                ((OneDollarActivityListPresenter) presenter).load(sortKey, "ASC", pageIndex, pageSize);
            }
        } else {
            ((OneDollarActivityListPresenter) presenter).load(sortKey, "DESC", pageIndex, pageSize);
        }

        if (openingItems.size() < 3)
            ((OneDollarActivityListPresenter) presenter).loadOpeningList("0", "3");
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Asks for the next page with the same sort and order. Example: pageIndex 1 becomes 2, and
        // a failure makes onLoadFailed return it to 1, so the next pull asks for page 2 again.
        pageIndex++;
        if ("price".equals(sortKey)) {
            if (priceDescending) {
                ((OneDollarActivityListPresenter) presenter).load(sortKey, "DESC", pageIndex, pageSize);

            } else {
                ((OneDollarActivityListPresenter) presenter).load(sortKey, "ASC", pageIndex, pageSize);
            }
        } else {
            ((OneDollarActivityListPresenter) presenter).load(sortKey, "DESC", pageIndex, pageSize);
        }

        if (openingItems.size() < 3)
            ((OneDollarActivityListPresenter) presenter).loadOpeningList("0", "3");
    }

    @OnClick({R.id.tv_price, R.id.rl_newly_open, R.id.tv_newly, R.id.tv_process})
    public void onViewClicked(View view) {
        // Every click resets pageIndex to 0, including the one that only opens another screen, so
        // a new sort starts from the first page.
        pageIndex = 0;
        switch (view.getId()) {
            case R.id.tv_price:
                // dataReady drops tab clicks while a request is pending. It is cleared here and
                // set again by onDataLoaded, onLoadComplete or onLoadFailed. For price, the
                // request itself is made inside selectTab.
                if (dataReady) {
                    sortKey = "price";
                    selectTab(mTvPrice, mTvNewly, mTvProcess);
                    dataReady = false;
                }
                break;
            case R.id.rl_newly_open:
                Bundle bundle = new Bundle();
                bundle.putInt("openKind", 100004);
                ActivityNavigator.startActivity(this, OneDollarCommonListActivity.class, bundle, false);
                break;
            case R.id.tv_newly:
                if (dataReady) {
                    sortKey = "latest";
                    selectTab(mTvNewly, mTvProcess, mTvPrice);
                    dataReady = false;

                    //请求最新开盘的数据
                    ((OneDollarActivityListPresenter) presenter).load(sortKey, "DESC", pageIndex, pageSize);

                }
                break;
            case R.id.tv_process:
                if (dataReady) {
                    sortKey = "progress";
                    selectTab(mTvProcess, mTvNewly, mTvPrice);
                    dataReady = false;

                    //按进度请求数据
                    ((OneDollarActivityListPresenter) presenter).load(sortKey, "DESC", pageIndex, pageSize);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Gives selected the highlight color and the other two the normal color, then sets their
     * compound drawables. The price tab gets an arrow and its indicator; any other selected tab
     * gets a bottom line. Callers always pass mTvPrice either first or third, and as the third
     * argument it gets its resting icon back.
     */
    private void selectTab(TextView selected, TextView normal, TextView image) {
        selected.setTextColor(ColorUtil.getColor(this, R.color.fe5400));
        normal.setTextColor(ColorUtil.getColor(this, R.color.g5b5b5b));
        image.setTextColor(ColorUtil.getColor(this, R.color.g5b5b5b));

        if (selected == mTvPrice) {
            mTVPriceIndicator.setVisibility(View.VISIBLE);

            // Price selections alternate, starting ascending. The first sends ASC and leaves
            // priceToggled true and priceDescending false; the second sends DESC and leaves
            // priceToggled false and priceDescending true. Selecting another tab does not touch
            // priceToggled, so coming back to price continues the alternation.
            if (priceToggled) {
                Drawable drawable = ColorUtil.getDrawable(this, R.mipmap.search_icon_pricedwon);
                drawable.setBounds(0, 0, 0, 0);
                mTvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                ((OneDollarActivityListPresenter) presenter).load(sortKey, "DESC", pageIndex, pageSize);
                priceToggled = !priceToggled;
                priceDescending = true;
            } else {

                Drawable drawable = ColorUtil.getDrawable(this, R.mipmap.search_icon_priceup);
                drawable.setBounds(0, 0, 0, 0);
                mTvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                ((OneDollarActivityListPresenter) presenter).load(sortKey, "ASC", pageIndex, pageSize);
                priceToggled = !priceToggled;
                priceDescending = false;
            }
        } else {
            // Only the price tab has an indicator, so it is hidden whenever another tab is
            // selected.
            mTVPriceIndicator.setVisibility(View.GONE);
            selected.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ColorUtil.getDrawable(this, R.drawable.drawble_line_w2_orange));
        }

        //清除底线
        normal.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        // Only the price tab has a resting icon; any other third tab is cleared.
        if (image == mTvPrice) {
            image.setCompoundDrawablesWithIntrinsicBounds(null, null, ColorUtil.getDrawable(this, R.mipmap.search_icon_price), null);

        } else {
            image.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void onDataLoaded(String type, Object result) {
        // The opening-row result replaces openingItems and shows or hides its header and divider
        // depending on whether any item came back. The running-list result goes through
        // showProcessingList for paging. In both cases dataReady is set afterwards, so tab clicks
        // work again.
        switch (type) {
            case "type_opening_list":
                if (eventTracker != null) {
                    eventTracker.pageEnd("OneDollarActivityListActivity");
                }
                OneDollarActivityListBean listBean1 = (OneDollarActivityListBean) result;
                openingItems.clear();
                openingItems.addAll(listBean1.getActivityList());
                openingAdapter.notifyDataSetChanged();
                if (openingItems.size() > 0) {
                    mRlNewlyOpen.setVisibility(View.VISIBLE);
                    mDivider.setVisibility(View.VISIBLE);
                } else {
                    mRlNewlyOpen.setVisibility(View.GONE);
                    mDivider.setVisibility(View.GONE);
                }
                break;
            case "type_processing_list":
                OneDollarActivityListBean listBean2 = (OneDollarActivityListBean) result;
                showProcessingList(listBean2.getActivityList());
                break;
            default:
                break;
        }
        dataReady = true;
    }

    @Override
    public void onLoadComplete() {
        // Turns pull-up back on and ends load-more with the same code 1 that onLoadFailed uses.
        mPullToRefreshLayout.setPullUpEnable(true);
        mPullToRefreshLayout.finishLoadMore(1);
        dataReady = true;
    }

    @Override
    public void onLoadFailed(String type, Object result) {
        dataReady = true;
        // Only a failed running-list request changes paging. On page 0 the error view is shown,
        // unless items are already listed. On a later page, pageIndex steps back by one so that
        // page is requested again.
        if ("type_processing_list".equals(type)) {
            if (pageIndex == 0) {
                showStatusView(1);
            } else {
                pageIndex--;
            }
        }
        mPullToRefreshLayout.setPullUpEnable(true);
        mPullToRefreshLayout.finishLoadMore(1);
        dataReady = true;
    }

    /**
     * Page 0 replaces the list and ends pull-down; later pages are appended. An empty later page
     * while items exist shows the no-more toast and turns pull-up off. The next onLoadComplete,
     * onLoadFailed or page result turns it back on.
     */
    protected void showProcessingList(@NonNull List result) {
        mPullToRefreshLayout.setPullDownEnable(true);
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        if (pageIndex == 0) {
            mPullToRefreshLayout.refreshFinish(0);
            mPullToRefreshLayout.setPullUpEnable(true);
            processingItems.clear();
            processingItems.addAll(result);
            processAdapter.notifyDataSetChanged();
        } else {
            mPullToRefreshLayout.finishLoadMore(0);
            mPullToRefreshLayout.setPullUpEnable(true);
            if (result.size() == 0 && processingItems.size() > 0) {
                //没有更多内容显示，上滑不可用，滚动条不可上滑
                ((OneDollarActivityListPresenter) presenter).showToast(getString(R.string.no_more));
                mPullToRefreshLayout.setPullUpEnable(false);

            } else {
                // Example: with 20 items shown, a page of 20 gives startPos 20 and inserts
                // positions 20 to 39.
                int startPos = processingItems.size();
                processingItems.addAll(result);
                processAdapter.notifyItemRangeInserted(startPos, result.size());

                //滚动刷新
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 1.5 s after the insert and moves the scroll view up 1 px, then down
                        // 10 px, a net 9 px downward.
                        mScrollView.scrollBy(0, -1);
                        mScrollView.scrollBy(0, 10);
                    }
                }, 1500);
            }
        }
        // Reached on any path that leaves the list empty, such as an empty first page, and shows
        // the empty-state view.
        if (processingItems.size() == 0) {
            showStatusView(2);
        }
    }


    /**
     * Ends pull-down with code 1 whatever type is shown. Type 1 is the failure case; type 2 is the
     * empty-list case.
     */
    private void showStatusView(int type) {

        mPullToRefreshLayout.refreshFinish(1);

        // A ViewStub can be inflated only once, so errorView is created on the first call and
        // reused after that, starting hidden.
        if (errorView == null) {
            mViewStub.setLayoutResource(R.layout.layout_error_view);
            errorView = mViewStub.inflate();
            ViewUtils.setOnClick(errorView.findViewById(R.id.btn_reload), (aVoid) -> {
                this.onRefresh(null);
            });
            errorView.setVisibility(View.GONE);
        }

        // A failure shows the error view only when nothing is listed, so items already on screen
        // stay visible.
        if (type == 1) {
            if (processingItems.size() > 0) {
                errorView.setVisibility(View.GONE);
            } else {
                errorView.setVisibility(View.VISIBLE);
            }

        } else if (type == 2) {
            // The empty case hides the reload button and shows the no-list text with its icon
            // instead.
            errorView.findViewById(R.id.btn_reload).setVisibility(View.GONE);
            TextView tvTip = (TextView) errorView.findViewById(R.id.tv_tip);
            tvTip.setText(ResourceUtil.getString(R.string.oneDollar_list_null));
            SpanUtils.setCompoundDrawable(tvTip, R.mipmap.order_icon_noorder, 2);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventTracker != null) {
            eventTracker.pageEnd("OneDollarActivityListActivity");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the screen so reloadIfPaused requests fresh data on return, and ends the tracker
        // page.
        paused = true;
        if (eventTracker != null) {
            eventTracker.pageEnd("OneDollarActivityListActivity");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the opening row from its current items; no request is made here.
        openingAdapter.notifyDataSetChanged();
    }
}
