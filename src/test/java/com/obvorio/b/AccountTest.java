/*
 * Robolectric tests that drive the account screens against the test server from ServerRule, using
 * the static helpers from AccountScreens to type, tap, wait for tips and toasts, and confirm
 * dialogs. Each test seeds an account through TestAccounts, or takes an unused number from
 * newMobile. It then walks the screens and checks what they show, and also what UserSession or the
 * server store holds afterwards. The first group follows whole journeys: login, register and
 * reset, the Mine tab and the profile. The second group checks the rules under them: the code
 * countdown, refused codes, and silent logins that succeed or fail. The test that swaps RxJava's
 * computation scheduler puts it back in a finally block.
 */
package com.obvorio.b;

import static com.obvorio.b.AccountScreens.await;
import static com.obvorio.b.AccountScreens.close;
import static com.obvorio.b.AccountScreens.open;
import static com.obvorio.b.AccountScreens.next;
import static com.obvorio.b.AccountScreens.start;
import static com.obvorio.b.AccountScreens.started;
import static com.obvorio.b.AccountScreens.tap;
import static com.obvorio.b.AccountScreens.tapDialog;
import static com.obvorio.b.AccountScreens.text;
import static com.obvorio.b.AccountScreens.tip;
import static com.obvorio.b.AccountScreens.toast;
import static com.obvorio.b.AccountScreens.type;
import static com.obvorio.b.AccountScreens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.crypto.PasswordEncoder;
import com.obvorio.R;
import com.obvorio.ServerRule;
import com.obvorio.common.order.UserSession;
import com.obvorio.server.TestAccounts;
import com.obvorio.view.EwuCoinActivity;
import com.obvorio.view.LoginActivity;
import com.obvorio.view.MainActivity;
import com.obvorio.view.ModifyNameActivity;
import com.obvorio.view.RegisterAndForgetPwdActivity;
import com.obvorio.view.UserInfoActivity;
import com.obvorio.view.base.BaseApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** Code base B's account: log in, register and reset with the SMS code, the Mine tab and the profile. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * A fresh rule for each test; server.server() is the fake server whose store, url and seed
     * helpers the tests use.
     */
    @Rule public ServerRule server = new ServerRule();

    /**
     * Static, so the counter is not reset between tests and each call in the run gets a new
     * number.
     */
    private static int nextMobile = 0;

    /** A mobile nobody has registered (the seed and TestAccounts use other numbers). */
    private static synchronized String newMobile() {
        // The count is padded to four digits, so the first call gives 13610000001 and the second
        // 13610000002. Both are 11 digits, which the masked-name checks (substring(0, 3) and
        // substring(7)) rely on. Being synchronized, two callers never get the same number.
        return "1361000" + String.format("%04d", ++nextMobile);
    }

    private static String encoded(String password) {
        // The form UserSession is expected to hold: tests compare getPassword() with this, never
        // with the plain text.
        return new PasswordEncoder().encode(password.getBytes());
    }

    /**
     * Only fills the form and taps; it does not wait, so each caller waits for the tip or toast it
     * expects.
     */
    private static LoginActivity logIn(LoginActivity login, String mobile, String password) {
        type(login, R.id.edit_Mobile, mobile);
        type(login, R.id.edit_pwd, password);
        tap(login, R.id.btn_login);
        return login;
    }

    /** Sends the SMS code from the register/reset screen and closes its tip; returns the code the server sent. */
    private String sendCode(RegisterAndForgetPwdActivity screen, String mobile) {
        type(screen, R.id.edit_Mobile, mobile);
        tap(screen, R.id.tv_getCode);
        // The tip must be on screen before its dialog is confirmed; closing it lets tip() report
        // the next one.
        await(() -> "验证码已发送".equals(tip()));
        tapDialog(R.id.btn_positive);
        // The code is read from the server's store, because the screen never shows it.
        String code = server.server().store().lastSmsCode(mobile);
        assertNotNull(code);
        return code;
    }

    // ---- the jobs

    @Test
    public void logInFromTheMineTabStoresTheSessionAndReturns() {
        String mobile = TestAccounts.newUser(server.server(), 0);
        long t = System.currentTimeMillis() + 1500; while (System.currentTimeMillis() < t) shadowOf(Looper.getMainLooper()).idle(); //TEMP
        assertTrue("TEMP leak " + UserSession.getAccount(), UserSession.isCredentialMissing()); //TEMP
        MainActivity main = start(MainActivity.class);
        ViewGroup tabs = view(main, R.id.layout_bottom);
        // Tapping the fourth tab (index 3) while signed out opens the login screen instead, so the
        // current tab stays 0.
        tap(tabs.getChildAt(3));
        assertEquals(0, main.getCurrentTab());

        LoginActivity login = logIn(next(LoginActivity.class), mobile, "123456");
        await(() -> "登录成功".equals(tip()));
        tapDialog(R.id.btn_positive);
        assertTrue(login.isFinishing());
        // The login screen finishes with result code 11 after the tip is confirmed; the value is
        // asserted as the app sets it.
        assertEquals(11, shadowOf(login).getResultCode());
        assertEquals(mobile, UserSession.getAccount());
        assertEquals(encoded("123456"), UserSession.getPassword());
        assertFalse(UserSession.getToken().isEmpty());

        // back on the main screen, the Mine tab opens now
        tap(tabs.getChildAt(3));
        assertEquals(3, main.getCurrentTab());
        // The masked name keeps the first three and last four digits, so 13610000001 shows as
        // 136****0001.
        await(() -> text(main, R.id.tv_user_name).equals(mobile.substring(0, 3) + "****" + mobile.substring(7)));
    }

    @Test
    public void registerThenResetThePasswordWithTheSmsCode() {
        // An unused number, so registering cannot hit an existing account.
        String mobile = newMobile();
        LoginActivity login = start(LoginActivity.class);

        tap(login, R.id.btn_register);
        // open builds the screen the tap started and returns its controller, so the test can close
        // it afterwards.
        ActivityController<RegisterAndForgetPwdActivity> registering = open(RegisterAndForgetPwdActivity.class);
        RegisterAndForgetPwdActivity register = registering.get();
        String code = sendCode(register, mobile);
        // Once a code is sent, the send button stays disabled and the countdown label shows until
        // the wait ends.
        assertFalse(view(register, R.id.tv_getCode).isEnabled());
        assertTrue(text(register, R.id.tv_waitCode).endsWith("秒后重新获取"));
        type(register, R.id.edit_code, code);
        type(register, R.id.edit_pwd, "abc12345");
        tap(register, R.id.register_btn);
        await(() -> "注册成功".equals(tip()));
        tapDialog(R.id.btn_positive);
        // Closing the registration screen leaves the login screen as the one the test drives next.
        close(registering);

        tap(login, R.id.btn_forget);
        ActivityController<RegisterAndForgetPwdActivity> resetting = open(RegisterAndForgetPwdActivity.class);
        RegisterAndForgetPwdActivity reset = resetting.get();
        // The same activity class serves reset, and the button label tells which mode it opened
        // in.
        assertEquals("重置密码", text(reset, R.id.register_btn));
        // A new code is sent for the reset; the one used to register is not reused.
        type(reset, R.id.edit_code, sendCode(reset, mobile));
        type(reset, R.id.edit_pwd, "xyz67890");
        tap(reset, R.id.register_btn);
        await(() -> "密码重置成功".equals(tip()));
        tapDialog(R.id.btn_positive);
        close(resetting);

        // the new password is the one that logs in now
        logIn(login, mobile, "abc12345");
        // The old password is refused with a toast, not a tip, and the screen stays open.
        await(() -> "账号或密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertTrue("a refused login stores nothing", UserSession.isCredentialMissing());
        logIn(login, mobile, "xyz67890");
        await(() -> "登录成功".equals(tip()));
        assertEquals(encoded("xyz67890"), UserSession.getPassword());
    }

    @Test
    public void mineTabShowsTheAccountAndTheProfileChangesTheNickname() throws Exception {
        // The second argument is the balance that the Mine tab shows below as 120.00.
        String mobile = TestAccounts.newUser(server.server(), 120);
        // One order is seeded, so the badge on the order type waits for the count 1.
        TestAccounts.order(server.server(), mobile, "1000901", 1, "10");
        // A token the server will not accept; the stored mobile and encoded password are what the
        // screens log in again with.
        UserSession.saveLogin(mobile, encoded("123456"), "stale");
        MainActivity main = start(MainActivity.class);
        tap(((ViewGroup) view(main, R.id.layout_bottom)).getChildAt(3));
        assertEquals(3, main.getCurrentTab());
        await(() -> "120.00".equals(text(main, R.id.about_txt_totalewucoin)));
        await(() -> text(main, R.id.tv_user_name).startsWith(mobile.substring(0, 3) + "****"));
        assertNotNull(((ImageView) view(main, R.id.iv_user_avatar)).getDrawable());
        // the badge of the orders to pay
        await(() -> AccountScreens.find(main, "待付款") != null && countOf(main, "待付款").equals("1"));

        tap(main, R.id.layout_top);
        UserInfoActivity info = next(UserInfoActivity.class);
        await(() -> text(info, R.id.tv_mobile).endsWith(mobile.substring(7)));
        tap(info, R.id.layout_nickname);
        // The nickname screen is started for a result. The test builds it from the captured intent
        // and later hands its result back to the profile with receiveResult.
        ShadowActivity.IntentForResult request = shadowOf(info).getNextStartedActivityForResult();
        ModifyNameActivity modify = Robolectric.buildActivity(ModifyNameActivity.class, request.intent).setup().get();
        // Save stays disabled until a name is typed.
        assertFalse(view(modify, R.id.tv_save).isEnabled());
        type(modify, R.id.et_name, "小蓝鲸");
        tap(modify, R.id.tv_save);
        await(modify::isFinishing);
        shadowOf(info).receiveResult(request.intent, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        assertEquals("小蓝鲸", text(info, R.id.tv_nickname));
        // The server-side check reads the user record over plain HTTP and looks for the compact
        // JSON field.
        assertTrue(get("/account-service/user/" + mobile).contains("\"nickName\":\"小蓝鲸\""));
    }

    /** The count shown on the order type whose title is t. */
    private static String countOf(MainActivity main, String t) {
        // The title's parent is the order-type item, and its tv_count child holds the badge. This
        // throws if the title is not shown, so callers check find first.
        View item = (View) AccountScreens.find(main, t).getParent();
        return ((TextView) item.findViewById(R.id.tv_count)).getText().toString();
    }

    private String get(String path) throws Exception {
        // getInputStream throws on an error status, so a failed lookup fails the test rather than
        // returning text.
        HttpURLConnection c = (HttpURLConnection) new URL(server.server().url() + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // ---- the rules under them

    @Test
    public void aWrongSmsCodeShowsTheServersMessageAndTheCodeWaitsAMinute() {
        // A TestScheduler stands in for the computation scheduler, so the countdown moves only
        // when the test advances the clock.
        TestScheduler clock = new TestScheduler();
        // This must be set before the screen starts, so that its timer is scheduled on this clock.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        try {
            String mobile = newMobile();
            RegisterAndForgetPwdActivity register = start(RegisterAndForgetPwdActivity.class, "key_from", "from_register");
            String code = sendCode(register, mobile);
            // a second at a time, as the clock runs
            for (int i = 0; i < 58; i++) {
                clock.advanceTimeBy(1, TimeUnit.SECONDS);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("1秒后重新获取", text(register, R.id.tv_waitCode));
            assertFalse(view(register, R.id.tv_getCode).isEnabled());
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(view(register, R.id.tv_getCode).isEnabled());
            assertEquals(View.GONE, view(register, R.id.tv_waitCode).getVisibility());

            // Builds a wrong code by changing its sixth character: a 9 becomes 0 and any other
            // digit goes up by one, so 123456 becomes 123457. The code is assumed to have at least
            // six characters.
            String wrong = code.substring(0, 5) + (code.charAt(5) == '9' ? '0' : (char) (code.charAt(5) + 1));
            type(register, R.id.edit_code, wrong);
            type(register, R.id.edit_pwd, "abc12345");
            tap(register, R.id.register_btn);
            await(() -> toast() != null);
            assertEquals("验证码错误", toast());
            assertFalse(register.isFinishing());
            // the wrong try left the code as it was
            type(register, R.id.edit_code, code);
            tap(register, R.id.register_btn);
            await(() -> "注册成功".equals(tip()));
        } finally {
            // Restores the default hooks, so later tests get the real computation scheduler again.
            RxJavaHooks.reset();
        }
    }

    @Test
    public void aStaleTokenWhoseReLoginFailsSendsToLogin() {
        // the password was changed elsewhere: the stored one no longer logs in
        String mobile = TestAccounts.newUser(server.server(), 30);
        // The stored password differs from the one the account was created with, so the re-login
        // forced by the stale token is refused.
        UserSession.saveLogin(mobile, encoded("654321"), "stale");
        EwuCoinActivity coins = start(EwuCoinActivity.class);
        await(() -> shadowOf(coins.getApplication()).peekNextStartedActivity() != null);
        started(LoginActivity.class);
        assertTrue(UserSession.isCredentialMissing());
        // The account stays stored while the credential is cleared, and the coin label stays empty
        // because its load never succeeded.
        assertEquals(mobile, UserSession.getAccount());
        assertEquals("", text(coins, R.id.tv_coin));
    }

    @Test
    public void aPasswordChangedElsewhereAsksForALoginWhenTheAppComesBack() {
        String mobile = TestAccounts.newUser(server.server(), 0);
        // A token the server really issued. The next wait shows that the main screen still logs in
        // again and replaces it.
        String token = TestAccounts.token(server.server(), mobile);
        UserSession.saveLogin(mobile, encoded("123456"), token);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> !UserSession.getToken().equals(token));
        // The password is changed only after the silent login, so the stored password now fails.
        TestAccounts.changePassword(server.server(), mobile, "654321");

        // to the background and back: the silent login fails, and one tip asks for a login
        main.pause().stop();
        // (screens of earlier tests may still count as started)
        BaseApp.getInstance().inBackground = true;
        // Coming back with inBackground set triggers a silent login. It fails, so a tip is
        // expected instead of a new token.
        main.restart().start().resume();
        await(() -> "账号或密码错误".equals(tip()));
        assertTrue(UserSession.isCredentialMissing());
        tapDialog(R.id.btn_positive);
        started(LoginActivity.class);
    }

    @Test
    public void screensLogInAgainSilently() {
        String mobile = TestAccounts.newUser(server.server(), 0);
        // A made-up token, so any change to it shows that a fresh login happened.
        UserSession.saveLogin(mobile, encoded("123456"), "t0");
        // the main screen logs in with the stored account when it shows
        MainActivity main = start(MainActivity.class);
        await(() -> !UserSession.getToken().equals("t0"));
        // the Mine tab's load, sent with t0, logs in again too: once it shows the user, no login is left open
        await(() -> text(main, R.id.tv_user_name).equals(mobile.substring(0, 3) + "****" + mobile.substring(7)));
        // The token after both the main screen's login and the Mine tab's login; the next login
        // must replace it.
        String token = UserSession.getToken();

        // any other screen does when the app comes back from the background
        BaseApp.getInstance().inBackground = true;
        // Any screen other than the main one serves; the nickname screen is used here.
        start(ModifyNameActivity.class);
        await(() -> !UserSession.getToken().equals(token));
        // The flag is cleared once the returning screen has handled it.
        assertFalse(BaseApp.getInstance().inBackground);
        assertEquals(mobile, UserSession.getAccount());
    }
}
