/*
 * Converts response streams into Rx streams that fail with typed exceptions. A success continues,
 * an unauthorized response becomes TokenTimeOutException, and any other failure becomes a
 * ServiceException carrying the response. transformResponseT unwraps BaseResponseT to its result,
 * while transformResponseNew passes the whole BaseResponseNew through. Both move subscription to
 * the io scheduler and delivery to the main thread, but they place those steps differently
 * relative to the flatMap.
 */
package com.obvorio.common.http.rx;

import com.obvorio.common.http.exception.ServiceException;
import com.obvorio.common.http.exception.TokenTimeOutException;
import com.obvorio.model.BaseResponseNew;
import com.obvorio.model.BaseResponseT;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import app.log.Logger;

public class ResponseTransformers {

    public static <T> Observable.Transformer<BaseResponseT<T>, T> transformResponseT() {
        return new Observable.Transformer<BaseResponseT<T>, T>() {
            @Override
            public Observable<T> call(Observable<BaseResponseT<T>> responseBeanObservable) {
                return responseBeanObservable
                        .flatMap(new Func1<BaseResponseT<T>, Observable<T>>() {
                            @Override
                            public Observable<T> call(BaseResponseT<T> response) {
                                // Every response is logged before it is classified;
                                // transformResponseNew does not log.
                                Logger.debug(response.toString());
                                if (response.success()) {
                                    // The result is emitted as is, so a null result reaches onNext
                                    // as null.
                                    return createObservable(response.getResult());
                                } else if (response.isUnAuth()) {
                                    return Observable.error(new TokenTimeOutException());
                                } else {
                                    return Observable.error(new ServiceException(response));
                                }

                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Unlike transformResponseT, observeOn comes before the flatMap, so the success check and the
     * creation of the error run on the main thread.
     */
    public static Observable.Transformer<BaseResponseNew, BaseResponseNew> transformResponseNew() {
        return new Observable.Transformer<BaseResponseNew, BaseResponseNew>() {
            @Override
            public Observable<BaseResponseNew> call(Observable<BaseResponseNew> responseBeanObservable) {
                return responseBeanObservable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new Func1<BaseResponseNew, Observable<? extends BaseResponseNew>>() {
                            @Override
                            public Observable<? extends BaseResponseNew> call(BaseResponseNew response) {
                                if (response.success()) {
                                    // The static type BaseResponseNew makes Java pick the
                                    // non-generic overload below over the generic one. Both emit
                                    // the value and complete the same way.
                                    return createObservable(response);
                                } else if (response.isUnAuth()) {
                                    return Observable.error(new TokenTimeOutException());
                                } else {
                                    // The ServiceException keeps the response, so the subscriber
                                    // can read it through getDataNew.
                                    return Observable.error(new ServiceException(response));
                                }
                            }
                        });
            }
        };
    }

    /**
     * Emits one value and completes. An exception thrown downstream during onNext or onCompleted
     * is sent to onError instead.
     */
    private static <T> Observable<T> createObservable(final T data) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    private static Observable<BaseResponseNew> createObservable(final BaseResponseNew data) {
        return Observable.create(new Observable.OnSubscribe<BaseResponseNew>() {
            @Override
            public void call(Subscriber<? super BaseResponseNew> subscriber) {
                try {
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
