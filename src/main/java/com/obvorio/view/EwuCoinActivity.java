/*
 * Shows the user's coin balance above two tabbed lists of coin records, with a toolbar action that
 * leads to RechargeActivity. initViews builds two EwuCoinStatusFragment pages: one is given the
 * "Income" and "Drawback" status keys and the other is given "Outcome". It hands both pages and
 * their tab titles to a HomePageAdapter that is linked to the TabLayout. On each resume the
 * AccountPresenter is asked to load, and results come back through the two response callbacks:
 * onSimpleResult writes the formatted wallet balance, and onExtendedResult turns the balance text
 * into a retry trigger. The presenter is released in onDestroy.
 */
package com.obvorio.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.obvorio.R;
import com.obvorio.common.order.PayFormatter;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.contract.ExtendedResponseContract;
import com.obvorio.presenter.AccountPresenter;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.BaseResponseNew;
import com.obvorio.model.WalletAccount;
import com.obvorio.view.adapter.HomePageAdapter;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.fragment.EwuCoinStatusFragment;
import com.obvorio.view.widget.ToolBarView;

import java.util.ArrayList;

import rx.functions.Action1;

public class EwuCoinActivity extends BaseActivity implements ExtendedResponseContract.ExtendedResponseCallback {
    @Bind(R.id.tv_coin)
    TextView mTvCoin;
    /**
     * Tab titles, indexed to match the keys in fragments (0 and 1); filled in initViews.
     */
    private String[] titles = new String[2];
    /**
     * Pages keyed by their position in the pager; this same map is handed to the adapter.
     */
    private SparseArrayCompat<Fragment> fragments = new SparseArrayCompat<>();

    protected
    @NonNull
    @Override
    Object createPresenter() {
        // The casts of presenter to AccountPresenter elsewhere in this class depend on this
        // returning an AccountPresenter.
        return newPresenter();
    }

    protected
    @NonNull
    AccountPresenter newPresenter() {
        // This activity is passed in as the callback argument; it implements
        // ExtendedResponseCallback.
        return new AccountPresenter(getSupportFragmentManager(), this);
    }

    @Bind(R.id.layout_showcase)
    TabLayout layoutShowcase;

    @Bind(R.id.pager_showcase)
    ViewPager pagerShowcase;

    @Bind(R.id.titleView)
    ToolBarView titleView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ewucoin;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
    }

    @Override
    protected void onFirstLoad() {

    }

    @Override
    protected void onResume() {
        // Loads on every resume, not only the first, so the balance is fetched again after
        // returning from another screen. The flags here are (false, true), whereas the retry in
        // onExtendedResult passes (true, true).
        super.onResume();
        ((AccountPresenter) presenter).loadCoupons(false, true);
    }

    @Override
    protected void initViews() {
        titleView.setBackPressed(this);
        titleView.setOnRightClickListener(new ToolBarView.OnRightClickListener() {
            @Override
            public void onRightClick(View v) {
                ActivityNavigator.startActivity(EwuCoinActivity.this, RechargeActivity.class, false);
            }
        });
        layoutShowcase.setTabMode(TabLayout.MODE_FIXED);
        // Links the tabs to the pager; the tab labels come from the adapter that is attached at
        // the end of this method.
        layoutShowcase.setupWithViewPager(pagerShowcase);
        Bundle b1 = new Bundle();
        b1.putString("key_from", "fromEwuCoin");
        ArrayList<String> list1 = new ArrayList<>();
        list1.add("Income");
        list1.add("Drawback");
        // order_position matches the key the fragment is stored under in fragments: 0 here and 1
        // for the second page.
        b1.putInt("order_position", 0);
        // Page 0 is given two status keys, Income and Drawback; page 1 gets only Outcome.
        b1.putStringArrayList("status_key", list1);
        fragments.put(0, EwuCoinStatusFragment.newInstance(b1));
        Bundle b2 = new Bundle();
        b2.putString("key_from", "fromEwuCoin");
        ArrayList<String> list2 = new ArrayList<>();
        list2.add("Outcome");
        b2.putInt("order_position", 1);
        b2.putStringArrayList("status_key", list2);
        fragments.put(1, EwuCoinStatusFragment.newInstance(b2));
        // Titles follow the same order as the fragments: income at 0, outcome at 1.
        titles[0] = ResourceUtil.getString(R.string.coin_tab_income);
        titles[1] = ResourceUtil.getString(R.string.coin_tab_outcome);
        pagerShowcase.setAdapter(new HomePageAdapter(getSupportFragmentManager(), fragments, titles));
    }

    public void setCurrentPage(int index) {
        // Only pages 0 and 1 exist; ViewPager clamps any other index into that range.
        pagerShowcase.setCurrentItem(index);
    }

    @Override
    public void onExtendedResult(int requestId, BaseResponseNew result) {
        // Ignores requestId and result. It replaces the balance text with a fixed string and makes
        // the text view start a new load when tapped.
        mTvCoin.setText(ResourceUtil.getString(R.string.coin_no_reload));
        ViewUtils.setOnClick(mTvCoin, new Action1() {
            @Override
            public void call(Object o) {
                ((AccountPresenter) presenter).loadCoupons(true, true);
            }
        });
    }

    @Override
    public void onSimpleResult(int requestId, BaseResponseNew result) {
        // The result is cast to WalletAccount without a type check. A null result or a missing
        // wallet leaves the current text unchanged.
        if (result != null && WalletAccount.class.cast(result).wallet != null) {
            mTvCoin.setText(PayFormatter.formatPrice(WalletAccount.class.cast(result).wallet.balance));
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released only after the base class has finished its teardown.
        super.onDestroy();
        ((AccountPresenter) presenter).release();
    }
}
