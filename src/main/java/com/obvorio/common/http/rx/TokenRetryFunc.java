/*
 * Reacts to a stream of errors, as Observable.retryWhen supplies, by logging in again when a token
 * has expired. On a TokenTimeOutException, up to two times per instance, it reads the stored
 * account and password. If either is empty it opens the login screen and fails with the original
 * error; otherwise it calls loginByPassword, and the login's emission is what lets the source be
 * retried. Any other error, or a third timeout, is passed on as an error and ends the retries.
 * Login results update BaseApp.userLogin and UserSession, and login failures may log the session
 * out.
 */
package com.obvorio.common.http.rx;

import android.text.TextUtils;

import com.obvorio.common.http.ApiClient;
import com.obvorio.common.http.exception.ServiceException;
import com.obvorio.common.http.exception.TokenTimeOutException;
import com.obvorio.common.order.UserSession;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.ActivityStack;
import com.obvorio.framework.common.util.NetworkUtil;
import com.obvorio.model.BaseResponseNew;
import com.obvorio.model.UserLogin;
import com.obvorio.presenter.LoginPresenter;
import com.obvorio.view.LoginActivity;
import com.obvorio.view.base.BaseApp;

import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import app.log.Logger;

public class TokenRetryFunc implements Func1<Observable<? extends Throwable>, Observable<?>> {
    /**
     * Counts token timeouts over the life of this instance and is never reset, so the limit covers
     * every subscription that reuses it.
     */
    private int retryCount = 0;
    private LoginPresenter presenter;

    public TokenRetryFunc(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> observable) {
        return retryOnTokenTimeout(observable);
    }

    public Observable<?> retryOnTokenTimeout(Observable<? extends Throwable> attempts) {
        return attempts.flatMap(new Func1<Throwable, Observable<?>>() {
            @Override
            public Observable<?> call(Throwable throwable) {
                if (throwable instanceof TokenTimeOutException) {
                    Logger.debug("login retry");
                    // Incremented before the check: the first and second timeouts give 1 and 2 and
                    // retry, while the third gives 3 and fails.
                    retryCount++;
                    if (retryCount > 2) {//重试2次
                        return Observable.error(throwable);
                    }
                    String account = UserSession.getAccount();
                    String password = UserSession.getPassword();
                    return handleMissingAccount(account, password, throwable)
                            .observeOn(Schedulers.io())
                            .subscribeOn(Schedulers.io());
                }
                return Observable.error(throwable);
            }
        });
    }

    private Observable handleMissingAccount(final String account, final String password, Throwable exception) {
        Logger.debug("handleNonExistingAccount");
        if (TextUtils.isEmpty(account) ||TextUtils.isEmpty(password)) {
            Logger.debug("account or password is non-existing");
            // 跳转到登录页面
            if (ActivityStack.getInstance() != null && ActivityStack.getInstance().getCurrentActivity() != null) {
                ActivityNavigator.startActivity(ActivityStack.getInstance().getCurrentActivity(),
                        LoginActivity.class, false);
            }
            // Returning the original exception ends the retry, so the subscriber receives the
            // TokenTimeOutException.
            return Observable.error(exception);
        }

        return tryLogin(account, password);
    }

    private Observable tryLogin(final String account, final String password) {
        Logger.debug("tryLogin");
        // The login request runs on io. Its UserLogin emission is used as the retry signal whether
        // or not user.success() holds, and its error is passed on and ends the retry.
        return ApiClient.getInstance()
                .getParcelApi()
                .loginByPassword(account, password, NetworkUtil.getIpAddress(BaseApp.getInstance()), "")
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<UserLogin>() {
                    @Override
                    public void call(UserLogin user) {
                        saveLoginResult(account, password, user);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        handleLoginError(e);
                    }
                });
    }

    private void saveLoginResult(String account, String password, UserLogin user) {
        Logger.debug("try login when token timeout ! user info is %s", user.toString());
        // On success the new token is stored together with the same credentials used for this
        // login.
        if (user.success()) {
            BaseApp.getInstance().userLogin = user;
            UserSession.saveLogin(account, password, user.token);
        } else {
            BaseApp.getInstance().userLogin = null;
            // Wraps the failed login as a ServiceException, so it takes the same path as a failed
            // request.
            ServiceException exception = new ServiceException(user);
            handleLoginError(exception);
        }
    }

    private void handleLoginError(Throwable e) {
        if (e instanceof ServiceException) {
            ServiceException serviceException = (ServiceException) e;
            // Any exception while reading or logging the payload, for instance when getDataNew
            // returns null, is logged, and logout is then skipped.
            try {
                BaseResponseNew data = serviceException.getDataNew();
                Logger.debug("try login when token timeout ! user login error %s", data.toString());
                UserSession.logout();
            } catch (Exception e1) {
                Logger.error(e1);
            }
        } else if (!(e instanceof TimeoutException)) {
        }
    }
}
