/*
 * Shows search results in a two-column grid and lets the user page through them, re-sort them and
 * jump to other screens. parseIntent turns the launch extras into a keyword list, a search type
 * and a starting sort. Each refresh then asks the presenter for page 0, and each load-more call
 * from the adapter asks for the next page. Answers arrive in onSearchResults or onSearchError.
 * These use pageIndex to tell a first page (new adapter, or the empty or error layout) from a
 * later one (append, end of list, or retry). Search and product-click events go to the app's
 * analytics tracker.
 */
package com.obvorio.view;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obvorio.R;
import com.obvorio.common.order.UserSession;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.ActivityStack;
import com.obvorio.model.SearchResult;
import com.obvorio.contract.SearchContract;
import com.obvorio.presenter.SearchPresenter;
import com.obvorio.view.adapter.LoadMoreAdapter;
import com.obvorio.view.adapter.SearchResultAdapter2;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.base.BaseApp;
import com.obvorio.view.cart.AddToCartHelper;
import com.obvorio.view.pullToRefresh.PullToRefreshLayout;
import com.obvorio.view.pullToRefresh.WrapRecyclerView;
import com.obvorio.view.recyclerview.ListDivider;
import com.obvorio.view.recyclerview.ListDivider.ListDividerBuilder;
import com.obvorio.view.util.DensityUtil;
import com.obvorio.view.util.SpanUtils;
import com.obvorio.view.util.ViewCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.log.Logger;

