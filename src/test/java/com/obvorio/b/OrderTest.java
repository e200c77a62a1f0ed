/*
 * Checks the order screens under Robolectric: the list split into tabs by status, the detail
 * screen and the actions that change an order. Each test creates a user and orders on the server
 * through TestAccounts, with the status as the last argument, then opens the list with orders,
 * which waits until a page has loaded, and detail, which taps the first row and waits for the
 * order id. Each action is confirmed in two places: the status the server now holds, such as 90
 * once closed, 99 once deleted and 60 once received, and what the screen shows.
 */
package com.obvorio.b;

import static com.obvorio.b.Screens.await;
import static com.obvorio.b.Screens.dialogView;
import static com.obvorio.b.Screens.login;
import static com.obvorio.b.Screens.next;
import static com.obvorio.b.Screens.shown;
import static com.obvorio.b.Screens.start;
import static com.obvorio.b.Screens.tap;
import static com.obvorio.b.Screens.text;
import static com.obvorio.b.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.ServerRule;
import com.obvorio.server.TestAccounts;
import com.obvorio.view.LogisticsActivity;
import com.obvorio.view.OrderActivity;
import com.obvorio.view.OrderDetailActivity;
import com.obvorio.view.PayOptionActivity;
import com.obvorio.view.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Code base B's orders: the list by status, the detail screen and the order actions. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    @Rule public ServerRule server = new ServerRule();

    /** A new user's orders, the list opened on the to-pay tab. */
    private String user;

    /**
     * order_status picks the status the list opens on, and an empty value the all tab.
     */
    private Activity orders(String status) {
        Activity list = start(OrderActivity.class, new Intent().putExtra("order_status", status));
        // Loaded means some text is shown and either the empty message or a row's tap target is
        // there, so both an empty list and a filled one end the wait.
        await(() -> !texts(list).isEmpty() && (text(list, "您还没有相关订单") != null || list.findViewById(R.id.tv_click) != null));
        return list;
    }

    /** Opens the detail of the only order listed, as a tap on its row does. */
    private Activity detail(Activity list, String orderId) {
        // findViewById gives the first tv_click in the view tree, the top row, so this suits lists
        // with one order or a tap on the newest one.
        tap(list.findViewById(R.id.tv_click));
        Activity detail = next(OrderDetailActivity.class);
        await(() -> text(detail, orderId) != null);
        return detail;
    }

    @Test
    public void theTabsListTheOrdersOfEachStatus() {
        user = login(TestAccounts.newUser(server.server(), 0));
        // The status argument sets each order's state on the server: 10 waits for payment and 40
        // is shipped, shown as waiting for receipt on tab 4.
        TestAccounts.order(server.server(), user, "1000901", 1, "10");
        TestAccounts.order(server.server(), user, "1000101", 2, "40");
        Activity list = orders("10");
        // to pay: cancel and pay; the shipped order is on another tab
        List<String> toPay = page(list, 1);
        assertTrue(toPay.toString(), toPay.containsAll(List.of("云南白药牙膏", "取消订单", "立即付款")));
        assertFalse(toPay.contains("烟台红富士苹果"));

        ((ViewPager) list.findViewById(R.id.pager_showcase)).setCurrentItem(4);
        // Moving the pager makes tab 4 load, which this wait covers.
        await(() -> page(list, 4).contains("烟台红富士苹果"));
        assertTrue(page(list, 4).contains("待收货"));
        assertFalse(page(list, 4).contains("云南白药牙膏"));
    }

    /** The texts on one tab's page. */
    private static List<String> page(Activity list, int tab) {
        ViewPager pager = list.findViewById(R.id.pager_showcase);
        return Screens.texts(((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView());
    }

    @Test
    public void theDetailCountsDownCopiesTheIdAndShares() {
        user = login(TestAccounts.newUser(server.server(), 0));
        String orderId = TestAccounts.order(server.server(), user, "1000901", 1, "10");
        Activity detail = detail(orders(""), orderId);
        String countdown = ((TextView) detail.findViewById(R.id.tv_close_auto)).getText().toString();
        // Minutes and seconds, two digits each, before the close time.
        assertTrue(countdown, countdown.matches("\\d\\d分\\d\\d秒后关闭订单"));

        tap(detail.findViewById(R.id.tv_orderId));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(orderId, clipboard.getText().toString());
        assertEquals("订单号已复制", ShadowToast.getTextOfLatestToast());

        // The customer service button opens the share panel, and picking a platform there ends in
        // the cancelled-share toast.
        tap(detail.findViewById(R.id.ll_customer_service));
        tap(text(detail, "微信好友"));
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingAnOrderClosesItAndTheListShowsItOnReturn() {
        user = login(TestAccounts.newUser(server.server(), 0));
        String orderId = TestAccounts.order(server.server(), user, "1000901", 1, "10");
        Activity list = orders("");
        Activity detail = detail(list, orderId);

        tap(text(detail, "取消订单"));
        // dialogView finds the confirm button in the dialog now showing.
        tap(dialogView(R.id.btn_positive));
        // The server is checked for status 90 as well as the screen for its closed label, so the
        // cancel is known to have reached both.
        await(() -> "90".equals(TestAccounts.status(server.server(), orderId)) && text(detail, "已关闭") != null);
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        // the closing time went with the countdown, and nothing is left to do
        assertEquals("", ((TextView) detail.findViewById(R.id.tv_close_auto)).getText().toString());
        assertNull(text(detail, "立即付款"));

        // Going back resumes the list, which loads again and shows the order closed with a delete
        // button in place of pay.
        Screens.back(detail, list);
        await(() -> text(list, "删除订单") != null);
        assertNull(text(list, "立即付款"));
    }

    @Test
    public void aShippedParcelIsExtendedOnceTrackedAndReceived() {
        user = login(TestAccounts.newUser(server.server(), 0));
        String orderId = TestAccounts.order(server.server(), user, "1000601", 1, "40");   // a JD parcel
        Activity detail = detail(orders("40"), orderId);
        // The deadline before extending, to compare after.
        String deadline = TestAccounts.parcelDeadline(server.server(), orderId);
        assertTrue(texts(detail).toString(), shown(detail, "还剩"));

        tap(text(detail, "延长收货"));
        tap(dialogView(R.id.btn_positive));
        await(() -> shown(detail, "已延长收货"));
        // The server moved the deadline, and the button is gone because a parcel is extended once.
        assertNotEquals(deadline, TestAccounts.parcelDeadline(server.server(), orderId));
        assertNull("extended only once", text(detail, "延长收货"));

        tap(text(detail, "查看物流"));
        Activity track = next(LogisticsActivity.class);
        // This parcel's tracking opens the in-app logistics screen, unlike the courier parcel in
        // the actions test.
        await(() -> shown(track, "您的订单已出库"));

        tap(text(detail, "确认收货"));
        tap(dialogView(R.id.btn_positive));
        // Status 60 is the finished order.
        await(() -> "60".equals(TestAccounts.status(server.server(), orderId)) && text(detail, "已完成") != null);
        assertNull(text(detail, "确认收货"));
        // received just now, by the server's clock: after-sales are open at once
        assertTrue(texts(detail).toString(), texts(detail).contains("申请售后"));
    }

    @Test
    public void aClosedOrderIsDeletedFromTheList() {
        user = login(TestAccounts.newUser(server.server(), 0));
        String orderId = TestAccounts.order(server.server(), user, "1000901", 1, "10");
        // Cancelled on the server before the list opens, so the order is already closed there.
        TestAccounts.cancel(server.server(), orderId);
        Activity list = orders("");
        assertTrue(page(list, 0).contains("已关闭"));

        tap(text(list, "删除订单"));
        tap(dialogView(R.id.btn_positive));
        // 99 is the server's status for a deleted order, and the list falls back to its empty
        // message.
        await(() -> "99".equals(TestAccounts.status(server.server(), orderId)) && text(list, "您还没有相关订单") != null);
    }

    // ---- the rules under the actions

    @Test
    public void eachStatusOffersItsOwnActions() {
        user = login(TestAccounts.newUser(server.server(), 0));
        String packed = TestAccounts.order(server.server(), user, "1000701", 1, "30");
        // One order packed (30) and one received (60), both on the all tab.
        String received = TestAccounts.order(server.server(), user, "1000101", 1, "60");
        // list rows: only a to-pay order has buttons, a finished one can be deleted
        Activity list = orders("");
        List<String> rows = page(list, 0);
        assertFalse(rows.toString(), rows.contains("取消订单") || rows.contains("确认收货") || rows.contains("提醒发货"));
        // Exactly one delete button: the received order can be deleted, the packed one cannot.
        assertEquals(1, rows.stream().filter("删除订单"::equals).count());

        // a packed parcel can be reminded and refunded; a received one tracked and taken to after-sales
        Activity list30 = orders("30");
        Activity detail30 = detail(list30, packed);
        assertTrue(texts(detail30).toString(), texts(detail30).containsAll(List.of("提醒发货", "申请退款")));
        tap(text(detail30, "提醒发货"));
        assertEquals("提醒发货成功", ShadowToast.getTextOfLatestToast());

        Activity all = orders("");
        tap(all.findViewById(R.id.tv_click));     // the newest first: the received order
        Activity detail60 = next(OrderDetailActivity.class);
        await(() -> text(detail60, received) != null);
        List<String> actions = texts(detail60);
        assertTrue(actions.toString(), actions.containsAll(List.of("查看物流", "申请售后")));
        assertFalse(actions.contains("确认收货") || actions.contains("延长收货"));

        // a parcel sent by a courier is tracked on the courier's page
        tap(text(detail60, "查看物流"));
        Intent web = Screens.nextIntent(WebViewActivity.class);
        // The courier's tracking page is handed to the web screen under key_url, with the courier
        // and parcel number in its query.
        assertTrue(web.getStringExtra("key_url"), web.getStringExtra("key_url").startsWith("http://m.kuaidi100.com/index_all.html?type=shunfeng&postid=6"));
    }

    @Test
    public void payingAnOrderClosedMeanwhileIsRefused() {
        user = login(TestAccounts.newUser(server.server(), 500));
        String orderId = TestAccounts.order(server.server(), user, "1000901", 1, "10");
        Activity list = orders("10");
        tap(text(list, "立即付款"));
        Activity pay = next(PayOptionActivity.class);
        await(() -> shown(pay, "可用余额"));
        // The price the pay screen asks for this order.
        assertTrue(texts(pay).contains("¥33.80"));

        TestAccounts.cancel(server.server(), orderId);   // the order closes before the user pays
        tap(text(pay, "义乌币支付"));
        tap(pay.findViewById(R.id.tv_pay));
        await(() -> "订单已关闭".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing was charged, and the order stays closed at 90.
        assertEquals("500.00", TestAccounts.balance(server.server(), user).toPlainString());
        assertEquals("90", TestAccounts.status(server.server(), orderId));
    }
}
