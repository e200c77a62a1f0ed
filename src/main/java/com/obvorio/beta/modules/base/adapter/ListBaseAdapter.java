/*
 * Holds the rows of a ListView in a list it shares with its callers, with helpers that add rows at
 * the end, at the top or at a given index, or clear them. Every helper except
 * appendToListNotNotify then calls notifyDataSetChanged so the view redraws. getView hands the
 * drawing of each row to the subclass's getExtView.
 */
package com.obvorio.beta.modules.base.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base ListView adapter over a list of T. Subclasses draw a row in getExtView.
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter
{
    protected Context context;

    protected LayoutInflater inflater;

    protected List<T> mList;

    public ListBaseAdapter(Context context)
    {
        this(new ArrayList<T>(), context);
    }

    /**
     * Keeps the given list itself rather than a copy.
     */
    public ListBaseAdapter(List<T> list, Context context)
    {
        this.mList = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public Resources getResources()
    {
        return context.getResources();
    }

    @Override
    public int getCount()
    {
        // A null list, possible through the second constructor, counts as no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position)
    {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The row id is only its position, so ids shift when rows are inserted above.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return getExtView(position, convertView, parent);
    }

    protected abstract View getExtView(int position, View convertView, ViewGroup parent);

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

    /**
     * 追加到list 不通知adapter
     */
    public void appendToListNotNotify(List<T> list)
    {
        if (list == null)
        {
            return;
        }
        // The caller must call notifyDataSetChanged itself before the ListView next lays out, or
        // the view keeps the old row count.
        mList.addAll(list);
    }

    public void appendToTopList(List<T> list)
    {
        appendToList(list, 0);
    }

    /**
     * 追加到list的指定位置
     */
    public void appendToList(List<T> list, int position)
    {
        if (list == null)
        {
            return;
        }
        // position must lie in 0..size. With 5 rows, 0 puts the new rows first and 5 puts them
        // last; any other value throws IndexOutOfBoundsException.
        mList.addAll(position, list);
        notifyDataSetChanged();
    }

    public void clearList()
    {
        mList.clear();
        notifyDataSetChanged();
    }

    public List<T> getList()
    {
        return mList;
    }
}
