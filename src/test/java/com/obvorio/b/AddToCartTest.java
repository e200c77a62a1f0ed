/*
 * Robolectric tests for the SKU dialog opened from the product detail screen and from search
 * results, using the CatalogScreens helpers and a ServerRule test server. Products are seeded
 * through TestCatalog, whose trailing numbers give each SKU's stock. The tests check the dialog's
 * labels and which options are enabled, then the user's cart on the server or the extras of the
 * checkout intent. Some tests change stock or price on the server between choosing and confirming,
 * to show that confirming checks the product again.
 */
package com.obvorio.b;

import static com.obvorio.b.CatalogScreens.awaitStarted;
import static com.obvorio.b.CatalogScreens.dialog;
import static com.obvorio.b.CatalogScreens.login;
import static com.obvorio.b.CatalogScreens.settle;
import static com.obvorio.b.CatalogScreens.start;
import static com.obvorio.b.CatalogScreens.started;
import static com.obvorio.b.CatalogScreens.tap;
import static com.obvorio.b.CatalogScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.ServerRule;
import com.obvorio.framework.common.util.AppInitializer;
import com.obvorio.model.ProductDetail;
import com.obvorio.model.ProductSKU;
import com.obvorio.server.TestAccounts;
import com.obvorio.server.TestCatalog;
import com.obvorio.view.LoginActivity;
import com.obvorio.view.PayprepareActivity;
import com.obvorio.view.ProductDetailActivity;
import com.obvorio.view.SearchResultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** Code base B's SKU dialog: choosing attributes and quantity, then adding to the cart or buying now. */
@RunWith(RobolectricTestRunner.class)
public class AddToCartTest {
    @Rule public ServerRule server = new ServerRule();

    /** The product's detail, as a signed-in user sees it. */
    private ProductDetailActivity detail(String productId) {
        ProductDetailActivity detail = start(ProductDetailActivity.class, "productId", productId);
        // productDetail is set once the load returns; settle then runs pending UI work so the
        // views are filled before the test taps.
        ServerRule.await(() -> detail.productDetail != null);
        settle();
        return detail;
    }

    /** Taps the button and waits for the SKU dialog. */
    private static void openDialog(ProductDetailActivity detail, int button) {
        tap(detail.findViewById(button));
        // dialog() returns null until the SKU dialog shows.
        ServerRule.await(() -> dialog() != null);
        settle();
    }

