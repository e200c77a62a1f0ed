/*
 * Loads the template list and turns it into one HomeDetailFragment per template plus a matching
 * array of tab titles for the TabCallback. On success, showTabs builds both in list order. On
 * error, the loading indicator is dismissed and the callback is told to reset its tabs. An empty
 * list produces no callback at all. The request's Subscription is registered through
 * addSubscription.
 */
package com.obvorio.presenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.SparseArrayCompat;

import app.log.Logger;

import com.obvorio.common.http.ApiRequests;
import com.obvorio.common.http.rx.ResponseSubscriber;
import com.obvorio.contract.TabContract;
import com.obvorio.model.Template;
import com.obvorio.view.fragment.HomeDetailFragment;

import java.util.List;

import rx.Subscription;

public class HomeTabPresenter extends LoginPresenter implements TabContract {

    private TabContract.TabCallback listener;

    public HomeTabPresenter(FragmentManager fm, TabContract.TabCallback listener) {
        super(fm);

        this.listener = listener;
    }

    @Override
    public void loadTemplates() {
        Subscription sub = ApiRequests.getTemplateList(new ResponseSubscriber<List<Template>>(this) {
            @Override
            protected void onSuccess(List<Template> result) {
                Logger.log(result.toString());
                showTabs(result);
            }

            // Replaces the subscriber's error handling: dismissLoading is invoked on the outer
            // presenter directly, then the tabs are reset if a listener is present.
            @Override
            public void onError(Throwable e) {
                HomeTabPresenter.this.dismissLoading();
                if (listener != null) {
                    listener.onTabsReset();
                }
            }
        });
        addSubscription(sub);
    }

    /**
     * Index i of the titles array and key i of the sparse array describe the same template. For
     * example, three templates give titles[0..2] and fragments at keys 0, 1 and 2, and each
     * fragment's arguments carry its showcaseID and a fragmentPosition of i.
     */
    private void showTabs(List<Template> obj) {
        if (!obj.isEmpty()) {
            SparseArrayCompat<Fragment> detailFragments = new SparseArrayCompat<>();
            String[] tabTitles = new String[obj.size()];
            for (int position = 0; position < obj.size(); position++) {
                Template templateBean = obj.get(position);
                tabTitles[position] = templateBean.showcaseName;
                HomeDetailFragment detailFragment = new HomeDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("showcaseID", templateBean.showcaseId);
                bundle.putInt("fragmentPosition", position);
                detailFragment.setArguments(bundle);
                detailFragments.put(position, detailFragment);
            }

            // The listener is only checked here, after all fragments are built, so a null listener
            // still costs the fragment creation.
            if (listener != null) {
                listener.onTabsLoaded(detailFragments, tabTitles);
            }
        }
    }
}
