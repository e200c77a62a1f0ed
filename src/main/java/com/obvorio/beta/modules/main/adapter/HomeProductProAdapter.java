/*
 * Base class for the home adapters. Each constructor stores the hosting BaseActivity and the
 * WalleteApplication taken from the context, and the base adapter's create and bind calls are
 * passed on to the abstract onCreateItemViewHolder and onItemBindHolder that subclasses implement.
 */
package com.obvorio.beta.modules.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvorio.beta.WalleteApplication;
import com.obvorio.beta.modules.base.activity.BaseActivity;
import com.obvorio.beta.modules.base.adapter.BaseRecyclerViewAdapter;

import java.util.List;

public abstract class HomeProductProAdapter<T, VH extends BaseRecyclerViewAdapter.ItemViewHolder>
        extends BaseRecyclerViewAdapter<T, VH> {
    public BaseActivity activity;
    public ReachBottomCallBack reachBottomCallBack;
    public WalleteApplication application;

    public HomeProductProAdapter(Context context, List<T> mData) {
        super(context, mData);
        // Throws ClassCastException unless the context is a BaseActivity; the next line throws it
        // unless the application is a WalleteApplication.
        activity = (BaseActivity) context;
        application = (WalleteApplication) context.getApplicationContext();
    }

    public HomeProductProAdapter(Context context) {
        super(context);
        activity = (BaseActivity) context;
        application = (WalleteApplication) context.getApplicationContext();
    }

    public HomeProductProAdapter(BaseActivity context, List<T> mData) {
        super(context, mData);
        activity = context;
        application = (WalleteApplication) context.getApplicationContext();
    }

    public abstract void onItemBindHolder(VH holder, int position);

    @Override
    public void onBindHolder(VH holder, int position) {
        onItemBindHolder(holder, position);
    }

    /**
     * Final, so subclasses supply holders only through onCreateItemViewHolder.
     */
    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    public class ItemViewHolder extends BaseRecyclerViewAdapter.ItemViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Stored in the public field; nothing in this class calls it.
     */
    public void setReachBottomCallBack(ReachBottomCallBack reachBottomCallBack) {
        this.reachBottomCallBack = reachBottomCallBack;
    }

    public interface ReachBottomCallBack {
        void onReachBottom();
    }
}
