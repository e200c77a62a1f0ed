package com.obvorio.beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obvorio.ServerRule;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.login.LoginActivity;
import com.obvorio.beta.modules.login.entity.LoginRespEntity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** What a user does on A's screens in the tests: find a shown text, tap it, follow a started screen. */
final class Ui {
    private Ui() {
    }

    /** Lets the main looper's clock run (delayed posts: the splash, countdowns). */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The shown text view with exactly this text in the activity or its latest shown dialog, or null. */
    static TextView find(Activity activity, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            TextView v = find(dialog.getWindow().getDecorView(), text);
            if (v != null) return v;
        }
        return find(activity.getWindow().getDecorView(), text);
    }

    static TextView find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the shown text as a finger does: the view or its nearest clickable parent, or a list row. */
    static void tap(Activity activity, String text) {
        TextView v = find(activity, text);
        assertNotNull("not shown: " + text, v);
        tap(v);
    }

    static void tap(View v) {
        View target = v;
        while (target != null && !target.isClickable() && !target.hasOnClickListeners()) {
            ViewParent parent = target.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            target = parent instanceof View ? (View) parent : null;
        }
        (target != null ? target : v).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs a new user up through A's client, with the SMS code the server sent. */
    static void signUp(ServerRule server, String mobile, String password) {
        EWuHttp http = EWuHttp.getInstance(WalleteApplication.getInstance());
        String[] code = {null};
        http.sendmsg(mobile, "register", answer(code));
        ServerRule.await(() -> code[0] != null);
        assertEquals("0000", code[0]);
        code[0] = null;
        http.register(mobile, password, server.server().store().lastSmsCode(mobile), answer(code));
        ServerRule.await(() -> code[0] != null);
        assertEquals("0000", code[0]);
    }

    private static RequestCallback<LoginRespEntity> answer(String[] code) {
        return new RequestCallback<LoginRespEntity>() {
            @Override
            public void onSuccess(LoginRespEntity rlt) {
                code[0] = rlt.code;
            }

            @Override
            public void onFailure(int failure, String msg) {
                code[0] = msg;
            }
        };
    }

    /** Logs in on A's log-in screen; the user and the session are then stored as the app does it. */
    static void logIn(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.login_edit_Mobile.setText(mobile);
        login.login_edit_pwd.setText(password);
        tap(login.login_btn);
        ServerRule.await(login::isFinishing);
    }

    /** The last screen of the app started, or null (the system's permission requests left aside). */
    static Intent started(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** The screen the activity started (the last one), built and shown as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = started(from);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
