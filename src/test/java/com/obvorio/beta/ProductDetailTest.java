/*
 * Tests the product page against the test server: price and labels, the delivery-area picker and
 * the area limit it brings, sold-out handling, buying now with coins or another payment way,
 * adding to the cart, and the lower page with its description and guesses. detail() opens a
 * product by id and waits for its price. buyable() reports which of the buy bar and the limit
 * notice is shown. deliverTo() runs the area picker by hand and feeds its result back to the page.
 * Purchases go from preview through payment options to the result screen. They are then checked
 * against the orders and balance the server reports.
 */
package com.obvorio.beta;

import static com.obvorio.ServerRule.pullUp;
import static com.obvorio.beta.Shopper.find;
import static com.obvorio.beta.Shopper.next;
import static com.obvorio.beta.Shopper.open;
import static com.obvorio.beta.Shopper.tap;
import static com.obvorio.beta.Shopper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obvorio.R;
import com.obvorio.ServerRule;
import com.obvorio.beta.modules.my.address.CityListActivity;
import com.obvorio.beta.modules.pay.PayNowPreViewActivity;
import com.obvorio.beta.modules.pay.PayOptionActivity;
import com.obvorio.beta.modules.pay.PayRespondActivity;
import com.obvorio.beta.modules.shoppingCart.ProductDetailActivityNew;
import com.obvorio.beta.modules.shoppingCart.ShoppingCartActivity;
import com.obvorio.server.TestAccounts;
import com.obvorio.server.TestCatalog;
import com.obvorio.server.TestShop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** A's product page: pictures, price, delivery area and JD's area limit, the lower page, SKU choice, add to cart, buy now and pay. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static ProductDetailActivityNew detail(String productId) {
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        ProductDetailActivityNew detail = open(ProductDetailActivityNew.class, bundle);
        // The price text stays empty until the product's answer arrives, so a non-empty price
        // marks a loaded page.
        ServerRule.await(() -> !text(detail, R.id.product_detail_tv_price).isEmpty());
        return detail;
    }

    private static boolean buyable(ProductDetailActivityNew detail) {
        boolean buttons = detail.findViewById(R.id.product_detail_nolimit_ll).isShown();
        // Exactly one of the buy buttons and the limit text must be shown. The check runs on every
        // call, so a page showing both or neither fails at once.
        assertEquals(!buttons, detail.findViewById(R.id.product_detail_tv_limit).isShown());
        return buttons;
    }

    /** Picks the delivery area on the picker the page opens, and hands its answer back. */
    private static void deliverTo(ProductDetailActivityNew detail, String... names) {
        tap(detail, R.id.product_detail_sendplace_layout);
        // Robolectric records the picker's intent instead of starting it, so the picker is built
        // here from that same intent.
        Intent pick = shadowOf(detail).getNextStartedActivity();
        CityListActivity city = Robolectric.buildActivity(CityListActivity.class, pick).setup().get();
        for (String name : names) {
            // Each level loads its list from the server, so each name is awaited before it is
            // tapped, for example province, city, district and then street.
            ServerRule.await(() -> find(city, name) != null);
            tap(city, name);
        }
        // The last pick closes the picker. Its result code and data are then handed to the product
        // page as the system would on return.
        assertTrue(city.isFinishing());
        shadowOf(detail).receiveResult(pick, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
    }

    @Test
    public void theChosenAreaDecidesWhetherAJdProductCanBeBought() {
        ProductDetailActivityNew detail = detail("10006");
        assertEquals("79.00", text(detail, R.id.product_detail_tv_price));
        assertEquals("[京东]", text(detail, R.id.product_detail_tv_descrition));
        assertTrue(buyable(detail));

        deliverTo(detail, "广东", "深圳", "南山区", "粤海街道");
        assertEquals("广东深圳南山区粤海街道", text(detail, R.id.product_detail_send_place));
        // The area check finishes only after a server answer, so the limit is awaited rather than
        // asserted at once.
        ServerRule.await(() -> !buyable(detail));
        assertEquals("该地区暂不支持配送", text(detail, R.id.product_detail_tv_limit));

        deliverTo(detail, "浙江", "金华", "义乌市", "稠城街道");
        ServerRule.await(() -> buyable(detail));

        // the next visit checks the remembered area at once
        ProductDetailActivityNew again = detail("10006");
        // Passes once the remembered area's name is shown and buying is allowed, with no picker
        // used.
        ServerRule.await(() -> buyable(again) && text(again, R.id.product_detail_send_place).startsWith("浙江"));
    }

    @Test
    public void aSoldOutProductOffersNoBuying() {
        // Created with 0 as its count argument, the value this test treats as sold out.
        String productId = TestCatalog.product(server.server(), "售完的收纳盒", "T-DETAIL-SOLDOUT", 0);
        ProductDetailActivityNew detail = detail(productId);
        assertTrue(!buyable(detail));
    }

    @Test
    public void buyNowWithCoinsPaysTheOrderFromTheWallet() {
        String mobile = TestAccounts.newUser(server.server(), 100);
        Shopper.logIn(mobile);
        ProductDetailActivityNew detail = detail("10003");
        tap(detail, "立即购买");
        // Picks the 500g SKU, and the plus button below raises the quantity to two before
        // confirming.
        tap(detail, "500g");
        tap(detail, R.id.invest_iv_add);
        tap(detail, R.id.product_detail_pop_addCart);

        PayNowPreViewActivity preview = next(detail, PayNowPreViewActivity.class);
        // ¥19.80 for the two items plus 8.00 delivery gives ¥27.80.
        ServerRule.await(() -> text(preview, R.id.pay_tv_totalprice).equals("¥27.80"));
        assertEquals("8.00", text(preview, R.id.paypreview_now_tv_shipprice));
        assertEquals("¥19.80", text(preview, R.id.paypreview_now_tv_price));
        // The address card shows the account's phone once the default address has loaded.
        ServerRule.await(() -> text(preview, R.id.address_tv_text_phone).equals(mobile));
        Shopper.<android.widget.EditText>view(preview, R.id.paypreview_now_edit_word).setText("放门口");
        tap(preview, R.id.paypreview_btn_topay);

        PayOptionActivity options = next(preview, PayOptionActivity.class);
        ServerRule.await(() -> find(options, "可用余额100.00") != null && options.findViewById(R.id.payoption_btn_topay).isEnabled());
        assertEquals("¥27.80", text(options, R.id.payoption_total));
        tap(options, R.id.payoption_btn_topay); // coins, the first way, are chosen

        PayRespondActivity paid = next(options, PayRespondActivity.class);
        ServerRule.await(() -> text(paid, R.id.payoption_btn_topay_text_tips).equals("恭喜你，该订单已成功支付"));
        assertEquals("¥27.80", text(paid, R.id.myorder_item_tv_payprice));
        assertEquals("易点支付", text(paid, R.id.pay_way));
        List<String> orders = TestShop.orders(server.server(), mobile);
        assertEquals(1, orders.size());
        // The order line holds a status of either value, the total, one word, the buyer note in
        // brackets, the SKU id and the quantity, for example "20 27.80 x [放门口] 1000301 x2".
        assertTrue(orders.get(0), orders.get(0).matches("(20|30) 27.80 \\S+ \\[放门口\\] 1000301 x2"));
        // 100.00 coins minus the 27.80 total leaves 72.20.
        assertEquals("72.20", TestAccounts.balance(server.server(), mobile).toPlainString());
    }

    @Test
    public void coinsShortOfTheTotalAreRefusedAndWeChatLeavesTheOrderUnpaid() {
        String mobile = TestAccounts.newUser(server.server(), 10);
        Shopper.logIn(mobile);
        ProductDetailActivityNew detail = detail("10001");
        tap(detail, "立即购买");
        tap(detail, "2.5kg");
        tap(detail, R.id.product_detail_pop_addCart);
        PayNowPreViewActivity preview = next(detail, PayNowPreViewActivity.class);
        ServerRule.await(() -> text(preview, R.id.pay_tv_totalprice).equals("¥37.90")
                && text(preview, R.id.address_tv_text_phone).equals(mobile));
        tap(preview, R.id.paypreview_btn_topay);
        PayOptionActivity options = next(preview, PayOptionActivity.class);
        // The balance of 10.00 is below the ¥37.90 total, so paying with coins must be refused.
        ServerRule.await(() -> find(options, "可用余额10.00") != null && options.findViewById(R.id.payoption_btn_topay).isEnabled());

        tap(options, R.id.payoption_btn_topay);
        Shopper.awaitToast("您的账户余额不足！");
        // The order already exists on the server before any payment, and after the refusal it
        // keeps its first status value and its total.
        assertTrue(TestShop.orders(server.server(), mobile).get(0).startsWith("10 37.90"));

        // The second payment way ends on the result screen with a failure text. The order keeps
        // its status and the balance stays at 10.00.
        tap(options, "微信支付");
        tap(options, R.id.payoption_btn_topay);
        PayRespondActivity answer = next(options, PayRespondActivity.class);
        assertEquals("微信支付", text(answer, R.id.pay_way));
        ServerRule.await(() -> text(answer, R.id.payoption_btn_topay_text_tips).equals("抱歉，系统暂时无法处理您的交易订单"));
        assertEquals("待支付", text(answer, R.id.payoption_btn_topay_text));
        assertTrue(TestShop.orders(server.server(), mobile).get(0).startsWith("10 37.90"));
        assertEquals("10.00", TestAccounts.balance(server.server(), mobile).toPlainString());
    }

    @Test
    public void addingToTheCartOffersToOpenIt() {
        String mobile = TestAccounts.newUser(server.server(), 0);
        Shopper.logIn(mobile);
        ProductDetailActivityNew detail = detail("10009");
        tap(detail, "加入购物车");
        tap(detail, "180g");
        tap(detail, R.id.product_detail_pop_addCart);
        ServerRule.await(() -> find(detail, "添加成功，是否进入购物车？") != null);
        // The server cart holds exactly one item, SKU 1000902, once the prompt to open the cart
        // has appeared.
        assertEquals(Collections.singletonList("1000902 x1"), TestCatalog.cart(server.server(), mobile));
        tap(detail, "进入购物车");
        ShoppingCartActivity cart = next(detail, ShoppingCartActivity.class);
        ServerRule.await(() -> find(cart, "云南白药牙膏") != null);
    }

    @Test
    public void theLowerPageShowsTheDetailAndGuessesFromTheSameCategory() {
        String category = "T-DETAIL-GUESS";
        String productId = TestCatalog.product(server.server(), "猜测商品甲", category, 3);
        TestCatalog.product(server.server(), "猜测商品乙", category, 3);
        ProductDetailActivityNew detail = detail(productId);
        View drag = detail.findViewById(R.id.layout_drag);
        pullUp(drag); // to the end of the first part
        pullUp(drag); // on to the lower page
        // The guess tab shows only once the lower page is reached.
        ServerRule.await(() -> find(detail, "猜你喜欢") != null);
        android.webkit.WebView pictures = detail.findViewById(R.id.product_detail_picture_webview);
        ServerRule.await(() -> shadowOf(pictures).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(pictures).getLastLoadDataWithBaseURL().data;
        // Splitting on "<img" yields one more part than there are tags, so 3 parts means the
        // description holds two pictures.
        assertTrue(html, html.contains("猜测商品甲的介绍") && html.split("<img").length == 3); // its two pictures
        tap(detail, "猜你喜欢");
        ServerRule.await(() -> find(detail, "猜测商品乙") != null);
        tap(detail, "猜测商品乙");
        ProductDetailActivityNew other = next(detail, ProductDetailActivityNew.class);
        // The guess opens another product page that carries its own product id in the "bundle"
        // extra.
        assertNotNull(other.getIntent().getBundleExtra("bundle").getString("productId"));
    }
}
