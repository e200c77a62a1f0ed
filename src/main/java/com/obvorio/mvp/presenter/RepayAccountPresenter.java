package com.obvorio.mvp.presenter;

import android.support.v4.app.FragmentManager;

import com.obvorio.common.http.ApiRequests;
import com.obvorio.common.http.rx.ResponseSubscriber;
import com.obvorio.model.BaseResponseNew;
import com.obvorio.model.PayParamsInfo;
import com.obvorio.model.RepayBalance;
import com.obvorio.model.RepayRecord;
import com.obvorio.model.RepayRecordDetail;
import com.obvorio.presenter.LoginPresenter;

import java.util.List;

import rx.Subscription;

/**
 * Repayment of an account: look the account up, pay into it through a pay channel, list the
 * repayments made. Each of the three screens passes its own view.
 */
public class RepayAccountPresenter extends LoginPresenter {

    private RepayAccountView accountView;
    private RepayPayView payView;
    private RepayRecordView recordView;

    public RepayAccountPresenter(FragmentManager fm, RepayAccountView view) {
        super(fm);
        this.accountView = view;
    }

    public RepayAccountPresenter(FragmentManager fm, RepayPayView view) {
        super(fm);
        this.payView = view;
    }

    public RepayAccountPresenter(FragmentManager fm, RepayRecordView view) {
        super(fm);
        this.recordView = view;
    }

    /**
     * Looks the account up; when it exists, the screen goes on to pay with its balance due.
     */
    public void queryAccount(String userId) {
        Subscription subscription = ApiRequests.getRepayBalance(userId, new ResponseSubscriber<BaseResponseNew>(this, true, true) {
            @Override
            protected void onSuccess(BaseResponseNew result) {
                RepayBalance balance = (RepayBalance) result;
                accountView.navigateToRepayPay(balance.userId, balance.balance);
            }
        });
        addSubscription(subscription);
    }

    /**
     * Reads the balance due again, the most that may be paid now.
     */
    public void confirmPayment(String userId) {
        Subscription subscription = ApiRequests.getRepayBalance(userId, new ResponseSubscriber<BaseResponseNew>(this, true, true) {
            @Override
            protected void onSuccess(BaseResponseNew result) {
                payView.onAmountConfirmed(((RepayBalance) result).balance);
            }
        });
        addSubscription(subscription);
    }

    /**
     * Orders the payment of amount into the account and hands its pay parameters to the screen.
     */
    public void submitRepay(String userId, double amount) {
        Subscription subscription = ApiRequests.getRepayPayParams(userId, String.valueOf(amount), new ResponseSubscriber<BaseResponseNew>(this, false, true) {
            @Override
            protected void onSuccess(BaseResponseNew result) {
                payView.onPayParamsLoaded((PayParamsInfo) result);
            }

            @Override
            protected boolean handleResponse(BaseResponseNew result) {
                payView.dismissLoading();
                return super.handleResponse(result);
            }

            @Override
            protected void showError(String message) {
                payView.dismissLoading();
            }
        });
        addSubscription(subscription);
    }

    public void loadRecords(int pageNo, int pageSize) {
        Subscription subscription = ApiRequests.getRepayRecords(pageNo, pageSize, new ResponseSubscriber<BaseResponseNew>(this, true, true) {
            @Override
            protected void onSuccess(BaseResponseNew result) {
                recordView.onRecordsLoaded(((RepayRecord) result).repayList);
            }
        });
        addSubscription(subscription);
    }

    public interface RepayAccountView {
        void navigateToRepayPay(String userId, String balance);
    }

    public interface RepayPayView {
        void onAmountConfirmed(String amount);

        void onPayParamsLoaded(PayParamsInfo payParamsInfo);

        /**
         * The pay parameters did not come: the screen's own loading dialog goes away.
         */
        void dismissLoading();
    }

    public interface RepayRecordView {
        void onRecordsLoaded(List<RepayRecordDetail> recordDetails);
    }
}
