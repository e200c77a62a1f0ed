/*
 * Routes RecyclerView view creation and binding to ItemBinder objects, using the item view type as
 * the binder index.
 */
package com.obvorio.view.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class DataBindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract <T extends ItemBinder> T getBinder(int index);
    public abstract  int getBinderPosition(int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getBinder(viewType).createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Converts the adapter-wide position to an index within one binder's data; the binder is
        // found through the holder's view type, which must equal that binder's index.
        int bindPosition = getBinderPosition(position);
        getBinder(holder.getItemViewType()).bindViewHolder(holder, bindPosition);
    }

}
