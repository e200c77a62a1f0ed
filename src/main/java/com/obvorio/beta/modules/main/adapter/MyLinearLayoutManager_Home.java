package com.obvorio.beta.modules.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.obvorio.beta.common.component.MyLinearLayoutManager;

/**
 * The vertical layout of the home (first) showcase tab's component list; adapter is the list it
 * lays out.
 */
public class MyLinearLayoutManager_Home extends MyLinearLayoutManager {

    public MyLinearLayoutManager_Home(Context context, RecyclerView.Adapter adapter) {
        super(context);
    }
}
