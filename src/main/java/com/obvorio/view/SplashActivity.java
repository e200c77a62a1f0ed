package com.obvorio.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.obvorio.R;
import com.obvorio.common.http.ApiRequests;
import com.obvorio.common.http.rx.ResponseSubscriber;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.AppInitializer;
import com.obvorio.model.ComponentItem;
import com.obvorio.model.TemplateDetail;
import com.obvorio.model.TemplateDetailComponent;
import com.obvorio.presenter.LoginPresenter;
import com.obvorio.view.base.BaseActivity;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import timber.log.Timber;

/**
 * 启动页. On the first run it opens the guide, which fetches the boot template itself. Later runs
 * fetch the boot template here: a promotion in it (first component of type "boot" whose first
 * item has an image url) opens PromotionActivity, otherwise MainActivity opens.
 */
public class SplashActivity extends BaseActivity {

    /**
     * How long the splash stays up once the template has answered (or on the first run).
     */
    private static final long SPLASH_DELAY_MS = 1000;

    /**
     * Set in the prefs store once the guide has been opened, so it shows on the first run only.
     */
    private static final String KEY_GUIDE_SHOWN = "guide_shown";

    private Subscription subscription;

    protected
    @NonNull
    @Override
    Object createPresenter() {
        return new LoginPresenter(getSupportFragmentManager());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onFirstLoad() {
        super.onFirstLoad();
        if (TextUtils.isEmpty(AppInitializer.getString(KEY_GUIDE_SHOWN, ""))) {
            getDelayedExecutor().timer(SPLASH_DELAY_MS, TimeUnit.MILLISECONDS, SplashSuccessCallback.create(this));
        } else {
            // Loading and error tips are off: the splash goes on whatever the answer.
            subscription = ApiRequests.getTemplateDetail(new TemplateSubscriber((LoginPresenter) presenter));
        }
    }

    /**
     * Leaves the splash for the guide (first run) or the main screen.
     */
    void onStartSuccess() {
        if (TextUtils.isEmpty(AppInitializer.getString(KEY_GUIDE_SHOWN, ""))) {
            AppInitializer.putString(KEY_GUIDE_SHOWN, "1");
            ActivityNavigator.startActivity(this, GuideActivity.class, true);
        } else {
            ActivityNavigator.startActivity(this, MainActivity.class, true);
        }
    }

    /**
     * The boot template could not be loaded: start without a promotion.
     */
    void onStartFailure() {
        Timber.i("boot template not loaded, starting without promotion");
        onStartSuccess();
    }

    @Override
    protected void onDestroy() {
        if (subscription != null) subscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * Receives the boot template and, after the splash delay, shows its promotion or ends the
     * splash; a failed request ends it through onStartFailure.
     */
    class TemplateSubscriber extends ResponseSubscriber<TemplateDetail> {

        TemplateSubscriber(LoginPresenter presenter) {
            super(presenter, false, false);
        }

        @Override
        protected void onSuccess(TemplateDetail result) {
            getDelayedExecutor().timer(SPLASH_DELAY_MS, TimeUnit.MILLISECONDS, SplashTemplateCallback.create(this, result));
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            getDelayedExecutor().timer(SPLASH_DELAY_MS, TimeUnit.MILLISECONDS, SplashFailureCallback.create(SplashActivity.this));
        }

        void showTemplate(TemplateDetail detail) {
            ComponentItem promotion = null;
            if (detail != null && detail.components != null && !detail.components.isEmpty()) {
                TemplateDetailComponent boot = detail.components.get(0);
                if ("boot".equals(boot.type) && boot.items != null && !boot.items.isEmpty()) {
                    promotion = boot.items.get(0);
                }
            }
            if (promotion != null && !TextUtils.isEmpty(promotion.url)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", promotion.url);
                bundle.putString("target", promotion.target);
                bundle.putString("id", promotion.id);
                ActivityNavigator.startActivity(SplashActivity.this, PromotionActivity.class, bundle, true);
            } else {
                finishSplash();
            }
        }

        void finishSplash() {
            onStartSuccess();
        }
    }
}
