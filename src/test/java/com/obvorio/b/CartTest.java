/*
 * Drives code base B's cart screen against the test server. Each test seeds a signed-in shopper
 * and products through the server helpers and fills the server-side cart. It then opens
 * ShoppingCartActivity, waits until a named line is shown, taps views, and checks the fragment's
 * total label, toasts, started screens and the server's cart. The static helpers shopper,
 * openCart, fragment and row are shared with CheckoutTest. Each product made here has one SKU at
 * 10.00, so every total is ten times the selected quantity.
 */
package com.obvorio.b;

import static com.obvorio.b.AccountScreens.await;
import static com.obvorio.b.AccountScreens.find;
import static com.obvorio.b.AccountScreens.started;
import static com.obvorio.b.AccountScreens.tap;
import static com.obvorio.b.AccountScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.crypto.PasswordEncoder;
import com.obvorio.R;
import com.obvorio.ServerRule;
import com.obvorio.common.order.UserSession;
import com.obvorio.framework.common.util.AppInitializer;
import com.obvorio.model.ShoppingCartDetail;
import com.obvorio.server.TestCatalog;
import com.obvorio.server.TestShop;
import com.obvorio.view.PayprepareActivity;
import com.obvorio.view.ShoppingCartActivity;
import com.obvorio.view.fragment.ShoppingCarFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Code base B's cart: its lines by cart, selection, quantity, total, delete, and the check before checking out. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    /**
     * A new rule comes with each test instance, and the helpers below reach its server through
     * server.server().
     */
    @Rule public ServerRule server = new ServerRule();

    /** A new user, signed in with a stored password (the first request renews the token). */
    static String shopper(ServerRule server, int coins) {
        // Static and given the rule, so CheckoutTest can seed its shoppers the same way; coins is
        // passed to the new user as it is.
        String mobile = TestShop.newUser(server.server(), coins);
        UserSession.saveLogin(mobile, new PasswordEncoder().encode("123456".getBytes()), "stale");
        return mobile;
    }

    /** A product of the shop with one SKU of stock 50 at 10.00; returns the SKU. */
    private String product(String name) {
        // The product code is TC- plus the name, so each name gives its own code; index 0 picks
        // the product's one SKU.
        return TestCatalog.sku(TestCatalog.product(server.server(), name, "TC-" + name, 50), 0);
    }

    /** A JD product (not delivered to Guangdong) with one SKU of stock 50 at 10.00; returns the SKU. */
    private String jdProduct(String name) {
        return TestCatalog.sku(TestShop.jdProduct(server.server(), name, 50), 0);
    }

    /**
     * setup() takes the activity through create, start and resume, but the lines come over the
     * network, so waiting for the named product is what tells that the list has arrived.
     */
    static ActivityController<ShoppingCartActivity> openCart(String shownName) {
        ActivityController<ShoppingCartActivity> cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup();
        await(() -> find(cart.get(), shownName) != null);
        return cart;
    }

    static ShoppingCarFragment fragment(ShoppingCartActivity cart) {
        // The cart's fragment sits in layout_content, and tests read its fields mTvPrice and
        // mBtnDeleteOrPay directly.
        return (ShoppingCarFragment) cart.getSupportFragmentManager().findFragmentById(R.id.layout_content);
    }

    static String total(ShoppingCartActivity cart) {
        // The label as shown, such as ¥0.00 when nothing is selected.
        return fragment(cart).mTvPrice.getText().toString();
    }

    /** The row of the product named. */
    static View row(Activity a, String name) {
        // Climbs from the product's name view through its parents to the view with id swipe, which
        // holds that line's check box and quantity buttons; reaching the root without one fails
        // the assertion.
        View v = find(a, name);
        while (v != null && v.getId() != R.id.swipe) v = (View) v.getParent();
        assertNotNull("no row of " + name, v);
        return v;
    }

    /** How many lines the cart list holds, over all its carts. */
    private static int lines(Activity a) {
        // Only carts the outer list has laid out as child views are counted, each adding its inner
        // list's size, so two lines in one cart give 2.
        RecyclerView carts = a.findViewById(R.id.rv_shoppingCart);
        int n = 0;
        for (int i = 0; i < carts.getChildCount(); i++) {
            n += ((RecyclerView) carts.getChildAt(i).findViewById(R.id.Rv_item)).getAdapter().getItemCount();
        }
        return n;
    }

    // ---- the job

    @Test
    public void theCartGroupsItsLinesChangesAQuantityAndTotalsTheSelection() {
        String mobile = shopper(server, 0);
        String own = product("车甲苹果");
        TestShop.addToCart(server.server(), mobile, own, 1);
        TestShop.addToCart(server.server(), mobile, jdProduct("车乙电源"), 2);
        // Waiting on the JD line's name means both groups have been built before the checks.
        ShoppingCartActivity cart = openCart("车乙电源").get();
        // Own and JD lines sit under separate group headers, and nothing is selected on opening.
        assertNotNull(find(cart, "易物发货"));
        assertNotNull(find(cart, "京东发货"));
        assertEquals("¥0.00", total(cart));

        // Check-all selects both lines: 1 × 10.00 + 2 × 10.00 = 30.00.
        tap(cart, R.id.tv_check);
        assertEquals("¥30.00", total(cart));
        // The plus button on the own line raises it to 2, giving 2 × 10.00 + 2 × 10.00 = 40.00;
        // the server's cart is polled because the new quantity reaches it after the tap.
        tap(row(cart, "车甲苹果").findViewById(R.id.btn_asc));
        assertEquals("¥40.00", total(cart));
        await(() -> TestCatalog.cart(server.server(), mobile).contains(own + " x2"));
    }

    // ---- the rules under it

    @Test
    public void editModeDeletesTheCheckedLinesOnly() {
        String mobile = shopper(server, 0);
        TestShop.addToCart(server.server(), mobile, product("车丙毛巾"), 1);
        String kept = product("车丁牙膏");
        TestShop.addToCart(server.server(), mobile, kept, 1);
        ShoppingCartActivity cart = openCart("车丁牙膏").get();

        // In edit mode the bottom button deletes instead of paying once a line is checked.
        tap(cart, "编辑");
        tap(row(cart, "车丙毛巾").findViewById(R.id.iv_check));
        assertEquals("删除", fragment(cart).mBtnDeleteOrPay.getText().toString());
        tap(fragment(cart).mBtnDeleteOrPay);
        // Both the success toast and the row's removal are awaited; afterwards the server keeps
        // only the unchecked line.
        await(() -> "删除成功".equals(toast()) && find(cart, "车丙毛巾") == null);
        assertEquals(List.of(kept + " x1"), TestCatalog.cart(server.server(), mobile));
    }

    @Test
    public void aLineGoneOrNotDeliveredToTheAreaIsRefusedAtCheckOut() {
        String mobile = shopper(server, 0);
        AppInitializer.putString("jd_address_code", "15_1213_3412_51001");
        TestShop.addToCart(server.server(), mobile, product("车戊洗发水"), 1);
        TestShop.addToCart(server.server(), mobile, jdProduct("车己风扇"), 1);
        // addToCart returns the line's id, which removeFromCart takes further down.
        String gone = TestShop.addToCart(server.server(), mobile, product("车癸饼干"), 1);
        ShoppingCartActivity cart = openCart("车己风扇").get();
        tap(cart, R.id.tv_check);
        // Three lines at 10.00 each, all selected.
        assertEquals("¥30.00", total(cart));

        // the user picks a Guangdong area on a JD product's page, where this one is not delivered;
        // meanwhile another line is bought on another phone
        AppInitializer.putString("jd_address_code", "19_1607_3155_51008");
        TestShop.removeFromCart(server.server(), gone);
        // This one check-out attempt meets both changes at once: the removed line and the
        // undeliverable one.
        tap(fragment(cart).mBtnDeleteOrPay);
        await(() -> "部分商品库存不足或已失效，请重新选择".equals(toast()));
        // The JD row stays but is marked invalid, the removed line vanishes, and no checkout
        // screen opens.
        await(() -> row(cart, "车己风扇").findViewById(R.id.tv_invalidPro).isShown() && find(cart, "车癸饼干") == null);
        assertEquals("该地区暂不支持配送", ((TextView) row(cart, "车己风扇").findViewById(R.id.tv_invalidPro)).getText().toString());
        assertNull(shadowOf(cart.getApplication()).getNextStartedActivity());
        tap(cart, R.id.tv_check);
        // Check-all now totals 10.00, so only the one line still valid is selected.
        assertEquals("¥10.00", total(cart));
    }

    @Test
    public void backFromCheckingOutTheUncheckedLinesAreStillThere() {
        String mobile = shopper(server, 0);
        TestShop.addToCart(server.server(), mobile, product("车庚收纳箱"), 1);
        TestShop.addToCart(server.server(), mobile, product("车辛土豆"), 1);
        // Kept as a controller so the activity can be paused, stopped and restarted later.
        ActivityController<ShoppingCartActivity> controller = openCart("车辛土豆");
        ShoppingCartActivity cart = controller.get();
        // Only the first line is checked, and outside edit mode the button opens checkout with it.
        tap(row(cart, "车庚收纳箱").findViewById(R.id.iv_check));
        tap(fragment(cart).mBtnDeleteOrPay);

        Intent checkout = started(PayprepareActivity.class);
        // The checkout intent carries the selection as a serialized list of carts: one cart
        // holding only the checked line.
        List<?> carts = (List<?>) checkout.getSerializableExtra("shopping_cart_adapter");
        assertEquals(1, carts.size());
        assertEquals("车庚收纳箱", ((ShoppingCartDetail) carts.get(0)).cartDetailList.get(0).productName);
        assertEquals(1, ((ShoppingCartDetail) carts.get(0)).cartDetailList.size());
        // the checkout screen covers the cart; the user comes back
        controller.pause().stop();
        controller.restart().resume();
        // Both lines must be back after the restart, with only the earlier checked one selected
        // (10.00); check-all then makes 20.00.
        await(() -> lines(cart) == 2);
        assertEquals("¥10.00", total(cart));
        tap(cart, R.id.tv_check);
        assertEquals("¥20.00", total(cart));
        assertTrue(find(cart, "车辛土豆").isShown());
    }
}
