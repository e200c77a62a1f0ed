package com.obvorio.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.obvorio.ServerRule;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What a user does on B's account and wallet screens in the tests. */
final class AccountScreens {
    private AccountScreens() {
    }

    static <T extends Activity> T start(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The intent of the screen the app started last, which must be of the given class. */
    static Intent started(Class<? extends Activity> expected) {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Builds the screen the app started last, as the system would. */
    static <T extends Activity> T next(Class<T> expected) {
        return Robolectric.buildActivity(expected, started(expected)).setup().get();
    }

    /** Builds the screen the app started last; its controller, to close the screen once it has finished. */
    static <T extends Activity> ActivityController<T> open(Class<T> expected) {
        return Robolectric.buildActivity(expected, started(expected)).setup();
    }

    /** The system destroys a screen that has finished. */
    static void close(ActivityController<?> screen) {
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    /** Lets the app's clock run a little (debounced clicks, posted work). */
    static void settle() {
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Waits for the server's answers, letting the app's clock run. */
    static void await(BooleanSupplier condition) {
        ServerRule.await(() -> {
            settle();
            return condition.getAsBoolean();
        });
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The tip of the dialog on top (R.id.tv_tip), or null. */
    static String tip() {
        Dialog d = dialog();
        TextView tip = d == null ? null : d.findViewById(com.obvorio.R.id.tv_tip);
        return tip == null ? null : tip.getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static <T extends View> T view(Activity a, int id) {
        T v = a.findViewById(id);
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        return v;
    }

    static String text(Activity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) view(a, id)).setText(text);
        settle();
    }

    /** A shown text view whose text contains t: in the dialog on top first, then in the activity. */
    static TextView find(Activity a, String t) {
        List<View> all = new ArrayList<>();
        if (dialog() != null) Screens.collect(dialog().getWindow().getDecorView(), all);
        Screens.collect(a.getWindow().getDecorView(), all);
        for (View v : all) {
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(t)) return (TextView) v;
        }
        return null;
    }

    /** A finger on the view: a list row, or the view or its nearest clickable parent if enabled. */
    static void tap(View v) {
        assertNotNull("nothing to tap", v);
        settle();
        View target = v;
        while (target != null) {
            if (target.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
            if (target.isClickable()) break;
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        if (target == null) target = v;
        if (target.isEnabled()) target.performClick();
        settle();
    }

    static void tap(Activity a, int id) {
        tap(view(a, id));
    }

    static void tap(Activity a, String t) {
        settle();
        tap(find(a, t));
    }

    /** The button of the dialog on top. */
    static void tapDialog(int id) {
        assertNotNull("no dialog", dialog());
        tap(dialog().findViewById(id));
    }
}
