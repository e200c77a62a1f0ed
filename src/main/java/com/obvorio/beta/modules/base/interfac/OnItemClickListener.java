/*
 * Declares a single callback that takes the adapter and the integer position of an item as its
 * arguments.
 */
package com.obvorio.beta.modules.base.interfac;

import com.obvorio.beta.modules.base.adapter.BaseRecyclerViewAdapter;

public interface OnItemClickListener {

    /**
     * 不需要手动调用此方法
     *
     * @param adapter
     * @param position
     */
    void onRecyclerViewItemClick(BaseRecyclerViewAdapter adapter, int position);

}
