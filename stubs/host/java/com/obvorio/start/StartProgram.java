package com.obvorio.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.obvorio.server.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * The host's part of the start command (README): Robolectric stands in for an Android device.
 * It boots the app from the manifest, starts a launcher (B's by default, A's with start.launcher=A)
 * or a declared activity by class name with extras (as the activity manager does for a shortcut or
 * a link), then follows the steps, read one at a time from the steps file or, with start.steps=-,
 * from standard input: tap, type, swipe, back, wait. After each step it prints the activity's name
 * and its visible texts and saves a PNG. It answers a permission request as a user who taps allow.
 * It never calls the app's own methods.
 * Not a test: run with `mvn -q test-compile exec:exec@start`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
    static final String LAUNCHER_B = "com.obvorio.view.SplashActivity";
    static final String LAUNCHER_A = "com.obvorio.beta.modules.login.LoadingActivity";

    /** One activity on the host's back stack. */
    static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private final Deque<Entry> stack = new ArrayDeque<>();
    private File out;
    private int step;
    private int toastsSeen;
    private View typedInto;
    private final Set<ShadowActivity.PermissionsRequest> answered = Collections.newSetFromMap(new IdentityHashMap<>());

    @Test
    public void start() throws Exception {
        out = new File(System.getProperty("start.out", "target/start"));
        out.mkdirs();
        if (System.getProperty("obvorio.server", "").isEmpty()) LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        System.out.println("server: " + System.getProperty("obvorio.server", ""));
        PackageManager pm = app.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<String> launchers = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            launchers.add(info.activityInfo.name);
        }
        for (String name : new String[]{LAUNCHER_B, LAUNCHER_A}) {
            System.out.println("launcher " + name + ": " + (!launchers.contains(name) ? "not in the manifest yet"
                    : loads(name) ? "in the build" : "still out of the build"));
        }

        String asked = System.getProperty("start.launcher", "").trim();
        String name = asked.isEmpty() || asked.equals("B") ? LAUNCHER_B : asked.equals("A") ? LAUNCHER_A : asked;
        Intent intent;
        if (launchers.contains(name)) {
            intent = new Intent(main).setPackage(null).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            String data = System.getProperty("start.data", "").trim();
            if (!data.isEmpty()) intent.setData(Uri.parse(data));
            putExtras(intent, System.getProperty("start.extras", ""));
        }
        intent.setComponent(new ComponentName(app.getPackageName(), name));
        if (!declared(pm, intent.getComponent())) {
            System.out.println(name + " is not declared in the manifest: nothing started");
            return;
        }
        if (!loads(name)) {
            System.out.println(name + " is still out of the build: nothing started");
            return;
        }
        if (!crashed(() -> {
            launch(intent, -1);
            settle(Long.getLong("start.settle", 800L));
        })) {
            report("start " + name);
        } else {
            return;
        }

        String steps = System.getProperty("start.steps", "").trim();
        if (steps.isEmpty()) return;
        // one step at a time, so that a step can use what the one before showed (a code on the screen or in the log)
        BufferedReader reader = steps.equals("-")
                ? new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))
                : Files.newBufferedReader(new File(steps).toPath());
        for (String line; (line = reader.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (stack.isEmpty()) {
                System.out.println("(no activity left; step not done: " + line + ")");
                break;
            }
            String step = line;
            if (crashed(() -> {
                perform(step);
                settle(Long.getLong("start.settle", 800L));
            })) break;
            report(line);
        }
    }

    interface HostAction {
        void run() throws Exception;
    }

    /** Runs a host action; an exception thrown by the app is the app stopping, as a device shows it. */
    private static boolean crashed(HostAction action) {
        try {
            action.run();
            return false;
        } catch (Exception | LinkageError e) {
            System.out.println("!! the app stopped: " + e);
            e.printStackTrace(System.out);
            return true;
        }
    }

    private static boolean loads(String name) {
        try {
            Class.forName(name, false, StartProgram.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    private static boolean declared(PackageManager pm, ComponentName component) {
        try {
            ActivityInfo info = pm.getActivityInfo(component, 0);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** start.extras: key=value pairs split by ';', a value typed by key:int, key:long, key:bool. */
    static void putExtras(Intent intent, String extras) {
        for (String pair : extras.split(";")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1);
            if (key.endsWith(":int")) intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value.trim()));
            else if (key.endsWith(":long")) intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value.trim()));
            else if (key.endsWith(":bool")) intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value.trim()));
            else intent.putExtra(key, value);
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, int requestCode) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("(no activity here handles " + intent + ")");
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) close(stack.pop());
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
            boolean found = false;
            for (Entry e : stack) found |= e.activity().getClass() == cls;
            boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
            if (found && (clearTop || stack.peek().activity().getClass() == cls)) {
                while (stack.peek().activity().getClass() != cls) close(stack.pop());
                Entry top = stack.peek();
                top.controller.newIntent(intent);
                top.controller.restart().resume();
                return;
            }
        }
        Entry previous = stack.peek();
        if (previous != null) previous.controller.pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        if (previous != null) previous.controller.stop();
        stack.push(new Entry(controller, intent, requestCode));
    }

    private static void close(Entry e) {
        try {
            e.controller.pause().stop().destroy();
        } catch (RuntimeException ignored) {
            // already paused or destroyed by the app itself
        }
    }

    /** Lets real time and the main looper run, then follows activities started or finished. */
    private void settle(long millis) throws Exception {
        Looper mainLooper = Looper.getMainLooper();
        for (long waited = 0; ; waited += 50) {
            shadowOf(mainLooper).idle();
            follow();
            if (waited >= millis) break;
            Thread.sleep(50);
            shadowOf(mainLooper).idleFor(Duration.ofMillis(50));
        }
    }

    private void follow() throws Exception {
        boolean changed = true;
        while (changed && !stack.isEmpty()) {
            changed = false;
            Entry top = stack.peek();
            ShadowActivity shadow = shadowOf(top.activity());
            ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
            if (asked != null && answered.add(asked)) {
                // the system's dialog pauses the screen; the user taps allow; the answer comes before the resume
                top.controller.pause();
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                int[] granted = new int[asked.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                top.activity().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                top.controller.resume();
                changed = true;
                continue;
            }
            // Robolectric logs each start in two parallel lists (for-result, with the request code, and plain) and
            // hands out the latest first: both are emptied, and the starts go on in the order the app made them.
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            for (ShadowActivity.IntentForResult next; (next = shadow.getNextStartedActivityForResult()) != null; ) {
                started.add(0, next);
            }
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            // the system's permission dialog is the host's part, answered above
            started.removeIf(next -> PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction()));
            for (ShadowActivity.IntentForResult next : started) launch(next.intent, next.requestCode);
            if (!started.isEmpty()) {
                changed = true;
                continue;
            }
            if (top.activity().isFinishing() || top.activity().isDestroyed()) {
                stack.pop();
                // as Android does: the finished screen pauses, the one below comes back, then the first stops
                try {
                    top.controller.pause();
                } catch (RuntimeException ignored) {
                    // already paused or destroyed by the app itself
                }
                Entry back = stack.peek();
                if (back != null) {
                    if (top.requestCode >= 0) {
                        // by the request code kept here: receiveResult looks it up by the intent, which a later
                        // plain start of the same screen (AddressActivity opening its manager) overwrote with -1
                        shadowOf(back.activity()).callOnActivityResult(top.requestCode, shadow.getResultCode(), shadow.getResultIntent());
                    }
                    back.controller.restart().resume();
                }
                try {
                    top.controller.stop().destroy();
                } catch (RuntimeException ignored) {
                    // already stopped or destroyed by the app itself
                }
                changed = true;
            }
        }
    }

    private void perform(String line) throws Exception {
        String[] words = line.split("\\s+", 3);
        String verb = words[0].toLowerCase();
        String arg = line.substring(words[0].length()).trim();
        switch (verb) {
            case "tap": {
                if (arg.matches("@\\d+,\\d+")) {
                    String[] xy = arg.substring(1).split(",");
                    View root = windows().get(0);
                    float x = Float.parseFloat(xy[0]), y = Float.parseFloat(xy[1]);
                    long t = SystemClock.uptimeMillis();
                    root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                    root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                    break;
                }
                View v = find(arg, false);
                if (v == null) System.out.println("(nothing to tap: " + arg + ")");
                else tap(v);
                break;
            }
            case "type": {
                String target = words.length > 1 ? words[1] : "";
                String text = words.length > 2 ? words[2] : "";
                View v = find(target, true);
                if (v instanceof EditText) {
                    typedInto = v;
                    v.requestFocus();
                    // Robolectric's Activity.getCurrentFocus answers only what the host sets
                    Activity a = stack.peek().activity();
                    if (v.getRootView() == a.getWindow().getDecorView()) shadowOf(a).setCurrentFocus(v);
                    ((EditText) v).setText(text);
                } else {
                    System.out.println("(no field to type into: " + target + ")");
                }
                break;
            }
            case "back": {
                Dialog dialog = shownDialog();
                List<View> popups = popups();
                if (!popups.isEmpty()) {
                    popups.get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    popups.get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    Activity a = stack.peek().activity();
                    a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                break;
            }
            case "swipe": {
                View root = windows().get(0);
                // left|right: across the middle; up|down: along the middle (up pulls the page up)
                boolean vertical = arg.equals("up") || arg.equals("down");
                float size = vertical ? root.getHeight() : root.getWidth();
                float across = (vertical ? root.getWidth() : root.getHeight()) / 2f;
                float from = size * (arg.equals("right") || arg.equals("down") ? 0.15f : 0.85f);
                float to = size * (arg.equals("right") || arg.equals("down") ? 0.85f : 0.15f);
                long t = SystemClock.uptimeMillis();
                root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, vertical ? across : from, vertical ? from : across, 0));
                for (int i = 1; i <= 5; i++) {
                    float at = from + (to - from) * i / 5;
                    root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE,
                            vertical ? across : at, vertical ? at : across, 0));
                }
                long up = t + 96;
                if (vertical) {
                    // the finger rests before it lifts, so the page moves with it by about one screen and flings no further
                    up += 300;
                    root.dispatchTouchEvent(MotionEvent.obtain(t, up, MotionEvent.ACTION_MOVE, across, to, 0));
                }
                root.dispatchTouchEvent(MotionEvent.obtain(t, up, MotionEvent.ACTION_UP, vertical ? across : to, vertical ? to : across, 0));
                break;
            }
            case "enter": {
                // the keyboard's action key (search, done, go...) in the focused field
                View focus = typedInto != null && typedInto.isShown() ? typedInto : stack.peek().activity().getCurrentFocus();
                if (focus instanceof EditText) {
                    int action = ((EditText) focus).getImeOptions() & EditorInfo.IME_MASK_ACTION;
                    ((EditText) focus).onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
                } else {
                    System.out.println("(no field has the keyboard)");
                }
                break;
            }
            case "start": {
                // as the activity manager does for a shortcut or a link, while the app runs (e.g. after logging in)
                String[] parts = arg.split("\\s+", 2);
                Intent shortcut = new Intent(Intent.ACTION_VIEW).setComponent(
                        new ComponentName(RuntimeEnvironment.getApplication().getPackageName(), parts[0]));
                if (parts.length > 1) putExtras(shortcut, parts[1]);
                if (declared(RuntimeEnvironment.getApplication().getPackageManager(), shortcut.getComponent())) {
                    launch(shortcut, -1);
                } else {
                    System.out.println(parts[0] + " is not declared in the manifest: nothing started");
                }
                break;
            }
            case "wait":
                settle(arg.isEmpty() ? 1000 : Long.parseLong(arg));
                break;
            default:
                System.out.println("(unknown step: " + line + "; steps are tap, type, enter, swipe left|right|up|down, back, start, wait)");
        }
    }

    /** The top shown dialog of the top activity (one of an activity below stays behind that activity). */
    private Dialog shownDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Context owner = dialogs.get(i).getContext();
            while (!(owner instanceof Activity) && owner instanceof ContextWrapper) owner = ((ContextWrapper) owner).getBaseContext();
            if (dialogs.get(i).isShowing() && (!(owner instanceof Activity) || stack.isEmpty() || owner == stack.peek().activity())) return dialogs.get(i);
        }
        return null;
    }

    /** The windows a user sees, the top one first: a shown dialog, then the activity. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>(popups());
        Dialog dialog = shownDialog();
        if (dialog != null && dialog.getWindow() != null) roots.add(dialog.getWindow().getDecorView());
        if (!stack.isEmpty()) roots.add(stack.peek().activity().getWindow().getDecorView());
        return roots;
    }

    /** Pop-up windows (PopupWindow) shown over the top activity, the top one first. */
    private List<View> popups() {
        List<View> roots = new ArrayList<>();
        if (stack.isEmpty()) return roots;
        IBinder token = stack.peek().activity().getWindow().getDecorView().getWindowToken();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root == null || !root.isShown() || !(root.getLayoutParams() instanceof WindowManager.LayoutParams)) continue;
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            if (lp.type == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL && lp.token == token) roots.add(0, root);
        }
        return roots;
    }

    /** A shown view by its id name, else by its text (exact, then contained), else an EditText by hint. */
    private View find(String key, boolean field) {
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(key, "id", app.getPackageName());
        for (View root : windows()) {
            List<View> all = new ArrayList<>();
            collect(root, all);
            if (id != 0) {
                // one on the screen first (two pager pages may hold the same id), else any shown one
                for (View v : all) if (v.getId() == id) return v;
                View v = root.findViewById(id);
                if (v != null && v.isShown()) return v;
            }
            for (int pass = 0; pass < 3; pass++) {
                for (View v : all) {
                    if (!(v instanceof TextView) || (field && !(v instanceof EditText))) continue;
                    String text = String.valueOf(((TextView) v).getText()).trim();
                    CharSequence hint = ((TextView) v).getHint();
                    if (pass == 0 && text.equals(key)) return v;
                    if (pass == 1 && !text.isEmpty() && text.contains(key)) return v;
                    if (pass == 2 && hint != null && hint.toString().contains(key)) return v;
                }
            }
        }
        return null;
    }

    /** The views a user can see: shown, and on the screen (not a pager's page beside the current one). */
    private static void collect(View v, List<View> into) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        into.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), into);
        }
    }

    /** Taps a view as a finger does: the view itself or its nearest clickable parent, or a list row; else nothing. */
    private static void tap(View v) {
        View target = v;
        while (target != null) {
            ViewParent parent = target.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                return;
            }
            if (target.isClickable()) {
                // a finger on a disabled view does nothing
                if (target.isEnabled()) target.performClick();
                else System.out.println("(" + target.getClass().getSimpleName() + " is disabled: nothing happens)");
                return;
            }
            target = parent instanceof View ? (View) parent : null;
        }
        System.out.println("(nothing under the finger is clickable: nothing happens)");
    }

    private void report(String what) throws Exception {
        step++;
        System.out.println("== step " + step + ": " + what);
        if (stack.isEmpty()) {
            System.out.println("activity: (none: the app has closed)");
            return;
        }
        Activity activity = stack.peek().activity();
        System.out.println("activity: " + activity.getClass().getName());
        for (View root : windows()) {
            List<View> all = new ArrayList<>();
            collect(root, all);
            for (View v : all) {
                if (!(v instanceof TextView)) continue;
                TextView t = (TextView) v;
                String text = String.valueOf(t.getText()).trim();
                if (text.isEmpty() && t instanceof EditText && t.getHint() != null) text = "(" + t.getHint() + ")";
                if (text.isEmpty()) continue;
                String idName = "";
                if (v.getId() != View.NO_ID && (v.getId() >>> 24) != 0) {
                    try {
                        idName = "[" + v.getResources().getResourceEntryName(v.getId()) + "] ";
                    } catch (RuntimeException ignored) {
                        // an id made in code has no name
                    }
                }
                System.out.println("  " + idName + text.replace('\n', ' '));
            }
        }
        for (; toastsSeen < ShadowToast.shownToastCount(); toastsSeen++) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            Dialog dialog = shownDialog();
            if (dialog != null && dialog.getWindow() != null) {
                View d = dialog.getWindow().getDecorView();
                canvas.save();
                canvas.translate((decor.getWidth() - d.getWidth()) / 2f, (decor.getHeight() - d.getHeight()) / 2f);
                d.draw(canvas);
                canvas.restore();
            }
            List<View> popups = popups();
            for (int i = popups.size() - 1; i >= 0; i--) {
                View p = popups.get(i);
                boolean bottom = (((WindowManager.LayoutParams) p.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
                canvas.save();
                canvas.translate((decor.getWidth() - p.getWidth()) / 2f, bottom ? decor.getHeight() - p.getHeight() : (decor.getHeight() - p.getHeight()) / 2f);
                p.draw(canvas);
                canvas.restore();
            }
            File png = new File(out, String.format("step-%02d.png", step));
            try (FileOutputStream o = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
            }
            System.out.println("screenshot: " + png.getPath());
        }
    }
}
