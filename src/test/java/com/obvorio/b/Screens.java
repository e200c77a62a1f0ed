package com.obvorio.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.crypto.PasswordEncoder;
import com.obvorio.ServerRule;
import com.obvorio.common.order.UserSession;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.framework.common.util.DateUtils;
import com.obvorio.view.base.BaseApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What B's tests do as a user: log in, start and follow screens, find texts, tap. */
final class Screens {
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    private Screens() {
    }

    /** The user is logged in with a token the server no longer knows: the first request logs in again silently. */
    static String login(String mobile) {
        newStart();
        UserSession.saveLogin(mobile, new PasswordEncoder().encode("123456".getBytes()), "stale");
        return mobile;
    }

    /**
     * What a new start of the app has: the server's clock, which B's home page keeps in BaseApp
     * (order countdowns and the after-sales window read it), and no tap of an earlier test's clock
     * in the app-wide double-tap guard.
     */
    static void newStart() {
        BaseApp.getInstance().setTime(DateUtils.format(System.currentTimeMillis()));
        try {
            Field last = ViewUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        settle();
        return controller.get();
    }

    /** The intent of the activity the app started last, which must be of the given class. */
    static Intent nextIntent(Class<? extends Activity> expected) {
        settle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Builds the activity the app started last, which must be of the given class. */
    static <T extends Activity> T next(Class<T> expected) {
        return start(expected, nextIntent(expected));
    }

    /** Waits for the app to start an activity of the given class (after a server's answer), and builds it. */
    static <T extends Activity> T awaitNext(Class<T> expected) {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(expected);
    }

    /** Leaves the top screen with back and returns to the one below, as the system does. */
    static void back(Activity top, Activity below) {
        top.onBackPressed();
        settle();
        ActivityController<? extends Activity> topController = controllers.remove(top);
        ActivityController<? extends Activity> belowController = controllers.get(below);
        belowController.pause().stop();
        if (topController != null) topController.pause().stop().destroy();
        belowController.restart().start().resume();
        settle();
    }

    /** Waits for the server's answers, letting the app's clock run. */
    static void await(BooleanSupplier condition) {
        ServerRule.await(() -> {
            settle();
            return condition.getAsBoolean();
        });
    }

    /** Lets the app's clock run for ms. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The screen goes to the background (another app) and comes back. */
    static void pauseAndResume(Activity a) {
        ActivityController<? extends Activity> c = controllers.get(a);
        c.pause().stop();
        c.restart().start().resume();
        settle();
    }

    static void settle() {
        for (int i = 0; i < 4; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The texts the user sees: the top dialog's, then the activity's. */
    static List<String> texts(Activity a) {
        return texts(views(a));
    }

    /** The texts shown in one part of a screen. */
    static List<String> texts(View root) {
        List<View> all = new ArrayList<>();
        collect(root, all);
        return texts(all);
    }

    private static List<String> texts(List<View> views) {
        List<String> out = new ArrayList<>();
        for (View v : views) {
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /** Whether a shown text contains part. */
    static boolean shown(Activity a, String part) {
        for (String t : texts(a)) if (t.contains(part)) return true;
        return false;
    }

    /** A shown view whose text is exactly t, in the top dialog or the activity. */
    static View text(Activity a, String t) {
        for (View v : views(a)) {
            if (v instanceof TextView && v.isShown() && t.equals(((TextView) v).getText().toString())) return v;
        }
        return null;
    }

    static View dialogView(int id) {
        settle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog", d);
        return d.findViewById(id);
    }

    private static List<View> views(Activity a) {
        List<View> all = new ArrayList<>();
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getOwnerActivity() != null && d.getOwnerActivity() != a) d = null;
        if (d != null && d.isShowing()) collect(d.getWindow().getDecorView(), all);
        collect(a.getWindow().getDecorView(), all);
        return all;
    }

    static void collect(View v, List<View> into) {
        into.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), into);
        }
    }

    /** A finger on the view: the view or its nearest clickable parent. */
    static void tap(View v) {
        assertNotNull("nothing to tap", v);
        for (View row = v; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
        }
        View target = v;
        while (target != null && !target.isClickable()) target = target.getParent() instanceof View ? (View) target.getParent() : null;
        (target == null ? v : target).performClick();
        settle();
    }
}
