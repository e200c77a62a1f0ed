/*
 * Declares view helpers addressed by view id: fetch a view, set text, show an image from a path or
 * a resource, and attach a click listener paired with an ICutOnClick.
 */
package com.milelix.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public interface IViewOpe {
    public View getView(int id);

    public TextView setTvText(int id, String text);

    public ImageView displayImg(int id, String path);

    public ImageView displayImgRes(int id, int res);

    /**
     * Takes both an ICutOnClick and a listener for the same id.
     */
    public void setOnClickListener(int id, ICutOnClick cutOnClick, View.OnClickListener listener);
}
