/*
 * Joins the data of several ItemBinders into one list in the order they were added. Binder i
 * covers the next getCount() positions and uses view type i.
 */
package com.obvorio.view.recyclerview.adapter;

import java.util.ArrayList;
import java.util.List;

public class MultiTypeAdapter extends DataBindAdapter {

    private List<ItemBinder> binders = new ArrayList<>();
    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0, size = binders.size(); i < size; i ++) {
            ItemBinder binder = binders.get(i);
            count += binder.getCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // With binder counts [2, 3], positions 0 and 1 give type 0, positions 2 to 4 give type 1,
        // and position 5 throws. Binders with zero items never match.
        int sum = 0;
        for (int i = 0, size = binders.size(); i < size; i ++) {
            ItemBinder binder = binders.get(i);
            sum += binder.getCount();
            if (position < sum) {
                return i;
            }
        }
        throw new IllegalArgumentException("arg position is invalid");
    }



    @SuppressWarnings("unchecked")//消除unchecked警告
    @Override
    public <T extends ItemBinder> T getBinder(int index) {
        return (T) binders.get(index);
    }

    /**
     * ViewHolder的ViewType和binder一一对应。
     * 依次减去前面各binder的item数目，把adapter中的位置换算成所在binder数据源中的索引。
     * @param searchIndex adapter中的位置
     */
    @Override
    public int getBinderPosition(int searchIndex) {

        for (int i = 0, size = binders.size(); i < size; i ++) {
            ItemBinder binder = binders.get(i);
            int count = binder.getCount();

            // With counts [2, 3], position 3 passes the first binder (3 - 2 = 1) and stops at the
            // second, returning 1. A position past the end returns the leftover.
            if (searchIndex - count < 0) {
                break;
            }
            searchIndex -= count;
        }
        return searchIndex;
    }


    /**
     * 添加Binder，也就是其viewHolder
     */
    public void addBinder(ItemBinder binder) {
        binders.add(binder);
    }
}
