/*
 * List adapter for system messages. Each row shows a title and a send date formatted by TimeUtil.
 * The row's views are found once through xUtils injection into a holder that is kept in the row's
 * tag. Every append path first removes incoming entities whose message id is already in the
 * adapter's list.
 */
package com.obvorio.beta.modules.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.utils.TimeUtil;
import com.obvorio.beta.modules.base.adapter.ListBaseAdapter;
import com.obvorio.beta.modules.message.entity.SysMessageEntity;
import com.beltero.volley.cache.util.DebugUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SystemMessageAdapter extends ListBaseAdapter<SysMessageEntity> {
    private static final String TAG = "SystemMessageAdapter";
    public SystemMessageAdapter(Context context) {
        super(context);
    }

    /**
     * Its annotated fields are filled from the ids in item_system_message when x.view().inject
     * runs on a newly inflated row.
     */
    private class ItemHolder {

        @ViewInject(R.id.title)
        private TextView tvTitle;

        @ViewInject(R.id.send_date)
        private TextView tvSendDate;

        @ViewInject(R.id.message_tv_see_full_text)
        private TextView tvSeeFullText;
    }

    @Override
    protected View getExtView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = null;
        // A new row gets its holder injected and stored as the tag, and a recycled row reads that
        // tag back. Every view passed back here must therefore have been created in this branch.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_system_message, null);
            holder = new ItemHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        SysMessageEntity message = getList().get(position);
        holder.tvTitle.setText(message.getTitle());
        holder.tvSendDate.setText(TimeUtil.formatDateToStr(message.getSendDate()));

        return convertView;
    }

    @Override
    public void appendToList(List<SysMessageEntity> list) {
        list = romoveSomeList(list);
        super.appendToList(list);
    }

    @Override
    public void appendToTopList(List<SysMessageEntity> list) {
        list = romoveSomeList(list);
        super.appendToTopList(list);
    }

    @Override
    public void appendToList(List<SysMessageEntity> list, int postion) {
        list = romoveSomeList(list);
        super.appendToList(list, postion);
    }

    /**
     * 去掉重复值
     * @param list
     * @return
     */
    private List<SysMessageEntity> romoveSomeList(List<SysMessageEntity> list){
        if (list == null) {
            list = null;
        } else {
            // Same backward filter as in MyMessageAdapter: an incoming entity whose message id
            // equals one already shown is removed from the incoming list. A null list passes
            // through as null.
            for (int i = list.size(); i > 0; i--) {
                SysMessageEntity entity = list.get(i - 1);
                for (SysMessageEntity e : getList()) {
                    try {
                        if (entity.getMessageId().equals(e.getMessageId())) {
                            list.remove(entity);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        DebugUtil.e(TAG,ex.toString());
                    }
                }
            }
        }
        return list;
    }
}
