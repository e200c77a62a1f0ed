/*
 * Serves a tab that shows the image cache size and lets the user clear it after a confirm dialog.
 * It also starts a version check through MainActivity, opens an about screen, opens
 * WebViewActivity for two pages chosen by a key_from extra, and shares the app. The cache label is
 * refreshed on every onResume and again after clearing. The LoginPresenter from
 * createLoadingHelper is used here only to show the offline message, and it is released in
 * onDestroy.
 */
package com.obvorio.view.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obvorio.R;
import com.obvorio.common.util.DialogUtil;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.common.util.ShareUtil2;
import com.obvorio.presenter.LoginPresenter;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.NetworkUtil;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.framework.loading.BaseLoadingHelper;
import com.obvorio.view.AboutWeActivity;
import com.obvorio.view.MainActivity;
import com.obvorio.view.WebViewActivity;
import com.obvorio.view.base.BaseApp;
import com.obvorio.view.base.BaseFragment;
import com.obvorio.view.dialog.CustomizedDialog;
import com.obvorio.view.util.ViewCompat;

public class MoreFragment extends BaseFragment {

    @Bind(R.id.tv_push)
    TextView tvPush;
    @Bind(R.id.tv_cache)
    TextView tvCache;
    @Bind(R.id.tv_about)
    TextView mTvAbout;
    @Bind(R.id.tv_delivery)
    TextView mTvDelivery;
    @Bind(R.id.tv_refund)
    TextView mTvRefund;
    @Bind(R.id.tv_recommend)
    TextView mTvRecommend;
    @Bind(R.id.layout_cache)
    LinearLayout mLayoutCache;

    @Override
    protected BaseLoadingHelper createLoadingHelper() {
        // onClick and onDestroy cast presenter to LoginPresenter, so this must keep returning that
        // type.
        return createPresenter();
    }

    public static MoreFragment newInstance(Bundle args) {
        MoreFragment fragment = new MoreFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here picks up cache changes made while another screen was in front.
        tvCache.setText(GlideImageLoader.getCacheSize());
    }

    protected LoginPresenter createPresenter() {
        // Unlike MineFragment's presenter, this one is given no result callback.
        return new LoginPresenter(getFragmentManager());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        super.initView(v, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more;
    }

    @OnClick({R.id.tv_about, R.id.tv_delivery, R.id.tv_refund, R.id.tv_recommend, R.id.tv_checkUpdate, R.id.tv_push, R.id.layout_cache})
    public void onClick(View v) {
        // No isClickAllowed check runs here; the binder's debouncing listener is the only
        // throttle.
        switch (v.getId()) {
            case R.id.tv_checkUpdate:
                ((MainActivity) getActivity()).checkVersion(true, true);
                break;
            case R.id.tv_push:
                // Every tap sets the switch-off image; no push setting is read or stored here.
                Drawable drawableLeft = ViewCompat.getDrawableCompat(BaseApp.getInstance(), R.mipmap.more_icon_message);
                drawableLeft.setBounds(0, 0, 0, 0);
                Drawable drawableRight = ViewCompat.getDrawableCompat(BaseApp.getInstance(), R.mipmap.more_switch_off);
                drawableRight.setBounds(0, 0, 0, 0);
                tvPush.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableRight, null);
                break;
            case R.id.layout_cache:
                // The cache is cleared only on confirm; cancelling leaves both the cache and the
                // label as they are.
                DialogUtil.createConfirmDialog(getFragmentManager(), ResourceUtil.getString(R.string.more_clear_cache), new CustomizedDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(DialogFragment dialog) {
                        GlideImageLoader.clearCache();
                        // Re-read after clearing so the label shows the new size.
                        tvCache.setText(GlideImageLoader.getCacheSize());
                    }
                }).showDialog();
                break;
            case R.id.tv_about:
                ActivityNavigator.startActivity(getActivity(), AboutWeActivity.class, false);
                break;
            case R.id.tv_delivery:
                // Only the delivery page checks connectivity first. When offline it shows the
                // message and returns without starting any screen.
                if (!NetworkUtil.isNetworkAvailable(getContext())) {
                    ((LoginPresenter) presenter).showMessage(ResourceUtil.getString(R.string.network_error));
                    return;
                }
                Bundle bundleDelivery = new Bundle();
                // WebViewActivity chooses its page from key_from, so these values must match the
                // ones it expects.
                bundleDelivery.putString("key_from", "fromMoreTrans");
                ActivityNavigator.startActivity(getActivity(), WebViewActivity.class, bundleDelivery, false);
                break;
            case R.id.tv_refund:
                Bundle bundleRefund = new Bundle();
                bundleRefund.putString("key_from", "fromMoreDrawback");
                ActivityNavigator.startActivity(getActivity(), WebViewActivity.class, bundleRefund, false);
                break;
            case R.id.tv_recommend:
                shareApp();
                break;
        }
    }

    private void shareApp() {
        // The app name serves as both the share title and the share text.
        String title = ResourceUtil.getString(R.string.app_name);
        String iconUrl = "http://icon.shop.example/app_icon.png";
        String url = "http://static.shop.example/app_down.html?channel=android";
        ShareUtil2.showShareDialog(getFragmentManager(), title, title, iconUrl, url);
        // The share is tracked as soon as the dialog is requested.
        BaseApp.getInstance().getAnalyticsTracker().trackShareApp();
    }

    @Override
    public void onDestroy() {
        // Unlike MineFragment, there is no null check, so presenter must exist by the time the
        // fragment is destroyed.
        super.onDestroy();
        ((LoginPresenter) presenter).release();
    }
}
