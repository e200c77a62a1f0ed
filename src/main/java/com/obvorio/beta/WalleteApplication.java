/*
 * Process-wide application object that holds shared session and navigation state for the app's
 * screens and exposes itself through a static instance. onCreate publishes that instance and reads
 * the lock flag from preferences. getSessionId and getUserInfo load lazily from SPUtils storage,
 * with the user record keyed by the session id, so the session must be known before the user can
 * be read or written. isOpenLogin records where to go after login and opens LoginActivity when no
 * user is stored, and exit finishes every activity registered with addActivity, closes the
 * database and ends the process.
 */
package com.obvorio.beta;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.v4.app.Fragment;

import com.obvorio.R;
import com.obvorio.beta.common.component.CoutomDialog;
import com.obvorio.beta.common.db.MyDbManager;
import com.obvorio.beta.common.utils.DialogUtil;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.common.utils.LockPatternUtils;
import com.obvorio.beta.common.utils.SPUtils;
import com.obvorio.beta.common.utils.StringUtils;
import com.obvorio.beta.modules.base.BaseApplication;
import com.obvorio.beta.modules.login.LoginActivity;
import com.obvorio.beta.modules.login.entity.UserInfoEntity;
import com.obvorio.beta.modules.message.event.MsgEvent;
import com.obvorio.beta.modules.my.entity.AddressEntity;
import com.obvorio.beta.modules.shoppingCart.entity.ShoppingListEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;

public class WalleteApplication extends BaseApplication {

    /**
     * Set in onCreate; getInstance returns null until the framework has called it.
     */
    private static WalleteApplication application;
    public Fragment currentFragment;// 当前fragment
    /**
     * Loaded in onCreate from SPUtils with "is_lock" passed as both name arguments.
     */
    public static boolean isLock = false;
    public static boolean isShow = true; //分享投资登录是否启动主页
    public static  boolean openLogin=false;
    public static  boolean isToMainActivity  =false;
    private boolean isInfosafe_nextStep;// 是否进入安全管理页
    private boolean backtoHome;// 是否返回到主页
    private boolean showMyFragmentRed;// 我的页面小红点
    private boolean backtoInvestList;//返回到理财列表
    private boolean closeSms; //关闭 短信验证页
    private boolean closeAddBank; //关闭新增银行卡页面

    public boolean isShowReturnDay = true; // 是否显示延回比例等信息
    private MsgEvent myMsgEvent; //我的消息事件
    UserInfoEntity userInfo; // 用户信息
    private boolean backtoMY; // 返回我的页面
    private List<ShoppingListEntity.Result.Cart> shoppingCartList;// 购物车列表
    public String mSystemTime;
    public Activity activity;
    //增加设置地址ID
    public AddressEntity addressEntity;
    public String addressId;
    private String sessionId;
    private String Token;
    private LockPatternUtils mLockPatternUtils;
    private String QueryKey;
    /**
     * Filled through addActivity and finished in order by exit; this class never removes entries,
     * so finished activities stay referenced until the list is replaced with setmActList.
     */
    private List<Activity> mActList = new LinkedList<>();

