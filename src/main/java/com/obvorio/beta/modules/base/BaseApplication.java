/*
 * Application subclass that sets up process-wide services at startup: xUtils, the crash handler,
 * log switches, the image loader and Bugly crash reporting, with MultiDex installed earlier in
 * attachBaseContext. Build flags come from assets/global.properties. getDebug, isShowLog,
 * getStartUpVersion and getServiceVersion read that file lazily, and each caches its result in a
 * field so later calls skip the file. getDebug also fills ShowLog and startUpVersion in the same
 * read. Static helpers classify the current network, and a push registration ID is kept for other
 * code to read and set.
 */
package com.obvorio.beta.modules.base;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.alipay.euler.andfix.patch.PatchManager;
import com.obvorio.common.support.CrashHandler;
import com.obvorio.beta.common.utils.AppDirUtil;
import com.obvorio.beta.common.utils.CacheConstants;
import com.obvorio.beta.common.utils.VersionUtil;
import com.beltero.volley.cache.util.DebugUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import org.xutils.x;

public class BaseApplication extends Application {
    /**
     * 物流地址信息
     */
    public static final String SP_KEY_ADDRESS = "jd_address";
    /**
     * Push registration ID; it stays null until setRegistrationID is called, since nothing here
     * fills it.
     */
    private String RegistrationID;
    public boolean initJpush = true;
    private String serviceVersion;
    /**
     * Boolean wrappers rather than primitives, so null can mean the value has not yet been read
     * from global.properties.
     */
    private Boolean Debug;
    private Boolean ShowLog;
    /**
     * Zero means not yet loaded, so a value of 0 in the file, or a failed parse, makes
     * getStartUpVersion read the file again on every call.
     */
    int startUpVersion;
    private PatchManager mPatchManager;

    @Override
    public void onCreate() {
        // xUtils is initialised before initLog because initLog calls x.Ext.setDebug.
        super.onCreate();

        // 初始化xUtils
        x.Ext.init(this);

        // 初始化异常日志处理
        CrashHandler.getInstance().init(this);
        // 初始化log
        initLog();

        initImageLoaderCfg();
        // 初始化BuglyCrash工具
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // be loaded once app code starts running.
        MultiDex.install(this);
    }

    public void initLog() {
        // Called for its side effect: it loads ShowLog together with Debug in one read, so
        // isShowLog below usually returns the cached value. If that read failed, isShowLog tries
        // the file again and falls back to false.
        getDebug();
        // All five DebugUtil levels and xUtils debug follow the single isShowLog flag; there is no
        // per-level setting.
        if (isShowLog()) {
            x.Ext.setDebug(true);
            DebugUtil.D_DEBUG = true;
            DebugUtil.E_DEBUG = true;
            DebugUtil.I_DEBUG = true;
            DebugUtil.V_DEBUG = true;
            DebugUtil.W_DEBUG = true;
        } else {
            x.Ext.setDebug(false);
            DebugUtil.D_DEBUG = false;
            DebugUtil.E_DEBUG = false;
            DebugUtil.I_DEBUG = false;
            DebugUtil.V_DEBUG = false;
            DebugUtil.W_DEBUG = false;
        }
    }

    /**
     * 初始化热修复
     */
    private void initPachManager() {
        // Stored patches are removed before loadPatch, so patches kept by earlier runs are dropped
        // before loading and only a file added below can apply.
        mPatchManager = new PatchManager(this);
        mPatchManager.init("1.0");// current version
        mPatchManager.removeAllPatch();
        mPatchManager.loadPatch();
        try {
            String andfixPath = AppDirUtil.getAutoCacheDir(this) + "/subpackage";
            DebugUtil.e("andfixPath", andfixPath);
            // Only the first name returned is used; a null or empty list leaves andfixname null,
            // and no patch is added.
            List<String> andfirNames = AppDirUtil.getAllFileName(andfixPath);
            String andfixname = null;
            if (andfirNames != null && andfirNames.size() > 0) {
                andfixname = andfirNames.get(0);
                DebugUtil.e("andfixPath2", "" + andfixname);
            }
            if (andfixname != null && andfixname.length() > 0) {
                boolean isExi = AppDirUtil.isExists(andfixname);
                DebugUtil.e("andfixPath3", "" + isExi);
                if (isExi) {
                    mPatchManager.addPatch(andfixname);
                }
            }
        } catch (Exception e) {
            // Any failure while reading the directory or adding the patch is only printed, so
            // startup continues without a patch.
            e.printStackTrace();
        }
    }