public class SearchResultActivity extends BaseActivity<SearchPresenter> implements
    SearchContract.SearchCallback, LoadMoreAdapter.ItemClickCallback, LoadMoreAdapter.LoadMoreListener,
    PullToRefreshLayout.OnPullListener {

  @Bind(R.id.layout_refresh)
  PullToRefreshLayout        refreshView;
  @Bind(R.id.layout_network_error)
  LinearLayout               layout_network_error;
  @Bind(R.id.tv_tip)
  TextView                   tv_tip;
  @Bind(R.id.btn_reload)
  Button                     btn_reload;
  @Bind(R.id.tv_default)
  TextView                   tv_default;
  @Bind(R.id.tv_price)
  TextView                   tv_price;
  @Bind(R.id.tv_sell_count)
  TextView                   tv_sell_count;
  @Bind(R.id.tv_right)
  TextView                   tv_cart;
  @Bind(R.id.tv_title)
  TextView                   tv_title;
  /**
   * Category list from the launch intent. It becomes the keywords only when no product name, brand
   * code or single category is given, and it also feeds click analytics.
   */
  private ArrayList<String>  categoryIds;
  private List<SearchResult> results                = new ArrayList<>();
  /**
   * Zero-based index of the page last requested. When it is 0, an answer is treated as a fresh
   * first page.
   */
  private int                pageIndex              = 0;
  /**
   * Terms sent with every search. They are the product words, or one brand code, or category ids,
   * depending on searchType.
   */
  private List<String>       keywords               = new ArrayList<>();
  /**
   * Replaced on each successful first page, so the code always reads it through this field rather
   * than holding a copy.
   */
  private SearchResultAdapter2         adapter;
  private String             productName;
  private String             brandCode;
  private String             categoryId;
  private WrapRecyclerView   recyclerView;
  /**
   * Cleared by the first call to saveSearchHistory that records a search, so at most one search
   * event is tracked per activity instance.
   */
  private boolean            shouldRecordSearch     = true;

  private boolean            historyFlag            = false;
  /**
   * 0 keywords 1 brandCode 2 categoryId
   */
  private int                searchType             = 0;
  /**
   * MainActivity instance found on the activity stack during initView, or null if there is none.
   * It is set to null after one tab switch, so later taps start MainActivity with a tab extra
   * instead.
   */
  private MainActivity       mainActivity;
  /**
   * Sort pair sent with every search. parseIntent and the sort buttons change it before the next
   * refresh.
   */
  private String             sortOrder              = SearchPresenter.DEFAULT_SORT_COLUMN;
  private String             sortField              = SearchPresenter.DEFAULT_SORT_ORDER;
  /**
   * Built once in initView and shared: it is the presenter's response listener and the product
   * click listener of each first-page adapter.
   */
  private AddToCartHelper resultPresenter;

  @Override
  @NonNull protected SearchPresenter createPresenter() {
    return newSearchPresenter();
  }

  @NonNull protected SearchPresenter newSearchPresenter() {
    return new SearchPresenter(getSupportFragmentManager(), this);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_search_result;
  }

  @Override protected void onFirstLoad() {
    refreshView.autoRefresh();
  }

  @Override
  protected void parseIntent(Intent intent) {

    historyFlag = intent.getBooleanExtra("history_flag", false);
    productName = intent.getStringExtra("productName");
    brandCode = intent.getStringExtra("brandCode");
    categoryId = intent.getStringExtra("categoryId");
    categoryIds = intent.getStringArrayListExtra("categoryIds");

    // The first non-empty source wins: product name, then brand code, then single category, then
    // the category list. If none is set, keywords stay empty and searchType stays 0.
    if (!TextUtils.isEmpty(productName)) {
      searchType = 0;

      // Splitting on one space leaves empty strings where spaces repeat. For example, "red  shoe"
      // gives ["red", "", "shoe"], and the loop keeps only ["red", "shoe"].
      String[] productNames = productName.split(" ");
      List list = Arrays.asList(productNames);
      List<String> lsNames = new ArrayList<>();
      for (int i = 0, n = list.size(); i < n; i++) {
        if (((String) list.get(i)).length() > 0) {
          lsNames.add((String) list.get(i));
        }
      }

      keywords = lsNames;

    } else if (!TextUtils.isEmpty(brandCode)) {
      // Brand and category searches start sorted by id, descending, instead of using the field
      // defaults.
      sortOrder = "DESC";
      sortField = "id";

      searchType = 1;
      keywords.add(brandCode);
    } else if (!TextUtils.isEmpty(categoryId)) {
      sortOrder = "DESC";
      sortField = "id";

      searchType = 2;
      keywords.add(categoryId);
    } else if (categoryIds != null && categoryIds.size() > 0) {
      sortOrder = "DESC";
      sortField = "id";

      searchType = 2;
      // Cleared first so that keywords hold exactly the intent's category ids.
      keywords.clear();
      keywords.addAll(categoryIds);
    }
  }

  @Override protected void initView() {
    // getActivity may find no MainActivity, leaving null, and the tab buttons in onClick handle
    // that case.
    mainActivity = (MainActivity) ActivityStack.getInstance().getActivity(MainActivity.class);
    setupRecyclerView();
    // The null check means a repeated initView reuses the same helper instead of registering a
    // second one.
    if (resultPresenter == null) {
        resultPresenter = new AddToCartHelper(this, getSupportFragmentManager(), this);
    }
    presenter.setResponseListener(resultPresenter);

  }

  @Override protected void applyStatusBar() {
    super.applyStatusBar();
    SpanUtils.setCompoundDrawable(tv_cart, R.mipmap.search_icon_car, 1);
    ViewCompat.setBackgroundResCompat(tv_title, R.drawable.bg_search_bar);
    ViewCompat.setPaddingCompat(tv_title, DensityUtil.dp2px(this, 10),
        DensityUtil.dp2px(this, 10),
        DensityUtil.dp2px(this, 10),
        DensityUtil.dp2px(this, 10));

    SpanUtils.setCompoundDrawable(tv_title, R.mipmap.homepage_searchbar_icon_search, 0);
    if (!TextUtils.isEmpty(productName)) {
      tv_title.setText(productName);
    } else {
      tv_title.setText(ViewCompat.getStringCompat(this, R.string.search_title));
    }
  }

  private void setupRecyclerView() {
    // Pull-up is disabled. Further pages are requested by the adapter through onLoadMore(), not
    // through the layout's pull-up callback.
    refreshView.setPullUpEnable(false);
    refreshView.setOnPullListener(this);

    recyclerView = (WrapRecyclerView) refreshView.getPullableView();
    // A transparent paint with a 10-pixel stroke makes both dividers act purely as spacing.
    Paint paint = new Paint();
    paint.setStrokeWidth(10);
    paint.setColor(ViewCompat.getColorCompat(this, android.R.color.transparent));
    recyclerView.addItemDecoration(new ListDivider.Builder(this).paint(paint).build());
    recyclerView.addItemDecoration(new ListDividerBuilder(this).paint(paint).build());
    GridLayoutManager manager = new GridLayoutManager(this, 2);
    manager.setAutoMeasureEnabled(false);
    manager.setSmoothScrollbarEnabled(false);
    // Positions inside the data take one of the two columns, and any row past the data spans both.
    // With 5 results, positions 0 to 4 get span 1 and position 5 gets span 2. The adapter field is
    // read on each call, so a replaced adapter is still measured correctly.
    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override public int getSpanSize(int i) {
        return i < adapter.getData().size() ? 1 : 2;
      }
    });
    recyclerView.setLayoutManager(manager);
    recyclerView.setHasFixedSize(true);
    // This first adapter has no item, product or load-more listeners. Those are set only on the
    // adapter built for a successful first page.
    adapter = new SearchResultAdapter2(this, recyclerView, results);
    recyclerView.setAdapter(adapter);
  }

  @Override public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
    // Every refresh, whether pulled by hand or started by autoRefresh after a sort change or
    // reload, restarts at page 0 with the current sort.
    pageIndex = 0;
    // the answer to a page still awaited (e.g. the next page, asked for as the first one came in)
    // is dropped, so it does not arrive as page 0 of the re-sort
    presenter.reset();
    presenter.search(keywords, sortField, sortOrder, pageIndex, searchType);
  }

  /**
   * Not reached while pull-up is disabled in setupRecyclerView.
   */
  @Override public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

  }

  @Override public void onSearchResults(List<SearchResult> searchResults) {
    if (0 == pageIndex) { // load first page
      // Ends the refresh indicator with code 0, while a failed first page passes 1.
      refreshView.refreshFinish(0);
      if (searchResults == null || searchResults.isEmpty()) { // show empty
        showEmpty();
      } else {
        recyclerView.setVisibility(View.VISIBLE);
        layout_network_error.setVisibility(View.GONE);

        // A new adapter discards the rows from any earlier sort instead of merging the new page
        // into them.
        results = searchResults;
        adapter = new SearchResultAdapter2(this, recyclerView, results);
        adapter.setProductClickListener(resultPresenter);
        adapter.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Recorded as a search with results, but only for product-name searches and only once.
        saveSearchHistory(true);
      }
    } else { // load next page
      // A null or empty later page marks the end of the list, and nothing is appended.
      if (searchResults != null && !searchResults.isEmpty()) {
        adapter.appendData(searchResults);
      } else {
        adapter.showNoMore();
      }
    }
  }

  @Override public void onSearchError() {
    // A failed later page steps pageIndex back so the next onLoadMore requests that same page. If
    // page 2 fails, pageIndex goes from 2 to 1, and the retry raises it to 2 again.
    if (pageIndex > 0) {
      pageIndex--;
      recyclerView.setVisibility(View.VISIBLE);
      layout_network_error.setVisibility(View.GONE);

      // The rows loaded so far stay visible, and the adapter is switched into its retry state.
      adapter.showRetry();
    } else {
      // A failed first page hides the whole list and shows the error layout. Its reload button
      // leads back to autoRefresh.
      refreshView.refreshFinish(1);

      refreshView.setVisibility(View.GONE);
      recyclerView.setVisibility(View.GONE);
      layout_network_error.setVisibility(View.VISIBLE);
    }
  }

  @Override public void onLoadMore() {
    // Incremented before the request, so the answer is seen as a non-zero page and appended.
    pageIndex++;
    presenter.search(keywords, sortField, sortOrder, pageIndex, searchType);
  }

  @Override public void onItemClick(final View view, final int position) {
    Logger.debug("data %s = ", adapter.getData().get(position).toString());
    // Expects position to fall inside the data list and each element to be a SearchResult.
    SearchResult result = (SearchResult) adapter.getData().get(position);
    Bundle bundle = new Bundle();
    bundle.putString("productId", result.productId);
    ActivityNavigator.startActivity(SearchResultActivity.this, ProductDetailActivity.class, bundle, false);
    trackProductClick(result);
  }

  @Override public void onItemLongClick(View view, int position) {

  }

  private void showEmpty() {
    refreshView.setVisibility(View.GONE);
    recyclerView.setVisibility(View.GONE);
    layout_network_error.setVisibility(View.VISIBLE);
    // The error layout doubles as the empty state. The reload button is hidden, and a no-goods
    // icon and message are shown instead.
    btn_reload.setVisibility(View.GONE);
    SpanUtils.setCompoundDrawable(tv_tip, R.mipmap.search_icon_nogoods, 2);
    tv_tip.setText(getResources().getString(R.string.searchResult_nothing));
    saveSearchHistory(false);
  }

  private void saveSearchHistory(boolean haveResults) {
    // Only product-name searches are tracked, and only the first answer. The flag is cleared
    // before tracking, so later refreshes and re-sorts add no event.
    if (shouldRecordSearch && !TextUtils.isEmpty(productName)) {
      shouldRecordSearch = false;
      BaseApp.getInstance()
          .getAnalyticsTracker()
          .trackSearch(productName, haveResults, historyFlag);
    }
  }

  private void trackProductClick(SearchResult result) {
    // The category sent is the single id if present, else the list's toString such as "[12, 34]",
    // else null. The brand code and sort pair are passed as they stand.
    String searchCategory = null;
    if (!TextUtils.isEmpty(categoryId)) {
      searchCategory = categoryId;
    } else if (categoryIds != null) {
      searchCategory = categoryIds.toString();
    }
    BaseApp.getInstance()
        .getAnalyticsTracker()
        .trackProductClick(productName, searchCategory, brandCode, result,
            historyFlag, sortField, sortOrder);
  }

  @Override public void onDestroy() {
    // The presenter is released before the base class runs its own teardown.
    presenter.release();
    super.onDestroy();
  }

  @OnClick({
      R.id.tv_back, R.id.tv_title, R.id.tv_home, R.id.tv_life, R.id.tv_shoppingCart, R.id.tv_mine,
      R.id.tv_more, R.id.tv_price, R.id.btn_reload, R.id.tv_default, R.id.tv_sell_count,
      R.id.tv_right
  }) public void onClick(View view) {

    switch (view.getId()) {

      case R.id.tv_back:
        ActivityNavigator.finishActivity(this);
        break;

      case R.id.tv_title:
        ActivityNavigator.startActivity(SearchResultActivity.this, SearchHistoryActivity.class, false, true);
        break;

      // The tab buttons share one pattern. With a MainActivity reference, the code brings that
      // activity up, switches its tab directly and drops the reference. Without one, it starts
      // MainActivity with the tab index in pos_main: home 0, life 1, cart 2, mine 3, more 4.
      case R.id.tv_home:
        if (mainActivity != null) {
          ActivityNavigator.startActivity(this, MainActivity.class, false, true);
          mainActivity.setCurrentTab(0);
          mainActivity = null;
        } else {
          Bundle homeBundle = new Bundle();
          homeBundle.putInt("pos_main", 0);
          ActivityNavigator.startActivity(this, MainActivity.class, homeBundle, true);
        }
        break;

      case R.id.tv_life:
        if (mainActivity != null) {
          ActivityNavigator.startActivity(this, MainActivity.class, false, true);
          mainActivity.setCurrentTab(1);
          mainActivity = null;
        } else {
          Bundle lifeBundle = new Bundle();
          lifeBundle.putInt("pos_main", 1);
          ActivityNavigator.startActivity(this, MainActivity.class, lifeBundle, true);
        }
        break;

      case R.id.tv_shoppingCart:

        // The cart and mine tabs open login instead when UserSession reports no credential.
        if (UserSession.isCredentialMissing()) {
          ActivityNavigator.startActivity(this, LoginActivity.class, false);
        } else {
          if (mainActivity != null) {
            ActivityNavigator.startActivity(this, MainActivity.class, false, true);
            mainActivity.setCurrentTab(2);
            mainActivity = null;
          } else {
            Bundle cartBundle = new Bundle();
            cartBundle.putInt("pos_main", 2);
            ActivityNavigator.startActivity(this, MainActivity.class, cartBundle, true);
          }
        }
        break;

      case R.id.tv_mine:
        if (UserSession.isCredentialMissing()) {
          ActivityNavigator.startActivity(this, LoginActivity.class, false);
        } else {
          if (mainActivity != null) {
            ActivityNavigator.startActivity(this, MainActivity.class, false, true);
            mainActivity.setCurrentTab(3);
            mainActivity = null;
          } else {
            Bundle minBundle = new Bundle();
            minBundle.putInt("pos_main", 3);
            ActivityNavigator.startActivity(this, MainActivity.class, minBundle, true);
          }
        }

        break;

      case R.id.tv_more:
        if (mainActivity != null) {
          ActivityNavigator.startActivity(this, MainActivity.class, false, true);
          mainActivity.setCurrentTab(4);
          mainActivity = null;
        } else {
          Bundle moreBundle = new Bundle();
          moreBundle.putInt("pos_main", 4);
          ActivityNavigator.startActivity(this, MainActivity.class, moreBundle, true);
        }
        break;

      case R.id.tv_price:
        // Each tap toggles the price order: null becomes ASC, ASC becomes DESC, and anything else
        // becomes ASC. After a brand search sorted by id DESC, the first tap gives price ASC and
        // the next gives price DESC. The arrow icon follows the order.
        sortField = "price";
        if (sortOrder == null) {
          sortOrder = "ASC";
          SpanUtils.setCompoundDrawable(tv_price, R.mipmap.search_icon_priceup, 1);
        } else {
          if ("ASC".equals(sortOrder)) {
            sortOrder = "DESC";
            SpanUtils.setCompoundDrawable(tv_price, R.mipmap.search_icon_pricedwon, 1);
          } else {
            sortOrder = "ASC";
            SpanUtils.setCompoundDrawable(tv_price, R.mipmap.search_icon_priceup, 1);
          }
        }
        // autoRefresh leads to onRefresh, which queries page 0 again with the new sort.
        refreshView.autoRefresh();
        highlightSortColumn(sortField);
        break;

      case R.id.btn_reload:
        layout_network_error.setVisibility(View.GONE);

        refreshView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        Logger.debug("reload data");
        refreshView.autoRefresh();
        break;

      case R.id.tv_default:
        // Skipped when no sort field is set. Otherwise it restores the presenter's default pair.
        if (!TextUtils.isEmpty(sortField)) {
          sortField = SearchPresenter.DEFAULT_SORT_ORDER;
          sortOrder = SearchPresenter.DEFAULT_SORT_COLUMN;
          refreshView.autoRefresh();
          // "null" matches no case label, so the default branch highlights the default column.
          highlightSortColumn("null");
        }
        break;

      case R.id.tv_sell_count:
        // A repeated tap while already sorted by sales does nothing, so no extra refresh is
        // started.
        if (!"sell_count".equals(sortField)) {
          sortField = "sell_count";
          sortOrder = SearchPresenter.DEFAULT_SORT_COLUMN;
          refreshView.autoRefresh();
          highlightSortColumn(sortField);
        }
        break;

      case R.id.tv_right:
        // Opens the cart screen, or login first when no credential is present.
        if (UserSession.isCredentialMissing()) {
          ActivityNavigator.startActivity(SearchResultActivity.this, LoginActivity.class, false);
        } else {
          ActivityNavigator.startActivity(SearchResultActivity.this, ShoppingCartActivity.class, false);
        }
        break;
    }
  }

  /**
   * Colours the chosen column and greys the other two. Any choice other than price also restores
   * the neutral price icon, removing its arrow. columnName must not be null, because a switch on a
   * null String throws NullPointerException.
   */
  private void highlightSortColumn(String columnName) {
    switch (columnName) {
      case "price":
        tv_price.setTextColor(ViewCompat.getColorCompat(this, R.color.ff5736));
        tv_default.setTextColor(ViewCompat.getColorCompat(this, R.color.bcbcbc));
        tv_sell_count.setTextColor(ViewCompat.getColorCompat(this, R.color.bcbcbc));
        break;
      case "sell_count":
        tv_sell_count.setTextColor(ViewCompat.getColorCompat(this, R.color.ff5736));
        tv_default.setTextColor(ViewCompat.getColorCompat(this, R.color.bcbcbc));
        tv_price.setTextColor(ViewCompat.getColorCompat(this, R.color.bcbcbc));
        SpanUtils.setCompoundDrawable(tv_price, R.mipmap.search_icon_price, 1);
        break;
      default:
        tv_default.setTextColor(ViewCompat.getColorCompat(this, R.color.ff5736));
        tv_price.setTextColor(ViewCompat.getColorCompat(this, R.color.bcbcbc));
        tv_sell_count.setTextColor(ViewCompat.getColorCompat(this, R.color.bcbcbc));
        SpanUtils.setCompoundDrawable(tv_price, R.mipmap.search_icon_price, 1);
        break;
    }
  }
}
