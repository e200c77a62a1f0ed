/*
 * setData stores the models, tips and page source, rebuilds one point per model, and hands a fresh
 * BannerPagerAdapter to the inner pager. With repeating on and more than one model, the pager
 * holds models.size() times REPEAT_PAGES pages and starts in the middle, so pager positions are
 * reduced modulo the model count wherever they leave the class. Playing is driven by one Runnable
 * posted on this view; every path that posts it cancels it first, so at most one is pending. Page
 * changes refresh the indicator and are then forwarded to the caller's listener.
 */
package com.obvorio.view.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvorio.R;

import java.util.List;

/**
 * A ViewPager of pages, one per model, with an indicator bar (points, or a "1/3" number, and the
 * current page's tip). The BannerAdapter fills each page; pages are the caller's views, or views
 * inflated from a given layout or from layout_banner_default_item (an ImageView). It can play on
 * its own (autoPlayInterval ms a page) and wrap around (repeat scroll). Positions handed out are
 * always the model's index.
 */
public class Banner extends RelativeLayout {
    /**
     * Copies of the model list in repeat mode: with 3 models the pager has 3000 pages and starts
     * at page 1500, which is model 0, leaving about 1500 swipes each way.
     */
    private static final int REPEAT_PAGES = 1000;

    public interface BannerAdapter<T> {
        /**
         * Called from instantiateItem whenever a page is created, so the same model can be filled
         * again each time its page is recreated.
         */
        void fillBannerItem(Banner banner, View view, T model, int position);
    }

    public interface OnBannerItemClickListener {
        /**
         * position is the model's index in the list given to setData, never the pager page number.
         */
        void onItemClick(Banner banner, View view, Object model, int position);
    }

    private final BannerViewPager viewPager;
    private final View indicatorBar;
    private final TextView tipView;
    private final LinearLayout pointContainer;
    private final TextView numberView;

    /**
     * Raw type, so fillBannerItem receives each model as a plain Object whatever T the caller
     * declared.
     */
    private BannerAdapter adapter;
    private OnBannerItemClickListener onItemClickListener;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    /**
     * Null until the first setData, which makes realCount() 0.
     */
    private List<?> models;
    /**
     * Non-null only after the overload that takes caller views; the layout overloads reset it so
     * that pages are inflated instead.
     */
    private List<View> views;
    private List<String> tips;
    private int itemLayoutId = R.layout.layout_banner_default_item;

    private boolean autoPlayAble = true;
    private boolean repeatScroll = true;
    /**
     * A snapshot of repeatScroll taken in bindData; repeating() reads this, not repeatScroll.
     */
    private boolean repeatActive;
    private boolean dispatchTouch = true;
    /**
     * Milliseconds between pages, and also the delay before the first move after applySettings.
     */
    private int autoPlayInterval = 3000;
    private boolean showPoints = true;
    private boolean numberIndicator;
    private boolean showIndicatorOnOnePage;
    private Drawable pointDrawable;
    private int pointLeftRightMargin;
    /**
     * 0 means no placeholder, which is also what getResourceId returns when the attribute is
     * absent.
     */
    private int placeholderResId;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            // Works in pager pages, not model indexes: in repeat mode with 3 models, page 1500
            // moves to 1501 (model 1). Only the pager's last page wraps back to page 0.
            int next = viewPager.getCurrentItem() + 1;
            viewPager.setCurrentItem(next < pagerCount() ? next : 0, true);
            // Reposting from inside run keeps playing going until stopAutoPlay removes the pending
            // task.
            postDelayed(this, autoPlayInterval);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The pager is added first and fills the banner, so the indicator bar added later draws on
        // top of it.
        viewPager = new BannerViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorBar = LayoutInflater.from(context).inflate(R.layout.layout_banner_indicator, this, false);
        tipView = (TextView) indicatorBar.findViewById(R.id.banner_tip);
        pointContainer = (LinearLayout) indicatorBar.findViewById(R.id.banner_points);
        numberView = (TextView) indicatorBar.findViewById(R.id.banner_number);

