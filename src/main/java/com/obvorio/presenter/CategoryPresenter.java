/*
 * Fetches category lists and subcategory lists for a parent id and passes non-null results to the
 * CategoryCallback given at construction. Each load builds a ResponseSubscriber bound to this
 * presenter. On success it logs the result as JSON with a fresh Gson and hands the list to the
 * callback. The returned Subscription goes to addSubscription from LoginPresenter. The two loads
 * are independent and share only the callback.
 */
package com.obvorio.presenter;

import android.support.v4.app.FragmentManager;

import app.log.Logger;

import com.obvorio.common.http.ApiRequests;
import com.obvorio.common.http.rx.ResponseSubscriber;
import com.obvorio.contract.CategoryContract;
import com.obvorio.model.CategoryResult;
import com.obvorio.model.CategorySubResult;
import com.google.gson.Gson;

import java.util.List;

import rx.Subscription;

public class CategoryPresenter extends LoginPresenter implements CategoryContract {

    /**
     * Receives every non-null success result and is called without a null check, so it must be
     * non-null before either request completes.
     */
    private CategoryContract.CategoryCallback listener;

    public CategoryPresenter(FragmentManager fm, CategoryContract.CategoryCallback listener) {
        super(fm);

        this.listener = listener;
    }

    @Override
    public void loadCategories(String parentId) {
        Subscription subscription = ApiRequests.getCategories(parentId, new ResponseSubscriber<List<CategoryResult>>(this, true, true) {

            @Override
            protected void onSuccess(List<CategoryResult> result) {
                // A null body is dropped without any callback, but an empty list still reaches
                // onCategoriesLoaded; loadSubCategories follows the same rule.
                if (result != null) {
                    Logger.log("category -->> %s", new Gson().toJson(result));
                    listener.onCategoriesLoaded(result);
                }
            }
        });

        addSubscription(subscription);
    }

    @Override
    public void loadSubCategories(String parentId) {
        Subscription subscription = ApiRequests.getSubCategories(parentId, new ResponseSubscriber<List<CategorySubResult>>(this, true, true) {

            @Override
            protected void onSuccess(List<CategorySubResult> result) {
                if (result != null) {
                    Logger.log("CategorySubResult -->> %s", new Gson().toJson(result));
                    listener.onSubCategoriesLoaded(result);
                }
            }
        });
        addSubscription(subscription);

    }
}
