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
import android.widget.TextView;

import com.crypto.PasswordEncoder;
import com.obvorio.ServerRule;
import com.obvorio.common.order.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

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
        UserSession.saveLogin(mobile, new PasswordEncoder().encode("123456".getBytes()), "stale");
        return mobile;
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

    static void settle() {
        for (int i = 0; i < 4; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The texts the user sees: the top dialog's, then the activity's. */
    static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        for (View v : views(a)) {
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

    private static void collect(View v, List<View> into) {
        into.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), into);
        }
    }

    /** A finger on the view: the view or its nearest clickable parent. */
    static void tap(View v) {
        assertNotNull("nothing to tap", v);
        View target = v;
        while (target != null && !target.isClickable()) target = target.getParent() instanceof View ? (View) target.getParent() : null;
        (target == null ? v : target).performClick();
        settle();
    }
}
