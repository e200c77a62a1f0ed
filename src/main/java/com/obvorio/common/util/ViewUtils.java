package com.obvorio.common.util;

import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import rx.functions.Action1;

/**
 * Debounced clicks: a click runs the action (given the clicked view) unless the same view was
 * clicked less than CLICK_INTERVAL_MS ago. setOnClick and its other names all do this. The
 * isFastClick family is the same check for handlers of their own, shared by all views: true means
 * "go ahead". Also binds an input to the button that submits it.
 */
public class ViewUtils {
    public static final long CLICK_INTERVAL_MS = 500;

    private static long lastClickTime = Long.MIN_VALUE / 2;

    public static void setOnClick(View view, final Action1 action) {
        view.setOnClickListener(new View.OnClickListener() {
            private long lastTime = Long.MIN_VALUE / 2;

            @Override
            @SuppressWarnings("unchecked")
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - lastTime >= CLICK_INTERVAL_MS) {
                    lastTime = now;
                    action.call(v);
                }
            }
        });
    }

    public static void setClickAction(View view, Action1 action) {
        setOnClick(view, action);
    }

    public static void setOnClickAction(View view, Action1 action) {
        setOnClick(view, action);
    }

    public static void setClickListener(View view, Action1 action) {
        setOnClick(view, action);
    }

    public static void bindClick(View view, Action1 action) {
        setOnClick(view, action);
    }

    public static void addClickAction(View view, Action1 action) {
        setOnClick(view, action);
    }

    public static void onClick(View view, Action1 action) {
        setOnClick(view, action);
    }

    public static void setDebouncedClick(View view, Action1 action) {
        setOnClick(view, action);
    }

    /**
     * True when at least intervalMs passed since the last click this check let through.
     */
    public static boolean isFastClick(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= intervalMs) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    public static boolean isFastClick() {
        return isFastClick(CLICK_INTERVAL_MS);
    }

    public static boolean isClickAllowed() {
        return isFastClick(CLICK_INTERVAL_MS);
    }

    public static boolean canClick() {
        return isFastClick(CLICK_INTERVAL_MS);
    }

    /**
     * The button is enabled only while the input holds text.
     */
    public static void bindInputToButton(final View button, EditText input) {
        button.setEnabled(!TextUtils.isEmpty(input.getText()));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                button.setEnabled(!TextUtils.isEmpty(s));
            }
        });
    }

    public static void watchInput(View button, EditText input) {
        bindInputToButton(button, input);
    }

    /**
     * Keeps an amount typed into the input to at most two decimals, with a "0" before a leading
     * point (".5" becomes "0.5").
     */
    public static void formatInput(final TextView input) {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.startsWith(".")) {
                    s.insert(0, "0");
                    return;
                }
                int point = text.indexOf('.');
                if (point >= 0 && text.length() - point - 1 > 2) {
                    s.delete(point + 3, text.length());
                }
            }
        });
    }
}
