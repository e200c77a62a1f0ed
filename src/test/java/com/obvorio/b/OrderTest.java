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

    private Activity orders(String status) {
        Activity list = start(OrderActivity.class, new Intent().putExtra("order_status", status));
        await(() -> !texts(list).isEmpty() && (text(list, "您还没有相关订单") != null || list.findViewById(R.id.tv_click) != null));
        return list;
    }

    /** Opens the detail of the only order listed, as a tap on its row does. */
    private Activity detail(Activity list, String orderId) {
        tap(list.findViewById(R.id.tv_click));
        Activity detail = next(OrderDetailActivity.class);
        await(() -> text(detail, orderId) != null);
        return detail;
    }



    @Test
    public void cancellingAnOrderClosesItAndTheListShowsItOnReturn() {
        user = login(TestAccounts.newUser(server.server(), 0));
        String orderId = TestAccounts.order(server.server(), user, "1000901", 1, "10");
        Activity list = orders("");
        Activity detail = detail(list, orderId);

        tap(text(detail, "取消订单"));
        tap(dialogView(R.id.btn_positive));
        await(() -> "90".equals(TestAccounts.status(server.server(), orderId)) && text(detail, "已关闭") != null);
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        // the closing time went with the countdown, and nothing is left to do
        assertEquals("", ((TextView) detail.findViewById(R.id.tv_close_auto)).getText().toString());
        assertNull(text(detail, "立即付款"));

        Screens.back(detail, list);
        await(() -> text(list, "删除订单") != null);
        assertNull(text(list, "立即付款"));
    }

    @Test
    public void aShippedParcelIsExtendedOnceTrackedAndReceived() {
        user = login(TestAccounts.newUser(server.server(), 0));
        String orderId = TestAccounts.order(server.server(), user, "1000601", 1, "40");   // a JD parcel
        Activity detail = detail(orders("40"), orderId);
        String deadline = TestAccounts.parcelDeadline(server.server(), orderId);
        assertTrue(texts(detail).toString(), shown(detail, "还剩"));

        tap(text(detail, "延长收货"));
        tap(dialogView(R.id.btn_positive));
        await(() -> shown(detail, "已延长收货"));
        assertNotEquals(deadline, TestAccounts.parcelDeadline(server.server(), orderId));
        assertNull("extended only once", text(detail, "延长收货"));

        tap(text(detail, "查看物流"));
        Activity track = next(LogisticsActivity.class);
        await(() -> shown(track, "您的订单已出库"));

        tap(text(detail, "确认收货"));
        tap(dialogView(R.id.btn_positive));
        await(() -> "60".equals(TestAccounts.status(server.server(), orderId)) && text(detail, "已完成") != null);
        assertNull(text(detail, "确认收货"));
    }


    // ---- the rules under the actions


}
