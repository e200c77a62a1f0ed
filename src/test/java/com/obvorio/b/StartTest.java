/*
 * Drives code base B's launch flow through Robolectric against the local server: the splash
 * screen, the guide pager on a first start, the timed boot promotion and the main screen's tabs. A
 * completed guide stores guide_shown as "1", and later starts read it to go straight to the
 * promotion. Screens move on after timers, so awaitStarted polls for the next started intent and
 * launch checks its class and builds it; small helpers find and tap what the user sees.
 */
package com.obvorio.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.crypto.PasswordEncoder;
import com.obvorio.R;
import com.obvorio.ServerRule;
import com.obvorio.common.order.UserSession;
import com.obvorio.framework.common.util.AppInitializer;
import com.obvorio.model.OrderStatusCount;
import com.obvorio.view.GuideActivity;
import com.obvorio.view.LoginActivity;
import com.obvorio.view.MainActivity;
import com.obvorio.view.ProductDetailActivity;
import com.obvorio.view.PromotionActivity;
import com.obvorio.view.SplashActivity;
import com.obvorio.view.banner.Banner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** B's start: splash, guide, boot promotion and the five-tab main screen, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** Waits until the app starts an activity (splash and promotion go on after real-time timers). */
    static Intent awaitStarted() {
        // The one-slot array lets the lambda keep the intent, because getNextStartedActivity
        // consumes it: the intent seen by the successful poll is the one returned.
        Intent[] started = new Intent[1];
        ServerRule.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // A wrong screen fails here, before it is built; setup runs create, start and resume.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Object field(Object o, String name) {
        try {
            // getDeclaredField looks only at the object's own class, not its superclasses, and any
            // reflection failure becomes a test failure.
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Button childButton(ViewGroup group) {
        // Looks at direct children only and returns the first Button, or null when there is none.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof Button) return (Button) group.getChildAt(i);
        }
        return null;
    }

    /** A finger on the visible text: the nearest clickable view holding it gets the tap. */
    static void tapText(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.isClickable() && !(v.getParent() instanceof android.widget.AdapterView)) v = (View) v.getParent();
        if (v.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static TextView findText(View v, String text) {
        // Any view that is not VISIBLE, INVISIBLE included, hides its whole subtree. The search is
        // depth first, needs the exact text and returns the first hit.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void firstStartGoesThroughTheGuideAndTheBootPromotionToMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Without guide_shown, the splash screen starts the guide rather than the promotion and
        // finishes itself.
        GuideActivity guide = launch(GuideActivity.class, awaitStarted());
        assertTrue(splash.isFinishing());
        // template is filled once the server's guide answer arrives, so the pager is checked only
        // after that.
        ServerRule.await(() -> field(guide, "template") != null);

        Banner banner = (Banner) guide.findViewById(R.id.layout_banner);
        Button skip = childButton(banner);
        // The skip button stays hidden until the pager reaches page index 2.
        assertEquals(View.GONE, skip.getVisibility());
        banner.getViewPager().setCurrentItem(1);
        banner.getViewPager().setCurrentItem(2);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();

        Intent toPromotion = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PromotionActivity promotion = launch(PromotionActivity.class, toPromotion);
        assertTrue(guide.isFinishing());
        // the boot template's picture and target
        assertEquals(server.server().url() + "/img/boot-1.png", toPromotion.getStringExtra("url"));
        assertEquals("10005", toPromotion.getStringExtra("id"));
        TextView skipText = (TextView) promotion.findViewById(R.id.tv_skip);
        assertEquals("跳过 3", skipText.getText().toString());

        skipText.performClick();
        Intent toMain = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        launch(MainActivity.class, toMain);
        assertTrue(promotion.isFinishing());
        // The completed guide leaves guide_shown as "1", the value the next test presets to skip
        // the guide.
        assertEquals("1", AppInitializer.getString("guide_shown", ""));
    }

    @Test
    public void laterStartsShowTheBootPromotionStraightAwayWhichCountsDownToMain() {
        AppInitializer.putString("guide_shown", "1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        PromotionActivity promotion = launch(PromotionActivity.class, awaitStarted());
        assertTrue(splash.isFinishing());

        // With no tap, the promotion counts down by itself and starts main once its label reaches
        // 跳过 0.
        MainActivity main = launch(MainActivity.class, awaitStarted());
        assertTrue(promotion.isFinishing());
        assertEquals("跳过 0", ((TextView) promotion.findViewById(R.id.tv_skip)).getText().toString());
        assertFalse(main.isFinishing());
    }

    @Test
    public void tappingThePromotionOpensItsProductOverMain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromotionActivity.class)
                .putExtra("url", server.server().url() + "/img/boot-1.png")
                .putExtra("target", "PRODUCT_DETAIL").putExtra("id", "10005");
        PromotionActivity promotion = Robolectric.buildActivity(PromotionActivity.class, intent).setup().get();
        promotion.findViewById(R.id.iv_promotion).performClick();

        // getNextStartedActivity returns the most recent intent first, so the product comes out
        // before main: main was started first, and the product opens over it.
        Intent product = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("10005", product.getStringExtra("productId"));
        assertTrue(promotion.isFinishing());
    }

    @Test
    public void cartAndMineAskForALoginFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tabs = main.findViewById(R.id.layout_bottom);
        tapText(tabs, "购物车");
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Without a login, the cart and mine tabs start LoginActivity and leave the current tab at
        // 0.
        assertEquals(0, main.getCurrentTab());
        tapText(tabs, "我的");
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, main.getCurrentTab());

        tapText(tabs, "生活");
        // The life tab needs no login: it switches to tab 1 and starts nothing.
        assertEquals(1, main.getCurrentTab());
        assertNull(shadowOf(main).getNextStartedActivity());

        // stored credentials (an old token is renewed by the silent re-login)
        UserSession.saveLogin("13900000001", new PasswordEncoder().encode("654321".getBytes()), "old-token");
        tapText(tabs, "我的");
        // With saved credentials, the mine tab opens as tab 3 instead of asking for a login.
        assertEquals(3, main.getCurrentTab());
        // the tab's three loads (user, wallet, order counts) are answered after the re-login
        View orderTypes = main.findViewById(R.id.rv_recycle);
        // The tab is ready once all three loads show: the name is 13900000001 masked to its first
        // three and last four digits, the balance text is non-empty, and the first order status
        // count has a value.
        ServerRule.await(() -> "139****0001".equals(((TextView) main.findViewById(R.id.tv_user_name)).getText().toString())
                && ((TextView) main.findViewById(R.id.about_txt_totalewucoin)).length() > 0
                && !((java.util.List<OrderStatusCount>) field(orderTypes, "statusCounts")).get(0).orderCount.isEmpty());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
