/*
 * Serves a ViewPager from a list of views that are already built. Each page is the list element
 * itself, added to the container when it is shown and removed when it is dropped.
 */
package com.obvorio.beta.modules.base.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager adapter whose pages are the views of its list.
 */
public class BasePageAdapter<T> extends PagerAdapter
{
    protected List<T> mList = new ArrayList<T>();

    @Override
    public int getCount()
    {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // instantiateItem returns the view itself as the page key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // The cast needs every element to be a View; an element that is not one throws
        // ClassCastException here.
        View view = (View) mList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    /**
     * 追加到list 并通知adapter刷新
     */
    public void appendToList(List<T> list)
    {
        if (list == null)
        {
            return;
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public List<T> getList()
    {
        return mList;
    }
}
