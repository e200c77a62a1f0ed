/*
 * Shows product results as rows of the search_rlt_item layout through the two hooks it overrides
 * from HomeProductProAdapter. onCreateItemViewHolder inflates a row and wraps it in an ItemHolder,
 * whose fields xUtils fills by view id. onItemBindHolder then copies one ProductListEntity.Result
 * into those views, using fixed defaults for null fields and hiding the add-product icon.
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
 * 相关搜索结果的数据适配器
 */
public class GuessAdapter extends HomeProductProAdapter<ProductListEntity.Result,GuessAdapter.ItemHolder> {
    RequestCallback dialogCb;
    public GuessAdapter(Context context) {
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
            // A null price shows "¥0". Otherwise the value's string form follows the sign, so a
            // price of 12.5 reads "¥12.5".
            holder.search_rlt_tv_productPrice.setText(item.price==null?"¥0":"¥"+item.price+"");
            holder.search_rlt_tv_originprice.setText(item.originPrice==null?"¥0":"¥"+item.originPrice+"");
            // Strike-through is added to the paint's existing flags, which are kept.
            holder.search_rlt_tv_originprice.getPaint().setFlags(holder.search_rlt_tv_originprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // A sellCount of 35 gives "35人已选", and null gives "0人已选".
            holder.search_rlt_tv_sellcount.setText(item.sellCount==null?"0人已选":item.sellCount+"人已选");
            holder.search_rlt_image.setBackgroundResource(EWuViewUtil.getPlatformImg(item.platformId));
            EWuViewUtil.setBackground(holder.search_rlt_iv_mainimg,item.picture);
            // This is set to GONE on every bind, so the icon takes no space in these rows whatever
            // the layout's default is.
            holder.search_rlt_iv_addproduct.setVisibility(View.GONE);

        } catch (Exception e) {
            // An exception stops the bind where it happens and only prints the trace. Views set
            // before it keep the new values, and views after it keep what the reused holder showed
            // last.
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
            // inject looks up each @ViewInject field's id under itemView, so the fields stay null
            // until this call returns.
            x.view().inject(this,itemView);

        }
    }
}
