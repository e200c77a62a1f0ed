/*
 * Covers the mine tab and the profile screens under Robolectric against the fake server, with a
 * tall window so the tab's rows all lay out. Each test logs in first, with an account the server
 * already holds or one it signs up there. Screens that return a result are driven by hand: the
 * test takes the intent the caller started, builds the called activity from it, and feeds the
 * result code and intent back with receiveResult. Server state is checked by reading it back
 * through a fresh screen, or for SMS codes from the server store.
 */
package com.obvorio.beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obvorio.R;
import com.obvorio.ServerRule;
import com.obvorio.beta.modules.login.entity.UserInfoEntity;
import com.obvorio.beta.modules.main.MainActivity;
import com.obvorio.beta.modules.my.ISEEActivity;
import com.obvorio.beta.modules.my.ModifyMobileActivity;
import com.obvorio.beta.modules.my.ModifyNameActivity;
import com.obvorio.beta.modules.my.MyCollectActivity;
import com.obvorio.beta.modules.my.UserInfoActivity;
import com.obvorio.beta.modules.my.address.AddressManageActivity;
import com.obvorio.beta.modules.my.order.OrderActivity;
import com.obvorio.beta.modules.my.userinfo.ChooseCityActivity;
import com.obvorio.beta.modules.sms.InputSmsCodeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** A's mine tab for a logged-in user, and the profile screens behind it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class MineTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Builds MainActivity and taps the mine label. The search is limited to the bottom tab bar, so
     * another view with the same text is not tapped.
     */
    private static MainActivity mine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.tap(Ui.find(main.findViewById(R.id.main_CommonTabLayout), "我的"));
        return main;
    }

    @Test
    public void mineTabShowsTheUserTheirCoinsAndTheirPages() {
        Ui.logIn("13800000000", "123456");
        MainActivity main = mine();
        // The nickname and the coin balance 500.00 come from the server for this existing account.
        ServerRule.await(() -> Ui.find(main, "小欧") != null && Ui.find(main, "500.00") != null);

        // The pending-payment entry opens the orders screen on tab 0.
        Ui.tap(main, "待支付");
        OrderActivity orders = Ui.next(main, OrderActivity.class);
        assertEquals(0, orders.getIntent().getBundleExtra("bundle").getInt("tab"));
        Ui.tap(main, "收货地址");
        Ui.next(main, AddressManageActivity.class);
        Ui.tap(main, "我的足迹");
        assertNotNull(Ui.find(Ui.next(main, ISEEActivity.class), "我看过的"));

        // The edit bar of the favourites screen stays hidden until edit is tapped, and hides again
        // after done.
        Ui.tap(main, "我的收藏");
        MyCollectActivity collect = Ui.next(main, MyCollectActivity.class);
        View editBar = collect.findViewById(R.id.collect_edit_layout);
        assertEquals(View.GONE, editBar.getVisibility());
        Ui.tap(collect, "编辑");
        assertEquals(View.VISIBLE, editBar.getVisibility());
        Ui.tap(collect, "完成");
        assertEquals(View.GONE, editBar.getVisibility());
    }

    @Test
    public void profileChangesTheNameOnTheServerAndTheArea() {
        Ui.signUp(server, "17650150010", "abc123");
        Ui.logIn("17650150010", "abc123");
        MainActivity main = mine();
        // The header shows the mobile masked as 176****0010, keeping the first three and last four
        // digits.
        ServerRule.await(() -> Ui.find(main, "176****0010") != null);
        Ui.tap(main.findViewById(R.id.my_fragment_headview_toInfo));
        UserInfoActivity info = Ui.next(main, UserInfoActivity.class);

        Ui.tap(info, "昵称");
        // Tapping the nickname starts ModifyNameActivity for a result. The test builds that
        // activity from the started intent, because Robolectric does not launch it.
        ShadowActivity.IntentForResult asked = shadowOf(info).getNextStartedActivityForResult();
        ModifyNameActivity name = Robolectric.buildActivity(ModifyNameActivity.class, asked.intent).setup().get();
        ((EditText) name.findViewById(R.id.modify_name_edit)).setText("小李");
        Ui.tap(name, "保存");
        // Saving waits for the server's answer before the screen finishes. Its result is then
        // handed back to the profile screen by hand.
        ServerRule.await(name::isFinishing);
        shadowOf(info).receiveResult(asked.intent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertNotNull(Ui.find(info, "小李"));

        // the name is the server's now: the mine tab reads it back
        MainActivity again = mine();
        ServerRule.await(() -> Ui.find(again, "小李") != null);
    }

    @Test
    public void theChosenAreaIsKeptByTheServer() {
        Ui.signUp(server, "17650150011", "abc123");
        Ui.logIn("17650150011", "abc123");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        Ui.tap(info, "所在地区");
        // The area row is driven in the same way: the city picker is built from the intent started
        // for a result.
        ShadowActivity.IntentForResult asked = shadowOf(info).getNextStartedActivityForResult();
        ChooseCityActivity city = Robolectric.buildActivity(ChooseCityActivity.class, asked.intent).setup().get();
        // Provinces load from the server, then the chosen province's cities. Picking a city
        // finishes the picker at once.
        ServerRule.await(() -> Ui.find(city, "广东") != null);
        Ui.tap(city, "广东");
        ServerRule.await(() -> Ui.find(city, "广州") != null);
        Ui.tap(city, "广州");
        assertTrue(city.isFinishing());
        shadowOf(info).receiveResult(asked.intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        ServerRule.await(() -> Ui.find(info, "广东 广州") != null);

        // the mine tab stores the user as the server answers it
        UserInfoEntity before = WalleteApplication.getInstance().getUserInfo();
        mine();
        // The stored user is compared by reference, so the wait passes once the mine tab has
        // stored a newly answered user. A fresh profile screen must then show the area from it.
        ServerRule.await(() -> WalleteApplication.getInstance().getUserInfo() != before);
        assertNotNull(Ui.find(Robolectric.buildActivity(UserInfoActivity.class).setup().get(), "广东 广州"));
    }

    @Test
    public void aNewMobileIsBoundWithTheCodeSentThere() {
        Ui.signUp(server, "17650150012", "abc123");
        Ui.logIn("17650150012", "abc123");
        ModifyMobileActivity modify = Robolectric.buildActivity(ModifyMobileActivity.class).setup().get();
        EditText mobile = modify.findViewById(R.id.modify_mobile_edit);
        Button next = modify.findViewById(R.id.modify_mobile_btn_next);
        // Ten digits keep next disabled; eleven digits enable it.
        mobile.setText("1765015001");
        assertFalse("not a mobile yet", next.isClickable());
        mobile.setText("17650150013");
        assertTrue(next.isClickable());
        Ui.tap(next);
        // Next starts the SMS screen for a result, and that screen shows the new number masked.
        ShadowActivity.IntentForResult asked = shadowOf(modify).getNextStartedActivityForResult();
        InputSmsCodeActivity sms = Robolectric.buildActivity(InputSmsCodeActivity.class, asked.intent).setup().get();
        assertNotNull(Ui.find(sms, "176****0013"));

        Ui.tap(sms, "获取验证码");
        // The sent code is read from the server store. A different code is typed first to see it
        // refused, then the real one.
        ServerRule.await(() -> server.server().store().lastSmsCode("17650150013") != null);
        EditText code = sms.findViewById(R.id.smsCode_edit_input);
        code.setText("000000".equals(server.server().store().lastSmsCode("17650150013")) ? "111111" : "000000");
        Ui.tap(sms, "下一步");
        Shopper.awaitToast("验证码错误");
        code.setText(server.server().store().lastSmsCode("17650150013"));
        Ui.tap(sms, "下一步");
        // Accepting the code finishes the SMS screen. Passing its result code back finishes the
        // modify screen too, and a fresh profile screen must show the new masked mobile.
        ServerRule.await(sms::isFinishing);
        shadowOf(modify).receiveResult(asked.intent, shadowOf(sms).getResultCode(), null);
        assertTrue(modify.isFinishing());
        assertNotNull(Ui.find(Robolectric.buildActivity(UserInfoActivity.class).setup().get(), "176****0013"));

        // the account answers to the new mobile and the same password
        Ui.logIn("17650150013", "abc123");
    }
}