        // Each attribute falls back to the field's initial value, or to the text colour and size
        // already set in the indicator layout.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Banner);
        showPoints = a.getBoolean(R.styleable.Banner_showPoints, true);
        repeatScroll = a.getBoolean(R.styleable.Banner_enableRepeat, true);
        autoPlayAble = a.getBoolean(R.styleable.Banner_enableAutoPlay, true);
        autoPlayInterval = a.getInteger(R.styleable.Banner_autoPlayInterval, autoPlayInterval);
        numberIndicator = a.getBoolean(R.styleable.Banner_isNumberIndicator, false);
        showIndicatorOnOnePage = a.getBoolean(R.styleable.Banner_isNeedShowIndicatorOnOnlyOnePage, false);
        pointDrawable = a.getDrawable(R.styleable.Banner_pointDrawable);
        pointLeftRightMargin = a.getDimensionPixelSize(R.styleable.Banner_pointLeftRightMargin, dp(3));
        placeholderResId = a.getResourceId(R.styleable.Banner_placeholderDrawable, 0);
        Drawable barBackground = a.getDrawable(R.styleable.Banner_pointContainerBackground);
        int barPadding = a.getDimensionPixelSize(R.styleable.Banner_pointContainerLeftRightPadding, dp(10));
        int barMargin = a.getDimensionPixelSize(R.styleable.Banner_pointTopBottomMargin, dp(6));
        int gravity = a.getInt(R.styleable.Banner_indicatorGravity, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        tipView.setTextColor(a.getColor(R.styleable.Banner_tipTextColor, tipView.getCurrentTextColor()));
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.Banner_tipTextSize, tipView.getTextSize()));
        numberView.setTextColor(a.getColor(R.styleable.Banner_numberIndicatorTextColor, numberView.getCurrentTextColor()));
        numberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.Banner_numberIndicatorTextSize, numberView.getTextSize()));
        Drawable numberBackground = a.getDrawable(R.styleable.Banner_numberIndicatorBackground);
        a.recycle();

        // Without a pointDrawable attribute the built-in point is used; bindData copies it through
        // its constant state, so any drawable given here needs one.
        if (pointDrawable == null) {
            pointDrawable = getResources().getDrawable(R.drawable.drawable_banner_point);
        }
        if (barBackground != null) {
            indicatorBar.setBackground(barBackground);
        }
        if (numberBackground != null) {
            numberView.setBackground(numberBackground);
        }
        indicatorBar.setPadding(barPadding, barMargin, barPadding, barMargin);
        ((LinearLayout) indicatorBar).setGravity(Gravity.CENTER_VERTICAL | (gravity & Gravity.HORIZONTAL_GRAVITY_MASK));
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // TOP pins the bar to the top; any other vertical gravity, including none, pins it to the
        // bottom.
        barParams.addRule((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? ALIGN_PARENT_TOP : ALIGN_PARENT_BOTTOM);
        addView(indicatorBar, barParams);

        // One listener is registered for the banner's lifetime; the caller's listener is swapped
        // behind it by setOnPageChangeListener.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Positions are reduced to a model index; the count check avoids a modulo by zero
                // before any models are set.
                if (onPageChangeListener != null && realCount() > 0) {
                    onPageChangeListener.onPageScrolled(position % realCount(), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The indicator is refreshed before the caller hears of the change, so a listener
                // reading getCurrentItem sees the new index.
                showIndicator();
                if (onPageChangeListener != null && realCount() > 0) {
                    onPageChangeListener.onPageSelected(position % realCount());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * Only pages instantiated afterwards are filled by the new adapter.
     */
    public void setAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Pages from layout_banner_default_item, one per model.
     */
    public void setData(List<?> models, List<String> tips) {
        setData(R.layout.layout_banner_default_item, models, tips);
    }

    /**
     * Pages inflated from the given layout, one per model.
     */
    public void setData(int layoutResId, List<?> models, List<String> tips) {
        this.itemLayoutId = layoutResId;
        // Cleared so that instantiateItem inflates itemLayoutId instead of reusing views from an
        // earlier call.
        this.views = null;
        bindData(models, tips);
    }

    /**
     * The caller's pages: views.get(i) shows models.get(i).
     */
    public void setData(List<View> views, List<?> models, List<String> tips) {
        this.views = views;
        bindData(models, tips);
    }

    private void bindData(List<?> models, List<String> tips) {
        this.models = models;
        this.tips = tips;
        pointContainer.removeAllViews();
        for (int i = 0; i < realCount(); i++) {
            ImageView point = new ImageView(getContext());
            // Each point gets its own mutable copy, so the selected state of one point cannot
            // change the drawable the others share.
            point.setImageDrawable(pointDrawable.getConstantState().newDrawable().mutate());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = pointLeftRightMargin;
            params.rightMargin = pointLeftRightMargin;
            pointContainer.addView(point, params);
        }
        // repeatScroll is latched here; repeating() also needs more than one model.
        repeatActive = repeatScroll;
        // A fresh adapter makes the pager drop every old page and build new ones from the new
        // data.
        viewPager.setAdapter(new BannerPagerAdapter());
        if (repeating()) {
            // Starts at a multiple of the count in the middle of the range, so the first page
            // shown is model 0.
            viewPager.setCurrentItem(realCount() * (REPEAT_PAGES / 2), false);
        }
        showIndicator();
        applySettings();
    }

    /**
     * Starts or stops playing as setAutoPlayAble last said, for the data now set.
     */
    public void applySettings() {
        // Removing first means repeated calls restart the countdown instead of queuing a second
        // task.
        stopAutoPlay();
        // Zero or one model never plays.
        if (autoPlayAble && realCount() > 1) {
            postDelayed(autoPlayTask, autoPlayInterval);
        }
    }

    public void stopAutoPlay() {
        removeCallbacks(autoPlayTask);
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        // Turning it on does not start playing; applySettings, a new setData or a re-attach does.
        if (!autoPlayAble) {
            stopAutoPlay();
        }
    }

    /**
     * Wrapping from the last page to the first; takes effect with the next setData.
     */
    public void setRepeatScroll(boolean repeatScroll) {
        this.repeatScroll = repeatScroll;
    }

    public void setAllowUserScrollable(boolean allowUserScrollable) {
        // BannerViewPager checks this on every touch, so it takes effect at once.
        viewPager.allowUserScroll = allowUserScrollable;
    }

    /**
     * Whether the banner takes its touches for itself: while a finger is down it stops playing
     * and keeps its parents (a list, a pull-to-refresh) from taking the gesture.
     */
    public void setDispatchTouch(boolean dispatchTouch) {
        this.dispatchTouch = dispatchTouch;
    }

    public void setPageTransformer(ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(true, transformer);
    }

    public void setOnItemClickListener(OnBannerItemClickListener listener) {
        this.onItemClickListener = listener;
        // getItemPosition returns POSITION_NONE, so notifying destroys and rebuilds every live
        // page, which attaches the new listener to pages already shown.
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    public int getCurrentItem() {
        // The pager page reduced to a model index, e.g. page 1502 with 3 models is model 2.
        return realCount() == 0 ? 0 : viewPager.getCurrentItem() % realCount();
    }

    public void setCurrentItem(int position) {
        // The inverse of getCurrentItem: with 3 models in repeat mode, position 2 becomes page
        // 1502. The jump is immediate, not animated.
        int base = repeating() ? realCount() * (REPEAT_PAGES / 2) : 0;
        viewPager.setCurrentItem(base + position, false);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (dispatchTouch) {
            // A finger down stops playing and keeps the parent from intercepting. Up or cancel
            // releases the parent and restarts the timer through applySettings.
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    stopAutoPlay();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    applySettings();
                    break;
                default:
                    break;
            }
        }
        // The event is always passed on, so the pager still swipes and pages still receive clicks.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Playing restarts on every attach, e.g. when a banner scrolls back into a list.
        applySettings();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending task is removed on detach so it does not keep firing while the banner is off
        // screen.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private int realCount() {
        // The number of models, not of pager pages.
        return models == null ? 0 : models.size();
    }

    private boolean repeating() {
        return repeatActive && realCount() > 1;
    }

    private int pagerCount() {
        // With 4 models and repeating on, 4000 pages; otherwise the model count.
        return repeating() ? realCount() * REPEAT_PAGES : realCount();
    }

    private void showIndicator() {
        int count = realCount();
        int current = getCurrentItem();
        // With one model the indicator shows only if isNeedShowIndicatorOnOnlyOnePage is set.
        // Points and the number exclude each other, and the number wins when both are enabled.
        boolean shown = count > 1 || (count == 1 && showIndicatorOnOnePage);
        pointContainer.setVisibility(shown && showPoints && !numberIndicator ? VISIBLE : GONE);
        numberView.setVisibility(shown && numberIndicator ? VISIBLE : GONE);
        // Set even while hidden, e.g. "2/3" for model index 1 of 3.
        numberView.setText((current + 1) + "/" + count);
        for (int i = 0; i < pointContainer.getChildCount(); i++) {
            pointContainer.getChildAt(i).setSelected(i == current);
        }
        // A tip shows only if the list has an entry at this index; past the end of a shorter tip
        // list the tip is hidden.
        boolean hasTip = tips != null && current < tips.size();
        tipView.setVisibility(hasTip ? VISIBLE : GONE);
        tipView.setText(hasTip ? tips.get(current) : null);
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pagerCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged recreate all live pages.
            return POSITION_NONE;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            // Page number reduced to a model index; with 3 models, page 1501 shows model 1.
            final int real = position % realCount();
            final View page;
            if (views != null) {
                page = views.get(real);
                // In repeat mode two pager positions can map to the same caller view (e.g.
                // neighbours with 2 models), so the view is detached from its old parent before
                // being added again.
                if (page.getParent() != null) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
            } else {
                page = LayoutInflater.from(getContext()).inflate(itemLayoutId, container, false);
                // The placeholder applies only when the inflated root itself is an ImageView.
                if (placeholderResId != 0 && page instanceof ImageView) {
                    ((ImageView) page).setImageResource(placeholderResId);
                }
            }
            final Object model = models.get(real);
            if (onItemClickListener != null) {
                // Attached only if a listener exists when the page is created;
                // setOnItemClickListener rebuilds the pages to reach those created earlier.
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(Banner.this, v, model, real);
                    }
                });
            }
            if (adapter != null) {
                // Filled after the click listener is set, so the adapter can still replace that
                // listener on the page.
                adapter.fillBannerItem(Banner.this, page, model, real);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A caller view whose position maps to the current model is left in place, because
            // that same view is the one now shown at the current position; inflated pages are
            // always removed.
            if (views == null || realCount() == 0
                    || position % realCount() != viewPager.getCurrentItem() % realCount()) {
                container.removeView((View) object);
            }
        }
    }

    /**
     * A ViewPager whose swiping can be switched off.
     */
    private static class BannerViewPager extends ViewPager {
        /**
         * False makes the pager ignore swipes while its pages still receive touches.
         */
        boolean allowUserScroll = true;

        BannerViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Both intercepting and handling check the flag, so with it off the pager never takes
            // a drag from its pages.
            return allowUserScroll && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return allowUserScroll && super.onTouchEvent(ev);
        }
    }
}
