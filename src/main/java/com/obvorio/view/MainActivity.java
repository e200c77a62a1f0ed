/*
 * Hosts the main tabbed screen, linking the bottom indicator to a pager that cannot be swiped, so
 * tabs change only through the bar or setCurrentTab. Tabs 2 and 3 need stored credentials: without
 * them a tap on either is reverted and LoginActivity opened, and onResume falls back to tab 0. On
 * the first resume with credentials the screen logs in once through VersionPresenter. A version
 * check on first load may show an update dialog whose action asks for storage permission, and once
 * that permission is granted the stored download URL is downloaded.
 */
package com.obvorio.view;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.Bind;

import app.log.Logger;

import com.obvorio.R;
import com.obvorio.common.order.Permissions;
import com.obvorio.common.order.UserSession;
import com.obvorio.framework.common.util.ActivityStack;
import com.obvorio.common.util.DialogUtil;
import com.obvorio.contract.LoginContract;
import com.obvorio.contract.VersionContract;
import com.obvorio.presenter.VersionPresenter;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.AppForegroundChecker;
import com.obvorio.model.UserLogin;
import com.obvorio.model.VersionResult;
import com.obvorio.view.adapter.HomePagerAdapter;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.base.BaseApp;
import com.obvorio.view.cart.PermissionHelper;
import com.obvorio.view.util.ViewCompat;
import com.jaeger.library.StatusBarUtil;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.viewpager.SViewPager;
import com.zxinsight.mlink.annotation.MLinkDefaultRouter;

/**
 * 首页
 */
@MLinkDefaultRouter
public class MainActivity extends BaseActivity implements VersionContract.VersionCallback, PermissionHelper.PermissionCallback, IndicatorViewPager.OnIndicatorPageChangeListener {

    @Bind(R.id.layout_content)
    SViewPager layoutContent;
    @Bind(R.id.layout_bottom)
    FixedIndicatorView layoutBottom;

    IndicatorViewPager indicatorViewPager;
    HomePagerAdapter tabAdapter;
    /**
     * Tab to open first, taken from the pos_main extra and 0 when the extra is absent.
     */
    int mainPosition = 0;

    private AlertDialog updateDialog;
    /**
     * Set by each version result and read in onPermissionGranted, so it holds the URL from the
     * latest result.
     */
    private String downloadUrl;
    /**
     * Guards the auto-login in onResume so it runs at most once per activity instance.
     */
    boolean autoLoginAttempted = false;

    @NonNull
    @Override
    protected Object createPresenter() {
        return createMainPresenter();
    }

