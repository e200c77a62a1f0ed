package com.obvorio.beta.common.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvorio.common.support.OrderHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * View helpers of the beta screens: clicks and visibility of several views at once, pictures
 * through Universal-Image-Loader, the platform icon and name of a platform id, and a guard against
 * a second click on the same thing.
 */
public class EWuViewUtil {

    /**
     * Two clicks on one key closer together than this count as a double click.
     */
    private static final long DOUBLE_CLICK_TIME = 1000;
    private static final Map<String, Long> lastClickTimes = new HashMap<String, Long>();

    public static void setOnClick(View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * vis: 1 visible, 0 invisible, -1 gone.
     */
    public static void setVis(int vis, View... views) {
        for (View view : views) {
            view.setVisibility(toVisibility(vis));
        }
    }

    /**
     * True when the view's visibility is the one vis stands for (1 visible, 0 invisible, -1 gone).
     */
    public static boolean isVis(View view, int vis) {
        return view.getVisibility() == toVisibility(vis);
    }

    private static int toVisibility(int vis) {
        if (vis == 1) {
            return View.VISIBLE;
        } else if (vis == 0) {
            return View.INVISIBLE;
        }
        return View.GONE;
    }

    public static View find(View view, int id) {
        return view.findViewById(id);
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static void addView(ViewGroup parent, View child) {
        parent.addView(child);
    }

    public static void setOnPageChangeListener(ViewPager viewPager, ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    /**
     * Makes the activity, which must implement TextWatcher, the watcher of every field.
     */
    public static void accrodingAllEdittextToTextwatcher(Activity activity, EditText... editTexts) {
        for (EditText editText : editTexts) {
            editText.addTextChangedListener((TextWatcher) activity);
        }
    }

    /**
     * A drawable resource as the view's background.
     */
    public static void setBackground(View view, int resId) {
        view.setBackgroundResource(resId);
    }

    /**
     * A picture from a URL (or a file:// / drawable:// address) into the view, cached in memory
     * and on disk.
     */
    public static void setBackground(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, options(true, true));
    }

    /**
     * A picture from a URL or a local path, loaded with Glide for the activity.
     */
    public static void setBackground(Activity activity, ImageView imageView, String url) {
        Glide.with(activity).load(url).into(imageView);
    }

    public static void setBackgroundDiskCache(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, options(false, true));
    }

    public static void setBackgroundMemoryCache(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, options(true, false));
    }

    public static void setBackgroundDiskCacheOfLocal(ImageView imageView, int resId) {
        ImageLoader.getInstance().displayImage("drawable://" + resId, imageView, options(false, true));
    }

    public static void setBackgroundMemoryCacheOfLocal(ImageView imageView, int resId) {
        ImageLoader.getInstance().displayImage("drawable://" + resId, imageView, options(true, false));
    }

    /**
     * A picture that may change under the same URL (an avatar): loaded fresh every time, not
     * cached.
     */
    public static void setBackgroundOfTime(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, options(false, false));
    }

    /**
     * Drops the picture and the background of the view. LoadingActivity calls this with a field
     * that is never injected, so a null view is let through.
     */
    public static void clearBackground(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        ImageLoader.getInstance().cancelDisplayTask(imageView);
        imageView.setImageDrawable(null);
        imageView.setBackgroundDrawable(null);
    }

    private static DisplayImageOptions options(boolean memory, boolean disk) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(memory)
                .cacheOnDisk(disk)
                .build();
    }

    /**
     * The icon (drawable resource id) of a platform id or code: 1/YIWU, 2/JD, 3, 4/WY, 5.
     */
    public static int getPlatformImg(String platformId) {
        return OrderHelper.getOrderIcon(platformId);
    }

    /**
     * The name of a platform id or code, e.g. "京东" for "2".
     */
    public static String getPlatformId(String platformId) {
        return OrderHelper.getOrderName(platformId, false);
    }

    /**
     * Where an order of the platform ships from, e.g. "京东发货" for "2".
     */
    public static String getPlatformWhere(String platformId) {
        return OrderHelper.getOrderName(platformId, true);
    }

    /**
     * An identity card number with all but its first and last four characters masked, e.g.
     * "3301**********1234". Empty for no number; a number of eight characters or fewer is shown
     * as it is.
     */
    public static String getFilterIdCardTxt(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return "";
        }
        if (idCard.length() <= 8) {
            return idCard;
        }
        StringBuilder sb = new StringBuilder(idCard.substring(0, 4));
        for (int i = 4; i < idCard.length() - 4; i++) {
            sb.append('*');
        }
        sb.append(idCard.substring(idCard.length() - 4));
        return sb.toString();
    }

    /**
     * True when the same key was clicked less than a second ago; every call counts as a click.
     */
    public static synchronized boolean isDoubleClick(String key) {
        long now = System.currentTimeMillis();
        Long last = lastClickTimes.get(key);
        lastClickTimes.put(key, now);
        return last != null && now - last < DOUBLE_CLICK_TIME;
    }
}
