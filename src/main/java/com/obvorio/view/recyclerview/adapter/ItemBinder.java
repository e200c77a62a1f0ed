/*
 * Holds the data list for one item type and creates and binds its view holders for a
 * DataBindAdapter. addItem appends items and records which adapter position each one landed at. A
 * null item acts as an end mark, so the next addItem starts the list over.
 */
package com.obvorio.view.recyclerview.adapter;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 如果adapter中的item只有一个类型，那么包装一个ItemBinder
 * 每个ItemBinder对应一个ViewHolder
 */
public abstract class ItemBinder<DATA, T extends RecyclerView.ViewHolder> {

    /**
     * Maps the position passed to addItem to that item's index in items; updateItem reads the
     * index back from here.
     */
    private SparseArrayCompat<Integer> positionToIndex = new SparseArrayCompat<>();

    private List<DATA> items = new ArrayList<>();
    private DataBindAdapter adapter;

    private int lastIndex = -1;
    private boolean hasEndMark = false;
    private boolean lastItemNull = false;

    public ItemBinder(DataBindAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract void bindViewHolder(T viewHolder, int position);

    public abstract T createViewHolder(ViewGroup parent);

    public int getCount() {
        return items.size();
    }

    public DATA getItem(int position) {
        return items.get(position);
    }

    /**
     * 向Binder的数据源末尾添加一条数据，并记录 position 到数据源索引的映射。
     */
    public void addItem(DATA item, int position) {

        // Runs only when the last item added was null. For example, adding A at 0 and null at 1,
        // then B at 5, leaves items as [B] and the map as {5: 0}.
        if (hasEndMark && lastItemNull){
            //上一条数据为空标记，清空后重新开始
            lastIndex = -1;
            positionToIndex.clear();
            items.clear();
        }

        lastIndex ++;

        positionToIndex.put(position, lastIndex);
        items.add(lastIndex, item);

        if (item == null) {
            hasEndMark = true;
            lastItemNull = true;
        }else {
            lastItemNull = false;
        }
    }

    public void updateItem(DATA item, int position) {
        if (item != null && !items.isEmpty() && positionToIndex != null && positionToIndex.size() > 0) {
            items.set(positionToIndex.get(position), item);
        }
    }
}
