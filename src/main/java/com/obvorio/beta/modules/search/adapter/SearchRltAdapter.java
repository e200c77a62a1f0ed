/*
 * Binds product search results to search_rlt_item rows, showing the name, the current and
 * struck-through original prices, the selection count, a platform badge and the main image.
 * GuessAdapter uses the same layout but hides the add-product icon, while this adapter keeps it. A
 * tap on it passes the tapped product's productId to the callback given to setDialogCb.
 */
package com.obvorio.beta.modules.search.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.main.adapter.HomeProductProAdapter;
import com.obvorio.beta.modules.search.entity.ProductListEntity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 搜索结果绑定的Adapter
 */
public class SearchRltAdapter extends HomeProductProAdapter<ProductListEntity.Result,SearchRltAdapter.ItemHolder> {

    RequestCallback dialogCb;

    public SearchRltAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.search_rlt_item, null);
        return new ItemHolder(inflate);

    }

    @Override
    public void onItemBindHolder(ItemHolder holder, int position) {
        final ProductListEntity.Result item = getItem(position);
        try {
            holder.search_rlt_tv_productName.setText(item.name==null?"":item.name);
            // A null price shows "¥0.00". A set price is appended as it is, so 12.5 shows "¥12.5"
            // rather than two decimals.
            holder.search_rlt_tv_productPrice.setText(item.price==null?"¥0.00":"¥"+item.price);
            holder.search_rlt_tv_originprice.setText(item.originPrice==null?"¥0.00":"¥"+item.originPrice);
            // setFlags adds strike-through to the existing flag set. It is reapplied on
            // every bind.
            holder.search_rlt_tv_originprice.getPaint().setFlags(holder.search_rlt_tv_originprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.search_rlt_tv_sellcount.setText(item.sellCount==null?"0人已选":item.sellCount+"人已选");
            holder.search_rlt_image.setBackgroundResource(EWuViewUtil.getPlatformImg(item.platformId));
            // Each bind replaces the listener with one that captures this position's item, so a
            // reused holder reports the product it now shows.
            holder.search_rlt_iv_addproduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                     // dialogCb is read at tap time, outside the try block, so setDialogCb must be
                     // called before any add icon can be tapped.
                     dialogCb.onSuccess(item.productId);
                }
            });
            EWuViewUtil.setBackground(holder.search_rlt_iv_mainimg,item.picture);

        } catch (Exception e) {
            // If an exception occurs, the views bound before it keep new values, and the later
            // ones, including the click listener, keep the reused holder's old state. The trace is
            // only printed.
            e.printStackTrace();
        }
    }

    public void setDialogCb(RequestCallback dialogCb) {
        this.dialogCb = dialogCb;
    }

    class ItemHolder extends HomeProductProAdapter.ItemViewHolder {
        @ViewInject(R.id.search_rlt_iv_mainimg)
        ImageView search_rlt_iv_mainimg;
        @ViewInject(R.id.search_rlt_tv_productName)
        TextView search_rlt_tv_productName;
        @ViewInject(R.id.search_rlt_tv_sellcount)
        TextView search_rlt_tv_sellcount;
        @ViewInject(R.id.search_rlt_image)
        ImageView search_rlt_image;
        @ViewInject(R.id.search_rlt_tv_originprice)
        TextView  search_rlt_tv_originprice;
        @ViewInject(R.id.search_rlt_tv_productPrice)
        TextView  search_rlt_tv_productPrice;
        @ViewInject(R.id.search_rlt_iv_addproduct)
        ImageView  search_rlt_iv_addproduct;
        public ItemHolder(View itemView) {
            super(itemView);
            // inject fills every @ViewInject field from itemView, and onItemBindHolder relies on
            // all of them being set.
            x.view().inject(this,itemView);

        }
    }
}
