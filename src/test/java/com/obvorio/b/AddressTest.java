/*
 * Robolectric tests for the delivery address list, the edit form with its region picker, and
 * choosing an address at checkout, against a ServerRule server seeded by TestShop. Screens are
 * driven through controllers. openForm opens the form and stops the list beneath it. closeForm
 * confirms the form's result tip, closes the form and restarts the list, which then shows the
 * changes. pickRegion runs the region screen by hand and hands its result to the form. The tests
 * check the screens and TestShop.addresses, where a trailing * marks the default address.
 */
package com.obvorio.b;

import static com.obvorio.b.AccountScreens.await;
import static com.obvorio.b.AccountScreens.find;
import static com.obvorio.b.AccountScreens.open;
import static com.obvorio.b.AccountScreens.started;
import static com.obvorio.b.AccountScreens.tap;
import static com.obvorio.b.AccountScreens.tapDialog;
import static com.obvorio.b.AccountScreens.text;
import static com.obvorio.b.AccountScreens.tip;
import static com.obvorio.b.AccountScreens.type;
import static com.obvorio.b.CartTest.shopper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.obvorio.R;
import com.obvorio.ServerRule;
import com.obvorio.server.TestCatalog;
import com.obvorio.server.TestShop;
import com.obvorio.view.AddressActivity;
import com.obvorio.view.AddressChooseActivity;
import com.obvorio.view.AddressEditActivity;
import com.obvorio.view.PayOptionActivity;
import com.obvorio.view.PayprepareActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Code base B's delivery addresses: the list, the form with JD's regions, and picking one for an order. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    @Rule public ServerRule server = new ServerRule();

    private static ActivityController<AddressActivity> openList(String shownName) {
        // setup runs the list through create, start and resume. Waiting for shownName means the
        // server's list has loaded.
        ActivityController<AddressActivity> list = Robolectric.buildActivity(AddressActivity.class).setup();
        await(() -> find(list.get(), shownName) != null);
        return list;
    }

    /** Opens the form from the list (which the form then covers) by a tap on the view. */
    private static ActivityController<AddressEditActivity> openForm(ActivityController<AddressActivity> list, String tapped) {
        tap(list.get(), tapped);
        ActivityController<AddressEditActivity> form = open(AddressEditActivity.class);
        // Stopping the list as the form covers it means that the restart in closeForm goes through
        // the restart lifecycle.
        list.pause().stop();
        return form;
    }

    /** Confirms the form's "done" tip, which closes the form; the list comes back. */
    private static void closeForm(ActivityController<AddressEditActivity> form, String done, ActivityController<AddressActivity> list) {
        await(() -> done.equals(tip()));
        tapDialog(R.id.btn_positive);
        AccountScreens.close(form);
        list.restart().resume();
    }

    /** Picks the region level by level, as the server lists them, and hands the result back to the form. */
    private static void pickRegion(Activity form, String... names) {
        tap(form, R.id.tv_local);
        // The region screen is started for a result; it is built from the captured intent and its
        // result is passed back to the form by hand.
        Intent request = started(AddressChooseActivity.class);
        AddressChooseActivity choose = Robolectric.buildActivity(AddressChooseActivity.class, request).setup().get();
        for (String name : names) {
            // Each level is loaded from the server after the previous tap, so each name is awaited
            // before it is tapped.
            await(() -> find(choose, name) != null);
            tap(choose, name);
        }
        // The region screen finishes on its own after the last level; four levels are picked here.
        assertTrue(choose.isFinishing());
        shadowOf(form).receiveResult(request, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
    }

    // ---- the jobs

    @Test
    public void anAddressIsAddedWithItsRegionFromTheServerAndListed() {
        // shopper comes from CartTest and gives a signed-in user.
        String mobile = shopper(server, 0);
        // Added with the default flag off, yet it is listed as the default (址甲*), because the
        // first address becomes the default.
        TestShop.address(server.server(), mobile, "址甲", false);
        ActivityController<AddressActivity> list = openList("址甲");
        ActivityController<AddressEditActivity> form = openForm(list, "新增收货地址");
        AddressEditActivity edit = form.get();
        type(edit, R.id.et_name, "址乙");
        type(edit, R.id.et_phone, "13912345678");
        type(edit, R.id.et_idcard, "33078219900101123X");
        pickRegion(edit, "浙江", "杭州", "西湖区", "灵隐街道");
        assertEquals("浙江 杭州 西湖区 灵隐街道", text(edit, R.id.tv_local));
        type(edit, R.id.et_street, "灵隐路");
        type(edit, R.id.et_detail, "18号");
        tap(edit, R.id.bt_save);

        closeForm(form, "成功新增地址", list);
        await(() -> find(list.get(), "址乙") != null);
        assertTrue(find(list.get(), "浙江 杭州 西湖区 灵隐街道 灵隐路 18号").isShown());
        assertEquals(List.of("址甲*", "址乙"), TestShop.addresses(server.server(), mobile));
        // The area code the server stored for the four picked levels, asserted as written.
        assertEquals("15_1158_3430_51004", TestShop.areaCode(server.server(), mobile, "址乙"));
    }

    @Test
    public void theListEditsAnAddressMakesItTheDefaultAndDeletesAnother() {
        String mobile = shopper(server, 0);
        TestShop.address(server.server(), mobile, "址丙", false);
        TestShop.address(server.server(), mobile, "址丁", true);
        ActivityController<AddressActivity> list = openList("址丁");
        // The first address added is the default, even though it was added with the flag off.
        assertTrue(find(list.get(), "[默认]收货人：址丙").isShown());

        ActivityController<AddressEditActivity> form = openForm(list, "收货人：址丁");
        type(form.get(), R.id.et_detail, "2号");
        // Makes 址丁 the default; the final check shows it is the only one left and still marked.
        tap(form.get(), R.id.bt_default);
        closeForm(form, "更新成功", list);
        await(() -> find(list.get(), "[默认]收货人：址丁") != null);
        assertTrue(find(list.get(), "科技园路 2号").isShown());

        form = openForm(list, "收货人：址丙");
        tap(form.get(), R.id.bt_delete);
        // Confirms the dialog that asks before deleting.
        tapDialog(R.id.btn_positive);
        closeForm(form, "删除成功", list);
        await(() -> find(list.get(), "址丙") == null);
        assertEquals(List.of("址丁*"), TestShop.addresses(server.server(), mobile));
    }

    @Test
    public void anAddressPickedOnTheCheckoutIsTheOrdersAddress() {
        String mobile = shopper(server, 0);
        TestShop.address(server.server(), mobile, "址戊", false);
        TestShop.address(server.server(), mobile, "址己", false);
        // buyNow comes from CheckoutTest; the checkout opens with the first address, 址戊, already
        // filled in.
        PayprepareActivity checkout = CheckoutTest.buyNow(TestCatalog.product(server.server(), "址测试品", "TA-1", 50), 1);
        assertEquals("收货人：址戊", text(checkout, R.id.tv_receiver_name));

        tap(checkout, R.id.layout_address_info);
        Intent request = started(AddressActivity.class);
        AddressActivity pick = Robolectric.buildActivity(AddressActivity.class, request).setup().get();
        await(() -> find(pick, "址己") != null);
        // Started from checkout, the list opens in picking mode with its own title.
        assertEquals("选择收货地址", text(pick, R.id.tv_bar_title));
        tap(pick, "收货人：址己");
        await(pick::isFinishing);
        // The picked address goes back to checkout as the result of the list screen.
        shadowOf(checkout).receiveResult(request, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("收货人：址己", text(checkout, R.id.tv_receiver_name));

        tap(checkout, R.id.tv_immediately_pay);
        started(PayOptionActivity.class);
        // The newest order record starts with fields as the server formats them, the third being
        // the address name.
        assertTrue(TestShop.orders(server.server(), mobile).get(0).startsWith("10 18.00 址己 "));
    }

    // ---- the rules under them

    @Test
    public void theDefaultAddressCannotBeDeleted() {
        String mobile = shopper(server, 0);
        TestShop.address(server.server(), mobile, "址庚", false);
        TestShop.address(server.server(), mobile, "址辛", false);
        ActivityController<AddressActivity> list = openList("址辛");
        ActivityController<AddressEditActivity> form = openForm(list, "收货人：址庚");
        tap(form.get(), R.id.bt_delete);
        tapDialog(R.id.btn_positive);
        // The tip appears only after the delete has been confirmed.
        await(() -> "默认地址不能被删除".equals(tip()));
        tapDialog(R.id.btn_positive);
        assertEquals(List.of("址庚*", "址辛"), TestShop.addresses(server.server(), mobile));
    }

    @Test
    public void theFormChecksTheIdNumberAndTheRegionBeforeSaving() {
        String mobile = shopper(server, 0);
        // The form is built directly with the create flag, so no list is needed.
        Activity edit = Robolectric.buildActivity(AddressEditActivity.class,
                new Intent().putExtra("flag_address_create", true)).setup().get();
        type(edit, R.id.et_name, "址壬");
        type(edit, R.id.et_phone, "13912345678");
        // A 10-digit ID number is refused before any request is sent.
        type(edit, R.id.et_idcard, "3307821990");
        type(edit, R.id.et_street, "灵隐路");
        type(edit, R.id.et_detail, "18号");
        tap(edit, R.id.bt_save);
        // Read without waiting, so this check runs within the tap itself.
        assertEquals("请输入正确的身份证号码", tip());
        tapDialog(R.id.btn_positive);

        // An 18-digit number passes, and the missing region is the next check that fails.
        type(edit, R.id.et_idcard, "330782199001011234");
        tap(edit, R.id.bt_save);
        assertEquals("请选择省市区", tip());
        assertTrue(TestShop.addresses(server.server(), mobile).isEmpty());
        // Nothing was saved and no other screen was started.
        assertNull(shadowOf(edit).getNextStartedActivity());
    }
}
