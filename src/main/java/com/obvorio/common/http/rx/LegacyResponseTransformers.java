/*
 * Turns a stream of BaseResponse<T> into a stream of its result values. A successful response
 * emits getResult, and an unauthorized one becomes TokenTimeOutException. Any other failure
 * becomes a ServiceException holding the response, for ResponseSubscriber.onError to inspect. The
 * chain subscribes on the io scheduler and delivers to the main thread.
 */
package com.obvorio.common.http.rx;

import com.obvorio.common.http.exception.ServiceException;
import com.obvorio.common.http.exception.TokenTimeOutException;
import com.obvorio.model.BaseResponse;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import app.log.Logger;

public class LegacyResponseTransformers {

    public static <T> Observable.Transformer<BaseResponse<T>, T> transformResponse() {
        return new Observable.Transformer<BaseResponse<T>, T>() {
            @Override
            public Observable<T> call(Observable<BaseResponse<T>> responseBeanObservable) {
                // subscribeOn applies to the whole upstream wherever it is placed, so the source
                // is subscribed on io. observeOn moves only the downstream callbacks to the main
                // thread.
                return responseBeanObservable
                        .flatMap(new Func1<BaseResponse<T>, Observable<T>>() {
                            @Override
                            public Observable<T> call(BaseResponse<T> response) {
                                Logger.debug(response.toString());
                                if (response.success()) {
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
     * Emits the single value, even null, then completes. An exception thrown by the subscriber's
     * onNext or onCompleted is routed to its onError.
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
}
