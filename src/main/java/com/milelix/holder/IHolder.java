/*
 * Extends IViewOpe with two steps for type T: initView receives a View, and setData receives the
 * data to show.
 */
package com.milelix.holder;

import android.view.View;

public interface IHolder<T> extends IViewOpe {

    public void initView(View v);

    public void setData(T data);
}
