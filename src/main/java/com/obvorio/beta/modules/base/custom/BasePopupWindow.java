/*
 * Base for full-width popup windows that dim the activity behind them while shown. The
 * constructors set focus, a background, match-parent width and wrap-content height; a subclass
 * then loads its layout through setContentView, which also binds xUtils-annotated view fields.
 * show sets the activity window's alpha to 0.7 and centres the popup, and onDismiss, registered as
 * the popup's own dismiss listener, sets it back to 1.0.
 */
package com.obvorio.beta.modules.base.custom;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.obvorio.beta.modules.base.activity.BaseActivity;

import org.xutils.x;

public abstract class BasePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener
{

    protected BaseActivity activity;
    protected String[] items;

    public BasePopupWindow(BaseActivity activity)
    {
        this.activity = activity;
        onCreate();
    }

    public BasePopupWindow(BaseActivity activity, String[] items)
    {
        this.activity = activity;
        this.items = items;
        // Both constructors run onCreate, so every instance has the dismiss listener that restores
        // alpha.
        onCreate();
    }

    public void onCreate()
    {
        setOnDismissListener(this);
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 获取当前的activity
     *
     * @return
     */
    public BaseActivity getActivity()
    {
        return activity;
    }

    public Resources getResources()
    {
        return getActivity().getResources();
    }

    public void setContentView(int layoutResID)
    {
        // The layout is inflated with no parent, so the layout params on its root element are not
        // applied; the result then goes through the View overload below.
        setContentView(((LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View contentView)
    {
        // A null view is skipped, so no content is replaced and no injection runs.
        if (contentView != null)
        {
            super.setContentView(contentView);
            x.view().inject(this, contentView);
        }
    }

    /**
     * Changes the alpha of the whole activity window, 0.0 to 1.0. Below 1 it adds dim-behind. At 1
     * it clears the dim flag.
     */
    public void setAlpha(float alapha)
    {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alapha; //0.0-1.0
        if (alapha < 1.0f)
        {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else
        {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss()
    {
        setAlpha(1.0f);
    }

    public void show(View v)
    {
        setAlpha(0.7f);
        // The view passed in is used only to reach its window; offsets of zero keep the popup
        // centred.
        showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    public void close()
    {
        // Only a showing popup is dismissed, and the dismissal fires onDismiss, which undoes the
        // dimming.
        if (isShowing())
            dismiss();

    }
}
