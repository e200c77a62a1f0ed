/*
 * Exercises the login module's register, login, password-reset and inviter screens against the
 * server ServerRule runs. The SMS code each test types is read from that server's store after the
 * screen has asked for it, so the test follows the path a user would. logIn drives the login
 * screen through its public fields and is reused after register and reset to prove which password
 * the server now accepts. awaitToast waits for a toast's exact text where the screen answers after
 * a request, while a direct assertion on the latest toast is used where the screen answers at
 * once.
 */
package com.obvorio.beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import com.obvorio.R;
import com.obvorio.ServerRule;
import com.obvorio.beta.modules.login.ForgetPwdActivity;
import com.obvorio.beta.modules.login.LoginActivity;
import com.obvorio.beta.modules.login.RegisterActivity;
import com.obvorio.beta.modules.login.RegisterInviterActivity;
import com.obvorio.beta.modules.web.MoreWebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A's accounts: register, reset the password with the server's SMS code, check an inviter. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Sets the text straight on the EditText, which is where typing would end up; it does not wait
     * for anything.
     */
    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private static void awaitToast(String text) {
        // Compares with the latest toast only, so once another toast replaces it an earlier match
        // no longer counts.
        ServerRule.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static LoginActivity logIn(String mobile, String password) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the fields are set.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.login_edit_Mobile.setText(mobile);
        login.login_edit_pwd.setText(password);
        Ui.tap(login.login_btn);
        return login;
    }

    @Test
    public void registerWithTheServersSmsCodeThenLogIn() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The agreement link must open the web screen with its title in the "bundle" extra.
        Ui.tap(register, "《用户协议》");
        MoreWebViewActivity agreement = Ui.next(register, MoreWebViewActivity.class);
        assertEquals("用户协议", agreement.getIntent().getBundleExtra("bundle").getString("title"));

        type(register, R.id.login_edit_Mobile, "17650150001");
        Ui.tap(register, "获取验证码");
        awaitToast("验证码已发送");
        // Read only after the sent toast, so the code for this mobile is already in the store.
        type(register, R.id.login_edit_verifyCode, server.server().store().lastSmsCode("17650150001"));
        type(register, R.id.login_edit_pwd, "abc123");
        Ui.tap(register.findViewById(R.id.activity_regist_agree_check));
        Ui.tap(register, "注册");
        ServerRule.await(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        LoginActivity login = logIn("17650150001", "abc123");
        ServerRule.await(login::isFinishing);
        // A finished login screen is not enough on its own; the application's user info must also
        // carry this mobile.
        assertEquals("17650150001", WalleteApplication.getInstance().getUserInfo().result.userInfo.mobilePhone);
    }

    @Test
    public void resetThePasswordWithTheServersSmsCode() {
        Ui.signUp(server, "17650150002", "old123");
        ForgetPwdActivity reset = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(reset, R.id.login_edit_Mobile, "17650150002");
        Ui.tap(reset.findViewById(R.id.findpwd_tv_sendmsm));
        awaitToast("验证码已发送");
        type(reset, R.id.login_edit_verifyCode, server.server().store().lastSmsCode("17650150002"));
        type(reset, R.id.login_edit_pwd, "new456");
        Ui.tap(reset.findViewById(R.id.login_btn_resetpwd));
        ServerRule.await(reset::isFinishing);
        assertEquals("重置完成", ShadowToast.getTextOfLatestToast());

        // The old password is tried first and must be refused, which proves the reset changed it.
        logIn("17650150002", "old123");
        awaitToast("账号或密码错误");
        LoginActivity login = logIn("17650150002", "new456");
        ServerRule.await(login::isFinishing);
    }

    @Test
    public void inviterIsCheckedByTheServerThroughTheBus() {
        RegisterInviterActivity inviter = Robolectric.buildActivity(RegisterInviterActivity.class).setup().get();
        Button commit = inviter.findViewById(R.id.inviter_btn_commit);
        type(inviter, R.id.inviter_edit_mobile, "1380000000");
        // "1380000000" has ten digits, one short of a mobile number, so the commit button stays
        // unclickable.
        assertFalse("not a mobile yet", commit.isClickable());

        type(inviter, R.id.inviter_edit_mobile, "17650150098");
        assertTrue(commit.isClickable());
        Ui.tap(commit);
        // The first number has no account on the server, so the screen shows that message and
        // stays open.
        ServerRule.await(() -> Ui.find(inviter, "邀请人不存在") != null);
        assertFalse(inviter.isFinishing());
        Ui.tap(inviter, "确定");

        // a second check within a second is dropped as a double click
        long later = System.currentTimeMillis() + 1000;
        // Polls until the clock passes that mark, so the second tap comes more than a second after
        // the first.
        ServerRule.await(() -> System.currentTimeMillis() > later);
        type(inviter, R.id.inviter_edit_mobile, "13800000000");
        Ui.tap(commit);
        // The second eleven-digit number is accepted and the screen finishes.
        ServerRule.await(inviter::isFinishing);
    }

    @Test
    public void anEmptyOrShortMobileIsRefusedBeforeAnyRequest() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Ui.tap(register, "获取验证码");
        // These toasts come before any request, so they are read at once rather than awaited.
        assertEquals("请输入用户名/手机", ShadowToast.getTextOfLatestToast());

        ForgetPwdActivity reset = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        Ui.tap(reset.findViewById(R.id.findpwd_tv_sendmsm));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.login_edit_Mobile, "1380000000");
        Ui.tap(reset.findViewById(R.id.findpwd_tv_sendmsm));
        // Ten digits again, this time past the empty check, which gets the length message.
        assertEquals("输入有误，手机号不足11位", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongSmsCodeShowsTheServersMessage() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.login_edit_Mobile, "17650150003");
        Ui.tap(register, "获取验证码");
        awaitToast("验证码已发送");
        // Picks whichever of two six-digit codes differs from the real one, so the typed code is
        // always wrong.
        String wrong = "000000".equals(server.server().store().lastSmsCode("17650150003")) ? "111111" : "000000";
        type(register, R.id.login_edit_verifyCode, wrong);
        type(register, R.id.login_edit_pwd, "abc123");
        Ui.tap(register.findViewById(R.id.activity_regist_agree_check));
        Ui.tap(register, "注册");
        awaitToast("验证码错误");
        // The refusal keeps the register screen open.
        assertFalse(register.isFinishing());
        // The failed registration made no account, so logging in with the same details is refused
        // as well.
        logIn("17650150003", "abc123");
        awaitToast("账号或密码错误");
    }
}
