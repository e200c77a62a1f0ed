/*
 * Base subscriber for requests built with the response transformers; subclasses implement
 * onSuccess and may override handleResponse or showError. It shows the presenter's loading
 * indicator on start and hides it on completion or error. On error, a ServiceException is first
 * offered to the handleResponse overload matching its payload, and its message is shown only if
 * that returns false. Any other Throwable, including TokenTimeOutException, is reported as a
 * network error.
 */
package com.obvorio.common.http.rx;

import com.obvorio.R;
import com.obvorio.common.http.exception.ServiceException;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.BaseResponse;
import com.obvorio.model.BaseResponseNew;
import com.obvorio.model.BaseResponseT;
import com.obvorio.presenter.LoginPresenter;

import java.util.concurrent.TimeoutException;

import rx.Subscriber;

import app.log.Logger;

public abstract class ResponseSubscriber<T> extends Subscriber<T> {
    private LoginPresenter presenter;
    /**
     * Both flags default to true. The constructors that take them set them after delegating to the
     * one-argument constructor.
     */
    private boolean showLoading = true;
    private boolean showErrorTip = true;

    protected ResponseSubscriber(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    protected ResponseSubscriber(LoginPresenter presenter, boolean showLoading) {
        this(presenter);
        this.showLoading = showLoading;
    }

    protected ResponseSubscriber(LoginPresenter presenter, boolean showLoading, boolean showErrorTip) {
        this(presenter);
        this.showLoading = showLoading;
        this.showErrorTip = showErrorTip;
    }

    // Returning true marks the failed response as handled and skips the default error tip
    protected boolean handleResponse(BaseResponse<T> data) {
        return false;
    }

    protected boolean handleResponse(BaseResponseT<T> data) {
        return false;
    }

    protected boolean handleResponse(BaseResponseNew data) {
        return false;
    }

    /**
     * show error msg
     */
    protected void showError(String errorMessage) {
    }

    protected abstract void onSuccess(T t);

    public LoginPresenter getPresenter() {
        return presenter;
    }


    @Override
    public void onStart() {
        if (showLoading && presenter != null) {
            try {
                presenter.showLoading();
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    @Override
    public void onNext(T t) {
        // Exceptions from onSuccess are logged and swallowed, so they never reach onError.
        try {
            onSuccess(t);
        } catch (Exception e) {
            Logger.error(e);
        }
    }


    @Override
    public void onCompleted() {
        // Hides loading even when showLoading was false, since hiding is not guarded by that flag.
        if (presenter != null){
            presenter.hideLoading();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (presenter != null) {
            presenter.hideLoading();
        }
        if (e instanceof ServiceException) {
            Logger.debug(e.toString());
            ServiceException serviceException = (ServiceException) e;
            try {
                // Only the first non-null payload, in the same order ServiceException uses, is
                // offered to its handleResponse overload.
                if (serviceException.getData() != null) {
                    if (handleResponse(serviceException.getData())) {
                        return;
                    }
                } else if (serviceException.getDataSearch() != null) {
                    if (handleResponse(serviceException.getDataSearch())) {
                        return;
                    }
                } else if (serviceException.getDataNew() != null) {
                    if (handleResponse(serviceException.getDataNew())) {
                        return;
                    }
                }
            } catch (Exception e1) {
                Logger.error(e1);
            }
            if (showErrorTip && presenter != null) {
                presenter.showMessage(serviceException.getMessage());
            }
        } else {
            // Timeouts are not logged as errors, but they still produce the network error message
            // like any other non-service failure.
            if (!(e instanceof TimeoutException)) {
                Logger.error(e);
            }
            try {
                showError(ResourceUtil.getString(R.string.network_error));
            } catch (Exception e1) {
            }
            if (showErrorTip) {
                // The try absorbs any exception from resolving the string or from the presenter
                // call.
                try {
                    presenter.showMessage(ResourceUtil.getString(R.string.network_error));
                } catch (Exception e1) {
                }
            }
        }
    }
}
