package com.obvorio.beta.modules.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.obvorio.beta.common.component.MyLinearLayoutManager;

/**
 * The vertical layout of a showcase tab's (other than the home one) component list; adapter is the list it
 * lays out.
 */
public class MyLinearLayoutManager_Other extends MyLinearLayoutManager {

    public MyLinearLayoutManager_Other(Context context, RecyclerView.Adapter adapter) {
        super(context);
    }
}
