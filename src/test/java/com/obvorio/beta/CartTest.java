/*
 * Checks the shopping cart, both as its own screen and as the main screen's cart tab, against the
 * server ServerRule runs. Each test makes a logged-in shopper, adds cart lines on the server,
 * opens the cart and waits for a line's name. line() then climbs from that name to the row holding
 * the line's checkbox, so taps reach the right row's controls. Totals are checked on screen and
 * the cart, orders and stock on the server; products made by product() cost 10.00, which makes
 * each sum traceable. The last three tests cover the stock and price refusals at each step of
 * checkout.
 */
package com.obvorio.beta;

import static com.obvorio.beta.Shopper.find;
import static com.obvorio.beta.Shopper.next;
import static com.obvorio.beta.Shopper.tap;
import static com.obvorio.beta.Shopper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.crypto.PasswordEncoder;
import com.obvorio.R;
import com.obvorio.ServerRule;
import com.obvorio.beta.modules.main.MainActivity;
import com.obvorio.beta.modules.pay.PayOptionActivity;
import com.obvorio.beta.modules.pay.PayPreViewActivity;
import com.obvorio.beta.modules.search.SearchRltMainActivity;
import com.obvorio.beta.modules.shoppingCart.ShoppingCartActivity;
import com.obvorio.common.order.UserSession;
import com.obvorio.server.TestAccounts;
import com.obvorio.server.TestCatalog;
import com.obvorio.server.TestShop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A's cart: lines by store, selection, quantity, totals, delete, check out to the order preview, and the stock rules. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** A new user with a default address, logged in on A. */
    private String shopper() {
        // Logged in before any screen is built, so the cart screens open for this user.
        String mobile = TestAccounts.newUser(server.server(), 0);
        Shopper.logIn(mobile);
        return mobile;
    }

    /** A product of the shop with one SKU (10.00) of the stock; returns the SKU. */
    private String product(String name, int stock) {
        // The product code is "TA-" followed by the name; index 0 takes its only SKU.
        return TestCatalog.sku(TestCatalog.product(server.server(), name, "TA-" + name, stock), 0);
    }

    private static ShoppingCartActivity cart(String shownName) {
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        // Waits on the name of a line the test added, so the list has loaded before any tap.
        ServerRule.await(() -> find(cart, shownName) != null);
        return cart;
    }

    /** The line of the product named. */
    private static View line(android.app.Activity cart, String name) {
        // From the name's view the loop walks up the parents until one contains the line checkbox,
        // which is that line's row; it ends at null past the top.
        View v = find(cart, name);
        while (v != null && v.findViewById(R.id.shoppingcart_checkbox) == null) v = (View) v.getParent();
        // Fails naming the product when no such row exists.
        assertNotNull("no line of " + name, v);
        return v;
    }

    @Test
    public void theCartChangesAQuantityTotalsTheSelectionAndChecksOut() {
        String mobile = shopper();
        String own = product("车A毛巾", 50);
        String jd = TestCatalog.sku(TestShop.jdProduct(server.server(), "车A电源", 50), 0);
        TestShop.addToCart(server.server(), mobile, own, 1);
        TestShop.addToCart(server.server(), mobile, jd, 2);
        ShoppingCartActivity cart = cart("车A电源");
        // Lines are grouped by store, so both the shop's and JD's headers must show.
        assertNotNull(find(cart, "易物"));
        assertNotNull(find(cart, "京东"));

        tap(cart, R.id.shoppingcart_all_checkbox);
        // Selecting all gives one towel at 10.00 plus two JD items at 10.00 each, 30.00.
        assertEquals("¥30.00", text(cart, R.id.shoppingcart_all_price));
        tap(line(cart, "车A毛巾").findViewById(R.id.shoppingcart_add));
        // Plus makes the towel two: 20.00 + 20.00 = 40.00, and the server's cart follows.
        assertEquals("¥40.00", text(cart, R.id.shoppingcart_all_price));
        ServerRule.await(() -> TestCatalog.cart(server.server(), mobile).contains(own + " x2"));

        tap(cart, "去结算");
        PayPreViewActivity preview = next(cart, PayPreViewActivity.class);
        // each store's freight: 8.00 for the shop's 20.00, 6.00 for JD's 20.00
        ServerRule.await(() -> text(preview, R.id.pay_tv_totalprice).equals("¥54.00"));
        ServerRule.await(() -> text(preview, R.id.address_tv_text_phone).equals(mobile));
        // The buyer's note is typed into the shop's order line and appears in brackets in that
        // order on the server.
        Shopper.<EditText>view(preview, R.id.paypreview_item_edit_word).setText("请用纸箱");
        tap(preview, R.id.paypreview_btn_topay);

        PayOptionActivity options = next(preview, PayOptionActivity.class);
        assertEquals("¥54.00", text(options, R.id.payoption_total));
        // One order per store, two in all.
        List<String> orders = TestShop.orders(server.server(), mobile);
        assertEquals(2, orders.size());
        // 28.00 is the shop's 20.00 plus 8.00 freight, and its note is present; JD's order has
        // 26.00 and an empty note.
        assertTrue(orders.toString(), orders.stream().anyMatch(o -> o.startsWith("10 28.00") && o.endsWith("[请用纸箱] " + own + " x2")));
        assertTrue(orders.toString(), orders.stream().anyMatch(o -> o.startsWith("10 26.00") && o.endsWith("[] " + jd + " x2")));
        // Checking out empties the server's cart.
        assertEquals(Collections.emptyList(), TestCatalog.cart(server.server(), mobile));
    }

    @Test
    public void theCartTabChangesAQuantityDeletesALineAndChecksOut() {
        String mobile = shopper();
        String kept = product("车A标签留", 50);
        TestShop.addToCart(server.server(), mobile, kept, 1);
        TestShop.addToCart(server.server(), mobile, product("车A标签删", 50), 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cart is reached through the main screen's tab, found by its label.
        tap(Ui.find(main.findViewById(R.id.main_CommonTabLayout), "购物车"));
        ServerRule.await(() -> find(main, "车A标签删") != null);

        tap(main, R.id.shoppingcart_all_checkbox);
        // Two lines at 10.00 each.
        assertEquals("¥20.00", text(main, R.id.shoppingcart_all_price));
        tap(line(main, "车A标签留").findViewById(R.id.shoppingcart_add));
        // Plus on the kept line: 20.00 + 10.00.
        assertEquals("¥30.00", text(main, R.id.shoppingcart_all_price));
        ServerRule.await(() -> TestCatalog.cart(server.server(), mobile).contains(kept + " x2"));

        tap(main, "编辑");
        tap(line(main, "车A标签留").findViewById(R.id.shoppingcart_checkbox)); // only the other stays chosen
        tap(main, "删除");
        // The delete toast comes first, then the row goes, leaving only the kept line at two on
        // the server.
        Shopper.awaitToast("删除成功");
        ServerRule.await(() -> find(main, "车A标签删") == null && find(main, "车A标签留") != null);
        assertEquals(Collections.singletonList(kept + " x2"), TestCatalog.cart(server.server(), mobile));

        // Selects the remaining line again before checkout; 20.00 plus 8.00 freight gives the
        // 28.00 total.
        tap(main, R.id.shoppingcart_all_checkbox);
        tap(main, "去结算");
        PayPreViewActivity preview = next(main, PayPreViewActivity.class);
        ServerRule.await(() -> text(preview, R.id.pay_tv_totalprice).equals("¥28.00"));
    }

    @Test
    public void aClearedQuantityStartsAgainAtOneOnPlus() {
        String mobile = shopper();
        String sku = product("车A清空", 50);
        TestShop.addToCart(server.server(), mobile, sku, 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(Ui.find(main.findViewById(R.id.main_CommonTabLayout), "购物车"));
        ServerRule.await(() -> find(main, "车A清空") != null);
        EditText quantity = line(main, "车A清空").findViewById(R.id.shoppingcart_edittext);
        // With the field emptied, plus gives 1 rather than the old 3 plus one, and the server
        // follows.
        quantity.setText("");
        tap(line(main, "车A清空").findViewById(R.id.shoppingcart_add));
        assertEquals("1", quantity.getText().toString());
        ServerRule.await(() -> TestCatalog.cart(server.server(), mobile).contains(sku + " x1"));
    }

    @Test
    public void editModeDeletesTheChosenLines() {
        String mobile = shopper();
        String kept = product("车A留下", 50);
        TestShop.addToCart(server.server(), mobile, kept, 1);
        TestShop.addToCart(server.server(), mobile, product("车A删掉", 50), 1);
        ShoppingCartActivity cart = cart("车A删掉");
        tap(cart, "编辑");
        // Edit mode turns the bottom button into delete.
        assertEquals("删除", text(cart, R.id.shoppingcart_btn_deleteOrPay));
        tap(line(cart, "车A删掉").findViewById(R.id.shoppingcart_checkbox));
        tap(cart, "删除");
        Shopper.awaitToast("删除成功");
        ServerRule.await(() -> find(cart, "车A删掉") == null && find(cart, "车A留下") != null);
        // After the delete, the title button reads edit again.
        assertEquals("编辑", text(cart, R.id.title_right_text));
        assertEquals(Collections.singletonList(kept + " x1"), TestCatalog.cart(server.server(), mobile));
    }

    @Test
    public void aQuantityStopsAtTheStockAndASoldOutLineStopsCheckOut() {
        String mobile = shopper();
        String few = product("车A少量", 2);
        String gone = product("车A卖完", 5);
        TestShop.addToCart(server.server(), mobile, few, 1);
        TestShop.addToCart(server.server(), mobile, gone, 1);
        // The second line has its stock set to zero on the server before the cart opens.
        TestCatalog.setStock(server.server(), gone, 0);
        ShoppingCartActivity cart = cart("车A卖完");
        View add = line(cart, "车A少量").findViewById(R.id.shoppingcart_add);
        // Stock is 2: one tap takes the line from 1 to 2 and disables plus.
        tap(add);
        assertFalse(add.isEnabled());
        // A tap on the disabled button leaves the quantity at 2.
        tap(add);
        assertEquals("2", ((EditText) line(cart, "车A少量").findViewById(R.id.shoppingcart_edittext)).getText().toString());

        tap(cart, R.id.shoppingcart_all_checkbox);
        tap(cart, "去结算");
        // Checkout is refused by name for the zero-stock line, while the raised quantity is still
        // saved on the server.
        assertEquals("该商品库存不足：车A卖完", Shopper.toast());
        ServerRule.await(() -> TestCatalog.cart(server.server(), mobile).contains(few + " x2"));
    }

    @Test
    public void aPriceChangedSinceTheCartOpenedMarksTheLineAndOpensNoPreview() {
        String mobile = shopper();
        String sku = product("车A涨价", 5);
        TestShop.addToCart(server.server(), mobile, sku, 1);
        ShoppingCartActivity cart = cart("车A涨价");
        tap(cart, R.id.shoppingcart_all_checkbox);
        // The price is raised on the server after the cart loaded, so the cart still holds the old
        // 10.00.
        TestCatalog.setPrice(server.server(), sku, "12.00");
        tap(cart, "去结算");
        // Checkout marks the changed line by disabling its checkbox.
        ServerRule.await(() -> !line(cart, "车A涨价").findViewById(R.id.shoppingcart_checkbox).isEnabled());
        assertEquals(null, Ui.started(cart));
    }

    @Test
    public void stockGoneWhileCheckingOutIsRefusedByTheServer() {
        String mobile = shopper();
        String sku = product("车A抢光", 5);
        TestShop.addToCart(server.server(), mobile, sku, 1);
        ShoppingCartActivity cart = cart("车A抢光");
        tap(cart, R.id.shoppingcart_all_checkbox);
        tap(cart, "去结算");
        PayPreViewActivity preview = next(cart, PayPreViewActivity.class);
        // 10.00 plus 8.00 freight; the address must also have loaded before paying.
        ServerRule.await(() -> text(preview, R.id.pay_tv_totalprice).equals("¥18.00")
                && text(preview, R.id.address_tv_text_phone).equals(mobile));
        // Stock goes only after the preview loaded, so only the server's order step can catch it.
        TestCatalog.setStock(server.server(), sku, 0);
        tap(preview, R.id.paypreview_btn_topay);
        Shopper.awaitToast("部分商品库存不足或已失效，请重新选择");
        // The refused payment left no order on the server.
        assertEquals(Collections.emptyList(), TestShop.orders(server.server(), mobile));
    }
}
