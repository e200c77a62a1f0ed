package com.obvorio.mvp.presenter;

import android.support.v4.app.FragmentManager;

import com.obvorio.common.constants.ConstantsForService;
import com.obvorio.common.http.ApiRequests;
import com.obvorio.common.http.rx.ResponseSubscriber;
import com.obvorio.model.BaseResponseNew;
import com.obvorio.model.Coupons;
import com.obvorio.mvp.model.CouponModel;
import com.obvorio.presenter.LoginPresenter;

import rx.Subscription;

/**
 * The account's coupons of one status, a page at a time, shown through the CouponModel. The model
 * may be null (a screen that only hosts coupon pages); then only the requests' messages show.
 */
public class CouponPresenter extends LoginPresenter {

    private static final int PAGE_SIZE = 10;

    private CouponModel model;
    private CouponView view;

    public CouponPresenter(FragmentManager fm, CouponModel model) {
        super(fm);
        this.model = model;
    }

    public void attachView(CouponView view) {
        this.view = view;
    }

    /**
     * Page 0 replaces the list, later pages append. A read-only list was handed in by the screen, so
     * nothing is fetched for it and its refresh just ends.
     */
    public void loadCoupons(ConstantsForService.CouponStatus status, final int page, boolean readOnly) {
        if (readOnly) {
            if (model != null) model.stopRefresh();
            return;
        }
        Subscription subscription = ApiRequests.getCoupons(status.name(), page, PAGE_SIZE, new ResponseSubscriber<BaseResponseNew>(this, false, true) {
            @Override
            protected void onSuccess(BaseResponseNew result) {
                Coupons coupons = (Coupons) result;
                if (model != null) model.showCoupons(coupons.coupons, page, coupons.total, com.obvorio.R.string.coupon_empty, com.obvorio.R.mipmap.coupons_wuyouhuiquan, false);
            }

            @Override
            protected boolean handleResponse(BaseResponseNew result) {
                if (view != null) view.onLoadError();
                return super.handleResponse(result);
            }

            @Override
            protected void showError(String message) {
                if (view != null) view.onLoadError();
            }
        });
        addSubscription(subscription);
    }

    /**
     * Deletes the coupon; once the server agrees, its row at position goes.
     */
    public void removeCoupon(final int position, String couponId) {
        Subscription subscription = ApiRequests.deleteCoupon(couponId, new ResponseSubscriber<BaseResponseNew>(this, true, true) {
            @Override
            protected void onSuccess(BaseResponseNew result) {
                if (model != null) model.removeCoupon(position);
            }
        });
        addSubscription(subscription);
    }

    public interface CouponView {
        /**
         * A page did not load.
         */
        void onLoadError();
    }
}
