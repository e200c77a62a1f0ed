/*
 * Shows the about screen: the app version line and two rows that each open MoreWebViewActivity
 * with a fixed page address and title, while the title bar's left image closes the screen.
 * onCreate sets the layout, fills the version text and registers this activity as the click
 * listener, and onClick picks the page by view id.
 */
package com.obvorio.beta.modules.main;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.component.TitleView;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.common.utils.VersionUtil;
import com.obvorio.beta.modules.base.activity.RedStatusBarBaseActivity;
import com.obvorio.beta.modules.web.MoreWebViewActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * 更多--关于我们
 */
public class MoreAboutUsActivity extends RedStatusBarBaseActivity implements View.OnClickListener {

    /**
     * These views are bound by xUtils view injection, and onCreate reads them right after
     * setContentView, so they must already be bound then or the first setText throws a
     * NullPointerException.
     */
    @ViewInject(R.id.userInfo_title) private TitleView titleView;
    @ViewInject(R.id.about_layout_us) RelativeLayout about_layout_us;
    @ViewInject(R.id.more_agreement) RelativeLayout more_agreement;
    @ViewInject(R.id.more_tv_version) TextView more_tv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_aboutus_activity);
        more_tv_version.setText("版本号:"+VersionUtil.getVersionName(context));
        // Registers this activity as the listener for both rows; onClick handles only their two
        // ids, so any other view passed here would do nothing on tap.
        EWuViewUtil.setOnClick(this,about_layout_us,more_agreement);
        titleView.setLeftImgeOnClickListener(new TitleView.onLeftImgeOnClickListener() {
            @Override
            public void onLeftImgeOnClick() {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.about_layout_us://平台介绍
                // MoreWebViewActivity receives the page through the "url" and "title" bundle keys,
                // and both cases use the same two key names.
                Bundle aboutus = new Bundle();
                aboutus.putString("url","http://test.example:8080/site/about.html");
                 aboutus.putString("title","平台介绍");
                IntentUtil.startActivity(this, MoreWebViewActivity.class,aboutus);
                break;
            case R.id.more_agreement://用户协议
                Bundle agreement = new Bundle();
                agreement.putString("url","http://test.example:8080/site/agreement.html");
                agreement.putString("title","用户协议");
                IntentUtil.startActivity(this, MoreWebViewActivity.class,agreement);
                break;
        }
    }
}