    /**
     * Reads a view inside the dialog on screen; this throws if no dialog is open.
     */
    private static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    @Test
    public void aChosenSkuAndQuantityGoIntoTheCart() {
        // login signs the new user in and returns the mobile, which is then used to read that
        // user's cart.
        String mobile = login(TestAccounts.newUser(server.server(), 0));
        // Two SKUs with stock 5 and 2, so the dialog first shows the total of 7. The second SKU is
        // the one labelled 中号.
        String product = TestCatalog.product(server.server(), "加购样品", "T-cart", 5, 2);
        ProductDetailActivity detail = detail(product);

        openDialog(detail, R.id.btn_add_cart);
        assertEquals("库存7件", dialogText(R.id.tv_stock));
        tap(detail, "中号");
        // Choosing a SKU switches the price and stock labels to that SKU's own values.
        assertEquals("¥11.00", dialogText(R.id.tv_price));
        assertEquals("库存2件", dialogText(R.id.tv_stock));
        // no more than the SKU's stock
        for (int i = 0; i < 3; i++) tap(dialog().findViewById(R.id.btn_asc));
        assertEquals("2", dialogText(R.id.et_num));
        tap(dialog().findViewById(R.id.btn_confirm));

        ServerRule.await(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(dialog());
        // Cart entries read as the SKU id and its quantity; sku(product, 1) is the second SKU.
        assertEquals(Arrays.asList(TestCatalog.sku(product, 1) + " x2"), TestCatalog.cart(server.server(), mobile));
    }

    @Test
    public void buyNowOpensTheCheckoutWithTheChosenSku() {
        String mobile = login(TestAccounts.newUser(server.server(), 0));
        // A single SKU with stock 3, labelled 小号, which is sku(product, 0).
        String product = TestCatalog.product(server.server(), "直购样品", "T-buy", 3);
        ProductDetailActivity detail = detail(product);

        openDialog(detail, R.id.btn_buy);
        assertEquals("确定", dialogText(R.id.btn_confirm));
        tap(detail, "小号");
        // One tap from 1 gives the quantity 2 checked on the intent.
        tap(dialog().findViewById(R.id.btn_asc));
        tap(dialog().findViewById(R.id.btn_confirm));

        Intent checkout = awaitStarted(PayprepareActivity.class);
        assertEquals(product, ((ProductDetail) checkout.getSerializableExtra("product")).productId);
        ProductSKU sku = (ProductSKU) checkout.getSerializableExtra("sku");
        assertEquals(TestCatalog.sku(product, 0), sku.skuId);
        assertEquals(2, sku.quantity);
        // Buy now passes the SKU to checkout and leaves the cart untouched.
        assertEquals(Collections.emptyList(), TestCatalog.cart(server.server(), mobile));
    }

    @Test
    public void addingNeedsALogin() {
        // No user is logged in here; the product comes from the server's seed data.
        ProductDetailActivity detail = detail("10009");
        tap(detail.findViewById(R.id.btn_add_cart));
        started(LoginActivity.class);
        assertNull(dialog());
    }

    @Test
    public void aSoldOutSkuCannotBeChosen() {
        login(TestAccounts.newUser(server.server(), 0));
        // Stock 4 for the first SKU and 0 for the second, so only the first can be chosen. Confirm
        // stays disabled while no SKU is chosen.
        ProductDetailActivity detail = detail(TestCatalog.product(server.server(), "缺货样品", "T-sku-out", 4, 0));
        openDialog(detail, R.id.btn_add_cart);
        assertTrue(text(detail, "小号").isEnabled());
        assertFalse(text(detail, "中号").isEnabled());
        assertFalse(dialog().findViewById(R.id.btn_confirm).isEnabled());
    }

    @Test
    public void aResultThatSoldOutOpensNoDialog() {
        login(TestAccounts.newUser(server.server(), 0));
        // Every SKU has stock 0, so the search result refuses before any dialog opens.
        TestCatalog.product(server.server(), "全售罄样品", "T-all-out", 0, 0);
        SearchResultActivity results = start(SearchResultActivity.class, "productName", "全售罄样品");
        // Waits until the result list has drawn its cart icon.
        ServerRule.await(() -> results.findViewById(R.id.iv_shopping) != null);
        tap(results.findViewById(R.id.iv_shopping));
        ServerRule.await(() -> "商品已售罄".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(dialog());
    }

    @Test
    public void stockThatRanOutWhileChoosingIsNotAdded() {
        String mobile = login(TestAccounts.newUser(server.server(), 0));
        String product = TestCatalog.product(server.server(), "抢光样品", "T-ran-out", 3);
        ProductDetailActivity detail = detail(product);
        openDialog(detail, R.id.btn_add_cart);
        tap(detail, "小号");

        // Stock drops to 0 after the SKU was chosen, so only the check made on confirm can catch
        // it.
        TestCatalog.setStock(server.server(), TestCatalog.sku(product, 0), 0);
        tap(dialog().findViewById(R.id.btn_confirm));
        ServerRule.await(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        // the dialog shows the product as it is now
        assertEquals("库存0件", dialogText(R.id.tv_stock));
        assertFalse(text(detail, "小号").isEnabled());
        assertEquals(Collections.emptyList(), TestCatalog.cart(server.server(), mobile));
    }

    @Test
    public void aPriceChangedWhileChoosingIsShownAndNotAdded() {
        String mobile = login(TestAccounts.newUser(server.server(), 0));
        String product = TestCatalog.product(server.server(), "调价样品", "T-price", 3);
        ProductDetailActivity detail = detail(product);
        openDialog(detail, R.id.btn_add_cart);
        tap(detail, "小号");

        // The price changes after choosing, and confirm refuses to add at the old price.
        TestCatalog.setPrice(server.server(), TestCatalog.sku(product, 0), "12.50");
        tap(dialog().findViewById(R.id.btn_confirm));
        ServerRule.await(() -> "商品价格有变动，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.emptyList(), TestCatalog.cart(server.server(), mobile));
        // chosen again at the new price, it goes in
        tap(detail, "小号");
        assertEquals("¥12.50", dialogText(R.id.tv_price));
        tap(dialog().findViewById(R.id.btn_confirm));
        ServerRule.await(() -> !TestCatalog.cart(server.server(), mobile).isEmpty());
        assertEquals(Arrays.asList(TestCatalog.sku(product, 0) + " x1"), TestCatalog.cart(server.server(), mobile));
    }

    @Test
    public void aJdProductWithNoneInTheStoredAreaOpensNoDialog() {
        login(TestAccounts.newUser(server.server(), 0));
        // the area the detail screen stores when the user chooses 广东 深圳 福田区, where JD does not deliver 10006
        AppInitializer.putString("jd_address_code", "19_1607_3156_0");
        SearchResultActivity results = start(SearchResultActivity.class, "productName", "小米移动电源");
        ServerRule.await(() -> results.findViewById(R.id.iv_shopping) != null);
        tap(results.findViewById(R.id.iv_shopping));
        ServerRule.await(() -> "所选地区暂时无货".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(dialog());
    }
}
