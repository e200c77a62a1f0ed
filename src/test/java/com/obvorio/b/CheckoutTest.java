/*
 * Exercises B's checkout screen, PayprepareActivity. It is reached either through the cart, where
 * checkOutCart reuses CartTest's openCart and fragment, or through buyNow, which builds by hand
 * the intent a product page would send. Each test seeds a shopper, an address and products on the
 * server, then waits until the paid-amount label starts with 实付款, the sign that prices have come.
 * It taps pay and checks the started PayOptionActivity extras, toasts, dialogs, and the orders and
 * cart left on the server.
 */
package com.obvorio.b;

import static com.obvorio.b.AccountScreens.await;
import static com.obvorio.b.AccountScreens.find;
import static com.obvorio.b.AccountScreens.next;
import static com.obvorio.b.AccountScreens.started;
import static com.obvorio.b.AccountScreens.tap;
import static com.obvorio.b.AccountScreens.text;
import static com.obvorio.b.AccountScreens.toast;
import static com.obvorio.b.AccountScreens.type;
import static com.obvorio.b.CartTest.fragment;
import static com.obvorio.b.CartTest.openCart;
import static com.obvorio.b.CartTest.shopper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.ServerRule;
import com.obvorio.model.ProductAttributeForSKU;
import com.obvorio.model.ProductDetail;
import com.obvorio.model.ProductSKU;
import com.obvorio.server.TestCatalog;
import com.obvorio.server.TestShop;
import com.obvorio.view.PayOptionActivity;
import com.obvorio.view.PayprepareActivity;
import com.obvorio.view.ShoppingCartActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Code base B's checkout: from the cart or "buy now", to an order on the server. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    @Rule public ServerRule server = new ServerRule();

    /** The checkout of the whole cart, as "check out" in the cart opens it. */
    private PayprepareActivity checkOutCart(String shownName) {
        // Check-all then the bottom button start the checkout, which next() builds from the
        // started intent.
        ShoppingCartActivity cart = openCart(shownName).get();
        tap(cart, R.id.tv_check);
        tap(fragment(cart).mBtnDeleteOrPay);
        PayprepareActivity checkout = next(PayprepareActivity.class);
        // The label starts with 实付款 once prices have loaded; callers then wait for the exact
        // amount.
        await(() -> text(checkout, R.id.tv_cart_price).startsWith("实付款"));
        return checkout;
    }

    /** "Buy now" of quantity of the product's first SKU (10.00), as the product page opens it, to the user's default address. */
    static PayprepareActivity buyNow(String productId, int quantity) {
        // The product and SKU extras are built by hand: only the SKU id comes from the server
        // product, while name, price 10.00 and the attribute value are set locally.
        ProductDetail product = new ProductDetail();
        product.productId = productId;
        product.name = "立即购买的商品";
        product.platformId = "1";
        ProductSKU sku = new ProductSKU();
        sku.skuId = TestCatalog.sku(productId, 0);
        sku.price = "10.00";
        sku.quantity = quantity;
        sku.attribute = new ArrayList<>();
        ProductAttributeForSKU attr = new ProductAttributeForSKU();
        attr.attrValue = "小号";
        sku.attribute.add(attr);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayprepareActivity.class)
                .putExtra("product", product).putExtra("sku", sku);
        PayprepareActivity checkout = Robolectric.buildActivity(PayprepareActivity.class, intent).setup().get();
        // The receiver label is awaited too, so the default address is shown before any test taps
        // pay.
        await(() -> text(checkout, R.id.tv_cart_price).startsWith("实付款") && text(checkout, R.id.tv_receiver_name).startsWith("收货人"));
        return checkout;
    }

    // ---- the job

    @Test
    public void checkingOutTheCartPlacesAnOrderWithFreightAndRemark() {
        String mobile = shopper(server, 0);
        TestShop.address(server.server(), mobile, "结甲", false);
        String sku = TestCatalog.sku(TestCatalog.product(server.server(), "结算甲米", "TK-1", 50), 0);
        TestShop.addToCart(server.server(), mobile, sku, 2);
        PayprepareActivity checkout = checkOutCart("结算甲米");
        await(() -> text(checkout, R.id.tv_receiver_name).equals("收货人：结甲"));
        // 20.00 of goods, under the shop's free-freight 99.00: 8.00 freight
        await(() -> text(checkout, R.id.tv_cart_price).equals("实付款：¥28.00"));
        assertEquals("¥8.00", text(checkout, R.id.tv_freight));

        // The remark typed here must reach the server's order, where it shows in brackets.
        type(checkout, R.id.et_remark, "放门口");
        tap(checkout, R.id.tv_immediately_pay);
        // Pay opens PayOptionActivity with the order total and a new order id, and the ordered
        // line leaves the server cart.
        Intent pay = started(PayOptionActivity.class);
        assertEquals("28.00", pay.getStringExtra("totalAmount"));
        assertNotNull(pay.getStringExtra("orderJnId"));
        assertEquals(List.of("10 28.00 结甲 [放门口] " + sku + " x2"), TestShop.orders(server.server(), mobile));
        assertTrue(TestCatalog.cart(server.server(), mobile).isEmpty());
    }

    @Test
    public void buyingNowPlacesAnOrderOfTheChosenSku() {
        String mobile = shopper(server, 0);
        TestShop.address(server.server(), mobile, "结乙", false);
        String productId = TestCatalog.product(server.server(), "结算乙茶", "TK-2", 50);
        PayprepareActivity checkout = buyNow(productId, 3);
        // 3 × 10.00 = 30.00, plus 8.00 freight, gives 38.00.
        await(() -> text(checkout, R.id.tv_cart_price).equals("实付款：¥38.00"));

        tap(checkout, R.id.tv_immediately_pay);
        Intent pay = started(PayOptionActivity.class);
        // Buy now passes key_skip = skipOrderDetail to the payment screen.
        assertEquals("skipOrderDetail", pay.getStringExtra("key_skip"));
        assertEquals(List.of("10 38.00 结乙 [] " + TestCatalog.sku(productId, 0) + " x3"), TestShop.orders(server.server(), mobile));
    }

    // ---- the rules under it

    @Test
    public void anOrderNeedsAnAddress() {
        String mobile = shopper(server, 0);
        // No address is made for this shopper, so the checkout shows its no-address layout.
        TestShop.addToCart(server.server(), mobile, TestCatalog.sku(TestCatalog.product(server.server(), "结算丙盐", "TK-3", 50), 0), 1);
        PayprepareActivity checkout = checkOutCart("结算丙盐");
        assertTrue(checkout.findViewById(R.id.layout_address_no_info).isShown());

        // Paying without an address only toasts: no screen starts and no order is made.
        tap(checkout, R.id.tv_immediately_pay);
        assertEquals("请选择收货地址", toast());
        assertNull(shadowOf(checkout).getNextStartedActivity());
        assertTrue(TestShop.orders(server.server(), mobile).isEmpty());
    }

    @Test
    public void linesTheAddressCannotGetAreListedAndCanBeLeftOut() {
        String mobile = shopper(server, 0);
        TestShop.address(server.server(), mobile, "结丁", true);
        String own = TestCatalog.sku(TestCatalog.product(server.server(), "结算丁醋", "TK-4", 50), 0);
        String jd = TestCatalog.sku(TestShop.jdProduct(server.server(), "结算戊灯", 50), 0);
        TestShop.addToCart(server.server(), mobile, own, 1);
        TestShop.addToCart(server.server(), mobile, jd, 1);
        // Both lines, at 10.00 each, are checked out together.
        PayprepareActivity checkout = checkOutCart("结算戊灯");
        await(() -> text(checkout, R.id.tv_receiver_name).equals("收货人：结丁"));

        // the JD line is not delivered to the user's Guangdong address: 8012 names it
        tap(checkout, R.id.tv_immediately_pay);
        // The refusal shows a dialog naming the undeliverable line, and no order exists yet.
        await(() -> find(checkout, "以下商品已失效") != null);
        assertEquals("结算戊灯", ((TextView) AccountScreens.dialog().findViewById(R.id.productNameTv)).getText().toString());
        assertTrue(TestShop.orders(server.server(), mobile).isEmpty());
        // Leaving out the invalid line keeps one line: 10.00 + 8.00 freight = 18.00.
        tap(find(checkout, "删除失效商品"));
        await(() -> find(checkout, "结算戊灯") == null && text(checkout, R.id.tv_cart_price).equals("实付款：¥18.00"));

        tap(checkout, R.id.tv_immediately_pay);
        started(PayOptionActivity.class);
        assertEquals(List.of("10 18.00 结丁 [] " + own + " x1"), TestShop.orders(server.server(), mobile));
        // The left-out JD line stays in the server cart, since only the ordered line is removed.
        assertEquals(List.of(jd + " x1"), TestCatalog.cart(server.server(), mobile));
    }

    @Test
    public void buyNowIsRefusedWhenTheStockNoLongerCoversIt() {
        String mobile = shopper(server, 0);
        TestShop.address(server.server(), mobile, "结己", false);
        String productId = TestCatalog.product(server.server(), "结算己糖", "TK-5", 50);
        // Checkout opens for 3 while stock is 50; stock then drops to 2, below the quantity.
        PayprepareActivity checkout = buyNow(productId, 3);
        // others buy while the user looks at the checkout
        TestCatalog.setStock(server.server(), TestCatalog.sku(productId, 0), 2);

        // The server refuses the order, so the screen toasts, closes itself, and nothing is
        // ordered.
        tap(checkout, R.id.tv_immediately_pay);
        await(() -> "商品已失效".equals(toast()));
        await(checkout::isFinishing);
        assertTrue(TestShop.orders(server.server(), mobile).isEmpty());
    }
}
