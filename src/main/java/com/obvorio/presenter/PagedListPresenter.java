/*
 * Loads a page of articles, or one article's detail, and passes the whole BaseResponseNew to a
 * MessageContract with an empty tag. Both requests have the same shape. Success goes through a
 * local handleResult. Failure first runs the inherited showError, then asks the listener to clear.
 * Because both use the same tag, a listener serving both cannot tell them apart by tag.
 */
package com.obvorio.presenter;

import android.support.v4.app.FragmentManager;

import com.obvorio.common.http.ApiRequests;
import com.obvorio.common.http.rx.ResponseSubscriber;
import com.obvorio.contract.MessageContract;
import com.obvorio.model.BaseResponseNew;

import rx.Subscription;

public class PagedListPresenter extends LoginPresenter {

    private MessageContract listener;

    public PagedListPresenter(FragmentManager fm, MessageContract listener) {
        super(fm);
        this.listener = listener;
    }

    public void loadPage(int pageNo, int pageSize) {

        // pageNo and pageSize are passed through unchanged; no paging state is kept in the
        // presenter.
        Subscription subscription = ApiRequests.getArticles(pageNo,
                pageSize, new ResponseSubscriber<BaseResponseNew>(this, true, true) {

                    @Override
                    protected void onSuccess(BaseResponseNew baseResponse) {
                        handleResult(baseResponse);
                    }

                    // Not an override; it is a helper on the anonymous subscriber, called only
                    // from onSuccess.
                    protected void handleResult(BaseResponseNew baseResponse) {
                        listener.onMessage("", baseResponse);
                    }

                    @Override
                    protected void showError(String msg) {
                        // The inherited error display runs before onClear, so the listener clears
                        // after any message has been shown.
                        super.showError(msg);
                        listener.onClear();
                    }
                });
        addSubscription( subscription );
    }

    public void loadDetail(String id) {
        Subscription subscription = ApiRequests.getArticleDetail(id, new ResponseSubscriber<BaseResponseNew>(this, true, true) {

            @Override
            protected void onSuccess(BaseResponseNew baseResponse) {
                handleResult(baseResponse);
            }

            // Mirrors loadPage's helper: the detail response goes out under the same empty tag as
            // a page.
            protected void handleResult(BaseResponseNew baseResponse) {
                listener.onMessage("", baseResponse);
            }

            @Override
            protected void showError(String msg) {
                super.showError(msg);
                listener.onClear();
            }
        });

        addSubscription( subscription );
    }


}
