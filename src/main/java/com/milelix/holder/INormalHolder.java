package com.milelix.holder;

import android.content.Context;
import android.view.View;

/**
 * Holder of one row of a NormalAdapter. A subclass sets layout in its (Context) constructor, finds
 * its views in initView and fills them in setData; convertView is the row.
 */
public abstract class INormalHolder<T> {
    protected Context mContext;
    /** The row's layout resource. */
    public int layout;
    /** The row, set before initView. */
    public View convertView;
    /** The item the row shows, set by setData. */
    protected T data;

    public INormalHolder(Context context) {
        this.mContext = context;
    }

    public abstract void initView(View view);

    public void setData(T data) {
        this.data = data;
    }
}
