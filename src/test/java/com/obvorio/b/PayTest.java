/*
 * Drives the checkout pay screen under Robolectric against the server that ServerRule provides.
 * unpaidOrder seeds a user, an address, a product and an unpaid order. payScreen opens
 * PayOptionActivity with the extras checkout passes and waits for the wallet balance, and payWith
 * picks a method and taps pay. Each test then checks the screen the app moves to, and also the
 * order status and coin balance read straight from the server through TestAccounts. In these
 * assertions an order left unpaid reads "10" and one paid with coins reads "20".
 */
package com.obvorio.b;

import static com.obvorio.b.AccountScreens.await;
import static com.obvorio.b.AccountScreens.find;
import static com.obvorio.b.AccountScreens.next;
import static com.obvorio.b.AccountScreens.started;
import static com.obvorio.b.AccountScreens.tap;
import static com.obvorio.b.AccountScreens.tapDialog;
import static com.obvorio.b.AccountScreens.text;
import static com.obvorio.b.AccountScreens.tip;
import static com.obvorio.b.AccountScreens.toast;
import static com.obvorio.b.CartTest.shopper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obvorio.R;
import com.obvorio.ServerRule;
import com.obvorio.server.TestAccounts;
import com.obvorio.server.TestCatalog;
import com.obvorio.server.TestShop;
import com.obvorio.view.OrderActivity;
import com.obvorio.view.PayOptionActivity;
import com.obvorio.view.SuccessOrFailActivity;
import com.obvorio.view.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;

