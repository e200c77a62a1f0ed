/*
 * Drives the app's start-up flow under Robolectric: each test builds a real activity, advances the
 * main looper's clock with Ui.idle, and follows the screen it started with Ui.next. Started
 * intents are taken from the activity's queue in order, so a later Ui.started call sees only
 * starts left after the one Ui.next consumed. The cart test carries the login screen's result back
 * to the main screen by hand.
 */
package com.obvorio.beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obvorio.R;
import com.obvorio.ServerRule;
import com.obvorio.beta.modules.login.GuideActivity;
import com.obvorio.beta.modules.login.LoadingActivity;
import com.obvorio.beta.modules.login.LoginActivity;
import com.obvorio.beta.modules.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** A's launcher: loading, the guide on the first run, the four-tab main screen and its login gate. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own ServerRule.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void firstRunPagesTheGuideIntoTheFourTabs() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // 1500 ms of looper time lets the loading screen's delayed start fire; the other tests
        // allow 1700.
        Ui.idle(1500);
        GuideActivity guide = Ui.next(loading, GuideActivity.class);
        assertTrue(loading.isFinishing());

        ViewPager pages = guide.findViewById(R.id.viewpager);
        View into = guide.findViewById(R.id.into_btn_of_viewpager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(View.GONE, into.getVisibility());
        // The enter button stays GONE until the last of the three pages, index 2, is current;
        // paging to 1 and then 2 walks through as swipes would.
        pages.setCurrentItem(1);
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, into.getVisibility());
        Ui.tap(into);

        MainActivity main = Ui.next(guide, MainActivity.class);
        // Labels are matched as shown text, so a missing or hidden tab fails with its label as the
        // message.
        for (String tab : new String[]{"首页", "购物车", "我的", "更多"}) assertNotNull(tab, Ui.find(main, tab));
    }

    @Test
    public void aPauseDuringTheFirstRunsWaitOpensOnlyTheGuide() {
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class).setup();
        // Pausing and resuming during the wait must not queue a second start; the null at the end
        // checks that.
        loading.pause().resume();
        Ui.idle(1700);
        Ui.next(loading.get(), GuideActivity.class);
        assertNull(Ui.started(loading.get()));
    }

    @Test
    public void laterRunsGoStraightToTheMainScreen() {
        // commit writes the flag synchronously, before setup lets the loading screen read it.
        RuntimeEnvironment.getApplication().getSharedPreferences("obvorio", Context.MODE_PRIVATE)
                .edit().putBoolean("isFirst", false).commit();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Ui.idle(1700);
        Ui.next(loading, MainActivity.class);
    }

    @Test
    public void cartAsksForALoginThenOpens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager tabs = main.findViewById(R.id.main_viewPager);
        Ui.tap(Ui.find(main.findViewById(R.id.main_CommonTabLayout), "购物车"));
        ShadowActivity.IntentForResult asked;
        // Results without a component are skipped until the first explicit screen.
        do {
            asked = shadowOf(main).getNextStartedActivityForResult();
        } while (asked.intent.getComponent() == null);
        assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        // While the login is pending, the pager stays on the first tab.
        assertEquals(0, tabs.getCurrentItem());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, asked.intent).setup().get();
        login.login_edit_Mobile.setText("13800000000");
        login.login_edit_pwd.setText("123456");
        Ui.tap(login.login_btn);
        ServerRule.await(login::isFinishing);
        // The result code the login screen set is delivered to main; after a successful login main
        // switches to the cart, index 1.
        shadowOf(main).receiveResult(asked.intent, shadowOf(login).getResultCode(), null);
        assertEquals(1, tabs.getCurrentItem());
    }
}
