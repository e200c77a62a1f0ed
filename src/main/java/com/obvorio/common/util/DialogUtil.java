package com.obvorio.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.view.dialog.CustomizedDialog;

import rx.functions.Action1;

/**
 * Builds the app's dialogs; none is shown here (callers call show() or showDialog()).
 * Tip dialogs have one button, confirm dialogs a cancel and a confirm button; either button
 * closes the dialog, and the confirm button then runs the caller's action (an Action1 gets the
 * dialog).
 */
public class DialogUtil {

    public interface OnDialogActionListener {
        void onAction(View view, Dialog dialog);
    }

    public static CustomizedDialog createTipDialog(FragmentManager fm, String msg, Action1 action) {
        return buildDialog(fm, null, msg, false, null, null, toConfirmListener(action));
    }

    public static CustomizedDialog createTipDialog(FragmentManager fm, String title, String msg,
                                                   CustomizedDialog.OnConfirmListener listener) {
        return buildDialog(fm, title, msg, false, null, null, listener);
    }

    public static CustomizedDialog showTipDialog(FragmentManager fm, String msg, Action1 action) {
        return createTipDialog(fm, msg, action);
    }

    public static CustomizedDialog showDialog(FragmentManager fm, String msg, Action1 action) {
        return createTipDialog(fm, msg, action);
    }

    /**
     * A tip that only closes.
     */
    public static CustomizedDialog createDialog(FragmentManager fm, String msg) {
        return buildDialog(fm, null, msg, false, null, null, null);
    }

    public static CustomizedDialog createDialog(FragmentManager fm, String msg, Action1 action) {
        return createConfirmDialog(fm, msg, toConfirmListener(action));
    }

    public static CustomizedDialog createDialog(FragmentManager fm, String msg, String cancel, String sure,
                                                CustomizedDialog.OnConfirmListener listener) {
        return buildDialog(fm, null, msg, true, cancel, sure, listener);
    }

    public static CustomizedDialog createDialog(FragmentManager fm, String title, String msg, String cancel,
                                                String sure, CustomizedDialog.OnConfirmListener listener) {
        return buildDialog(fm, title, msg, true, cancel, sure, listener);
    }

    public static CustomizedDialog createConfirmDialog(FragmentManager fm, String msg,
                                                       CustomizedDialog.OnConfirmListener listener) {
        return buildDialog(fm, null, msg, true, null, null, listener);
    }

    public static CustomizedDialog showConfirmDialog(FragmentManager fm, String msg,
                                                     CustomizedDialog.OnConfirmListener listener) {
        return createConfirmDialog(fm, msg, listener);
    }

    public static CustomizedDialog showConfirmDialog(FragmentManager fm, String msg, Action1 action) {
        return createConfirmDialog(fm, msg, toConfirmListener(action));
    }

    public static CustomizedDialog showConfirmDialog(FragmentManager fm, String title, String msg,
                                                     CustomizedDialog.OnConfirmListener listener) {
        return buildDialog(fm, title, msg, true, null, null, listener);
    }

    public static CustomizedDialog showConfirmDialog(FragmentManager fm, String msg, String cancel, String sure,
                                                     CustomizedDialog.OnConfirmListener listener) {
        return buildDialog(fm, null, msg, true, cancel, sure, listener);
    }

    public static CustomizedDialog showConfirm(FragmentManager fm, String msg, String cancel, String sure,
                                               CustomizedDialog.OnConfirmListener listener) {
        return buildDialog(fm, null, msg, true, cancel, sure, listener);
    }

    /**
     * A spinner with a text; it has no button.
     */
    public static CustomizedDialog createLoadingDialog(FragmentManager fm, final int strRes) {
        return CustomizedDialog.create(fm, R.layout.layout_loading_dialog, new CustomizedDialog.OnViewCreatedListener() {
            @Override
            public void onViewCreated(View view, DialogFragment dialog) {
                TextView tip = (TextView) view.findViewById(R.id.tv_tip);
                tip.setText(strRes);
                tip.setVisibility(View.VISIBLE);
            }
        });
    }

    public static CustomizedDialog showLoadingDialog(FragmentManager fm, int strRes) {
        return createLoadingDialog(fm, strRes);
    }

    /**
     * A dialog of the caller's layout, width and height in pixels; the listener binds its views.
     * A TextView tv_tip in the layout shows the tip.
     */
    public static CustomizedDialog showCustomDialog(FragmentManager fm, int layoutId, int width, int height,
                                                    boolean cancelable, boolean canceledOnTouchOutside,
                                                    final String tip,
                                                    final CustomizedDialog.OnViewCreatedListener listener) {
        CustomizedDialog dialog = CustomizedDialog.create(fm, layoutId, new CustomizedDialog.OnViewCreatedListener() {
            @Override
            public void onViewCreated(View view, DialogFragment dialog) {
                TextView tipView = (TextView) view.findViewById(R.id.tv_tip);
                if (tipView != null) {
                    tipView.setText(tip);
                }
                listener.onViewCreated(view, dialog);
            }
        });
        dialog.setSize(width, height).setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * The new-version dialog: the release note, "later" (left out when the update is forced) and
     * "update now", which hands the button and the dialog to the listener and, unless forced,
     * closes the dialog.
     */
    public static AlertDialog createUpdateDialog(Activity activity, String note, final boolean force,
                                                 final OnDialogActionListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_update_dialog, null);
        ((TextView) view.findViewById(R.id.tv_update_note)).setText(note);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(!force).create();
        View later = view.findViewById(R.id.btn_update_later);
        later.setVisibility(force ? View.GONE : View.VISIBLE);
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_update_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAction(v, dialog);
                if (!force) {
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    private static CustomizedDialog.OnConfirmListener toConfirmListener(final Action1 action) {
        return new CustomizedDialog.OnConfirmListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onConfirm(DialogFragment dialog) {
                action.call(dialog);
            }
        };
    }

    /**
     * The tip/confirm layout: a null title is left out, the cancel button is there for a confirm
     * dialog only, and a null button text keeps the layout's ("取消", "确定").
     */
    private static CustomizedDialog buildDialog(FragmentManager fm, final String title, final String msg,
                                                final boolean confirm, final String cancel, final String sure,
                                                final CustomizedDialog.OnConfirmListener listener) {
        return CustomizedDialog.create(fm, R.layout.layout_tip_dialog, new CustomizedDialog.OnViewCreatedListener() {
            @Override
            public void onViewCreated(View view, final DialogFragment dialog) {
                TextView titleView = (TextView) view.findViewById(R.id.tv_title);
                if (title != null) {
                    titleView.setText(title);
                    titleView.setVisibility(View.VISIBLE);
                }
                ((TextView) view.findViewById(R.id.tv_tip)).setText(msg);
                TextView negative = (TextView) view.findViewById(R.id.btn_negative);
                if (confirm) {
                    if (cancel != null) {
                        negative.setText(cancel);
                    }
                    negative.setVisibility(View.VISIBLE);
                    negative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                TextView positive = (TextView) view.findViewById(R.id.btn_positive);
                if (sure != null) {
                    positive.setText(sure);
                }
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onConfirm(dialog);
                        }
                    }
                });
            }
        });
    }
}
