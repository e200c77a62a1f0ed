package com.obvorio.common.util;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Delayed actions and countdowns on RxJava timers. Callbacks run on the main thread. An instance
 * keeps what it started and is still running, so cancel stops all of it; after shutdown the
 * instance starts nothing more.
 */
public class ActionUtils {

    private static ActionUtils instance;

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public static ActionUtils create() {
        return new ActionUtils();
    }

    /**
     * One instance shared by the whole app.
     */
    public static synchronized ActionUtils getInstance() {
        if (instance == null) {
            instance = new ActionUtils();
        }
        return instance;
    }

    /**
     * Emits 0 once after the delay, on scheduler; the caller subscribes.
     */
    public Observable<Long> timer(long delay, TimeUnit unit, Scheduler scheduler) {
        return Observable.timer(delay, unit, scheduler);
    }

    /**
     * Calls back once after the delay, timed on scheduler.
     */
    public void timer(long delay, TimeUnit unit, Scheduler scheduler, final ActionCallback callback) {
        // a timer that has called back leaves the instance, so the callback isn't kept after it
        Subscriber<Long> delayed = new Subscriber<Long>() {
            @Override
            public void onNext(Long tick) {
                callback.onAction();
                callback.onDelayed();
                callback.onComplete();
            }

            @Override
            public void onCompleted() {
                subscriptions.remove(this);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        };
        subscriptions.add(delayed);
        timer(delay, unit, scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(delayed);
    }

    public void timer(long delay, TimeUnit unit, ActionCallback callback) {
        timer(delay, unit, Schedulers.computation(), callback);
    }

    public void schedule(long delay, TimeUnit unit, ActionCallback callback) {
        timer(delay, unit, callback);
    }

    /**
     * Ticks count times, the first after delay and then every period, and finishes after the
     * last tick.
     */
    public void startCountDown(long delay, long period, long count, TimeUnit unit, final CountDownCallback callback) {
        subscriptions.add(Observable.interval(delay, period, unit)
                .take((int) count)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onNext(Long tick) {
                        callback.onTick();
                        callback.onCountDownTick();
                    }

                    @Override
                    public void onCompleted() {
                        callback.onFinish();
                        callback.onCountDownFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                }));
    }

    public void startInterval(long delay, long period, long count, TimeUnit unit, CountDownCallback callback) {
        startCountDown(delay, period, count, unit, callback);
    }

    /**
     * Stops every timer and countdown this instance started; it can start new ones.
     */
    public void cancel() {
        subscriptions.clear();
    }

    /**
     * Stops everything for good: anything started later is stopped at once.
     */
    public void shutdown() {
        subscriptions.unsubscribe();
    }

    /**
     * Called once when a delay is over. Implement the one of the names that suits.
     */
    public interface ActionCallback {
        default void onAction() {
        }

        default void onDelayed() {
        }

        default void onComplete() {
        }
    }

    /**
     * Called on each tick and once at the end of a countdown. Implement the names that suit.
     */
    public interface CountDownCallback {
        default void onTick() {
        }

        default void onFinish() {
        }

        default void onCountDownTick() {
        }

        default void onCountDownFinished() {
        }
    }
}
