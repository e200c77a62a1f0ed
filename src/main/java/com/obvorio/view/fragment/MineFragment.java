/*
 * Shows the signed-in user's header, a wallet balance and per-status order counts on one tab of
 * MainActivity, and routes taps to other screens. An AccountPresenter from createLoadingHelper
 * loads account data and reports back by tag through onSimpleResult and onExtendedResult. A
 * separate OrderPresenter delivers status counts to an anonymous MessageContract that fills
 * mRvRecycle. initView must run before refreshUserData, because it builds orderStatusHelper. The
 * flags needAvatarLoad and resumed decide whether a refresh redraws the header and reloads the
 * avatar.
 */
package com.obvorio.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obvorio.R;
import com.obvorio.common.order.AddressUtil;
import com.obvorio.common.order.PayFormatter;
import com.obvorio.common.util.DialogUtil;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.contract.ExtendedResponseContract;
import com.obvorio.contract.MessageContract;
import com.obvorio.presenter.AccountPresenter;
import com.obvorio.presenter.OrderPresenter;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.loading.BaseLoadingHelper;
import com.obvorio.model.BaseResponseNew;
import com.obvorio.model.OrderStatusCount;
import com.obvorio.model.OrderStatusCounts;
import com.obvorio.model.UserLogin;
import com.obvorio.model.WalletAccount;
import com.obvorio.view.AddressActivity;
import com.obvorio.view.EwuCardActivity;
import com.obvorio.view.EwuCoinActivity;
import com.obvorio.view.MainActivity;
import com.obvorio.view.OrderActivity;
import com.obvorio.view.UserInfoActivity;
import com.obvorio.view.base.BaseApp;
import com.obvorio.view.base.BaseFragment;
import com.obvorio.view.widget.OrderTypeView;

import java.util.ArrayList;
import java.util.List;

import app.log.Logger;

public class MineFragment extends BaseFragment implements ExtendedResponseContract.ExtendedResponseCallback {

    @Bind(R.id.iv_top)
    ImageView mIvTop;
    @Bind(R.id.iv_user_avatar)
    ImageView mIvUserAvatar;
    @Bind(R.id.tv_user_name)
    TextView mTvUserName;
    @Bind(R.id.layout_top)
    RelativeLayout mLayoutTop;
    @Bind(R.id.layout_order)
    RelativeLayout mLayoutOrder;
    @Bind(R.id.rv_recycle)
    OrderTypeView mRvRecycle;

    @Bind(R.id.about_txt_totalewucoin)
    TextView mAboutTxtTotalewucoin;
    @Bind(R.id.my_layout_ewucoin)
    RelativeLayout mMyLayoutEwucoin;
    @Bind(R.id.my_layout_ewucard)
    TextView mMyLayoutEwucard;
    @Bind(R.id.my_layout_address)
    TextView mMyLayoutAddress;
    @Bind(R.id.about_rel_contact)
    TextView mAboutRelContact;

    @Bind(com.obvorio.view.R.id.layout_root)
    LinearLayout mRootView;


    /**
     * Stays null until initView runs, and refreshUserData dereferences it without a check.
     */
    private OrderPresenter orderStatusHelper;
    /**
     * While true, the next updateUserInfo loads the avatar, or asks for user info if none is
     * cached. It is cleared after an avatar load and set again when the header is tapped, so the
     * avatar is reloaded on return.
     */
    private boolean needAvatarLoad = true;
    /**
     * False until the first onFragmentResume. Until then refreshUserData leaves user info alone,
     * because initData has just filled it.
     */
    private boolean resumed;

    @Override
    protected BaseLoadingHelper createLoadingHelper() {
        // Code further down casts presenter to AccountPresenter, so this must keep returning that
        // type.
        return createPresenter();
    }

