/*
 * Shows the about screen: a toolbar with back navigation, the app version line, and two text
 * links. Each link opens WebViewActivity with a different key_from value when the network is up.
 * Within this screen the LoginPresenter is used only to show a toast when the network is down.
 */
package com.obvorio.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obvorio.R;
import com.obvorio.presenter.LoginPresenter;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.AppForegroundChecker;
import com.obvorio.framework.common.util.NetworkUtil;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.base.BaseApp;
import com.obvorio.view.widget.ToolBarView;

public class AboutWeActivity extends BaseActivity {

    @Bind(R.id.titleView)
    ToolBarView mTitleView;

    @Bind(R.id.line)
    View mLine;
    @Bind(R.id.iv_logo)
    ImageView mIvLogo;
    @Bind(R.id.iv_logo_text)
    ImageView mIvLogoText;
    @Bind(R.id.tv_platform)
    TextView mTvPlatform;
    @Bind(R.id.tv_protocol)
    TextView mTvProtocol;
    @Bind(R.id.tv_version)
    TextView mTvVersion;

    @NonNull
    @Override
    protected Object createPresenter() {
        // Delegates to buildPresenter, which a subclass may override.
        return buildPresenter();
    }

    @NonNull
    protected LoginPresenter buildPresenter() {
        return new LoginPresenter(getSupportFragmentManager());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_we;
    }

    @Override
    protected void onFirstLoad() {

    }


    @Override
    protected void initViews() {
        mTitleView.setBackPressed(this);
        // The version name is read from the running app and put into the more_version string
        // resource.
        mTvVersion.setText(ResourceUtil.getString(R.string.more_version, AppForegroundChecker.getVersionName(BaseApp.getInstance())));
    }

    @OnClick({R.id.tv_platform, R.id.tv_protocol})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_platform:
                // With no network the page is not opened; a network error toast shows instead and
                // onClick returns early.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    ((LoginPresenter) presenter).showToast( ResourceUtil.getString( R.string.network_error));
                    return;
                }
                Bundle mBundlePlat = new Bundle();
                // The key_from value is the only difference between the two branches:
                // fromMoreAbout here and fromMoreProtocol below.
                mBundlePlat.putString("key_from", "fromMoreAbout");
                ActivityNavigator.startActivity(this, WebViewActivity.class, mBundlePlat, false);
                break;
            case R.id.tv_protocol:
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    ((LoginPresenter) presenter).showToast( ResourceUtil.getString( R.string.network_error));
                    return;
                }
                Bundle mBundleTerm = new Bundle();
                mBundleTerm.putString("key_from", "fromMoreProtocol");
                ActivityNavigator.startActivity(this, WebViewActivity.class, mBundleTerm, false);
                break;
            // The bindings route only the two link ids here; any other id does nothing.
            default:
                break;
        }

    }

}
