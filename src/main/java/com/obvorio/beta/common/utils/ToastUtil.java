/*
 * Shows centered short toasts with a custom layout of text and an optional icon, and keeps the
 * latest Toast in a static field. showShortToast compares each message with the last one, so a
 * repeat shows that Toast again instead of inflating a new view. cancelToase cancels whichever
 * toast was built last.
 */
package com.obvorio.beta.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvorio.R;
import com.beltero.volley.cache.util.DebugUtil;

/**
 * 对toast进行一个屏蔽处理的
 * 针对有的toast内容是一样的并且是多次提示，就开个时间轴处理一下
 */
public class ToastUtil {

    //上一次的
    protected static Toast toast = null;
    private static long oneTime = 0;
    private static long twoTime = 0;
    private static String oldMsg;

    public static void showShortToast(Context context, String msg) {
        if (TextUtils.isEmpty(msg)) {
            DebugUtil.d("showShortToast的msg无效", "");
        } else {
            if (toast == null) {
                show(context, msg);
                oldMsg = msg;
                oneTime = System.currentTimeMillis();
            } else {
                twoTime = System.currentTimeMillis();
                // A repeat reuses the existing Toast object, so it shows whatever view show built
                // last.
                if (msg.equals(oldMsg)) {
                    if (twoTime - oneTime > 0) {
                        toast.show();
                    }
                } else {
                    oldMsg = msg;
                    show(context, msg);
                }
            }
            oneTime = twoTime;
        }

    }

    /**
     * 展示toast
     *
     * @param context
     * @param msg
     * void
     */
    public static void show(Context context, String msg) {
        // A null context or an empty message only logs, so the three-argument overload never gets
        // a null context from here.
        if (!TextUtils.isEmpty(msg) && null != context) {
            show(context, msg, 0);
        } else {
            DebugUtil.d("ToastUtil的msg无效", "");
        }
    }

    public static void show(Context context, int resId) {
        if (resId == 0) {
            DebugUtil.d("ToastUtil的resId无效", "");
        } else {
            // Empty text is passed, so only the icon carries content.
            show(context, "", resId);
        }
    }

    /**
     * 展示toast
     *
     * @param context
     * @param msg
     */
    public static void show(Context context, String msg, int resId) {
        // The static toast then holds the application context rather than the caller's, which may
        // be an Activity.
        context = context.getApplicationContext();

        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);

        View view = LayoutInflater.from(context).inflate(R.layout.toast_message_view, null);
        TextView tostText = (TextView) view.findViewById(R.id.tost_text);
        tostText.setText(msg);

        ImageView toasImage = (ImageView) view.findViewById(R.id.tost_image);
        // A resId of 0 hides the icon and leaves only the text.
        if (resId != 0) {
            toasImage.setVisibility(View.VISIBLE);
            toasImage.setImageResource(resId);
        } else {
            toasImage.setVisibility(View.GONE);
        }
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);

        toast.show();
    }

    /**
     * 取消toase
     */
    public static void cancelToase() {
        if (toast != null) {
            toast.cancel();
        }
    }

}
