/*
 * Shows a loading popup with a tip text and a rotating image, anchored to the bottom of the window
 * that holds a given view. onCreate inflates the layout and sets the touch and focus flags once.
 * Each show call then writes the tip, restarts the spin and displays the window, so every show
 * displays the tip given to the constructor.
 */
package com.obvorio.beta.modules.shoppingCart.custom;

import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.modules.base.activity.BaseActivity;
import com.obvorio.beta.modules.base.custom.BasePopupWindow;

import org.xutils.view.annotation.ViewInject;

public class LoadingPop extends BasePopupWindow {
    String tip;
    @ViewInject(R.id.loading_text_show)
    private TextView loading_text_show;
    @ViewInject(R.id.loading_rotating_img)
    ImageView loading_rotating_img;
    public LoadingPop(BaseActivity activity,String tip) {
        super(activity);
        this.tip=tip;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.loading_of_pay_layout);
        setOutsideTouchable(false);
        // Touches on the popup itself are switched off, so the loading view takes no taps while it
        // is shown.
        setTouchable(false);
        setFocusable(true);
    }

    @Override
    public void show(View v) {
        loading_text_show.setText(tip);
        setAlpha(0.7f);
        setFocusable(true);
        setAnimationStyle(R.style.mypopwindow_anim_style);
        // The rotation is loaded fresh and started before showAtLocation, so each show begins the
        // spin from its start.
        Animation animation = AnimationUtils.loadAnimation(activity,R.anim.rotating_other);
        loading_rotating_img.startAnimation(animation);
        showAtLocation(v, Gravity.BOTTOM, 0, 0);

    }


}
