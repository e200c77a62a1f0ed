/*
 * Loads a showcase template and then, one component at a time, brief product info for the items
 * that component lists, reporting both to a TemplateCallback. loadShowcaseDetail passes the
 * template on once its components list is non-null. loadRecommendProducts and loadSuggestProducts
 * take a component and its position and collect its item ids. They return the fetched products
 * tagged with that same component and position. Each callback invocation is wrapped in a try/catch
 * that drops exceptions. Subscriptions are registered with addSubscription.
 */
package com.obvorio.presenter;

import android.support.v4.app.FragmentManager;

import app.log.Logger;

import com.obvorio.common.http.ApiRequests;
import com.obvorio.common.http.rx.ResponseSubscriber;
import com.obvorio.contract.TemplateContract;
import com.obvorio.model.BriefProductInfo;
import com.obvorio.model.ComponentItem;
import com.obvorio.model.TemplateDetail;
import com.obvorio.model.TemplateDetailComponent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class ShowcaseDetailPresenter extends LoginPresenter implements TemplateContract {

    /**
     * May be null; every use in this class is guarded.
     */
    private TemplateContract.TemplateCallback listener;

    public ShowcaseDetailPresenter(FragmentManager fm, TemplateContract.TemplateCallback listener) {
        super(fm);

        this.listener = listener;
    }

    @Override
    public void loadShowcaseDetail(String showcaseID) {
        Subscription sub = ApiRequests.getShowcaseTemplate(showcaseID,
                new ResponseSubscriber<TemplateDetail>(this) {

                    @Override
                    protected void onSuccess(TemplateDetail baseResponse) {
                        Logger.log(baseResponse.toString());
                        // Catches anything showDetail throws and drops it, so the subscriber's
                        // success path never fails.
                        try {
                            showDetail(baseResponse);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ShowcaseDetailPresenter.this.dismissLoading();
                        if (listener != null) {
                            try {
                                listener.onTemplateError();
                            } catch (Exception e2) {
                            }
                        }
                    }
                });

        addSubscription(sub);
    }

    @Override
    public void loadRecommendProducts(final TemplateDetailComponent result, final int position) {
        // The second argument to queryBriefProducts is the string "9" here and "30" in
        // loadSuggestProducts; otherwise the two methods are identical.
        String MAX_SIZE = "9";
        List<String> recommendProductIDs = new ArrayList<>();
        // One id per item, in item order; a component with no items sends no request and produces
        // no callback.
        for (ComponentItem detailBean : result.items) {
            recommendProductIDs.add(detailBean.id);
        }
        if (!recommendProductIDs.isEmpty()) {
            Subscription sub = ApiRequests.queryBriefProducts(recommendProductIDs, MAX_SIZE,
                    new ResponseSubscriber<List<BriefProductInfo>>(this, false) {

                        @Override
                        protected void onSuccess(List<BriefProductInfo> productBaseList) {
                            showProducts(result, productBaseList, position);
                        }

                        // Failures are swallowed entirely, with no dismissLoading and no callback,
                        // so the view hears nothing for that component.
                        @Override
                        public void onError(Throwable e) {
                        }
                    });
            addSubscription(sub);
        }
    }

    @Override
    public void loadSuggestProducts(final TemplateDetailComponent result, final int position) {
        String MAX_SIZE = "30";
        List<String> suggestProductIDs = new ArrayList<>();
        for (ComponentItem detailBean : result.items) {
            suggestProductIDs.add(detailBean.id);
        }
        if (!suggestProductIDs.isEmpty()) {
            Subscription sub = ApiRequests.queryBriefProducts(suggestProductIDs, MAX_SIZE,
                    new ResponseSubscriber<List<BriefProductInfo>>(this, false) {

                        @Override
                        protected void onSuccess(List<BriefProductInfo> productBaseList) {
                            showProducts(result, productBaseList, position);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
            addSubscription(sub);
        }

    }

    /**
     * Only the null check on components gates the callback, so an empty components list is still
     * delivered. The whole template goes out with false as the first argument.
     */
    private void showDetail(TemplateDetail detail) {
        List<TemplateDetailComponent> componentsBeanList = detail.components;
        if (componentsBeanList != null) {
            if (listener != null) {
                try {
                    listener.onTemplateLoaded(false, detail);
                } catch (Exception e) {
                }
            }

        }
    }

    /**
     * A null product list is dropped, but an empty one is still forwarded with the original
     * component and position so the view can match it to its slot.
     */
    private void showProducts(TemplateDetailComponent result, List<BriefProductInfo> products, int position) {
        if (products != null) {
            if (listener != null) {
                try {
                    listener.onComponentProductsLoaded(result, products, position);
                } catch (Exception e) {
                }
            }
        }
    }

}
