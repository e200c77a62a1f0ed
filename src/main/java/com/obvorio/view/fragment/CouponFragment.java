/*
 * Shows a coupon list through a CouponModel that renders it and a CouponPresenter that loads and
 * deletes coupons. The fragment runs in one of two modes. A negative position makes it read-only:
 * it shows the coupons passed in the arguments, available ones first, and picking an available
 * coupon returns it to the calling activity. A position from 0 to 2 picks a status tab that loads
 * pages from the presenter on pull-down and pull-up. createPresenter is the only place that builds
 * couponModel, and initView uses it.
 */
package com.obvorio.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.ViewStubCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.obvorio.R;
import com.obvorio.common.constants.ConstantsForService;
import com.obvorio.common.util.DialogUtil;
import com.obvorio.framework.mvp.presenter.MvpPresenter;
import com.obvorio.model.Coupon;
import com.obvorio.model.Coupons;
import com.obvorio.mvp.model.CouponModel;
import com.obvorio.mvp.presenter.CouponPresenter;
import com.obvorio.view.adapter.CouponAdapter;
import com.obvorio.view.adapter.LoadMoreAdapter;
import com.obvorio.view.base.BaseFragment;
import com.obvorio.view.pullToRefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

/**
 * 类似订单Fragment，优惠券Fragment
 *
 */
