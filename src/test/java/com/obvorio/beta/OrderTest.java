/*
 * Tests the order list, order search, order detail with payment, and parcel tracking against the
 * test server. Each test first creates a fresh account and its orders through TestAccounts, then
 * opens screens. The list is opened with its "tab" extra set to -1. Most checks wait with
 * ServerRule.await because each screen fills from network answers. button() finds an action button
 * inside one order row, and shows() turns its failure into false so the list can be polled. After
 * an action, tests check the toast as well as the order status the server reports.
 */
package com.obvorio.beta;

import static com.obvorio.beta.Shopper.find;
import static com.obvorio.beta.Shopper.next;
import static com.obvorio.beta.Shopper.tap;
import static com.obvorio.beta.Shopper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.ServerRule;
import com.obvorio.beta.modules.my.order.LogisticsActivity;
import com.obvorio.beta.modules.my.order.OrderActivity;
import com.obvorio.beta.modules.my.order.OrderDetailActivity;
import com.obvorio.beta.modules.my.order.OrderSearchActivity;
import com.obvorio.beta.modules.pay.PayOptionActivity;
import com.obvorio.beta.modules.pay.PayRespondActivity;
import com.obvorio.server.TestAccounts;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A's orders: the list by status with its actions, the detail and paying from it, the parcel's track, the search box. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Set by user(), so a test can create orders for the account that is logged in.
     */
    private String mobile;

    private String user(int coins) {
        // Creates an account holding the given coin balance, then logs in with it on the login
        // screen.
        mobile = TestAccounts.newUser(server.server(), coins);
        Shopper.logIn(mobile);
        return mobile;
    }

    private static OrderActivity orders(String shownName) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab", -1);
        OrderActivity orders = Shopper.open(OrderActivity.class, bundle);
        // Returns only once a row naming the given product is shown, so callers can tap straight
        // away.
        ServerRule.await(() -> find(orders, shownName) != null);
        return orders;
    }

    /** The button of that text on the order row showing the product named. */
    private static View button(OrderActivity orders, String product, String label) {
        View row = find(orders, product);
        while (row != null && row.findViewById(R.id.myorder_item_btn_3) == null) row = (View) row.getParent();
        assertNotNull("no order of " + product, row);
        for (int id : new int[]{R.id.myorder_item_btn_1, R.id.myorder_item_btn_2, R.id.myorder_item_btn_3}) {
            TextView b = row.findViewById(id);
            // Hidden buttons are skipped, so a label matches only a button the user can see.
            if (b.isShown() && label.contentEquals(b.getText())) return b;
        }
        throw new AssertionError(product + " has no " + label);
    }

    private static boolean shows(OrderActivity orders, String product, String label) {
        try {
            return button(orders, product, label) != null;
        } catch (AssertionError e) {
            return false;
        }
    }

    private String status(String orderId) {
        return TestAccounts.status(server.server(), orderId);
    }

    @Test
    public void theListFiltersByStatusAndItsButtonsDelayConfirmCancelAndDelete() {
        user(0);
        // One order for each of three products, each created with a different last argument, so
        // the tabs below have orders to tell apart.
        String toPay = TestAccounts.order(server.server(), mobile, "1000901", 1, "10");
        String shipped = TestAccounts.order(server.server(), mobile, "1000701", 1, "40");
        String done = TestAccounts.order(server.server(), mobile, "1000301", 1, "60");
        OrderActivity orders = orders("有机小白菜");
        assertNotNull(find(orders, "云南白药牙膏"));
        assertNotNull(find(orders, "美的电饭煲"));

        tap(orders, "待收货");
        // On this tab only the cooker's order may remain. The wait covers the list reloading.
        ServerRule.await(() -> find(orders, "云南白药牙膏") == null && find(orders, "美的电饭煲") != null);
        // The deadline is read before extending, so a changed value afterwards proves the server
        // stored the extension.
        String deadline = TestAccounts.parcelDeadline(server.server(), shipped);
        tap(button(orders, "美的电饭煲", "延长收货"));
        Shopper.awaitToast("延长收货成功");
        assertNotEquals(deadline, TestAccounts.parcelDeadline(server.server(), shipped));
        tap(button(orders, "美的电饭煲", "确认收货"));
        Shopper.awaitToast("确认成功");
        // After confirming, the shipped order reports the same status value the finished order was
        // created with.
        assertEquals("60", status(shipped));
        ServerRule.await(() -> find(orders, "美的电饭煲") == null); // the tab reloads

        tap(orders, "全部");
        ServerRule.await(() -> find(orders, "云南白药牙膏") != null);
        tap(button(orders, "云南白药牙膏", "取消订单"));
        tap(orders, "确定");
        // The server status is polled because the cancel request is still on its way when the
        // confirm tap returns.
        ServerRule.await(() -> "90".equals(status(toPay)));
        ServerRule.await(() -> shows(orders, "云南白药牙膏", "删除订单")); // reloaded: cancelled orders can be deleted
        tap(button(orders, "有机小白菜", "删除订单"));
        tap(orders, "确定");
        // Either the server status changes or the row leaves first. The next line then requires
        // the row to be gone in any case.
        ServerRule.await(() -> "99".equals(status(done)) || find(orders, "有机小白菜") == null);
        ServerRule.await(() -> find(orders, "有机小白菜") == null);
    }

    @Test
    public void theSearchListsTheOrdersWithTheWordsAndOpensOne() {
        user(0);
        TestAccounts.order(server.server(), mobile, "1000901", 1, "10");
        String cooker = TestAccounts.order(server.server(), mobile, "1000701", 1, "40");
        OrderActivity orders = orders("美的电饭煲");
        tap(orders.findViewById(R.id.title_right_img));
        OrderSearchActivity search = next(orders, OrderSearchActivity.class);
        EditText words = search.findViewById(R.id.search_title_input);
        assertEquals("商品名 订单号", words.getHint().toString());

        // Both words occur in the toothpaste's name and not in the cooker's, so only the
        // toothpaste is listed.
        words.setText("白药 牙膏");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ServerRule.await(() -> find(search, "云南白药牙膏") != null);
        assertNull(find(search, "美的电饭煲"));
        // An order id also works as a search term and lists just that order.
        words.setText(cooker);
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ServerRule.await(() -> find(search, "美的电饭煲") != null && find(search, "云南白药牙膏") == null);
        tap(search, "确认收货"); // a row's buttons act as in the order list, then the search runs again
        // The toast and the row's confirm button vanishing together show the search ran again
        // after confirming.
        ServerRule.await(() -> "确认成功".equals(Shopper.toast()) && find(search, "确认收货") == null);
        tap(search, "美的电饭煲");
        OrderDetailActivity detail = next(search, OrderDetailActivity.class);
        ServerRule.await(() -> text(detail, R.id.myorder_item_tv_orderid).equals(cooker));

        // Words from two different products match no single order, so the empty-result view is
        // shown.
        words.setText("牙膏 电饭煲");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ServerRule.await(() -> search.findViewById(R.id.order_noorder).isShown());
        assertNull(find(search, "美的电饭煲"));
    }

    @Test
    public void theDetailShowsTheOrderAndPaysItWithCoins() {
        user(100);
        String orderId = TestAccounts.order(server.server(), mobile, "1000901", 1, "10");
        OrderActivity orders = orders("云南白药牙膏");
        tap(orders, "云南白药牙膏");
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        ServerRule.await(() -> text(detail, R.id.myorder_item_tv_orderid).equals(orderId));
        assertEquals("待支付", text(detail, R.id.myorder_item_title_label));
        assertEquals("¥8.00", text(detail, R.id.myorder_item_tv_shipprice));
        // The detail's total leaves out delivery: ¥25.80 plus ¥8.00 delivery gives the ¥33.80 the
        // payment screen shows.
        assertEquals("¥25.80", text(detail, R.id.myorder_item_tv_totalprice));
        assertEquals(mobile, text(detail, R.id.myorder_item_phone));

        tap(detail, "立即支付");
        PayOptionActivity options = next(detail, PayOptionActivity.class);
        // Paying needs both the loaded balance and the pay button enabled.
        ServerRule.await(() -> find(options, "可用余额100.00") != null && options.findViewById(R.id.payoption_btn_topay).isEnabled());
        // the screen also loads the order for its delivery address before it can pay
        ServerRule.await(() -> WalleteApplication.getInstance().addressEntity != null);
        assertEquals("¥33.80", text(options, R.id.payoption_total));
        tap(options, R.id.payoption_btn_topay);
        PayRespondActivity paid = next(options, PayRespondActivity.class);
        ServerRule.await(() -> text(paid, R.id.payoption_btn_topay_text_tips).equals("恭喜你，该订单已成功支付"));
        // Only checks that the status moved away from the value the order was created with.
        assertNotEquals("10", status(orderId));
    }

    @Test
    public void aShippedParcelShowsItsTrack() {
        user(0);
        String orderId = TestAccounts.order(server.server(), mobile, "1000601", 1, "40");
        OrderActivity orders = orders("小米移动电源 10000mAh");
        tap(button(orders, "小米移动电源 10000mAh", "查看物流"));
        LogisticsActivity track = next(orders, LogisticsActivity.class);
        // More than one track line means the parcel's route has loaded.
        ServerRule.await(() -> Shopper.texts(track, R.id.item_logistics_text).size() > 1);
        String code = text(track, R.id.logistics_tv_code);
        // The first four characters are the waybill label. The inequality below shows something
        // follows the label.
        assertEquals("运单号：", code.substring(0, 4));
        assertNotEquals("运单号：", code);
        assertEquals("40", status(orderId));
    }
}
