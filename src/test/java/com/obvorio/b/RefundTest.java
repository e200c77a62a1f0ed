/*
 * Exercises the after-sales screens: the request list with its detail and trace, the apply form
 * with a gallery photo, the return-shipping form and the pickup-address form. Each test logs in a
 * new user, seeds orders and requests through TestAccounts and drives the screens with the Screens
 * helpers. It then reads the request back from the server to check what was filed. Some tests
 * change server state while a form is open, to show that the client turns the server's refusal
 * into a toast and closes the form. Replies from picker screens are handed in by hand with
 * receiveResult.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.obvorio.R;
import com.obvorio.ServerRule;
import com.obvorio.server.TestAccounts;
import com.obvorio.view.AddressChooseActivity;
import com.obvorio.view.OrderDetailActivity;
import com.obvorio.view.RefundActivity;
import com.obvorio.view.RefundApplyActivity;
import com.obvorio.view.RefundDetailActivity;
import com.obvorio.view.RefundReturnActivity;
import com.obvorio.view.RefundTrackActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Code base B's after-sales requests: list, filing one with photos, following it up. */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {
    @Rule public ServerRule server = new ServerRule();
    /**
     * Gives each test a folder of its own for the photo file, removed after the test.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Holds the mobile number login returns; the order and refund seeding calls pass it along.
     */
    private String user;

    /** The detail of the user's only order, opened from its row in the list. */
    private Activity orderDetail(String orderId) {
        // Opens the order list with an empty intent and taps the first tv_click found; with the
        // user's single order, that is this order's row.
        Activity list = start(com.obvorio.view.OrderActivity.class, new Intent());
        await(() -> list.findViewById(R.id.tv_click) != null);
        tap(list.findViewById(R.id.tv_click));
        Activity detail = next(OrderDetailActivity.class);
        // The detail counts as ready once the order id appears in it.
        await(() -> text(detail, orderId) != null);
        return detail;
    }

    /**
     * Sets an EditText's text in one step rather than by keystrokes.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void theListOpensARequestAndItsTrace() {
        user = login(TestAccounts.newUser(server.server(), 0));
        // One unit of SKU 1001001 at "60".
        String orderId = TestAccounts.order(server.server(), user, "1001001", 1, "60");
        // A return-and-refund request already waiting for the goods, so the list shows 待退货 and the
        // detail offers the return-shipping entry.
        TestAccounts.refund(server.server(), user, orderId, "1001001", "RETURN_AND_REFUND", "PENDING_RETURN");
        Activity list = start(RefundActivity.class, new Intent());
        await(() -> shown(list, "洁丽雅纯棉毛巾"));
        assertTrue(texts(list).contains("待退货"));

        // The list row is found and tapped by the product name it shows.
        tap(text(list, "洁丽雅纯棉毛巾"));
        Activity detail = next(RefundDetailActivity.class);
        await(() -> shown(detail, "请退回商品"));
        assertTrue(texts(detail).containsAll(List.of("退货退款", "测试售后", "填写退货物流")));

        // tv_track opens the request's trace, where the seeded remark 测试售后 appears in the first
        // entry.
        tap(detail.findViewById(R.id.tv_track));
        Activity track = next(RefundTrackActivity.class);
        await(() -> shown(track, "提交了售后申请：测试售后"));
    }

    @Test
    public void aRequestIsFiledWithAPhotoUploadedToTheServer() throws Exception {
        user = login(TestAccounts.newUser(server.server(), 0));
        String orderId = TestAccounts.order(server.server(), user, "1000701", 1, "30");
        Activity order = orderDetail(orderId);
        // The line's 申请退款 action opens the apply form for that line.
        tap(text(order, "申请退款"));
        Activity apply = next(RefundApplyActivity.class);

        // Opens the type chooser and confirms its first choice as it stands.
        tap(apply.findViewById(R.id.tv_refund_type_value));
        tap(text(apply, "OK"));   // the first choice: refund only
        type(apply, R.id.et_refund_reason_value, "不想要了");
        // 150 is typed as the refund amount, and the server should store it as "150.00".
        type(apply, R.id.et_refund_money_value, "150");

        // a photo from the gallery
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(apply.findViewById(R.id.iv_image_add));
        // The form started the gallery picker for a result; its action must be ACTION_GET_CONTENT.
        ShadowActivity.IntentForResult picker = shadowOf(apply).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Taking it off the application's queue too means the next entry on that queue is no
        // longer the picker.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();   // the same start, seen by the system
        File photo = folder.newFile("receipt.jpg");
        // A blank 64×48 JPEG written with ImageIO, a real image file the app can read and upload.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The picker's reply carries the file's URI as its data, as a gallery pick would.
        shadowOf(apply).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The photo is loaded in the background; the test waits until the image list holds exactly
        // one item.
        await(() -> apply.findViewById(R.id.iv_image_add).getVisibility() == android.view.View.VISIBLE
                && ((android.support.v7.widget.RecyclerView) apply.findViewById(R.id.rv_image)).getAdapter().getItemCount() == 1);

        tap(apply.findViewById(R.id.bt_refund_apply));
        // Filing is asynchronous, so the test waits until the server holds a request for this
        // order line.
        await(() -> TestAccounts.refundId(server.server(), orderId, "1000701") != null);
        Activity again = Screens.awaitNext(OrderDetailActivity.class);
        // The request is read back from the server by its id rather than from any screen.
        Map<String, Object> filed = TestAccounts.refund(server.server(), TestAccounts.refundId(server.server(), orderId, "1000701"));
        assertEquals("IN_PROGRESSING", filed.get("status"));
        assertEquals("150.00", filed.get("refundAmount"));
        List<?> pictures = (List<?>) filed.get("pictures");
        assertEquals(1, pictures.size());
        // The request's single picture must match a file the server has stored as an upload.
        assertNotNull("the photo is on the server", TestAccounts.upload(server.server(), (String) pictures.get(0)));

        // back on the order, the line shows its request
        await(() -> text(again, "审核中") != null);
    }

    @Test
    public void theReturnIsSentWithACourierAndFollowedUp() {
        user = login(TestAccounts.newUser(server.server(), 0));
        String orderId = TestAccounts.order(server.server(), user, "1000101", 1, "60");
        // The request id is kept to read the request's status and shipping back from the server.
        String requestId = TestAccounts.refund(server.server(), user, orderId, "1000101", "RETURN_AND_REFUND", "PENDING_RETURN");
        Activity list = start(RefundActivity.class, new Intent());
        await(() -> shown(list, "待退货"));
        tap(text(list, "烟台红富士苹果"));
        Activity detail = next(RefundDetailActivity.class);
        await(() -> text(detail, "填写退货物流") != null);

        tap(text(detail, "填写退货物流"));
        Activity form = next(RefundReturnActivity.class);
        // Submitting with no courier chosen is refused on the client; the toast is read right
        // away, with no wait.
        tap(form.findViewById(R.id.bt_refund_apply));
        assertEquals("请选择物流公司", ShadowToast.getTextOfLatestToast());
        tap(form.findViewById(R.id.value_logisticsCompany));
        // Confirms the chooser's first courier, which the server later records as "SF".
        tap(text(form, "OK"));
        type(form, R.id.value_logisticsNo, "SF1234567890");
        tap(form.findViewById(R.id.bt_refund_apply));
        // Submitting moves the request to USER_RETURNED along with the courier code and number the
        // form sent.
        await(() -> "USER_RETURNED".equals(TestAccounts.refund(server.server(), requestId).get("status")));
        assertEquals("SF", TestAccounts.refund(server.server(), requestId).get("express"));
        assertEquals("SF1234567890", TestAccounts.refund(server.server(), requestId).get("expressFormId"));

        // the detail and the list show the request's new state when the user comes back
        Screens.back(form, detail);
        await(() -> text(detail, "查看物流") != null && shown(detail, "等待商家收货"));
        Screens.back(detail, list);
        await(() -> text(list, "已退货") != null);
    }

    @Test
    public void aJdReturnIsPickedUpFromTheAddressGiven() {
        user = login(TestAccounts.newUser(server.server(), 0));
        // SKU 1000601, one unit at "40".
        String orderId = TestAccounts.order(server.server(), user, "1000601", 1, "40");   // a JD parcel
        Activity order = orderDetail(orderId);
        tap(text(order, "申请退款"));
        Activity apply = next(RefundApplyActivity.class);
        // JD takes returns only: the type is set, the next step asks for the pickup address
        assertTrue(texts(apply).contains("退货退款"));
        tap(apply.findViewById(R.id.tv_refund_receive_value));
        tap(text(apply, "OK"));
        type(apply, R.id.et_refund_reason_value, "充不进电");
        type(apply, R.id.et_refund_money_value, "79");
        tap(text(apply, "下一步"));
        // 下一步 opens RefundReturnActivity as a pickup form instead of filing the request.
        Activity pickup = Screens.awaitNext(RefundReturnActivity.class);

        type(pickup, R.id.value_name, "测试取件");
        // The user's own mobile number is used as the pickup phone.
        type(pickup, R.id.value_phone, user);
        tap(pickup.findViewById(R.id.value_address));
        // The address field starts AddressChooseActivity for a result; the test checks its class
        // and then writes the reply itself.
        ShadowActivity.IntentForResult choose = shadowOf(pickup).getNextStartedActivityForResult();
        assertEquals(AddressChooseActivity.class.getName(), choose.intent.getComponent().getClassName());
        // the region the user picks there, as that screen hands it back
        shadowOf(pickup).receiveResult(choose.intent, 1001, new Intent()
                .putExtra("selectName", new String[]{"浙江", "金华市", "义乌市", "稠城街道"})
                .putExtra("selectId", new String[]{"15", "1213", "3038", "51001"}));
        type(pickup, R.id.value_address_detail, "工人北路 1号");
        tap(pickup.findViewById(R.id.bt_refund_apply));
        // The filed request should carry the contact name and the first selectName entry as its
        // province.
        await(() -> TestAccounts.refundId(server.server(), orderId, "1000601") != null);
        Map<String, Object> filed = TestAccounts.refund(server.server(), TestAccounts.refundId(server.server(), orderId, "1000601"));
        assertEquals("测试取件", filed.get("contactor"));
        assertEquals("浙江", filed.get("provinceName"));
    }

    // ---- the rules under filing and following up

    @Test
    public void aLineWithARequestCannotBeFiledAgain() {
        user = login(TestAccounts.newUser(server.server(), 0));
        String orderId = TestAccounts.order(server.server(), user, "1000701", 1, "30");
        Activity order = orderDetail(orderId);
        tap(text(order, "申请退款"));
        Activity apply = next(RefundApplyActivity.class);
        // meanwhile the request is filed (on another phone)
        TestAccounts.refund(server.server(), user, orderId, "1000701", "REFUND_ONLY", "IN_PROGRESSING");

        tap(apply.findViewById(R.id.tv_refund_type_value));
        tap(text(apply, "OK"));
        type(apply, R.id.et_refund_reason_value, "不想要了");
        // 300 is more than can be refunded for this line, and the client refuses it before
        // anything is sent.
        type(apply, R.id.et_refund_money_value, "300");
        tap(apply.findViewById(R.id.bt_refund_apply));
        assertEquals("退款金额不能超过最多可退金额", ShadowToast.getTextOfLatestToast());
        // 199 passes the client check, so the request goes to the server; the server refuses it
        // because the line already has a request, and the form closes.
        type(apply, R.id.et_refund_money_value, "199");
        tap(apply.findViewById(R.id.bt_refund_apply));
        await(() -> "该商品已申请售后".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue("the form closes", apply.isFinishing());
    }

    @Test
    public void aRequestNoLongerInReviewCannotBeChanged() {
        user = login(TestAccounts.newUser(server.server(), 0));
        String orderId = TestAccounts.order(server.server(), user, "1000701", 1, "30");
        String requestId = TestAccounts.refund(server.server(), user, orderId, "1000701", "REFUND_ONLY", "IN_PROGRESSING");
        // The detail is opened directly with the requestId extra rather than from the list.
        Activity detail = start(RefundDetailActivity.class, new Intent().putExtra("requestId", requestId));
        // 修改申请 appears once the detail has loaded the request while it is still IN_PROGRESSING.
        await(() -> text(detail, "修改申请") != null);
        tap(text(detail, "修改申请"));
        Activity change = next(RefundApplyActivity.class);
        // The change form is filled in from the request, so its remark 测试售后 appears.
        await(() -> texts(change).contains("测试售后"));
        type(change, R.id.et_refund_reason_value, "改个原因");
        // the merchant answers before the change is saved
        TestAccounts.setRefundStatus(server.server(), requestId, "PENDING_REFUND");
        tap(change.findViewById(R.id.bt_refund_apply));
        await(() -> "售后申请当前状态不能进行该操作".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(change.isFinishing());
        // The remark on the server is unchanged: the edited reason was not saved.
        assertEquals("测试售后", TestAccounts.refund(server.server(), requestId).get("remark"));
    }
}
