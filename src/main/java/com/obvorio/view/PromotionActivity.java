package com.obvorio.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.common.support.TargetBundles;
import com.obvorio.common.util.ActionUtils;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.common.util.NavigationUtils;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.view.base.BaseActivity;

import java.util.concurrent.TimeUnit;

/**
 * The boot promotion (extras url, target, id from the boot template): the picture full screen for
 * a few seconds with a skip button, then MainActivity. A tap on the picture opens its target on
 * top of MainActivity.
 */
public class PromotionActivity extends BaseActivity {

    private static final int SHOW_SECONDS = 3;

    private ImageView ivPromotion;
    private TextView tvSkip;
    private String url;
    private String target;
    private String id;
    private int secondsLeft = SHOW_SECONDS;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promotion;
    }

    @Override
    protected void parseIntent(Intent intent) {
        url = intent.getStringExtra("url");
        target = intent.getStringExtra("target");
        id = intent.getStringExtra("id");
    }

    @Override
    protected void initViews() {
        ivPromotion = (ImageView) findViewById(R.id.iv_promotion);
        tvSkip = (TextView) findViewById(R.id.tv_skip);
        GlideImageLoader.loadImage(this, url, ivPromotion);
        tvSkip.setText(ResourceUtil.getString(R.string.promotion_skip, secondsLeft));
        ViewUtils.setClickAction(tvSkip, o -> goToMain());
        ViewUtils.setClickAction(ivPromotion, o -> openTarget());
    }

    @Override
    protected void onFirstLoad() {
        super.onFirstLoad();
        getDelayedExecutor().startCountDown(1, 1, SHOW_SECONDS, TimeUnit.SECONDS, new ActionUtils.CountDownCallback() {
            @Override
            public void onTick() {
                secondsLeft--;
                tvSkip.setText(ResourceUtil.getString(R.string.promotion_skip, secondsLeft));
            }

            @Override
            public void onFinish() {
                goToMain();
            }
        });
    }

    /**
     * Opens MainActivity, then the target over it, as RouterActivity does. A picture without an id
     * or with a target NavigationUtils does not know stays put.
     */
    private void openTarget() {
        Bundle bundle = TargetBundles.buildTargetBundle(null, id, target);
        if (TextUtils.isEmpty(id) || !TargetBundles.isSupportedTarget(bundle.getString("key_target"))) {
            return;
        }
        getDelayedExecutor().cancel();
        ActivityNavigator.startActivity(this, MainActivity.class, false);
        NavigationUtils.navigate(this, bundle, true);
    }

    private void goToMain() {
        getDelayedExecutor().cancel();
        ActivityNavigator.startActivity(this, MainActivity.class, true);
    }
}
