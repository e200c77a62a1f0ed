/*
 * Shows the user's orders as swipeable tabs, one OrderFragment for each status filter.
 * handleIntent reads the requested status and defaults it to "". initViews pairs the titles in
 * R.array.order_type with orderStatuses by index, links the pager to the tab strip, then opens the
 * tab whose status matches.
 */
package com.obvorio.view;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.Bind;

import com.obvorio.R;
import com.obvorio.presenter.LoginPresenter;
import com.obvorio.view.adapter.OrderPageAdapter;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.fragment.OrderFragment;
import com.obvorio.view.util.ViewCompat;
import com.obvorio.view.widget.ToolBarView;
import com.jaeger.library.StatusBarUtil;

public class OrderActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    ToolBarView mToolbar;
    @Bind(R.id.layout_showcase)
    TabLayout mTabLayout;
    @Bind(R.id.pager_showcase)
    ViewPager mViewPager;

    private String orderStatus;
    // Status codes for each tab, in the order of R.array.order_type
    private String[] orderStatuses = {"", "10", "20", "30", "40", "50"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    @NonNull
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
    protected void applyStatusBar() {
        super.applyStatusBar();
        // StatusBarUtil tints the status bar white, with 30 as the status bar alpha.
        StatusBarUtil.setColor(this, ViewCompat.getColorCompat(this, android.R.color.white),30);
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        orderStatus = intent.getStringExtra("order_status");
        // A missing or empty extra becomes "", which matches the first, unfiltered tab.
        if(TextUtils.isEmpty(orderStatus)){
            orderStatus = "";
        }
    }

    @Override
    protected void initViews() {
        mToolbar.setFocusableInTouchMode(true);
        mToolbar.setTitleText(getString(R.string.order_my));
        mToolbar.setBackPressed(this);
        String[] title = getResources().getStringArray(R.array.order_type);
        Fragment[] fragments = new Fragment[title.length];
        // order_type may have at most six entries, since each index also reads orderStatuses[i].
        for (int i=0; i < title.length; i++) {
            fragments[i] = OrderFragment.newInstance(orderStatuses[i],i);
        }
        OrderPageAdapter adapter = new OrderPageAdapter(getSupportFragmentManager(), fragments, title);
        mViewPager.setAdapter(adapter);
        // A limit equal to the tab count keeps every page's fragment alive instead of rebuilding
        // it on swipe.
        mViewPager.setOffscreenPageLimit(title.length);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setupWithViewPager(mViewPager);
        // For example, "30" selects index 3. A status that is not in the list matches nothing, so
        // the pager stays on its first page.
        for (int i = 0; i< orderStatuses.length; i++) {
            if (TextUtils.equals(orderStatus, orderStatuses[i])) {
                mViewPager.setCurrentItem(i);
            }
        }
    }

    /**
     * The index also points into orderStatuses, so callers can map it back to a status code.
     */
    public int getCurrentTabIndex() {
        return mViewPager.getCurrentItem();
    }
}
