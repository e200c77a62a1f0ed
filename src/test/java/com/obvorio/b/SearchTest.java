/*
 * Drives code base B's search screens through Robolectric against the local server that ServerRule
 * starts for each test. The history screen is exercised by typing a term and sending the
 * keyboard's search action, then reading the intent it starts. The result screen is started with a
 * term, brand or category list and polled until its list matches, because the server answers
 * asynchronously. TestCatalog seeds products before a screen starts, so the assertions know their
 * names, prices and sales.
 */
package com.obvorio.b;

import static com.obvorio.b.CatalogScreens.dialog;
import static com.obvorio.b.CatalogScreens.login;
import static com.obvorio.b.CatalogScreens.settle;
import static com.obvorio.b.CatalogScreens.start;
import static com.obvorio.b.CatalogScreens.started;
import static com.obvorio.b.CatalogScreens.tap;
import static com.obvorio.b.CatalogScreens.text;
import static com.obvorio.b.CatalogScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.ServerRule;
import com.obvorio.server.TestAccounts;
import com.obvorio.server.TestCatalog;
import com.obvorio.view.SearchHistoryActivity;
import com.obvorio.view.SearchResultActivity;
import com.obvorio.view.pullToRefresh.PullToRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Code base B's search: the history of searched terms, and the server's matches, sorted and paged. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule public ServerRule server = new ServerRule();

    /** Types the term and presses the keyboard's search key. */
    private static void search(SearchHistoryActivity history, String term) {
        // onEditorAction with the search action runs the box's editor listener as the keyboard
        // would; settle then lets the screen's posted work run, so the started result intent is
        // recorded before the caller reads it.
        EditText box = (EditText) history.findViewById(R.id.et_search);
        box.setText(term);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    private static List<String> names(SearchResultActivity results) {
        return texts(results.findViewById(R.id.layout_refresh), R.id.tv_name);
    }

    /** Waits until the list shows these products, in this order. */
    private static void awaitNames(SearchResultActivity results, String... expected) {
        // Settling inside each poll lets the main looper deliver the server's answer. List
        // equality checks order as well as membership, so a complete but unsorted list keeps
        // waiting.
        ServerRule.await(() -> {
            settle();
            return names(results).equals(Arrays.asList(expected));
        });
    }

    @Test
    public void searchedTermsAreKeptNewestFirstAndClearEmptiesThem() {
        SearchHistoryActivity history = start(SearchHistoryActivity.class);
        search(history, "牙膏");
        // started takes the intent the search opened, so each search's intent is consumed before
        // the next one is checked.
        assertEquals("牙膏", started(SearchResultActivity.class).getStringExtra("productName"));
        search(history, "毛巾");
        started(SearchResultActivity.class);
        search(history, "牙膏");
        started(SearchResultActivity.class);

        // back on the screen: a term searched again keeps its place
        SearchHistoryActivity again = start(SearchHistoryActivity.class);
        // The order typed was 牙膏, 毛巾, 牙膏: the repeated 牙膏 keeps its place behind the newer 毛巾, so
        // a typed repeat does not reorder the history.
        assertEquals(Arrays.asList("毛巾", "牙膏"), texts(again, R.id.tv_history));
        // a past term searches again and moves to the top
        tap(again, "牙膏");
        Intent fromHistory = started(SearchResultActivity.class);
        assertEquals("牙膏", fromHistory.getStringExtra("productName"));
        // history_flag marks a search started from the list. Unlike a typed repeat, this one moves
        // 牙膏 to the top, as the newly started screen on the next line shows.
        assertTrue(fromHistory.getBooleanExtra("history_flag", false));
        assertEquals(Arrays.asList("牙膏", "毛巾"), texts(start(SearchHistoryActivity.class), R.id.tv_history));

        // The delete icon only asks; 清空 confirms. The check on a newly started screen shows the
        // stored history was emptied, not just the visible list.
        tap(again.findViewById(R.id.iv_delete));
        tap(again, "清空");
        assertEquals(new ArrayList<String>(), texts(again, R.id.tv_history));
        assertEquals(new ArrayList<String>(), texts(start(SearchHistoryActivity.class), R.id.tv_history));
    }

    @Test
    public void resultsSortByPriceBothWaysAndBySales() {
        // price 30 / sales 5, price 10 / sales 15, price 20 / sales 30
        String a = TestCatalog.product(server.server(), "排序样品甲", "T-sort", 1);
        TestCatalog.setPrice(server.server(), TestCatalog.sku(a, 0), "30.00");
        TestCatalog.product(server.server(), "排序样品乙", "T-sort", 1, 1);
        String c = TestCatalog.product(server.server(), "排序样品丙", "T-sort", 1, 1, 1);
        // "2" + i + ".00" gives 丙's three SKUs 20.00, 21.00 and 22.00 for i = 0, 1, 2, so 丙 sorts
        // at 20, between 乙 at 10 and 甲 at 30.
        for (int i = 0; i < 3; i++) TestCatalog.setPrice(server.server(), TestCatalog.sku(c, i), "2" + i + ".00");

        SearchResultActivity results = start(SearchResultActivity.class, "productName", "排序样品");
        awaitNames(results, "排序样品甲", "排序样品乙", "排序样品丙");

        // The first tap on the price header sorts ascending (乙 10, 丙 20, 甲 30), and the first
        // row's label shows the lowest price; a second tap reverses the order.
        tap(results.findViewById(R.id.tv_price));
        awaitNames(results, "排序样品乙", "排序样品丙", "排序样品甲");
        assertEquals("¥10.00", texts(results.findViewById(R.id.layout_refresh), R.id.tv_price).get(0));

        tap(results.findViewById(R.id.tv_price));
        awaitNames(results, "排序样品甲", "排序样品丙", "排序样品乙");

        // Sales sort descending: 丙 30, 乙 15, 甲 5, each row showing its count followed by 人已选.
        tap(results.findViewById(R.id.tv_sell_count));
        awaitNames(results, "排序样品丙", "排序样品乙", "排序样品甲");
        assertEquals(Arrays.asList("30人已选", "15人已选", "5人已选"), texts(results.findViewById(R.id.layout_refresh), R.id.tv_choices));
    }

    @Test
    public void brandAndCategorySearchesListThoseProducts() {
        SearchResultActivity brand = start(SearchResultActivity.class, "brandCode", "B04");
        ServerRule.await(() -> names(brand).size() == 2);
        // both asked as sortCol=id&sortOrder=DESC: the newest product first
        assertEquals(Arrays.asList("养元青洗发水", "云南白药牙膏"), names(brand));

        // The category search takes a string list extra, so this intent is built and set up
        // directly.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putStringArrayListExtra("categoryIds", new ArrayList<>(Arrays.asList("11", "311")));
        SearchResultActivity categories = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        ServerRule.await(() -> names(categories).size() == 3);
        assertEquals(Arrays.asList("养元青洗发水", "赣南脐橙", "烟台红富士苹果"), names(categories));
    }

    @Test
    public void aSearchWithNoMatchShowsTheEmptyView() {
        SearchResultActivity results = start(SearchResultActivity.class, "productName", "没有这种东西");
        // With no match the network error layout serves as the empty view: the tip says nothing
        // was found, the reload button is gone and the list is hidden.
        ServerRule.await(() -> results.findViewById(R.id.layout_network_error).isShown());
        assertEquals("没有找到相关商品", ((TextView) results.findViewById(R.id.tv_tip)).getText().toString());
        assertEquals(View.GONE, results.findViewById(R.id.btn_reload).getVisibility());
        assertFalse(results.findViewById(R.id.layout_refresh).isShown());
    }

    @Test
    public void scrollingDownLoadsTheNextPageAndStopsAfterTheLast() {
        // 25 products fill more than one page: the first answer holds 20 rows plus a footer row,
        // hence 21 items.
        for (int i = 1; i <= 25; i++) TestCatalog.product(server.server(), "分页样品" + i, "T-page", 1);
        SearchResultActivity results = start(SearchResultActivity.class, "productName", "分页样品");
        RecyclerView list = (RecyclerView) ((PullToRefreshLayout) results.findViewById(R.id.layout_refresh)).getPullableView();
        ServerRule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 20);
        assertEquals(21, list.getAdapter().getItemCount()); // 20 and the footer

        // Reaching position 20, the footer, asks for the next page with the remaining 5 rows: 25
        // plus the footer makes 26.
        list.scrollToPosition(20);
        ServerRule.await(() -> list.getAdapter().getItemCount() == 26);
        // At the footer again the server has nothing more and the footer shows 没有更多. Scrolling
        // away and back must not ask again, so the count stays 26 and the hint appears once.
        list.scrollToPosition(25);
        ServerRule.await(() -> text(results, "没有更多") != null);
        list.scrollToPosition(0);
        settle();
        list.scrollToPosition(25);
        settle();
        assertEquals(26, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("没有更多"), texts(results, R.id.tv_hint));
    }

    @Test
    public void theCartButtonOfAResultAddsItToTheCart() {
        String mobile = login(TestAccounts.newUser(server.server(), 0));
        String product = TestCatalog.product(server.server(), "购物样品", "T-cart-search", 3, 2);
        SearchResultActivity results = start(SearchResultActivity.class, "productName", "购物样品");
        ServerRule.await(() -> names(results).size() == 1);

        // The single result's cart icon opens a spec dialog. Picking 中号 selects SKU index 1, which
        // the server's cart then holds with quantity 1.
        tap(results.findViewById(R.id.iv_shopping));
        ServerRule.await(() -> dialog() != null);
        tap(results, "中号");
        tap(dialog().findViewById(R.id.btn_confirm));
        ServerRule.await(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList(TestCatalog.sku(product, 1) + " x1"), TestCatalog.cart(server.server(), mobile));
    }
}