/** Code base B's payment of a placed order: coins for real; Alipay, WeChat and Feima left unpaid by their stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Created with each test instance; its server() handle is what every TestShop, TestCatalog and
     * TestAccounts call in this class uses.
     */
    @Rule public ServerRule server = new ServerRule();

    private String mobile;
    /**
     * Both fields are set only by unpaidOrder and read by payScreen and the assertions, so a test
     * must call unpaidOrder before payScreen.
     */
    private String orderId;

    /** A user with the coins and an unpaid order of 2 x 10.00 (with 8.00 freight: 28.00). */
    private void unpaidOrder(int coins) {
        // The mobile number shopper returns is the key every later server call uses for this user.
        mobile = shopper(server, coins);
        TestShop.address(server.server(), mobile, "付款人", false);
        // The product's name and code include the coin amount, so each test seeds a product of its
        // own.
        String productId = TestCatalog.product(server.server(), "付款测试品" + coins, "TP-" + coins, 50);
        // Two units at "10" make 20.00 of goods; the ¥28.00 the tests expect relies on the server
        // adding the freight to that.
        orderId = TestAccounts.order(server.server(), mobile, TestCatalog.sku(productId, 0), 2, "10");
    }

    /** The pay screen as checking out opens it, once it shows the wallet's balance. */
    private ActivityController<PayOptionActivity> payScreen() {
        // The journal id and pay amount are read back from the server for this order, and
        // orderDetail is a one-element JSON array holding the order id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayOptionActivity.class)
                .putExtra("key_from", "fromPrepare")
                .putExtra("orderJnId", TestShop.jnId(server.server(), orderId))
                .putExtra("totalAmount", TestShop.payAmount(server.server(), orderId))
                .putExtra("orderDetail", "[{\"orderId\":\"" + orderId + "\"}]");
        // setup() runs create, start and resume, so the screen has already begun loading the
        // balance when it comes back.
        ActivityController<PayOptionActivity> pay = Robolectric.buildActivity(PayOptionActivity.class, intent).setup();
        // Waits until the balance label exists and ends in a digit, which means the loaded amount
        // has been appended to it; asserting earlier would read the bare label.
        await(() -> find(pay.get(), "可用余额：") != null && find(pay.get(), "可用余额：").getText().toString().matches(".*\\d"));
        // The controller is returned rather than the activity, so a test can drive the lifecycle,
        // as the web-page pay test does.
        return pay;
    }

    /**
     * Chooses the payment option by its visible label, then taps tv_pay; the option has to be
     * chosen first, because the tests expect the payment to use it.
     */
    private static void payWith(PayOptionActivity pay, String way) {
        tap(pay, way);
        tap(pay, R.id.tv_pay);
    }

    // ---- the job

    @Test
    public void coinsPayTheOrderAndTheResultPageShowsIt() {
        // 100 coins against the 28.00 total should leave 72.00, which is checked at the end.
        unpaidOrder(100);
        PayOptionActivity pay = payScreen().get();
        assertEquals("¥28.00", text(pay, R.id.tv_money));
        assertEquals("可用余额：100.00", find(pay, "可用余额：").getText().toString());

        payWith(pay, "义乌币支付");
        // next returns the activity the pay screen started, so the result page is reached only
        // after the coin payment has been made.
        SuccessOrFailActivity result = next(SuccessOrFailActivity.class);
        await(() -> text(result, R.id.tv_tip).startsWith("支付成功"));
        assertEquals("¥28.00", text(result, R.id.tv_right1));
        assertEquals(orderId, text(result, R.id.tv_right2));
        assertEquals("义乌币", text(result, R.id.tv_right4));
        // 100.00 − 28.00 = 72.00, read from the server's balance rather than from the result page.
        assertEquals(new BigDecimal("72.00"), TestAccounts.balance(server.server(), mobile));
        assertEquals("20", TestAccounts.status(server.server(), orderId));
    }

    @Test
    public void feimaOpensItsPageAndTheResultShowsTheOrderUnpaid() {
        // No coins are needed, because this option never debits the wallet.
        unpaidOrder(0);
        ActivityController<PayOptionActivity> controller = payScreen();
        payWith(controller.get(), "飞马支付");
        // This option starts WebViewActivity instead of paying, and its key_url must carry the
        // order's journal id as tradeNo.
        Intent page = started(WebViewActivity.class);
        assertTrue(page.getStringExtra("key_url").contains("/pay/feima?tradeNo=" + TestShop.jnId(server.server(), orderId)));

        // back from the Feima page the screen asks to look at the result
        controller.pause().stop();
        // Stopping and then restarting the screen mimics coming back from the web page; on resume
        // the screen asks the user to check the result.
        controller.restart().resume();
        await(() -> "请在支付完成后点击确定查看支付结果".equals(tip()));
        tapDialog(R.id.btn_positive);
        SuccessOrFailActivity result = next(SuccessOrFailActivity.class);
        // The web page was never completed, so the result page reports failure and the order is
        // still at status 10.
        await(() -> text(result, R.id.tv_tip).startsWith("支付失败"));
        assertEquals("飞马支付", text(result, R.id.tv_right4));
        assertEquals("10", TestAccounts.status(server.server(), orderId));
    }

    // ---- the rules under it

    @Test
    public void tooFewCoinsAreRefusedBeforeAnyPayment() {
        // 20 coins are less than the 28.00 total.
        unpaidOrder(20);
        PayOptionActivity pay = payScreen().get();
        payWith(pay, "义乌币支付");
        // The refusal happens on the client: a toast is shown, no activity is started, and the
        // server's balance and status are unchanged.
        assertEquals("义乌币余额不足", toast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals(new BigDecimal("20.00"), TestAccounts.balance(server.server(), mobile));
        assertEquals("10", TestAccounts.status(server.server(), orderId));
    }

    @Test
    public void coinsEqualToTheTotalAreEnough() {
        // 28 coins equal the 28.00 total exactly, the boundary the balance check must let through;
        // the balance then drops to 0.00.
        unpaidOrder(28);
        payWith(payScreen().get(), "义乌币支付");
        next(SuccessOrFailActivity.class);
        assertEquals("20", TestAccounts.status(server.server(), orderId));
        assertEquals(new BigDecimal("0.00"), TestAccounts.balance(server.server(), mobile));
    }

    @Test
    public void aCancelledAlipayOrNoWeChatLeavesTheOrderToPayWithCoins() {
        // 50 coins, enough to pay with coins once the other two options have failed.
        unpaidOrder(50);
        PayOptionActivity pay = payScreen().get();
        payWith(pay, "支付宝");
        // Each failing option only shows a toast and leaves the same pay screen usable, so another
        // option can still be chosen on it.
        await(() -> "支付已取消".equals(toast()));
        payWith(pay, "微信支付");
        await(() -> "未安装微信或微信版本过低".equals(toast()));
        assertEquals("10", TestAccounts.status(server.server(), orderId));

        payWith(pay, "义乌币支付");
        next(SuccessOrFailActivity.class);
        assertEquals("20", TestAccounts.status(server.server(), orderId));
        // 50.00 − 28.00 = 22.00.
        assertEquals(new BigDecimal("22.00"), TestAccounts.balance(server.server(), mobile));
    }

    @Test
    public void leavingTheCashierKeepsTheOrderToPayLater() {
        unpaidOrder(100);
        PayOptionActivity pay = payScreen().get();
        // A back press does not leave at once; it first raises the leave-the-cashier dialog.
        pay.onBackPressed();
        await(() -> tip() != null && tip().startsWith("确定要离开收银台吗"));
        tapDialog(R.id.btn_positive);
        // Confirming opens the order list with order_status set to the empty string.
        Intent orders = started(OrderActivity.class);
        assertEquals("", orders.getStringExtra("order_status"));
        assertEquals("10", TestAccounts.status(server.server(), orderId));
        // Nothing was paid, so both the status and the full 100.00 balance remain.
        assertEquals(new BigDecimal("100.00"), TestAccounts.balance(server.server(), mobile));
    }
}
