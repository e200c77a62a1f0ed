/*
 * Drives the address list and the add/edit form against the server ServerRule runs, with each test
 * starting from addresses(), which makes a user with one default address and opens the list. The
 * list is held by its ActivityController so back() can pause and resume it after a form or picker
 * has finished, which is how the tests see the list again with the server's changes. Checks are
 * made both on screen text and on TestShop.addresses, whose entries are names with a "*" on the
 * default one.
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
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.obvorio.R;
import com.obvorio.ServerRule;
import com.obvorio.beta.modules.my.address.AddressEditOrAddActivity;
import com.obvorio.beta.modules.my.address.AddressManageActivity;
import com.obvorio.beta.modules.my.address.CityListActivity;
import com.obvorio.server.TestAccounts;
import com.obvorio.server.TestShop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** A's delivery addresses: add with the area picker, edit, make default, delete, pick one for an order, and the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Set by addresses(); the user whose addresses the later server reads use.
     */
    private String mobile;
    /** The name on the user's first (default) address. */
    private String first;

    /** A new user (with one default address) logged in, on the address list. */
    private ActivityController<AddressManageActivity> addresses(boolean fromOrder) {
        // fromOrder goes into the "bundle" extra; true opens the list as an address picker for an
        // order.
        mobile = TestAccounts.newUser(server.server(), 0);
        // The default entry carries "*" in the server's list, so the marker is stripped to match
        // the name shown on screen.
        first = TestShop.addresses(server.server(), mobile).get(0).replace("*", "");
        Shopper.logIn(mobile);
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromOrder", fromOrder);
        ActivityController<AddressManageActivity> list = Robolectric.buildActivity(AddressManageActivity.class,
                new Intent().putExtra("bundle", bundle)).setup();
        // Waits for the default row, label and name run together, so the list has loaded before
        // any tap.
        ServerRule.await(() -> find(list.get(), "[默认]收货人:" + first) != null);
        return list;
    }

    private static void type(AddressEditOrAddActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * Every field but the area is typed; the area is set only through the picker, which one test
     * leaves unset to reach the missing-area toast.
     */
    private static void fill(AddressEditOrAddActivity form, String name, String idCard) {
        type(form, R.id.address_newAddress_name_edit, name);
        type(form, R.id.address_newAddress_phone_edit, "13700009999");
        type(form, R.id.address_newAddress_id_edit, idCard);
        type(form, R.id.address_newAddress_street_edit, "北山路");
        type(form, R.id.address_newAddress_detail_edit, "8号");
    }

    /** Returns to the list as the system does when the screen on top closes. */
    private static AddressManageActivity back(ActivityController<AddressManageActivity> list) {
        // Pausing then resuming runs the list's resume path again, as happens when a screen above
        // it closes.
        list.pause().resume();
        return list.get();
    }

    @Test
    public void anAddressIsAddedWithItsAreaThenEditedAndMadeTheDefault() {
        ActivityController<AddressManageActivity> list = addresses(false);
        tap(list.get(), "新增收货地址");
        AddressEditOrAddActivity form = next(list.get(), AddressEditOrAddActivity.class);
        fill(form, "张三", "330106199001011234");
        tap(form, R.id.address_newAddress_area_ll);
        // The intent the form started for the area picker is used both to build the picker and to
        // hand its result back.
        Intent pick = shadowOf(form).getNextStartedActivity();
        CityListActivity city = Robolectric.buildActivity(CityListActivity.class, pick).setup().get();
        // Each level is awaited before it is tapped, since the next level's names appear only
        // after the previous pick.
        for (String place : new String[]{"浙江", "杭州", "西湖区", "灵隐街道"}) {
            ServerRule.await(() -> find(city, place) != null);
            tap(city, place);
        }
        // Delivers the picker's result code and intent to the form as the system would, keyed to
        // the same request intent.
        shadowOf(form).receiveResult(pick, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        // The four picks are joined without separators for display.
        assertEquals("浙江省杭州西湖区灵隐街道", text(form, R.id.address_newAddress_area));
        tap(form, "保存");
        ServerRule.await(form::isFinishing);
        // The server keeps the whole pick as one underscore-joined code.
        assertEquals("15_1158_3430_51004", TestShop.areaCode(server.server(), mobile, "张三"));

        AddressManageActivity shown = back(list);
        ServerRule.await(() -> find(shown, "收货人:张三") != null);
        // The list shows area, street and detail run together.
        assertNotNull(find(shown, "收货地址:浙江杭州西湖区灵隐街道北山路8号"));
        tap(shown, "收货人:张三");
        AddressEditOrAddActivity edit = next(shown, AddressEditOrAddActivity.class);
        // The form opens on an existing address and is switched to editing before the name is
        // changed.
        tap(edit, "编辑");
        type(edit, R.id.address_newAddress_name_edit, "张三丰");
        tap(edit, "保存");
        ServerRule.await(edit::isFinishing);
        assertTrue(TestShop.addresses(server.server(), mobile).contains("张三丰"));

        AddressManageActivity again = back(list);
        ServerRule.await(() -> find(again, "收货人:张三丰") != null);
        tap(again, "收货人:张三丰");
        AddressEditOrAddActivity makeDefault = next(again, AddressEditOrAddActivity.class);
        // Flipping the switch alone saves the default and closes the form.
        tap(makeDefault, R.id.address_newAddress_switch);
        ServerRule.await(makeDefault::isFinishing);
        // The marker has moved: the first address is no longer the default and the edited one is.
        assertEquals(Arrays.asList(first, "张三丰*"), TestShop.addresses(server.server(), mobile));
    }

    @Test
    public void anAddressIsDeletedAfterTheUserConfirms() {
        ActivityController<AddressManageActivity> list = addresses(false);
        tap(list.get(), "[默认]收货人:" + first);
        AddressEditOrAddActivity edit = next(list.get(), AddressEditOrAddActivity.class);
        tap(edit, "删除地址");
        // Deletion goes ahead only after the confirm button; the user's only address goes, leaving
        // the server's list empty.
        tap(edit, "确定");
        ServerRule.await(edit::isFinishing);
        assertEquals("删除成功!", Shopper.toast());
        assertTrue(TestShop.addresses(server.server(), mobile).isEmpty());
    }

    @Test
    public void theFormRefusesABadIdCardAMissingAreaAndLeavingNoDefault() {
        ActivityController<AddressManageActivity> list = addresses(false);
        tap(list.get(), "新增收货地址");
        AddressEditOrAddActivity form = next(list.get(), AddressEditOrAddActivity.class);
        fill(form, "李四", "12345");
        tap(form, "保存");
        // The id-card check reports through the field's error, not a toast, so the area check is
        // not reached on this save.
        assertEquals("请输入正确的身份证号码", ((EditText) form.findViewById(R.id.address_newAddress_id_edit)).getError().toString());
        type(form, R.id.address_newAddress_id_edit, "330106199001011234");
        tap(form, "保存");
        assertEquals("请选择所在地区", Shopper.toast());
        // Neither refusal closes the form or saves anything, so the server still has one address.
        assertFalse(form.isFinishing());
        assertEquals(1, TestShop.addresses(server.server(), mobile).size());

        tap(list.get(), "[默认]收货人:" + first);
        AddressEditOrAddActivity edit = next(list.get(), AddressEditOrAddActivity.class);
        CompoundButton isDefault = edit.findViewById(R.id.address_newAddress_switch);
        assertTrue(isDefault.isChecked());
        // Turning off the only default is refused with a toast and the switch stays checked.
        tap(isDefault);
        assertEquals("必须有一个默认地址！", Shopper.toast());
        assertTrue(isDefault.isChecked());
    }

    @Test
    public void anOrderTakesTheAddressPickedFromTheList() {
        ActivityController<AddressManageActivity> list = addresses(true);
        // The new address is added on the server after the list opened, so back() is needed before
        // it shows.
        TestShop.address(server.server(), mobile, "王五", true);
        AddressManageActivity shown = back(list);
        ServerRule.await(() -> find(shown, "收货人:王五") != null);
        // With fromOrder true the list is titled as a picker.
        assertEquals("选择收货地址", text(shown, R.id.title));
        tap(shown, "收货人:王五");
        // In picker mode a tap finishes the list at once and leaves the pick in the application's
        // addressEntity for the order.
        assertTrue(shown.isFinishing());
        assertEquals("王五", WalleteApplication.getInstance().addressEntity.getName());
    }
}