    public static WalleteApplication getInstance() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before anything else reads it, because isOpenLogin and isLogin go through this
        // static field rather than this.
        application = this;
        mLockPatternUtils = new LockPatternUtils(this);
        isLock = SPUtils.getBoolean(getApplicationContext(), "is_lock", "is_lock");
    }

    /**
     * 解决android5.0以下的方法的65535
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, after super, so that secondary dex files are loaded before
        // onCreate or any class inside them is used.
        MultiDex.install(this);
    }

    public LockPatternUtils getLockPatternUtils() {
        return mLockPatternUtils;
    }

    public void addActivity(Activity act) {
        mActList.add(act);
    }

    public void exit() {
        try {
            for (Activity activity : mActList) {
                if (activity != null)
                    activity.finish();
            }
            DbManager dbManager = MyDbManager.getInstance().getDb();
            if (dbManager != null) {
                dbManager.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Placed in finally so the process still ends with status 0 when finishing an activity
            // or closing the database throws.
            System.exit(0);
        }
    }

    public String getSessionId() {
        // Falls back to the "sessionId" entry of the "user_cache" store only when the cached value
        // is empty, so after setSessionId(null) the next call reloads the stored value.
        if (StringUtils.isEmpty(sessionId)) {
            sessionId = SPUtils.getString(getApplicationContext(), "user_cache",
                    "sessionId");
        }
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public UserInfoEntity getUserInfo() {
        if (userInfo == null) {
            // The key joins a prefix with the session id: session "abc" reads "base_userinfoabc",
            // and a null session gives "base_userinfonull". Once loaded, the cached object is
            // returned even if the session later changes.
            userInfo = (UserInfoEntity) SPUtils.getObject(getApplicationContext(), "base_userinfo" + getSessionId());
        }
        return userInfo;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
        // Saves under the same session-derived key that getUserInfo reads, so the session id must
        // be set before saving.
        SPUtils.putObject(getApplicationContext(), "base_userinfo" + getSessionId(), userInfo);
    }

    public void saveUserInfo() {

    }

    public List<Activity> getmActList() {
        return mActList;
    }

    public void setmActList(List<Activity> mActList) {
        this.mActList = mActList;
    }

    /**
     * 清空该应用图片内存缓存
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only the image loader's memory cache is cleared; its disk cache is left as it is.
        ImageLoader.getInstance().clearMemoryCache();

    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public boolean isOpenLogin(Activity a) {
        // Passes no next screen, so the stored nextStep becomes an empty string and the empty
        // extras array is not saved.
        return isOpenLogin(a, null, false, new Map[0]);
    }

    /**
     * Always passes isFinish false and forwards the given extras.
     */
    public boolean isOpenLogin(Activity a, Class nextClass, Map<String, ?>... objects) {
        return isOpenLogin(a, nextClass, false, objects);
    }

    /**
     * Returns true only when no user record is stored, after starting LoginActivity; otherwise it
     * returns false without navigating. The next screen's class name is written before this check.
     * Extras are saved to "nextStep_data" only when nextClass is set and the array is non-null.
     */
    public boolean isOpenLogin(Activity a, Class nextClass, boolean isFinish, Map<String, ?>... objects) {
        boolean result = false;
        if (nextClass != null) {
            String classname = nextClass.getName();
            SPUtils.putString(this, "user_cache", "nextStep", classname);
            if (objects != null) {
                SPUtils.putObject(this, "nextStep_data", objects);
            }
        } else {
            SPUtils.putString(this, "user_cache", "nextStep", "");
        }
        if (application.getUserInfo() == null) {
            IntentUtil.startActivity(a, LoginActivity.class);
            result = true;
        } else {
            if (!isLogin()) {
            }
        }
        return result;
    }

    /**
     * True for any non-empty session id, whether it is held in memory or loaded from storage by
     * getSessionId.
     */
    public boolean isLogin() {
        String value = application.getSessionId();
        boolean result = false;
        if (value != null && value.length() > 0) {
            result = true;
        }
        return result;
    }

    public boolean isBacktoHome() {
        return backtoHome;
    }

    public void setBacktoHome(boolean backtoHome) {
        this.backtoHome = backtoHome;
    }

    public boolean isInfosafe_nextStep() {
        return isInfosafe_nextStep;
    }

    public void setInfosafe_nextStep(boolean isInfosafe_nextStep) {
        this.isInfosafe_nextStep = isInfosafe_nextStep;
    }

    public boolean isUpdateMyFragmentRed() {
        return showMyFragmentRed;
    }

    public void setUpdateMyFragmentRed(boolean showMyFragmentRed) {
        this.showMyFragmentRed = showMyFragmentRed;
    }

    public boolean isBacktoInvestList() {
        return backtoInvestList;
    }

    public void setBacktoInvestList(boolean backtoInvestList) {
        this.backtoInvestList = backtoInvestList;
    }

    public boolean isCloseSms() {
        return closeSms;
    }

    public void setCloseSms(boolean closeSms) {
        this.closeSms = closeSms;
    }

    public boolean isCloseAddBank() {
        return closeAddBank;
    }

    public void setCloseAddBank(boolean closeAddBank) {
        this.closeAddBank = closeAddBank;
    }

    public MsgEvent getMyMsgEvent() {
        return myMsgEvent;
    }

    public void setMyMsgEvent(MsgEvent myMsgEvent) {
        this.myMsgEvent = myMsgEvent;
    }

    public boolean isBacktoMY() {
        return backtoMY;
    }

    public void setBacktoMY(boolean backtoMY) {
        this.backtoMY = backtoMY;
    }

    public List<ShoppingListEntity.Result.Cart> getShoppingCartList() {
        return shoppingCartList;
    }

    public void setShoppingCartList(List<ShoppingListEntity.Result.Cart> shoppingCartList) {
        this.shoppingCartList = shoppingCartList;
    }


    public String orderJnId_forPay;

    // 显示单按钮的dialog
    public CoutomDialog pDialog3;

    /**
     * Builds the dialog through DialogUtil on the activity field, which must hold a live Activity
     * first. It then applies the title, message, button text, colors, cancelability and click
     * listener again before showing it, and keeps the result in pDialog3.
     */
    public void createOneButtonDialog(String apostle, String message,
                                      boolean cancelable, String applyText, CoutomDialog.OnCoutomClickListener onCoutomClickListener) {
        pDialog3 = DialogUtil.showOneButtonDialog(activity, apostle, message, cancelable, applyText, onCoutomClickListener);
        pDialog3.setContentText(message);
        pDialog3.setTitleText(apostle);
        pDialog3.setApplyText(applyText);

        pDialog3.setApplyTextColor(R.color.white);
        pDialog3.setApplyTextBackground(R.color.button_bg_orange_text);
        pDialog3.setCancelable(cancelable);
        pDialog3.setConfirmClickListener(onCoutomClickListener);
        pDialog3.show();
    }
}
