package com.obvorio.beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.obvorio.ServerRule;
import com.obvorio.beta.modules.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A's log in against the local server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    private LoginActivity logIn(String mobile, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.login_edit_Mobile.setText(mobile);
        activity.login_edit_pwd.setText(password);
        activity.login_btn.performClick();
        return activity;
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity activity = logIn("13800000000", "000000");
        ServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rightPasswordStoresTheUserAndReturns() {
        LoginActivity activity = logIn("13800000000", "123456");
        ServerRule.await(activity::isFinishing);
        assertEquals(11, shadowOf(activity).getResultCode());
        WalleteApplication app = WalleteApplication.getInstance();
        assertNotNull(app.getUserInfo());
        assertEquals("13800000000", app.getUserInfo().result.userInfo.mobilePhone);
    }
}
