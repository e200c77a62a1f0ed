/*
 * Tests the search screens against the test server: a keyword search from the history screen, the
 * two category grids, results by brand or category with sorting and paging, and the quick-add
 * popup on result rows. results() opens the result list with one bundle extra and waits until
 * product names show. Sorting checks wait on names or prices in screen order, since each tap
 * reloads the list. Quick add goes from SKU choice to the server cart, and one test checks that
 * another cart screen shows the same cart.
 */
package com.obvorio.beta;

import static com.obvorio.beta.Shopper.next;
import static com.obvorio.beta.Shopper.open;
import static com.obvorio.beta.Shopper.tap;
import static com.obvorio.beta.Shopper.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.obvorio.R;
import com.obvorio.ServerRule;
import com.obvorio.beta.modules.login.LoginActivity;
import com.obvorio.beta.modules.search.SearchHistoryActivity;
import com.obvorio.beta.modules.search.SearchMain2Activity;
import com.obvorio.beta.modules.search.SearchMainActivity;
import com.obvorio.beta.modules.search.SearchRltMainActivity;
import com.obvorio.beta.common.component.guardService.MyNestScrollView;
import com.obvorio.server.TestAccounts;
import com.obvorio.server.TestCatalog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

/** A's search: history and keyword, the category grids, results by category or brand, sorting, paging, quick add. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static SearchRltMainActivity results(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        SearchRltMainActivity results = open(SearchRltMainActivity.class, bundle);
        // Returns only once at least one product name is shown.
        ServerRule.await(() -> !texts(results, R.id.search_rlt_tv_productName).isEmpty());
        return results;
    }

    @Test
    public void aKeywordFromTheHistoryScreenFindsProductsSortedByPriceAndIsRemembered() {
        String dear = TestCatalog.product(server.server(), "搜史甲收纳盒", "T-SEARCH-KEY", 5);
        TestCatalog.product(server.server(), "搜史乙收纳盒", "T-SEARCH-KEY", 5);
        // Only the first SKU of this product is raised to 30.00, while the other product stays at
        // ¥10.00, so ascending price order lists 乙 before 甲.
        TestCatalog.setPrice(server.server(), TestCatalog.sku(dear, 0), "30.00");
        ActivityController<SearchHistoryActivity> screen = Robolectric.buildActivity(SearchHistoryActivity.class).setup();
        SearchHistoryActivity history = screen.get();
        EditText input = history.findViewById(R.id.search_title_input);
        input.setText("搜史");
        shadowOf(history).setCurrentFocus(input); // the field with the keyboard, as on a device
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        SearchRltMainActivity results = next(history, SearchRltMainActivity.class);
        // The history screen is paused and stopped, as the system would when the results cover it,
        // before a new history screen is checked for the keyword.
        screen.pause().stop(); // covered by the results
        ServerRule.await(() -> texts(results, R.id.search_rlt_tv_productName).size() == 2);
        tap(results, "价格");
        ServerRule.await(() -> texts(results, R.id.search_rlt_tv_productName).equals(Arrays.asList("搜史乙收纳盒", "搜史甲收纳盒")));
        tap(results, "价格"); // again: the dearest first
        ServerRule.await(() -> texts(results, R.id.search_rlt_tv_productPrice).equals(Arrays.asList("¥30.00", "¥10.00")));

        // A fresh history screen must list the keyword searched before.
        SearchHistoryActivity later = Robolectric.buildActivity(SearchHistoryActivity.class).setup().get();
        assertNotNull(Shopper.find(later, "搜史"));
    }

    @Test
    public void theCategoryGridsLeadToTheProductsOfTheChosenCategory() {
        SearchMainActivity top = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        ServerRule.await(() -> Shopper.find(top, "数码家电") != null);
        // Each grid fills from the server, so labels are awaited before they are tapped.
        tap(top, "数码家电");
        SearchMain2Activity sub = next(top, SearchMain2Activity.class);
        ServerRule.await(() -> Shopper.find(sub, "手机配件") != null);
        assertNotNull(Shopper.find(sub, "家用电器"));
        tap(sub, "手机配件");

        SearchRltMainActivity results = next(sub, SearchRltMainActivity.class);
        ServerRule.await(() -> !texts(results, R.id.search_rlt_tv_productName).isEmpty());
        // The chosen sub-category holds a single seeded product.
        assertEquals(Collections.singletonList("小米移动电源 10000mAh"), texts(results, R.id.search_rlt_tv_productName));
    }

    @Test
    public void aBrandListsItsProductsAndSalesSortsThemBestSellingFirst() {
        SearchRltMainActivity results = results("brandCode", "B03");
        assertEquals(2, texts(results, R.id.search_rlt_tv_productName).size());
        tap(results, "销量");
        ServerRule.await(() -> texts(results, R.id.search_rlt_tv_productName).equals(Arrays.asList("美的落地电风扇", "美的电饭煲")));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        String category = "T-SEARCH-PAGES";
        // 21 products is one more than the first page's 20, so reaching the end of the list needs
        // a second page.
        for (int i = 0; i < 21; i++) TestCatalog.product(server.server(), "翻页商品" + i, category, 5);
        SearchRltMainActivity results = results("catalogId", category);
        RecyclerView list = results.findViewById(R.id.search_rv_list);
        assertEquals(20, list.getAdapter().getItemCount());

        MyNestScrollView scroll = results.findViewById(R.id.search_rlt_scrollView);
        // Scrolling far past the end reaches the bottom whatever the content height, which should
        // bring in the 21st item.
        scroll.scrollTo(0, 100000);
        ServerRule.await(() -> list.getAdapter().getItemCount() == 21);
    }

    @Test
    public void quickAddPutsTheChosenSkuAndQuantityInTheCart() {
        String mobile = TestAccounts.newUser(server.server(), 0);
        Shopper.logIn(mobile);
        SearchRltMainActivity results = results("catalogId", "111"); // 苹果: only the seed's
        tap(results, R.id.search_rlt_iv_addproduct);
        ServerRule.await(() -> Shopper.find(results, "5kg") != null);
        tap(results, "5kg");
        // One 5kg item costs ¥55.00. After the plus button makes it two, the price reads ¥110.00
        // and the cart holds SKU 1000102 x2.
        assertEquals("¥55.00", Shopper.text(results, R.id.product_detail_pop_price));
        tap(results, R.id.invest_iv_add);
        assertEquals("¥110.00", Shopper.text(results, R.id.product_detail_pop_price));
        tap(results, "加入购物车");
        Shopper.awaitToast("添加成功");
        assertEquals(Collections.singletonList("1000102 x2"), TestCatalog.cart(server.server(), mobile));
        // one cart for both code bases: B's cart screen shows what A put in
        com.obvorio.common.order.UserSession.saveLogin(mobile, new com.crypto.PasswordEncoder().encode("123456".getBytes()), "stale");
        // Built after the session above is saved, so this cart screen loads the cart of the same
        // mobile.
        com.obvorio.view.ShoppingCartActivity b = Robolectric.buildActivity(com.obvorio.view.ShoppingCartActivity.class).setup().get();
        ServerRule.await(() -> Shopper.find(b, "烟台红富士苹果") != null);
    }

    @Test
    public void quickAddRefusesASoldOutSkuAndAsksAGuestToLogIn() {
        SearchRltMainActivity results = results("catalogId", "112"); // 柑橘: 赣南脐橙 only
        tap(results, R.id.search_rlt_iv_addproduct);
        ServerRule.await(() -> Shopper.find(results, "5kg") != null);
        tap(results, "加入购物车");
        // With no SKU chosen, adding is refused with a prompt to choose one.
        assertEquals("请选择产品类型", Shopper.toast());
        tap(results, "5kg"); // none left
        tap(results, "加入购物车");
        // The 5kg SKU has no stock, so adding is refused with a stock message.
        assertEquals("当前商品库存为0", Shopper.toast());

        tap(results, "3kg");
        tap(results, "加入购物车");
        // A guest who picks an in-stock SKU is sent to the login screen instead of adding to the
        // cart.
        next(results, LoginActivity.class);
    }
}
