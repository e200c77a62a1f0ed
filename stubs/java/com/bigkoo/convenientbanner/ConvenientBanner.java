// Stand-in for ConvenientBanner: a RelativeLayout holding a ViewPager that shows one page per item
// (each built by the holder from the creator), turns the pages on a timer once started, and reports
// a tapped page's position.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.a.a_2;
import com.bigkoo.convenientbanner.a.b;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {

    private final ViewPager viewPager;
    private a_2 holderCreator;
    private List<T> datas = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private boolean canLoop = true;
    private long turningInterval;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int count = datas.size();
            int next = viewPager.getCurrentItem() + 1;
            if (count > 1 && (next < count || canLoop)) {
                viewPager.setCurrentItem(next % count, next < count);
            }
            if (turningInterval > 0) {
                postDelayed(this, turningInterval);
            }
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows one page per item of datas; the creator's holder builds and fills each page. */
    public ConvenientBanner<T> setPages(a_2 holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.datas = datas == null ? new ArrayList<T>() : datas;
        viewPager.setAdapter(new PageAdapter());
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /** When false, turning stops at the last page instead of going back to the first. */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    /** Moves to the next page every interval milliseconds while the banner is attached. */
    public void startTurning(long interval) {
        turningInterval = interval;
        removeCallbacks(turnPage);
        if (interval > 0) {
            postDelayed(turnPage, interval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTurning(turningInterval);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            b<T> holder = (b<T>) holderCreator.a();
            View page = holder.a(getContext());
            holder.a(getContext(), position, datas.get(position));
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
