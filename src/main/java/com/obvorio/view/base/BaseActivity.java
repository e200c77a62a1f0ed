/*
 * Shared base for the app's activities: it routes each incoming intent through MLink, tracks when
 * the app goes to the background so it can log in again silently, and handles back presses and
 * teardown. Routing starts once from onFirstLoad or onStart, guarded by handledIntent, and again
 * from onNewIntent. Intents with a data URI are routed directly. Intents without one schedule a
 * zero-second timer and then call checkYYB. BaseApp.inBackground is the state shared with the rest
 * of the app: onStop writes it, and the next non-splash onResume reads and clears it.
 */
package com.obvorio.view.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.obvorio.R;
import com.obvorio.common.order.UserSession;
import com.obvorio.common.util.ActionUtils;
import com.obvorio.framework.common.util.ActivityStack;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.AppForegroundChecker;
import com.obvorio.framework.common.util.AppManager;
import com.obvorio.presenter.LoginPresenter;
import com.obvorio.view.GuideActivity;
import com.obvorio.view.MainActivity;
import com.obvorio.view.PromotionActivity;
import com.obvorio.view.SplashActivity;
import com.obvorio.view.cart.PermissionHelper;
import com.obvorio.view.util.DensityUtil;
import com.obvorio.view.util.ViewCompat;
import com.jaeger.library.StatusBarUtil;
import com.zxinsight.MLink;
import com.zxinsight.Session;
import com.zxinsight.mlink.YYBCallback;

import java.util.concurrent.TimeUnit;

