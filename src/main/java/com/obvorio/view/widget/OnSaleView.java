/*
 * A timed-sale card that shows an item's image, title and a countdown line, and opens the item's
 * target on tap only while the sale is running. setData stores the component and item, builds the
 * click bundle and listener, and calls updateTime, which compares the item's start and end with
 * the server time from BaseApp. While the sale has not started or not ended, a one-second timer on
 * the main thread calls updateTime again so the text refreshes. Once the end has passed, the timer
 * stops. Attaching or showing the window starts the timer and loads the image, and detaching or
 * hiding stops it.
 */
package com.obvorio.view.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.common.support.TargetBundles;
import com.obvorio.common.util.ClickListeners;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.common.util.LayoutScaler;
import com.obvorio.framework.common.util.DateUtils;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.ComponentItem;
import com.obvorio.model.TemplateDetailComponent;
import com.obvorio.view.base.BaseApp;
import com.obvorio.view.util.SpanUtils;

import java.util.concurrent.TimeUnit;

import app.log.Logger;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Description ：限时上新
 */

public class OnSaleView extends RelativeLayout {
    private Context context;
    private TemplateDetailComponent component;
    private ComponentItem item;
    private ClickListeners clickListener;
    private ImageView imageView;
    private TextView nameView;
    private TextView timeView;
    /**
     * Non-null only while a countdown runs. It also acts as the guard that keeps repeated starts
     * from stacking subscriptions.
     */
    private Subscription timer;
    private Bundle bundle;

    public OnSaleView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public OnSaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public OnSaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View mRootView = LayoutInflater.from(context).inflate(R.layout.layout_on_sale, null);
        imageView = (ImageView) mRootView.findViewById(R.id.iv_onsale);
        nameView = (TextView) mRootView.findViewById(R.id.tv_name);
        timeView = (TextView) mRootView.findViewById(R.id.tv_time);
        imageView.setLayoutParams(LayoutScaler.scaleRelativeLayoutHeight(imageView, 352));
        addView(mRootView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setData(final TemplateDetailComponent component, final ComponentItem product, final String templateName) {
        // A null product leaves the card showing whatever it held before.
        if (product != null) {
            // The running timer captured the previous item, so it is stopped before the new item
            // is stored; the next start captures the new one.
            stopCountdown();
            this.component = component;
            this.item = product;
            nameView.setText(product.title);
            bundle = TargetBundles.buildComponentBundle(component, item, templateName);
            clickListener = ClickListeners.createClickListener(context, bundle);
            updateTime(component, product);
        }
    }

    /**
     * Chooses one of three states. Before start, it counts down to the start and is not clickable.
     * Between start and end, it counts down to the end and is clickable. After the end, the finish
     * text set first stays, the card is not clickable and the timer stops. If start, end or server
     * time is empty, the line is hidden, the card is not clickable and no timer runs.
     */
    private void updateTime(final TemplateDetailComponent component, final ComponentItem data) {
        boolean canTimeCount = false;
        boolean isClickable = false;
        String time = ResourceUtil.getString(R.string.event_time_finish);
        timeView.setText(time);
        String serverTime = BaseApp.getInstance().getTime();
        if (TextUtils.isEmpty(data.start) || TextUtils.isEmpty(data.end) || TextUtils.isEmpty(serverTime)) {
            timeView.setVisibility(GONE);
        } else {
            if (!DateUtils.hasPassed(data.start, serverTime)) {
                canTimeCount = true;
                isClickable = false;
                Object[] countTimes = DateUtils.getCountdownParts(data.start, serverTime);
                time = ResourceUtil.getString(R.string.event_time_start_at, countTimes);
                timeView.setText(time);
                // Colours the formatted text from index 7 to its end; the end-time branch below
                // does the same.
                SpanUtils.setColorSpan(timeView, 7, time.length(), R.color.fc6c26);
            } else if (!DateUtils.hasPassed(data.end, serverTime)) {
                canTimeCount = true;
                isClickable = true;
                Object[] objects = DateUtils.getCountdownParts(data.end, serverTime);
                time = ResourceUtil.getString(R.string.event_time_end_at, objects);
                timeView.setText(time);
                SpanUtils.setColorSpan(timeView, 7, time.length(), R.color.fc6c26);
            }
            timeView.setVisibility(VISIBLE);
        }
        // The clickable state is stored on the item and read back to choose whether the tap
        // listener is attached.
        data.setClickable(isClickable);
        if (data.getClickable()) {
            setOnClickListener(clickListener);
        } else {
            setOnClickListener(null);
        }
        if (canTimeCount) {
            startCountdown(component, data);
        } else {
            stopCountdown();
        }
    }

    /**
     * Observable.interval first fires one second after subscribing and then every second, and both
     * scheduler calls use the main thread so updateTime can touch views. The null check makes this
     * a no-op while a timer runs, which lets every tick call updateTime, and through it this
     * method, without adding timers.
     */
    private void startCountdown(final TemplateDetailComponent component, final ComponentItem data) {
        if (timer == null) {
            Logger.log("on sale interval %s", data.id);
            timer = Observable.interval(1, 1, TimeUnit.SECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            updateTime(component, data);
                        }
                    });
        }
    }

    /**
     * item is non-null whenever timer is, because each start path runs after item is assigned.
     * When reached from a tick after the end has passed, it unsubscribes the subscription from
     * inside its own callback.
     */
    private void stopCountdown() {
        if (timer != null) {
            Logger.log("on sale stop %s", item.id);
            timer.unsubscribe();
            timer = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (item != null) {
            startCountdown(component, item);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopCountdown();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            if (item != null) {
                GlideImageLoader.loadImage(context, item.url, imageView);
                startCountdown(component, item);
            }
        } else {
            GlideImageLoader.loadImage(context, null, imageView);
            stopCountdown();
        }
    }

}
