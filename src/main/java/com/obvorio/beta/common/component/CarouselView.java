/*
 * A LinearLayout that inflates a ViewPager with a circle indicator and turns its pages on a timer.
 * startScroller schedules a task on a single-thread executor; each tick advances currentItem
 * modulo the page count and posts message 25 to a Handler, which moves the pager. Touch down
 * pauses the timer, touch up restarts it, and a long horizontal swipe advances one page the same
 * way. currentItem is shared by the timer thread, touch handling and the page listener, and each
 * writes it under a lock on the pager. setAdapter has to be called before touches or ticks arrive,
 * since both read viewLists.
 */
package com.obvorio.beta.common.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.obvorio.R;
import com.obvorio.beta.modules.base.adapter.BasePageAdapter;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * @describe : 轮流图像视图
 */

public class CarouselView extends LinearLayout {
	// 轮换视图
	private ViewPager carouselpager;

	private CirclePageIndicator indicator;

	private IPageOnPageChangeListener listener;
	/**
	 * Each startScroller call replaces this with a new executor, because a shut-down executor
	 * takes no new tasks.
	 */
	private ScheduledExecutorService scheduledExecutorService;

	// 轮换图片是否可以拦截事件
	private boolean disallowInterceptTouchEvent = true;
	// 当前页
	private volatile int currentItem = 0;

	// 轮换视图列表
	private List<View> viewLists = null;

	// Handler对象
	private Handler currHandler = new Handler() {
		// 此处为主线程代码
		@Override
		public void handleMessage(Message msg) {
			// Code 25 is the only message handled. It moves to whatever currentItem holds when the
			// message is processed, so queued messages all land on the latest value.
			switch (msg.what) {
			case 25:
				carouselpager.setCurrentItem(currentItem);
				break;
			}
		}
	};

	/**
	 * 构造方法(1)
	 * 
	 * @param context
	 */
	public CarouselView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 构造方法(2)
	 * 
	 * @param context
	 * @param attrs
	 */
	public CarouselView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/**
	 * 构造方法(3)
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	@SuppressLint("NewApi")
	public CarouselView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 构造方法(4)
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyleAttr
	 * @param defStyleRes
	 */
	@SuppressLint("NewApi")
	public CarouselView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	/**
	 * 视图初始化
	 * 
	 * @param context
	 */
	private void init(Context context) {
		// An executor exists right after construction with nothing scheduled, so isScroller
		// reports true before startScroller is ever called.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		LayoutInflater.from(context).inflate(R.layout.carouselview_layout, this, true);

		carouselpager = (ViewPager) findViewById(R.id.carouselpager);

		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
	}

	/**
	 * 停止滚动
	 */
	public void stopScroller() {
		// shutdownNow drops pending ticks; only startScroller resumes scrolling, by building a new
		// executor.
		if (scheduledExecutorService != null && scheduledExecutorService.isShutdown() == false) {
			scheduledExecutorService.shutdownNow();
		}
	}

	/**
	 * 是否执行中
	 * 
	 * @return
	 */
	public boolean isScroller() {
		return (scheduledExecutorService != null) && (!scheduledExecutorService.isShutdown());
	}

	/**
	 * 开始定时滚动（每三秒）
	 */
	public void startScroller() {
		// A running executor is shut down first, so two timers never advance pages at once.
		if (scheduledExecutorService != null && scheduledExecutorService.isShutdown() == false) {
			scheduledExecutorService.shutdownNow();
			scheduledExecutorService = null;
		}
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		if (!scheduledExecutorService.isShutdown()) {
			// The first tick comes after 3 seconds and then one every 3 seconds, at a fixed rate.
			scheduledExecutorService.scheduleAtFixedRate(new ScrollBannerTask(), 3, 3, TimeUnit.SECONDS);
		}
	}

	/**
	 * 数值适配器
	 * @param adapter
	 */
	public void setAdapter(BasePageAdapter<View> adapter) {
		carouselpager.setAdapter(adapter);
		// This list's size is the modulus used for every page advance.
		viewLists = adapter.getList();
		indicator.setViewPager(carouselpager);
		indicator.notifyDataSetChanged();

		// The listener is registered through the indicator, so user drags also update currentItem.
		indicator.setOnPageChangeListener(new PageChangeListener());
	}

	/**
	 * 导致父级视图接受拦截事件
	 * 
	 * @param disallowInterceptTouchEvent
	 */
	public void setDisallowInterceptTouchEvent(boolean disallowInterceptTouchEvent) {
		this.disallowInterceptTouchEvent = disallowInterceptTouchEvent;
	}

	/**
	 * x is the position at touch down; distanceX is the absolute horizontal travel since then.
	 */
	float x = 0;
	float distanceX = 0;
	/**
	 * Travel of 50 px or more asks the parent not to intercept; travel of at least 200 px when the
	 * finger lifts advances one page.
	 */
	int distance = 50;
	int scrollDistance = 200;
	boolean readyScroll = true;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (disallowInterceptTouchEvent == true) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				stopScroller();
				x = ev.getX();
				distanceX = 0;
				// On the last page, the parent is blocked from intercepting right at touch down.
				if (currentItem == viewLists.size() - 1) {
					// 拦截事件
					requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// The travel is absolute, so left and right swipes count alike: a down at 300 and
				// a move to 80 give 220, which passes both thresholds.
				distanceX = Math.abs(ev.getX() - x);

				if (distanceX >= distance) {
					requestDisallowInterceptTouchEvent(true);

				} else {
					requestDisallowInterceptTouchEvent(false);
				}
				break;
			case MotionEvent.ACTION_UP:
				// The swipe direction is ignored and the page always moves forward. With 4 pages
				// and currentItem 3, (3+1)%4 = 0 wraps back to the first page.
				if (distanceX >= scrollDistance) {
					synchronized (carouselpager) {
						// The size check avoids a modulo by zero when the list is empty.
						if (viewLists.size() > 0) {
							currentItem = (currentItem + 1) % viewLists.size();
						}
					}
					currHandler.sendEmptyMessage(25);
				}
				// 放行事件
				requestDisallowInterceptTouchEvent(false);
				// Restarting on lift means the next automatic advance comes 3 seconds after the
				// finger leaves.
				startScroller();
				break;
			default:
				break;
			}
		}
		// Events are always passed to super, so the pager itself still scrolls.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 随着时间运行
	 */
	private class ScrollBannerTask implements Runnable {
		@Override
		public void run() {
			// Uses the same lock as touch handling and onPageSelected, so an increment cannot
			// interleave with a page-selected write. The message is still sent when the list is
			// empty.
			synchronized (carouselpager) {
				if (viewLists.size() > 0) {
					currentItem = (currentItem + 1) % viewLists.size();
				}
				currHandler.sendEmptyMessage(25);
			}
		}
	}

	/**
	 * 更改回拨接口
	 */
	public interface IPageOnPageChangeListener {
		public void onPageScrollStateChanged(int arg0);
		public void onPageScrolled(int arg0, float arg1, int arg2);
		public void onPageSelected(int arg0);
	}

	/**
	 * 页状态更改事件
	 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
			if (listener != null) {
				listener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageScrolled(int currPositon, float positionOffset, int positionOffsetPixels) {
			if (listener != null) {
				listener.onPageScrolled(currPositon, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int selectPosition) {
			synchronized (carouselpager) {
				// Keeps currentItem in step with the shown page, so the next tick continues from
				// where the user left it.
				currentItem = selectPosition;
			}
			if (listener != null) {
				listener.onPageSelected(selectPosition);
			}
		}
	}

}