public class CouponFragment extends BaseFragment
        implements CouponPresenter.CouponView, CouponAdapter.CouponAdapterListener, LoadMoreAdapter.LoadMoreListener, PullToRefreshLayout.OnPullListener {

    @Bind(R.id.layout_refresh)
    PullToRefreshLayout refreshLayout;
    @Bind(R.id.viewStub)
    ViewStubCompat viewStub;

    private String selectedCouponId;
    private ConstantsForService.CouponStatus status;
    private boolean isReadOnly = false;

    /**
     * Zero-based page last requested. It goes up on load-more and back down when that load fails.
     */
    private int page = 0;
    private CouponModel couponModel;
    private Coupons coupons;
    private List<Coupon> unavailableCoupons;

    @Override
    protected MvpPresenter initPresenter() {
        return createPresenter();
    }


    /**
     * Position 0, 1 or 2 selects the ADOPTED, USED or EXPIRED tab in initArguments.
     */
    public static CouponFragment newInstance(int fragmentPosition) {
        CouponFragment orderFragment = new CouponFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("fragmentPosition", fragmentPosition);
        orderFragment.setArguments(mBundle);
        return orderFragment;
    }

    /**
     * Passing a negative position here gives the read-only picker, with couponId taken as the
     * selected coupon.
     */
    public static CouponFragment newInstance(int fragmentPosition, Coupons mCoupons, String couponId) {
        CouponFragment orderFragment = new CouponFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("fragmentPosition", fragmentPosition);
        mBundle.putSerializable("key_object", mCoupons);
        mBundle.putString("key_id", couponId);
        orderFragment.setArguments(mBundle);
        return orderFragment;
    }

    @Override
    protected void initArguments(Bundle arg0) {
        super.initArguments(arg0);
        int fragmentPosition = arg0.getInt("fragmentPosition", 0);
        // Any negative position, e.g. -1, sets read-only mode, and the switch below then falls to
        // ADOPTED.
        isReadOnly = fragmentPosition < 0;
        coupons = (Coupons) arg0.getSerializable("key_object");
        // Moves every coupon whose available is not "Y" to the end of the list, keeping order on
        // both sides. Example: [A(Y), B(N), C(Y), D(N)] becomes [A, C, B, D], and B, the first one
        // moved, gets isFirstAvailablePosition. This changes the Coupons object taken from the
        // arguments in place.
        if (coupons != null && coupons.coupons != null) {
            unavailableCoupons = new ArrayList<>();
            for (Iterator it = coupons.coupons.iterator(); it.hasNext(); ) {
                Coupon coupon = (Coupon) it.next();
                if (!TextUtils.equals("Y", coupon.available)) {
                    if (unavailableCoupons.isEmpty()) {
                        coupon.isFirstAvailablePosition = true;
                    }
                    unavailableCoupons.add(coupon);
                    // Removing through the iterator lets the list shrink while it is being walked
                    // without a ConcurrentModificationException.
                    it.remove();
                }
            }
            if (!unavailableCoupons.isEmpty()) {
                coupons.coupons.addAll(unavailableCoupons);
            }
        }
        selectedCouponId = arg0.getString("key_id");

        switch (fragmentPosition) {
            case 0:
                status = ConstantsForService.CouponStatus.ADOPTED;
                break;
            case 1:
                status = ConstantsForService.CouponStatus.USED;
                break;
            case 2:
                status = ConstantsForService.CouponStatus.EXPIRED;
                break;
            default:
                status = ConstantsForService.CouponStatus.ADOPTED;
                break;
        }
    }

    /**
     * Besides the presenter this creates couponModel, which initView needs to exist before it
     * runs.
     */
    protected CouponPresenter createPresenter() {
        couponModel = new CouponModel();
        CouponPresenter couponPresenter = new CouponPresenter(getFragmentManager(), couponModel);
        couponPresenter.attachView(this);
        return couponPresenter;
    }

    @Override
    protected void refreshData() {
        // With the layout bound, the load goes through the layout's autoRefresh. Otherwise an
        // editable tab loads the current page directly, and read-only mode loads nothing.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        } else if (!isReadOnly) {
            ((CouponPresenter) presenter).loadCoupons(status, page, false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initView(View arg0, Bundle arg1) {
        couponModel.bindViewStub(viewStub);
        couponModel.init(selectedCouponId, refreshLayout, isReadOnly, this, this, this);
        // Read-only mode draws the list from the arguments at once and makes no network request.
        if (isReadOnly && coupons != null) {
            Timber.d(coupons.toString());
            couponModel.showCoupons(coupons.coupons, 0, 0, R.string.coupon_empty, R.mipmap.coupons_wuyouhuiquan, true);
            View unavailableTitle = LayoutInflater.from(getContext()).inflate(android.R.layout.activity_list_item, null);
            ((TextView) unavailableTitle.findViewById(android.R.id.text1)).setText("以下优惠券暂不可用");
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A pull-down restarts from page 0, so the next load-more asks for page 1.
        page = 0;
        ((CouponPresenter) presenter).loadCoupons(status, page, isReadOnly);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        page += 1;
        ((CouponPresenter) presenter).loadCoupons(status, page, isReadOnly);
    }

    // LoadMoreAdapter.LoadMoreListener: the list's own load-more pages on like a pull-up does.
    @Override
    public void onLoadMore() {
        onLoadMore(refreshLayout);
    }

    @Override
    public void onLoadError() {
        // The model is told whether the failed load was a load-more and is given reloadData as its
        // retry action. Stepping page back means the next load-more requests the failed page
        // again: if page 2 fails, page returns to 1, and the next pull-up asks for 2.
        couponModel.loadFinished(page > 0, this::reloadData);
        if (page > 0) {
            page--;
        }
    }

    /**
     * The argument is ignored, and a retry always runs a full pull-down refresh.
     */
    void reloadData(Object mOnClickListener) {
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDeleteClick(int position, Coupon coupon) {
        // Nothing is deleted unless the user confirms in the dialog.
        DialogUtil.showConfirmDialog(getFragmentManager(), "确认删除该优惠券",
                (DialogFragment confirmDialog) -> deleteCoupon(position, coupon, confirmDialog))
                .show();
    }

    /**
     * Deletion is by list position and coupon id through the presenter.
     */
    void deleteCoupon(int position, Coupon coupon, DialogFragment confirmDialog) {
        ((CouponPresenter) presenter).removeCoupon(position, coupon.id);
    }

    @Override
    public void onItemClick(int position, Coupon coupon) {
        // Only a coupon marked "Y" can be picked. It is returned under "key_object" with result
        // code 11, and the host activity then finishes.
        if (TextUtils.equals("Y", coupon.available)) {
            Intent data = new Intent();
            data.putExtra("key_object", coupon);
            Timber.d(coupon.toString());
            getActivity().setResult(11, data);
            getActivity().finish();
        }
    }
}