    @NonNull
    protected VersionPresenter createMainPresenter() {
        return new VersionPresenter(getSupportFragmentManager(), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_new;
    }


    @Override
    protected void onFirstLoad() {
        // The startup check passes false for both the loading and the tip flag.
        checkVersion(false, false);
        super.onFirstLoad();
    }

    @Override
    protected void parseIntent(Intent intent) {
        mainPosition = intent.getIntExtra("pos_main", 0);
    }

    @Override
    protected void initView() {
        indicatorViewPager = new IndicatorViewPager(layoutBottom, layoutContent);
        tabAdapter = new HomePagerAdapter(getApplicationContext(), getSupportFragmentManager());
        indicatorViewPager.setAdapter(tabAdapter);
        indicatorViewPager.setOnIndicatorPageChangeListener(this);
        layoutBottom.setOnItemSelectListener(this::onTabSelected);
        // With swiping disabled, pages change only through setCurrentTab, and up to four pages on
        // each side of the current one are kept alive offscreen.
        layoutContent.setCanScroll(false);
        layoutContent.setOffscreenPageLimit(4);
        setCurrentTab(mainPosition);
        Logger.debug("initView");
    }

    /**
     * Tabs 2 and 3 require credentials. If they are missing, the bar is moved back to preSelect
     * and the login screen is opened, so tapping tab 3 from tab 0 while logged out leaves tab 0
     * selected.
     */
    void onTabSelected(View selectItemView, int select, int preSelect) {
        Logger.debug("select %1s, preSelect %2s", select, preSelect);
        if ((select == 2 || select == 3) && UserSession.isCredentialMissing()) {
            setCurrentTab(preSelect);
            ActivityNavigator.startActivity(this, LoginActivity.class, false);
        } else {

            setCurrentTab(select);
        }
    }

    public int getCurrentTab() {
        return layoutBottom.getCurrentItem();
    }

    /**
     * Sets both the pager and the bar so the two stay on the same position.
     */
    public void setCurrentTab(int position) {
        layoutContent.setCurrentItem(position);
        layoutBottom.setCurrentItem(position);
    }

    public void checkVersion(boolean showLoading, boolean showTip) {
        // Sends the installed version name along with the code that
        // AppForegroundChecker.toVersionCode derives from it.
        String versionName = AppForegroundChecker.getVersionName(getApplication());
        Logger.debug(versionName);

        ((VersionPresenter) presenter).checkVersion(versionName, AppForegroundChecker.toVersionCode(versionName), showLoading, showTip);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If a protected tab is showing but credentials are missing at resume time, the screen
        // drops back to tab 0.
        if ((getCurrentTab() == 2 || getCurrentTab() == 3) && UserSession.isCredentialMissing()) {
            setCurrentTab(0);
        }

        // 自动登录
        if (!UserSession.isCredentialMissing() && !autoLoginAttempted) {
            // Once a run: later resumes leave it to BaseActivity.onResume (back from the background).
            autoLoginAttempted = true;
            // Logs in with the stored account and password, passing false for both flags. Success
            // only records the mobile as the analytics user id, and errors are ignored.
            final String mobile = UserSession.getAccount();
            final String password = UserSession.getPassword();
            ((VersionPresenter) presenter).login(mobile, password, false, false, new LoginContract.LoginCallback() {
                @Override
                public void onLoginSuccess(UserLogin userInfo) {
                    BaseApp.getInstance().getAnalyticsTracker().setUserId(mobile);
                }

                @Override
                public void onLoginError() {

                }
            });
        }
    }


    @Override
    public void onDestroy() {
        ((VersionPresenter) presenter).release();
        // The presenter is released before the base class runs its own teardown.
        super.onDestroy();
    }

    @Override
    protected void applyStatusBar() {
        super.applyStatusBar();
    }

    @Override
    public void onIndicatorPageChange(int preItem, int currentItem) {
        // Tab 3 gets its own status bar colour, and every other tab restores the default through
        // applyStatusBar.
        switch (currentItem) {
            case 3:
                StatusBarUtil.setColor(this, ViewCompat.getColorCompat(this, R.color.fc6c26), 0);
                break;
            default:
                applyStatusBar();
                break;
        }
    }

    @Override
    public void onVersionLoaded(VersionResult versionInfo) {
        // 升级提示
        downloadUrl = versionInfo.versionUrl;
        // The dialog is built once from the first result, so later results reuse its release note
        // and force-update setting, while downloadUrl is still updated each time.
        if (updateDialog == null) {
            updateDialog = DialogUtil.createUpdateDialog(this, versionInfo.releaseNote, versionInfo.forceUpdate, this::requestStoragePermission);
        }
        // Neither the back key nor a touch outside the dialog can dismiss it.
        updateDialog.setCancelable(false);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.show();
    }

    void requestStoragePermission(View updateView, Dialog updateDialog) {
        // Both arguments are unused; the grant is handled in onPermissionGranted.
        createOptionPopup(this).requestPermissions(getString(R.string.PERMISSION_STORAGE), Permissions.STORAGE);
    }

    @Override
    public void onPermissionGranted() {
        // Downloads the URL from the most recent onVersionLoaded, which is null if no version
        // result has arrived.
        ActivityStack.download(this, downloadUrl);
    }
}