    public static MineFragment newInstance(Bundle args) {
        MineFragment fragment = new MineFragment();
        // Null args leave the fragment with no arguments at all, not an empty Bundle.
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    protected AccountPresenter createPresenter() {
        return new AccountPresenter(getFragmentManager(), this);
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        mRvRecycle.setOrderTypes("10", "30", "40", "100");
        orderStatusHelper = new OrderPresenter(getFragmentManager(), new MessageContract() {

            @Override
            public void onMessage(String tag, Object data) {
                // The tag is ignored. data must be an OrderStatusCounts, and its list must really
                // be an ArrayList, or one of the two casts throws.
                List<OrderStatusCount> res = ((OrderStatusCounts) OrderStatusCounts.class.cast(data)).statusCount;
                mRvRecycle.updateCounts((ArrayList) res);
            }

            @Override
            public void onClear() {
            }

            @Override
            public void onMessageUpdated(String tag, Object data) {
            }
        });
    }

    @Override
    protected void initData() {
        // First fill of the header from the cached login. resumed is still false, so the first
        // refresh does not repeat this work.
        updateUserInfo();
    }

    @Override
    protected void onFragmentResume() {
        // The cast assumes the host is MainActivity and fails under any other activity.
        int currentTab = ((MainActivity) getActivity()).getCurrentTab();
        // 3 is the tab index of this fragment in MainActivity
        if (currentTab == 3) {
            refreshUserData();
        }
        // This is set after the check, so refreshUserData on the first resume skips updateUserInfo.
        resumed = true;
    }

    /**
     * 选中fragment的时候加载用户数据
     */
    private void refreshUserData() {
        // Example: on the first resume while tab 3 is showing, resumed is false, so only coupons
        // and shipping info load. Later visibility changes also redraw user info.
        if (resumed) {
            updateUserInfo();
        }
        ((AccountPresenter) presenter).loadCoupons(false, false);
        // Results of this call come back through the MessageContract given to OrderPresenter in
        // initView.
        orderStatusHelper.loadShippingInfo();
    }

    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser);
        if (isVisibleToUser) {
            refreshUserData();
        }
    }

    private void updateUserInfo() {
        BaseApp app = BaseApp.getInstance();
        // update user info
        UserLogin login = app.userLogin;
        // Example: with an empty nickName and a mobile set, the name view shows
        // AddressUtil.maskPhone(mobile).
        if (login != null && login.userInfo != null) {
            // user nickname
            if (!TextUtils.isEmpty(login.userInfo.nickName)) {
                mTvUserName.setText(login.userInfo.nickName);
            } else {
                mTvUserName.setText(AddressUtil.maskPhone(login.userInfo.mobile));
            }
            // The name text is refreshed on every call, but the avatar only while needAvatarLoad
            // is true.
            if (needAvatarLoad) {
                GlideImageLoader.loadAvatar(getActivity(), login.userInfo.avatar, mIvUserAvatar);
                needAvatarLoad = false;
            }
        } else {
            // With no cached user, loadUserInfo is requested only while needAvatarLoad is true.
            // onSimpleResult with tag 3 calls updateUserInfo again.
            if (needAvatarLoad) {
                ((AccountPresenter) presenter).loadUserInfo(false, false);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @OnClick({R.id.layout_top,
            R.id.layout_order,
            R.id.my_layout_ewucoin,
            R.id.my_layout_ewucard,
            R.id.my_layout_address,
            R.id.about_rel_contact

    })
    public void onClick(View v) {
        // This is a throttle on top of the binder's debouncing listener, and a refused click does
        // nothing.
        if (!ViewUtils.isClickAllowed()) {
            return;
        }

        switch (v.getId()) {

            case R.id.layout_top:
                // Set before leaving so that the next updateUserInfo, after returning from
                // UserInfoActivity, reloads the avatar.
                needAvatarLoad = true;
                ActivityNavigator.startActivity(getActivity(), UserInfoActivity.class, false);
                break;
            case R.id.layout_order:
                ActivityNavigator.startActivity(getActivity(), OrderActivity.class, false);
                break;
            case R.id.my_layout_ewucoin:
                ActivityNavigator.startActivity(getActivity(), EwuCoinActivity.class, false);

                break;
            case R.id.my_layout_ewucard:
                ActivityNavigator.startActivity(getActivity(), EwuCardActivity.class, false);

                break;

            case R.id.my_layout_address:
                ActivityNavigator.startActivity(getActivity(), AddressActivity.class, false);

                break;
            case R.id.about_rel_contact:
                // Opens the dialog created under the name kefuPop; no activity is started.
                DialogUtil.createDialog(getFragmentManager(), "kefuPop").showDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onExtendedResult(int tag, BaseResponseNew res) {
        // Any extended result clears the balance text, whatever its tag or response.
        mAboutTxtTotalewucoin.setText("");
    }

    @Override
    public void onSimpleResult(int tag, BaseResponseNew res) {
        // For tag 5 the response is cast to WalletAccount, so a tag-5 response of another type
        // throws here. A null res or a null wallet leaves the text unchanged.
        if (5 == tag && res != null && ((WalletAccount) WalletAccount.class.cast(res)).wallet != null) {
            final double total = ((WalletAccount) WalletAccount.class.cast(res)).wallet.balance;
            Logger.log("wallet %s", total);
            mAboutTxtTotalewucoin.setText(PayFormatter.formatPrice(total));
        } else if (3 == tag) {
            updateUserInfo();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard covers a fragment destroyed before its presenter was created.
        if (presenter != null) {
            ((AccountPresenter) presenter).release();
        }
    }
}
