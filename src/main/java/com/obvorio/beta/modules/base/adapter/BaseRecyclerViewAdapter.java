/*
 * Backs a RecyclerView with the items held in mData and leaves binding each row to subclasses
 * through onBindHolder. onBindViewHolder is final: it calls onBindHolder and then, if a listener
 * has been set, attaches a click handler that reports the adapter and the row's position. The
 * append methods add to mData and then notify the RecyclerView, either with a full refresh or with
 * only the inserted range.
 */
package com.obvorio.beta.modules.base.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvorio.beta.modules.base.interfac.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T, VH extends BaseRecyclerViewAdapter.ItemViewHolder> extends RecyclerView.Adapter<VH>
{

    protected Context context;

    /**
     * Public and also returned by getList, so changes made through either reach the screen only
     * after a notify call. getItemCount and getItem treat a null list as empty.
     */
    public List<T> mData;

    public BaseRecyclerViewAdapter(Context context)
    {
        super();
        mData = new ArrayList<T>();
        this.context = context;
    }

    public BaseRecyclerViewAdapter(Context context, List<T> mData)
    {
        super();
        this.context = context;
        // The given list is stored as is, not copied, so the caller and the adapter share one
        // list.
        this.mData = mData;
    }

    public Context getContext()
    {
        return context;
    }

    public Resources getResources()
    {
        return context.getResources();
    }

    public OnItemClickListener l;

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.l = listener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder
    {

        public ItemViewHolder(View itemView)
        {
            super(itemView);
        }

    }

    @Override
    public int getItemCount()
    {
        return mData == null ? 0 : mData.size();
    }

    public T getItem(int position)
    {
        // Returns null instead of throwing past the end: with 3 items, position 3 gives 3 + 1 <=
        // 3, which is false, so the result is null.
        return mData != null && position + 1 <= mData.size()  ? mData.get(position) : null;
    }

    public void setItem(int position,T data)
    {
        // Positions past the end are ignored, and no change is reported to the RecyclerView either
        // way.
        if(mData!=null &&mData.size()>=position+1)
            mData.set(position, data);
    }

    public abstract void onBindHolder(VH holder, int position);

    @Override
    public  final void onBindViewHolder(VH holder, int position) {
        onBindHolder(holder, position);
        // The click handler is attached only if a listener exists at bind time, so a listener set
        // later reaches only rows bound after that.
        if(holder.itemView!=null&&l!=null){
            // The listener receives the position the row had when it was bound.
            final int p=position;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    l.onRecyclerViewItemClick(BaseRecyclerViewAdapter.this, p);
                }
            });
        }
    }

    /**
     * 追加到list 并通知adapter刷新所有数据
     * @param datas
     */
    public void appendToList(List<T> datas)
    {
        if (null != datas && datas.size() > 0)
        {
            mData.addAll(datas);
            notifyDataSetChanged();
        }
    }


    /**
     * 追加到list 并通知adapter刷新必要数据 即刷新增加的list 后面的数据
     * @param datas
     */
    public void appendToListNotifySomeThing(List<T> datas)
    {
        if (null != datas && datas.size() > 0)
        {
            // The old size is the index of the first new item: 5 items plus 3 new ones report an
            // inserted range that starts at 5 and has a count of 3.
            int position=mData.size();
            mData.addAll(datas);
            notifyItemRangeInserted(position, datas.size());
        }
    }

    public void appendToTopList(List<T> datas)
    {
        appendToList(datas,0);
    }

    /**
     * 追加到list的指定位置
     * @param datas
     */
    public void appendToList(List<T>datas,int postion)
    {
        if (null != datas && datas.size() >=1)
        {
            // An index equal to mData.size() appends at the end; any index outside 0..size throws.
            if(postion<0||postion>mData.size())throw new RuntimeException("illegal postion");
            mData.addAll(postion, datas);
            notifyDataSetChanged();
        }
    }

    public void clear(){
        mData.clear();
        notifyDataSetChanged();
    }

    public List<T> getList(){return mData;}


}