import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public abstract class BaseActivity<P extends LoginPresenter> extends com.obvorio.framework.view.BaseActivity<P> {
    /**
     * Time of the last back press on MainActivity. Starting at 0 makes the first press always
     * exceed the 2000 ms window, so it only shows the toast.
     */
    private long lastBackPressTime = 0;

    /**
     * Always this activity once onCreate has run. The instanceof checks in onResume and
     * onBackPressed test its concrete subclass.
     */
    protected BaseActivity currentActivity;
    private AppManager appManager;
    /**
     * Created eagerly but set to null in onDestroy, which is why getDelayedExecutor and
     * onPostResume recreate it when it is null.
     */
    private ActionUtils delayedExecutor = ActionUtils.create();
    private Subscription subscription;
    private boolean delayOnResume = false;
    /**
     * Compared by reference, not by content, to decide whether getIntent() still returns an intent
     * that has already been handled.
     */
    private Intent handledIntent;

    /**
     * Both onFirstLoad and onStart call this, and onStart runs on every return to the foreground,
     * so the reference check keeps one Intent object from being routed more than once.
     */
    private void handleCurrentIntentOnce() {
        Intent intent = getIntent();
        if (intent != handledIntent) {
            handledIntent = intent;
            handleIntent(intent, false);
        }
    }

    /**
     * With a data URI, MLink routes it at once. Otherwise the work moves to a zero-second timer on
     * the io scheduler, and checkYYB runs on completion or on error alike. A failed check calls
     * onFallback(-1) only when callbackOnFail is true.
     */
    protected void handleIntent(Intent intent, final boolean callbackOnFail) {
        if (intent != null && intent.getData() != null) {
            MLink.getInstance(BaseActivity.this).router(BaseActivity.this, intent.getData());
        } else{
            // The returned Subscription is kept so onDestroy can unsubscribe it if the activity
            // dies before the timer finishes.
            subscription = getDelayedExecutor().timer(0, TimeUnit.SECONDS, Schedulers.io()).subscribe(new Observer<Long>() {
                @Override
                public void onCompleted() {
                    MLink.getInstance(BaseActivity.this).checkYYB(new YYBCallback() {
                        @Override
                        public void onFailed(Context context) {
                            Timber.i("Magic Link fail");
                            if (callbackOnFail) {
                                onFallback(-1);
                            }
                        }
                    });
                }

                @Override
                public void onError(Throwable e) {
                    MLink.getInstance(BaseActivity.this).checkYYB(new YYBCallback() {
                        @Override
                        public void onFailed(Context context) {
                            Timber.i("Magic Link fail");
                            if (callbackOnFail) {
                                onFallback(-1);
                            }
                        }
                    });
                }

                // The timer's single tick is ignored; the work waits for onCompleted.
                @Override
                public void onNext(Long aLong) {
                    // nothing to do
                }
            });
        }
    }

    /**
     * Same routing as handleIntent, but a failed check passes the caller's type to onFallback
     * instead of -1. It uses the callback form of timer, so no Subscription is stored for
     * onDestroy.
     */
    protected void handleIntentWithType(Intent intent, final boolean callbackOnFail, final int type ) {
        if (intent != null && intent.getData() != null) {
            MLink.getInstance(BaseActivity.this).router(BaseActivity.this, intent.getData());
        } else{
            getDelayedExecutor().timer(0, TimeUnit.SECONDS, Schedulers.io(), new ActionUtils.ActionCallback() {
                @Override
                public void onDelayed() {
                    checkYybLink(callbackOnFail, type);
                }
            });
        }
    }

    void checkYybLink(final boolean callbackOnFail, final int type) {
        MLink.getInstance(BaseActivity.this).checkYYB(new YYBCallback() {
            @Override
            public void onFailed(Context context) {
                onMagicLinkFailed(callbackOnFail, type, context);
            }
        });
    }

    /**
     * Logs the failure and forwards type to onFallback only when the caller asked for a fallback.
     */
    void onMagicLinkFailed(boolean callbackOnFail, int type, Context context) {
        Timber.i("Magic Link fail");
        if (callbackOnFail) {
            onFallback(type);
        }
    }

    /**
     * Returns a new PermissionHelper bound to this activity on each call; nothing is cached.
     */
    public PermissionHelper createOptionPopup(PermissionHelper.PermissionCallback callback) {
        return new PermissionHelper(this, callback);
    }

    @Override
    protected void applyStatusBar() {
        // Overrides the framework's status bar with a white tint, passing 30 as StatusBarUtil's
        // alpha argument.
        StatusBarUtil.setColor(this, ViewCompat.getColorCompat(this, android.R.color.white), 30);
    }

    /**
     * Recreates the executor if onDestroy has already cleared it, so callers never receive null.
     */
    public ActionUtils getDelayedExecutor() {
        if (delayedExecutor == null) {
            delayedExecutor = ActionUtils.create();
        }
        return delayedExecutor;
    }

    /**
     * Default does nothing. type is -1 when handleIntent fails, or the value the caller gave
     * handleIntentWithType.
     */
    protected void onFallback(int type) {
        // nothing to do yet
    }

    @Override
    protected void onFirstLoad() {
        super.onFirstLoad();
        handleCurrentIntentOnce();
    }

    /**
     * Read on every onPostResume, so set it before the activity resumes for it to apply to that
     * resume.
     */
    public void setDelayOnResume(boolean use) {
        delayOnResume = use;
    }

    @Override
    protected void onStart() {
        super.onStart();
        handleCurrentIntentOnce();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return the new intent. Marking it as handled
        // right after stops the next onStart from routing it a second time.
        this.setIntent(intent);
        handledIntent = intent;
        handleIntent(intent, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MLink.getInstance(this).registerWithAnnotation(this);
        super.onCreate(savedInstanceState);
        // Assigned before any onResume or onBackPressed can read it.
        currentActivity = this;
        appManager = AppManager.getInstance();
        DensityUtil.setStatusBarTransparent(getWindow(), true);
        DensityUtil.setStatusBarLightText(getWindow(), true);
        setImmersiveUi();
    }

    public void setImmersiveUi() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, so older devices keep the flags set by
        // DensityUtil. On 23+ this call replaces all visibility flags with these two.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Splash, promotion and guide screens skip the silent login, so inBackground stays set
        // until a later screen resumes.
        boolean isSplashing = currentActivity instanceof SplashActivity ||
                currentActivity instanceof PromotionActivity ||
                currentActivity instanceof GuideActivity;

        Timber.i("app run background : %s", BaseApp.getInstance().inBackground);

        // Log in again silently when the app returns from the background
        if (!isSplashing && BaseApp.getInstance().inBackground) {
            // Cleared before logging in, so one trip to the background causes at most one login
            // attempt.
            BaseApp.getInstance().inBackground = false;
            String mobile = UserSession.getAccount();
            String pdw = UserSession.getPassword();
            // Without stored credentials nothing is sent, and the flag stays cleared.
            if (!UserSession.isCredentialMissing()) {
                presenter.login(mobile, pdw, false, false, new LoginPresenter.LoginDialogCallback());
            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // When enabled, onDelayedResume runs 500 ms after each resume, not just the first.
        if (delayOnResume) {
            if (delayedExecutor == null) {
                delayedExecutor = ActionUtils.create();
            }
            delayedExecutor.timer(500, TimeUnit.MILLISECONDS, new ActionUtils.ActionCallback() {
                @Override
                public void onDelayed() {
                    onDelayedResume();
                }
            });
        }
    }

    protected void onDelayedResume() {
        //nothing to do
    }

    @Override
    protected void onStop() {
        super.onStop();
        // AppForegroundChecker decides whether the app as a whole left the foreground. The next
        // non-splash activity to resume acts on the stored result.
        BaseApp.getInstance().inBackground = !AppForegroundChecker.isAppInForeground(getApplicationContext());
    }

    @Override
    public void onBackPressed() {
        // On MainActivity a second press within 2000 ms exits. A press at t=10000 shows the toast;
        // one at t=11500 (1500 ≤ 2000) exits; one at t=12500 (2500 > 2000) shows the toast again
        // and resets the time.
        if (currentActivity instanceof MainActivity) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, R.string.double_click_to_exit, Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                ActivityStack utils = ActivityStack.getInstance(this);
                // The process is ended only when this is the sole activity. Otherwise just this
                // screen finishes.
                if (!utils.hasOtherActivities()) {
                    Session.onKillProcess();
                    AppManager.getInstance().exitApp();
                    System.gc();
                    System.exit(0);
                } else {
                    finish();
                }
            }
        } else {
            // Other screens go back when AppManager reports history, and otherwise open
            // MainActivity, so back never leaves the app from a screen other than MainActivity.
            if (appManager.canGoBack()) {
                ActivityNavigator.goBack(currentActivity);
            } else {
                ActivityNavigator.navigateTo(currentActivity, MainActivity.class, true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Released first so the presenter stops using the view before the framework base tears it
        // down.
        if (presenter != null) {
            presenter.release();
        }
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        if (delayedExecutor != null) {
            delayedExecutor.shutdown();
            // Set to null after shutdown, so any later getDelayedExecutor call builds a fresh
            // executor.
            delayedExecutor = null;
        }
        super.onDestroy();
    }
}