    /**
     * @describe 获取配置文件中的启动版本号
     */
    public int getStartUpVersion() {
        if (startUpVersion == 0) {
            try {
                Properties pro = new Properties();
                InputStream is = getAssets().open("global.properties");
                pro.load(is);
                String startUpVersionValue = (String) pro.get("startUpVersion");
                // A missing key or non-numeric value throws here and leaves startUpVersion at 0,
                // but the stream is still closed below because this catch is inner.
                try {
                    startUpVersion = Integer.valueOf(startUpVersionValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                is.close();
                return startUpVersion;
            } catch (Exception e) {
                // If the asset cannot be opened or read, 0 is returned and nothing is cached.
                return startUpVersion;
            }
        } else {
            return startUpVersion;
        }

    }


    public boolean isShowLog() {
        if (ShowLog == null) {
            try {
                Properties pro = new Properties();
// 记得在assets中新建global.properties 保存全局变量
                InputStream is = getAssets().open("global.properties");
                pro.load(is);
                String showlog = (String) pro.get("isShowLog");
                // A missing isShowLog key makes showlog null, so equals throws and the catch
                // returns false without caching. Only the exact text true turns logging on.
                if (showlog.equals("true")) {
                    ShowLog = true;
                } else {
                    ShowLog = false;
                }
                is.close();
                return ShowLog;
            } catch (Exception e) {
                return false;
            }
        } else {
            return ShowLog;
        }
    }

    public String getServiceVersion() {
        // An empty cached value counts as unloaded, so a blank entry is re-read on each call.
        if (TextUtils.isEmpty(serviceVersion)) {
            try {
                Properties pro = new Properties();
                InputStream is = getAssets().open("global.properties");
                pro.load(is);
                // If the key is absent, the property is null and null is returned. Only a failure
                // to open or read the file falls back to the app's version name.
                String version = (String) pro.get("serviceVersion");
                is.close();
                serviceVersion = version;
                return version;
            } catch (Exception e) {
                // The fallback is not cached, so the next call tries the asset again.
                return VersionUtil.getVersionName(this);
            }
        } else {
            return serviceVersion;
        }
    }

    public boolean getDebug() {
        if (Debug == null) {
            try {
                Properties pro = new Properties();
                InputStream is = getAssets().open("global.properties");
                pro.load(is);
                // One read fills all three cached settings; a startUpVersion parse error is
                // ignored and leaves it at 0.
                String debug = (String) pro.get("debug");
                String showlog = (String) pro.get("isShowLog");
                String startUpVersion = (String) pro.get("startUpVersion");
                try {
                    this.startUpVersion = Integer.valueOf(startUpVersion);
                } catch (Exception e) {
                }
                // Checked before debug, so a missing isShowLog key throws before Debug is set. The
                // catch then forces Debug to false while ShowLog stays null.
                if (showlog.equals("true")) {
                    ShowLog = true;
                } else {
                    ShowLog = false;
                }
                if (debug.equals("true")) {
                    Debug = true;
                } else {
                    Debug = false;
                }
                is.close();
                return Debug;
            } catch (Exception e) {
                e.printStackTrace();
                Debug = false;
                return Debug;
            }
        } else {
            return Debug;
        }

    }

    private void initImageLoaderCfg() {
        // Three loader threads run at priority NORM_PRIORITY - 2, which is 3. LIFO ordering serves
        // the most recently queued image first, MD5 of the image URI names each disk file, and 40
        // * 1024 * 1024 is 41,943,040 bytes.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext()).threadPriority(Thread.NORM_PRIORITY - 2)
                .threadPoolSize(3).memoryCache(new LruMemoryCache(1)).memoryCacheSize(40 * 1024 * 1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheFileCount(50).diskCache(new UnlimitedDiskCache(new File(
                        CacheConstants.ImageCachePaht(getApplicationContext())))).denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * @return 如果是wifi返回2，如果是2g/3g返回1，断网返回0
     * @describe 获取网络连接类型
     */
    public static int getConnectedType(Context context) {
        // Wi-Fi wins when both are available: with Wi-Fi and mobile both up the result is 2. A
        // null context makes both checks false and gives 0.
        boolean bl = isWifiConnected(context);
        if (bl) {
            return 2;
        } else {
            boolean bl2 = isMobileConnected(context);
            if (bl2) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * @return true 如果是wifi返回true，反之返回false
     * @describe 监听是否是WiFi网络
     */
    public static boolean isWifiConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWiFiNetworkInfo = mConnectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWiFiNetworkInfo != null) {
                // isAvailable reports that the network can be used, not that it is currently
                // connected.
                return mWiFiNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * @return true 如果是手机网络返回true，反之返回false
     * @describe 监听是否是手机网络
     */
    public static boolean isMobileConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mMobileNetworkInfo = mConnectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mMobileNetworkInfo != null) {
                return mMobileNetworkInfo.isAvailable();
            }
        }
        return false;
    }


    /**
     * 极光推送
     */
    public String getRegistrationID() {
        return RegistrationID;
    }

    public void setRegistrationID(String registrationID) {
        RegistrationID = registrationID;
    }
}
