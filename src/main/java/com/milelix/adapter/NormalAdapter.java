/*
 * getView reads the item's annotation, builds the named holder by reflection, inflates the
 * holder's layout and keeps the holder in the row's tag. A recycled row is reused only when that
 * tag's class is the holder the item asks for; data is bound on every call.
 */
package com.milelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.milelix.holder.INormalHolder;
import com.milelix.util.NormalH;

import java.util.List;

/**
 * ListView adapter whose rows are drawn by the holder that each item's class names with
 * {@code @NormalH(holderName = ...)}. The holder class needs a public (Context) constructor.
 */
public class NormalAdapter<T> extends BaseAdapter {
    private final List<T> list;
    private final Context context;

    public NormalAdapter(List<T> list, Context context) {
        // The list is held by reference, not copied, so changes to it show after
        // notifyDataSetChanged.
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        INormalHolder<T> holder;
        // Checking the tag's class keeps a list that mixes item kinds from reusing a row built for
        // another layout.
        if (convertView == null || !isHolderFor(convertView.getTag(), item)) {
            // Uses the item's runtime class, so a null item fails here and the annotation must be
            // visible on the concrete class.
            holder = createHolder(item.getClass());
            // The holder's constructor must already have set layout; false keeps the row from
            // being attached here.
            convertView = LayoutInflater.from(context).inflate(holder.layout, parent, false);
            holder.convertView = convertView;
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (INormalHolder<T>) convertView.getTag();
        }
        // Runs for new and reused rows alike, so setData must refill every view.
        holder.setData(item);
        return convertView;
    }

    private boolean isHolderFor(Object tag, T item) {
        NormalH normalH = item.getClass().getAnnotation(NormalH.class);
        // A missing annotation gives false, and createHolder then throws.
        return normalH != null && tag != null && tag.getClass() == normalH.holderName();
    }

    @SuppressWarnings("unchecked")
    private INormalHolder<T> createHolder(Class<?> itemClass) {
        NormalH normalH = itemClass.getAnnotation(NormalH.class);
        if (normalH == null) {
            throw new IllegalStateException(itemClass.getName() + " has no @NormalH holder");
        }
        try {
            // Any reflection failure, such as a missing (Context) constructor, is wrapped in
            // IllegalStateException.
            return (INormalHolder<T>) normalH.holderName().getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create holder " + normalH.holderName().getName(), e);
        }
    }
}
