/*
 * Shows one product's detail by placing a HomeDetailFragment in the content frame, with the
 * toolbar title taken from the launching intent. handleIntent stores the product id and title
 * extras. initViews and applyStatusBar read them later, so handleIntent has to run before both.
 */
package com.obvorio.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.obvorio.R;
import com.obvorio.presenter.LoginPresenter;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.fragment.HomeDetailFragment;
import com.obvorio.view.widget.ToolBarView;

public class OnSaleActivity extends BaseActivity {
    @Bind(R.id.fl_content_layout)
    FrameLayout mFlContentLayout;

    @Bind(R.id.toolbarView)
    ToolBarView toolbarView;

    private String productId;

    private String title;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_onsale;
    }


    @NonNull
    @Override
    protected Object createPresenter() {
        return buildPresenter();
    }

    @NonNull
    protected LoginPresenter buildPresenter() {
        return new LoginPresenter(getSupportFragmentManager());
    }

    @Override
    protected void onFirstLoad() {

    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        productId = intent.getStringExtra("productId");
        title = intent.getStringExtra("key_title");

    }

    /**
     * Lets outside code replace the title; a null or empty title clears it.
     */
    public void applyTitle(String title) {
        toolbarView.setTitleText(TextUtils.isEmpty(title) ? "" : title);
    }


    @Override
    protected void initViews() {
        toolbarView.setBackPressed(this);
        // With no product id, no fragment is added and the frame stays empty.
        if (!TextUtils.isEmpty(productId)) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            HomeDetailFragment mHomeDetailFragment = new HomeDetailFragment();
            Bundle mBundle = new Bundle();
            // The fragment reads the product id from "showcaseID", is marked as opened from home,
            // and is given position 0.
            mBundle.putString("showcaseID", productId);
            mBundle.putString("key_from", "from_home");
            mBundle.putInt("fragmentPosition", 0);
            mHomeDetailFragment.setArguments(mBundle);

            ft.replace(R.id.fl_content_layout, mHomeDetailFragment);
            // commit only schedules the replace, so the fragment attaches after this method
            // returns.
            ft.commit();
        }

    }

    @Override
    protected void applyStatusBar() {
        super.applyStatusBar();
        // A missing "key_title" extra gives a null title, shown here as an empty string.
        toolbarView.setTitleText(TextUtils.isEmpty(title) ? "" : title);
    }

}
