/*
 * Releases the fragment's presenter, if there is one, before the framework base fragment's own
 * destroy work runs.
 */
package com.obvorio.view.base;

import com.obvorio.presenter.LoginPresenter;

public abstract class BaseFragment<P extends LoginPresenter> extends com.obvorio.framework.view.BaseFragment<P> {
    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }
}
