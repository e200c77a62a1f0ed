package com.obvorio.mvp.presenter;

import android.support.v4.app.FragmentManager;

import com.obvorio.common.http.ApiRequests;
import com.obvorio.common.http.rx.ResponseSubscriber;
import com.obvorio.contract.ExtendedResponseContract;
import com.obvorio.model.BaseResponse;
import com.obvorio.model.BaseResponseNew;
import com.obvorio.model.OneDollarPayResultBean;
import com.obvorio.model.SubmitOneDollarOrderParams;
import com.obvorio.mvp.onedollar.OneDollarOrderView;
import com.obvorio.presenter.AccountPresenter;

import rx.Subscription;

/**
 * Buys one-dollar lottery tickets with the coin wallet: pay token, wallet balance, order check and
 * order. The wallet comes from AccountPresenter and goes to the view's PayWalletView side.
 */
public class OneDollarOrderPresenter extends AccountPresenter {

    private OneDollarOrderView view;

    public OneDollarOrderPresenter(FragmentManager fm, final OneDollarOrderView view) {
        super(fm, new ExtendedResponseContract.ExtendedResponseCallback() {
            @Override
            public void onSimpleResult(int type, BaseResponseNew result) {
                view.showWalletBalance(type, result);
            }

            @Override
            public void onExtendedResult(int type, BaseResponseNew result) {
                view.onWalletLoadEmpty(type, result);
            }
        });
        this.view = view;
    }

    public void loadWallet(boolean showLoading, boolean showTip) {
        loadCoupons(showLoading, showTip);
    }

    /**
     * The shop's pay token, which the order carries so that it is not taken twice.
     */
    public void requestToken() {
        Subscription subscription = ApiRequests.getToken(new ResponseSubscriber<BaseResponse>(this, false, false) {
            @Override
            protected void onSuccess(BaseResponse result) {
                if (result != null) view.setToken(result.token);
            }
        });
        addSubscription(subscription);
    }

    /**
     * Asks whether ticketCount tickets of the activity may be bought; both a yes and a no go to
     * onSubmitResult.
     */
    public void checkOrder(String activityId, String ticketCount) {
        Subscription subscription = ApiRequests.checkOneDollarOrder(activityId, ticketCount, new ResponseSubscriber<BaseResponseNew>(this, true, true) {
            @Override
            protected void onSuccess(BaseResponseNew result) {
                view.onSubmitResult(result);
            }

            @Override
            protected boolean handleResponse(BaseResponseNew result) {
                view.onSubmitResult(result);
                return true;
            }
        });
        addSubscription(subscription);
    }

    /**
     * Both a paid and a refused order go to showPayResult.
     */
    public void submitOrder(SubmitOneDollarOrderParams params) {
        Subscription subscription = ApiRequests.submitOneDollarOrder(params, new ResponseSubscriber<BaseResponseNew>(this, true, true) {
            @Override
            protected void onSuccess(BaseResponseNew result) {
                view.showPayResult((OneDollarPayResultBean) result);
            }

            @Override
            protected boolean handleResponse(BaseResponseNew result) {
                view.showPayResult((OneDollarPayResultBean) result);
                return true;
            }
        });
        addSubscription(subscription);
    }
}
