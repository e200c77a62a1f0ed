/*
 * Shows the user's coupons in one of two modes picked by the key_from extra. Normally a tab
 * indicator and a swipeable pager hold one CouponFragment per coupon_status title. When key_from
 * is fromPrepare, it shows one selection fragment built from the passed Coupons and key_id, with a
 * don't-use button that returns to the caller. Indicator taps and pager callbacks keep the two
 * widgets in step.
 */
package com.obvorio.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.obvorio.R;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.model.Coupons;
import com.obvorio.mvp.presenter.CouponPresenter;
import com.obvorio.view.adapter.HomePageAdapter;
import com.obvorio.view.adapter.IndicatorTitleAdapter;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.fragment.CouponFragment;
import com.obvorio.framework.common.util.ColorUtil;
import com.obvorio.view.viewgroup.NoHorizontalScrollViewPager;
import com.obvorio.view.widget.ToolBarView;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;

/**
 * 用户优惠劵券页面
 */
public class CouponActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ToolBarView.OnRightClickListener{

    @Bind(R.id.toolbar)
    ToolBarView mToolbar;
    @Bind(R.id.layout_indicator)
    ScrollIndicatorView layoutIndicator;
    @Bind(R.id.page_content)
    NoHorizontalScrollViewPager pageContent;
    @Bind(R.id.btn_dontUse)
    Button btn_donUseCoupon;

    /**
     * Filled from intent extras; both setup methods compare fromSource with DONT_USE_FRAGMENT, so
     * a missing or different key_from value selects normal mode.
     */
    private Coupons coupons;
    private static final String  DONT_USE_FRAGMENT = "fromPrepare";
    private SparseArrayCompat<Fragment> fragments = new SparseArrayCompat<>(3);
    private String fromSource;
    private String keyId;



    @Override
    @NonNull
    protected Object buildAdapter() {
        return createAdapter();
    }

    /**
     * Supplies the object buildAdapter returns, a CouponPresenter built on the support fragment
     * manager.
     */
    @NonNull
    protected CouponPresenter createAdapter() {
        return new CouponPresenter(getSupportFragmentManager(), null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void loadIntentExtras(Intent intent) {
        super.loadIntentExtras(intent);
        fromSource = intent.getStringExtra("key_from");
        keyId = intent.getStringExtra("key_id");
        coupons = (Coupons) intent.getSerializableExtra("key_object");
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        // Normal mode titles the toolbar as a plain coupon list and hides the don't-use button;
        // selection mode swaps the title and shows the button.
        if(!TextUtils.equals(fromSource,DONT_USE_FRAGMENT)){
            mToolbar.setTitleText(ColorUtil.getString(this,R.string.coupon));
            btn_donUseCoupon.setVisibility(View.GONE);
        }else{
            mToolbar.setTitleText(ColorUtil.getString(this,R.string.coupon_select));
            btn_donUseCoupon.setVisibility(View.VISIBLE);
        }
        mToolbar.setBackPressed(this);
        mToolbar.setDrawable(2, R.mipmap.youhuiquan_wenhao);
        mToolbar.setOnRightClickListener(this);
    }

    @Override
    protected void initViews() {
        setupIndicator();
    }

    private void setupIndicator() {
        layoutIndicator.setBackgroundColor(Color.WHITE);
        layoutIndicator.setScrollBar(new ColorBar(this, Color.parseColor("#FC6C26"), 5, ScrollBar.Gravity.BOTTOM));
        layoutIndicator.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener()
                .setColor(Color.parseColor("#FC6C26"), Color.parseColor("#000000")));
        // Tab taps drive the pager, while the page listener added next feeds swipes and selection
        // back to the indicator.
        layoutIndicator.setOnItemSelectListener((selectItemView, select, preSelect) ->
                onIndicatorItemSelected(selectItemView, select, preSelect));
        pageContent.addOnPageChangeListener(this);

        // In normal mode the title count sets the page count, for example three titles give
        // fragments 0, 1 and 2 from newInstance(i).
        String[] childTitles = getResources().getStringArray(R.array.coupon_status);
        if(!TextUtils.equals(fromSource,DONT_USE_FRAGMENT)){
            layoutIndicator.setVisibility(View.VISIBLE);
            pageContent.setScrollable(true);
            for (int i = 0; i < childTitles.length; i++) {
                fragments.put(i,CouponFragment.newInstance(i));
            }

        }else{
            // Selection mode hides the tabs, turns off swiping and puts at page 0 one fragment
            // built with -1, the coupons and keyId.
            layoutIndicator.setVisibility(View.GONE);
            pageContent.setScrollable(false);
            fragments.put(0,CouponFragment.newInstance(-1,coupons,keyId));
        }
        layoutIndicator.setAdapter(new IndicatorTitleAdapter(childTitles));
        HomePageAdapter adapter = new HomePageAdapter(getSupportFragmentManager(),fragments,childTitles);
        pageContent.setAdapter(adapter);
        // Up to three pages on each side of the current one stay alive rather than being
        // destroyed.
        pageContent.setOffscreenPageLimit(3);
        layoutIndicator.setSplitAuto(true);
    }

    /**
     * Moves the pager to the tapped tab, after which onPageSelected marks the same tab on the
     * indicator.
     */
    void onIndicatorItemSelected(View selectItemView, int select, int preSelect) {
            pageContent.setCurrentItem(select);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Forwards swipe progress so the indicator bar follows the drag between tabs.
        layoutIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        layoutIndicator.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        layoutIndicator.onPageScrollStateChanged(state);
    }

    /**
     * Runs when the toolbar's right icon is clicked and opens WebViewActivity with key_from set to
     * fromCoupon.
     */
    @Override
    public void onRightClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("key_from","fromCoupon");
        ActivityNavigator.navigate(this, WebViewActivity.class,bundle,false);
    }

    /**
     * Public with a single View parameter, the shape an XML onClick handler needs; hands result
     * code 11 with key_skip true back to the caller and finishes.
     */
    public void dontUseCoupon(View view){
        Intent data = new Intent();
        data.putExtra("key_skip",true);
        setResult(11, data);
        finish();
    }


}
