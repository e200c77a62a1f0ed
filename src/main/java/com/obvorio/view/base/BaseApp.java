/*
 * Application class that sets up the process-wide services in onCreate and keeps itself as a
 * static singleton for the rest of the app. initAppContext stores the instance, then logging,
 * crash reporting, Sensors analytics, Magic Window and ShareSDK are set up in that order. The
 * image compressor, cart manager and analytics tracker are created lazily through their getters.
 * inBackground is the flag BaseActivity writes on stop and clears on resume.
 */
package com.obvorio.view.base;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import cn.sharesdk.framework.ShareSDK;

import com.obvorio.common.support.CrashHandler;
import com.obvorio.common.support.CrashLogTree;
import com.obvorio.common.support.SensorsTracker;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.beta.WalleteApplication;
import com.obvorio.framework.common.util.AppInitializer;
import com.obvorio.model.UserLogin;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.bugly.crashreport.CrashReport;
import com.zxinsight.MWConfiguration;
import com.zxinsight.MagicWindowSDK;
import com.zxinsight.Session;

import timber.log.Timber;
import top.zibin.luban.Luban;

public class BaseApp extends WalleteApplication {
    /**
     * Assigned in initAppContext during onCreate, so getInstance returns null before then.
     */
    private static BaseApp instance;
    private SensorsDataAPI mSensorsDataAPI;
    private SensorsTracker analyticsTracker;
    public UserLogin userLogin;
    public static boolean debugEnabled = false;
    /**
     * Public and shared: BaseActivity.onStop sets it and BaseActivity.onResume clears it.
     */
    public boolean inBackground = false;

    private Luban imageCompressor;
    /**
     * Double-checked creation that locks on the application instance. Calling it before onCreate
     * has set instance makes synchronized(null) throw a NullPointerException.
     */
    public Luban getImageCompressor() {
        if (imageCompressor == null) {
            synchronized (instance) {
                if (imageCompressor == null) {
                    imageCompressor = Luban.a(instance);
                }
            }
        }
        return imageCompressor;
    }

    public static BaseApp getInstance() {
        return instance;
    }

    private com.obvorio.view.cart.CartManager cartManager;

    /** Told when a product has gone into the cart (SkuDialog1). */
    public com.obvorio.view.cart.CartManager getCartManager() {
        // Created on first use without locking, so it is meant to be called from a single thread.
        if (cartManager == null) {
            cartManager = new com.obvorio.view.cart.CartManager();
        }
        return cartManager;
    }

    public SensorsTracker getAnalyticsTracker() {
        // If analytics setup has not run, initSensorsData creates both the SDK instance and the
        // tracker; otherwise the existing tracker is returned.
        if (mSensorsDataAPI == null) {
            initSensorsData();
        }
        return analyticsTracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= 18) {
            builder.detectFileUriExposure();
        }
        // Runs first so getInstance() returns this app for everything initialized afterwards.
        initAppContext();
        initLogger();
        initPushAndCrash();
        initSensorsData();
        initMagicWindow();
        ShareSDK.initSDK(this);

    }

    private String time = "";

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return this.time;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so secondary dex files are loaded before onCreate and the
        // SDK setup run.
        MultiDex.install(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Frees Glide's in-memory image cache when the system reports low memory.
        GlideImageLoader.clearMemoryCache();
    }

    private void initAppContext() {
        instance = this;
        AppInitializer.init(this, getPackageName());
    }

    private void initSensorsData() {
        // Both the SDK instance and the tracker are guarded by null checks, so repeat calls from
        // getAnalyticsTracker create nothing new.
        if (mSensorsDataAPI == null) {
            String SA_SERVER_URL = "http://203.0.113.10:8006/sa?project=production";
            String SA_CONFIGURE_URL = "http://203.0.113.10:8006/config/?project=production";
            mSensorsDataAPI = SensorsDataAPI.sharedInstance(
                    this,
                    SA_SERVER_URL,
                    SA_CONFIGURE_URL,
                    SensorsTracker.debugMode);
        }

        createAnalyticsTracker(mSensorsDataAPI);
    }

    /**
     * The parameter shadows the field of the same name; the tracker wraps whichever instance is
     * passed in.
     */
    private void createAnalyticsTracker(SensorsDataAPI mSensorsDataAPI) {
        if (analyticsTracker == null) {
            analyticsTracker = new SensorsTracker(mSensorsDataAPI);
        }
    }


    private void initLogger() {
        // Every Timber call after this point, including BaseActivity's Magic Link failure logs,
        // goes through CrashLogTree.
        Timber.plant(new CrashLogTree());
    }

    private void initPushAndCrash() {
        CrashHandler.getInstance().init(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    private void initMagicWindow() {
        MWConfiguration config = new MWConfiguration(this);
        config.setChannel("normal")
                .setDebugModel(true)
                .setPageTrackWithFragment(true)
                .setWebViewBroadcastOpen(true)
                .setCustomWebViewTitleBarOn()
                .setSharePlatform(0)
                .setMLinkOpen();
        // The configuration built above is passed to MagicWindowSDK, and then Session tracking is
        // switched on for this application.
        MagicWindowSDK.initSDK(config);
        Session.setAutoSession(this);
    }
}
