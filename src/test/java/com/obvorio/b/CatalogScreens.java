package com.obvorio.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.crypto.PasswordEncoder;
import com.obvorio.common.order.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What a user does on B's catalog screens (category, search, product detail, SKU dialog) in the tests. */
final class CatalogScreens {
    private CatalogScreens() {
    }

    static <T extends Activity> T start(Class<T> screen, String... extras) {
        return AccountScreens.start(screen, extras);
    }

    /** The intent of the screen the app started last, which must be of the given class. */
    static Intent started(Class<? extends Activity> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits for the app to open a screen (after a network answer), which must be of the given class. */
    static Intent awaitStarted(Class<? extends Activity> expected) {
        com.obvorio.ServerRule.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return started(expected);
    }

    /** Builds the screen the app started last, as the system would. */
    static <T extends Activity> T next(Class<T> expected) {
        return Robolectric.buildActivity(expected, started(expected)).setup().get();
    }

    /** Signed in with a stored password (the first request signs in again silently for a fresh token). */
    static String login(String mobile) {
        UserSession.saveLogin(mobile, new PasswordEncoder().encode("123456".getBytes()), "stale");
        return mobile;
    }

    static void settle() {
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The dialog on top of those showing, if any. */
    static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    /** A shown text view whose text is t: in the dialog on top first, then in the activity. */
    static TextView text(Activity a, String t) {
        List<View> all = new ArrayList<>();
        if (dialog() != null) Screens.collect(dialog().getWindow().getDecorView(), all);
        Screens.collect(a.getWindow().getDecorView(), all);
        for (View v : all) {
            if (v instanceof TextView && v.isShown() && t.equals(((TextView) v).getText().toString())) return (TextView) v;
        }
        return null;
    }

    /** The texts of the shown views with that id, in layout order. */
    static List<String> texts(View root, int id) {
        List<View> all = new ArrayList<>();
        Screens.collect(root, all);
        List<String> out = new ArrayList<>();
        for (View v : all) {
            if (v.getId() == id && v.isShown() && v instanceof TextView) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    static List<String> texts(Activity a, int id) {
        return texts(a.getWindow().getDecorView(), id);
    }

    /** A finger on the view: the view or its nearest clickable parent, and only if that is enabled. */
    static void tap(View v) {
        assertNotNull("nothing to tap", v);
        View target = v;
        while (target != null && !target.isClickable()) target = target.getParent() instanceof View ? (View) target.getParent() : null;
        if (target == null) target = v;
        if (target.isEnabled()) target.performClick();
        settle();
    }

    static void tap(Activity a, String t) {
        settle();
        tap(text(a, t));
    }
}
