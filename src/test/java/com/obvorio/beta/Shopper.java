package com.obvorio.beta;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.obvorio.ServerRule;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * A user on A's shop screens in the tests: logs in on A's login screen, finds and taps what is
 * shown (in pop-up windows, dialogs and the activity, the top one first) and follows the screens
 * the app starts.
 */
final class Shopper {
    private Shopper() {
    }

    /** Logs in on A's login screen (password 123456) and waits until it closes. */
    static void logIn(String mobile) {
        Ui.logIn(mobile, "123456");
    }

    /** A screen started as the app starts it, with IntentUtil's "bundle" extra. */
    static <T extends Activity> T open(Class<T> cls, Bundle bundle) {
        Intent intent = new Intent().putExtra("bundle", bundle);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * The screen the activity (or one of its fragments) started last, built as the system would;
     * waits for it while a network answer is on its way.
     */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        ServerRule.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Ui.next(from, cls);
    }

    /** The roots a user sees, the top one first: pop-up windows, a shown dialog, the activity. */
    static List<View> windows(Activity activity) {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root != null && root.isShown() && root.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) root.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL) {
                roots.add(0, root);
            }
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) roots.add(dialogs.get(i).getWindow().getDecorView());
        }
        roots.add(activity.getWindow().getDecorView());
        return roots;
    }

    /** The shown text view with exactly this text, or null. */
    static TextView find(Activity activity, String text) {
        for (View root : windows(activity)) {
            TextView v = Ui.find(root, text);
            if (v != null) return v;
        }
        return null;
    }

    /**
     * The shown view of this id in the top window that has one: one on the screen first (two
     * pages of a pager may hold the same id), else one scrolled away.
     */
    @SuppressWarnings("unchecked")
    static <V extends View> V view(Activity activity, int id) {
        for (View root : windows(activity)) {
            List<View> found = new ArrayList<>();
            byId(root, id, found);
            for (View v : found) if (v.getGlobalVisibleRect(new Rect())) return (V) v;
            if (!found.isEmpty()) return (V) found.get(0);
        }
        throw new AssertionError("not shown: " + activity.getResources().getResourceEntryName(id));
    }

    private static void byId(View v, int id, List<View> into) {
        if (!v.isShown()) return;
        if (v.getId() == id) into.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) byId(((ViewGroup) v).getChildAt(i), id, into);
        }
    }

    /** Taps the shown text as a finger does: the view or its nearest clickable parent. */
    static void tap(Activity activity, String text) {
        TextView v = find(activity, text);
        assertNotNull("not shown: " + text, v);
        tap(v);
    }

    static void tap(Activity activity, int id) {
        tap(view(activity, id));
    }

    static void tap(View v) {
        Ui.tap(v);
    }

    static void frames(Activity activity, long millis) {
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888));
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /** The texts of the shown text views of this id in the activity, in screen order. */
    static List<String> texts(Activity activity, int id) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        if (!v.isShown()) return;
        if (v.getId() == id && v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the toast is shown. */
    static void awaitToast(String text) {
        ServerRule.await(() -> text.equals(toast()));
    }
}
