/*
 * Binds search-history entries to search_history_item rows, each with a left icon, a label and two
 * right-side icons of which only one is made visible. An entry whose isDefaul() is true is drawn
 * as a heading with a delete icon and 16sp text, and any other entry is drawn as a history item
 * with a clock icon, an arrow icon and 14sp text. Tapping the heading's delete icon opens a
 * confirmation dialog, and confirming passes the clear request to the callback given to setCB.
 */
package com.obvorio.beta.modules.search.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.main.adapter.HomeProductProAdapter;
import com.obvorio.beta.modules.search.entity.HistoryEntity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 搜索历史绑定Adapter
 */

public class SearchHistoryAdapter extends HomeProductProAdapter<HistoryEntity, SearchHistoryAdapter.ItemHolder> {
    /**
     * This receives the clear-history confirmation. While it is null, tapping the delete icon
     * opens no dialog.
     */
    RequestCallback requestCallback;

    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.search_history_item,null);
        return new ItemHolder(inflate);
    }

    @Override
    public void onItemBindHolder(ItemHolder holder, int position) {
        final HistoryEntity item = getItem(position);
        try {
            holder.label.setText(item.getLaberTxt());
            // Icons, text size and the visible right-side icon are set in both branches, because a
            // holder may be reused across both kinds of row.
            if (item.isDefaul()) {
                holder.history_leftitem_icon.setBackgroundResource(R.drawable.search_title_icon);
                holder.history_rightitem_icon.setBackgroundResource(R.drawable.search_title_icon_delete);
                // The icons are swapped through EWuViewUtil.setVis only when the delete icon is
                // not already showing, so a holder that is already in heading state is left as it
                // is.
                if (holder.history_rightitem_icon.getVisibility()!= View.VISIBLE) {
                    EWuViewUtil.setVis(1,holder.history_rightitem_icon);
                    EWuViewUtil.setVis(-1,holder.history_torightitem_icon);
                }
                holder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                // The listener checks requestCallback at click time, so a callback set after this
                // bind still takes effect.
                holder.history_rightitem_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (requestCallback != null) {
                            showDialog();
                        }
                    }
                });

            } else {
                holder.history_leftitem_icon.setBackgroundResource(R.drawable.search_title_icon_clock);
                holder.history_rightitem_icon.setBackgroundResource(R.drawable.search_title_icon_toright);
                holder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                if (holder.history_torightitem_icon.getVisibility()!=View.VISIBLE) {
                    EWuViewUtil.setVis(1,holder.history_torightitem_icon);
                    EWuViewUtil.setVis(-1,holder.history_rightitem_icon);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and shows the confirmation. The positive button calls requestCallback.onSuccess with
     * null and leaves the actual clearing to that callback, and the negative button only dismisses
     * the dialog.
     */
    private void showDialog(
    ){
             new AlertDialog.Builder(context)
                     .setTitle("提示")
                    .setMessage("是否清空搜索历史?")
                     .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            requestCallback.onSuccess(null);
                            }
                       })
                     .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which){
                        dialog.dismiss();}
                        }).show();
}

    public void setCB(RequestCallback  cb){
        this.requestCallback=cb;
    }

    class ItemHolder extends HomeProductProAdapter.ItemViewHolder {

        @ViewInject(R.id.history_leftitem_icon)
        private ImageView history_leftitem_icon;
        @ViewInject(R.id.search_label)
        private TextView label;
        @ViewInject(R.id.history_rightitem_icon)
        private ImageView history_rightitem_icon;
        @ViewInject(R.id.history_torightitem_icon)
        private ImageView history_torightitem_icon;

        public ItemHolder(View itemView) {
            super(itemView);
            // inject fills the private @ViewInject fields by id from itemView before any bind
            // reads them.
            x.view().inject(this,itemView);
        }
    }
}
