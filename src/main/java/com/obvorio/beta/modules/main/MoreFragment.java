/*
 * Drives the more page: a title bar with its right button hidden, a version line, a cache-size
 * line and rows for about, shipping, sharing, update checking and cache cleaning. onViewCreated
 * calls init, which registers this fragment as the click listener for the rows and fills the
 * version text. onResume reloads the image cache size each time the page returns. onClick
 * dispatches by view id to launch screens, start a share behind a loading dialog, ask the host
 * activity to check for updates, or confirm and then clear the image cache.
 */
package com.obvorio.beta.modules.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.component.CoutomDialog;
import com.obvorio.beta.common.component.TitleView;
import com.obvorio.beta.common.constants.HttpUrls;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.common.utils.GlideCacheUtil;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.common.utils.VersionUtil;
import com.obvorio.beta.modules.base.fragment.BaseFragment;
import com.obvorio.beta.modules.sharesdk.ShareUtils;
import com.obvorio.beta.modules.web.MoreWebViewActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * 更多页面
 */
public class MoreFragment extends BaseFragment implements View.OnClickListener{
    /**
     * These xUtils-injected views are read in init, onResume and onClick, so they must be bound by
     * the time onViewCreated runs.
     */
    @ViewInject(R.id.invest_tv_title)
    public TitleView tvTitle;
    @ViewInject(R.id.switch1)
    public Switch switch1;
    @ViewInject(R.id.about_layout_us)
    public RelativeLayout about_layout_us;//关于我们
    @ViewInject(R.id.more_notify)
    public RelativeLayout more_notify;//通知
    @ViewInject(R.id.more_replacement)
    public RelativeLayout more_replacement;
    @ViewInject(R.id.more_share2friend)
    public RelativeLayout more_share2friend;//分享给朋友
    @ViewInject(R.id.more_shipping)
    public RelativeLayout more_shipping;//运送方式
    @ViewInject(R.id.more_checkUpdate)
    public RelativeLayout more_checkUpdate;//检查更新
    @ViewInject(R.id.about_rel_cleanCache)
    public RelativeLayout about_rel_cleanCache;//清理缓存
    @ViewInject(R.id.more_tv_cachesize)
    public TextView more_tv_cachesize;//缓存大小
    @ViewInject(R.id.more_tv_version)
    public TextView more_tv_version;//版本号
    public MoreFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void showAfterDosomething() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built from more_fragment for the host activity; init, called from
        // onViewCreated, relies on its child views being available.
        return getRootView(getBaseActivity(),R.layout.more_fragment);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    void init(){
        // Each row listed here is dispatched by id in onClick except more_notify, which has no
        // case there, so tapping it does nothing.
        EWuViewUtil.setOnClick(this,about_layout_us,more_notify,more_replacement,more_share2friend,
                more_shipping,more_checkUpdate,about_rel_cleanCache);
        // The listener body is empty, so toggling the switch changes only its own checked state.
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
            }
        });
        tvTitle.setRightButtonInVisible();
        more_tv_version.setText("版本号:"+ VersionUtil.getVersionName(context));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume so the text reflects images cached while other screens were
        // open; a null or empty result keeps the previous text.
        String txt = GlideCacheUtil.getInstance().getCacheSize();
        if (!TextUtils.isEmpty(txt)){
            more_tv_cachesize.setText(txt);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.about_layout_us://关于我们
                IntentUtil.startActivity(activity, MoreAboutUsActivity.class);
                break;
            case R.id.more_replacement:
                ToastUtil.show(activity, "缺界面");
                break;
            case R.id.more_share2friend://分享
                // The loading dialog opens before sharing, and both fail and done close it, so
                // whichever result shareSDK reports dismisses it.
                createLoaingDialog(true);
                // The shared link is shareAppUrl with ?channel=android appended, and logoImgUrl is
                // passed as the share image.
                ShareUtils.shareSDK(activity,"示例网","示例网", HttpUrls.getInstance().shareAppUrl+"?channel=android",HttpUrls.getInstance().logoImgUrl, new ShareUtils.RltListener() {
                    @Override
                    public void fail() {
                        closePDialog();
                    }

                    @Override
                    public void done(String rlt) {
                        closePDialog();
                    }
                });
                break;
            case R.id.more_shipping://运送方式
                Bundle shipping = new Bundle();
                shipping.putString("url","http://test.example:8080/site/shipping.html");
                shipping.putString("title","运送方式");
                IntentUtil.startActivity(activity, MoreWebViewActivity.class,shipping);
                break;
            case R.id.more_checkUpdate:
                // The check skips the update call when no host activity reference is set; false is
                // passed through to checkAPPUpdate unchanged.
                if (activity!=null) {
                    activity.checkAPPUpdate(false);
                }
                break;
            case R.id.about_rel_cleanCache://清理缓存
                // Two-button confirmation: the first listener (cancel) only dismisses the dialog,
                // the second dismisses it and then clears the cache.
                createTwoButtonDialog("", "确定要清空缓存？", "取消", "确定", true, new CoutomDialog.OnCoutomClickListener() {
                    @Override
                    public void onClick(CoutomDialog dialog) {
                        dialog.dismiss();
                    }
                }, new CoutomDialog.OnCoutomClickListener() {
                    @Override
                    public void onClick(CoutomDialog dialog) {
                        //执行删除缓存操作
                        dialog.dismiss();
                        // After clearing, the size is read again and shown with the same
                        // empty-result rule as onResume.
                        GlideCacheUtil.getInstance().clearImageAllCache();
                        String txt = GlideCacheUtil.getInstance().getCacheSize();
                        if (!TextUtils.isEmpty(txt)){
                            more_tv_cachesize.setText(txt);
                        }
                    }
                });
                break;
        }
    }

}
