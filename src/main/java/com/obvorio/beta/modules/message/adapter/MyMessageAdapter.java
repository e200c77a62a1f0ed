/*
 * List adapter for the user's own messages. Each row shows an icon chosen by read state, the send
 * date as yyyy-MM-dd, and the content passed through StringUtils.SBC2DBC after the 【 and 】
 * characters are stripped. All three append paths first drop incoming items whose message id is
 * already in the adapter's list, then hand the rest to the base adapter.
 */
package com.obvorio.beta.modules.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.utils.StringUtils;
import com.obvorio.beta.common.utils.ViewHolder;
import com.obvorio.beta.modules.base.adapter.ListBaseAdapter;
import com.obvorio.beta.modules.message.entity.MessageListBean;
import com.beltero.volley.cache.util.DebugUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class MyMessageAdapter extends ListBaseAdapter<MessageListBean> {
    private static final String TAG = "MyMessageAdapter";

    private Context context;

    public MyMessageAdapter(Context context) {
        super(context);
        this.context = context;
    }

    private int selectId = -1;

    /**
     * @return the selectId
     */
    public int getSelectId() {
        return selectId;
    }

    /**
     * @param selectId the selectId to set
     */
    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }

    @Override
    protected View getExtView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is given; ViewHolder.get then finds the
        // three child views on either path.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_message, parent,
                    false);
        }

        ImageView imgView = ViewHolder.get(convertView,
                R.id.img_message_status);
        TextView tvTitle = ViewHolder.get(convertView,
                R.id.my_message_title);
        TextView tvTime = ViewHolder.get(convertView,
                R.id.my_message_time);

        MessageListBean bean = getList().get(position);

        // A states value of 0 picks the my_message icon and dark title text; any other value picks
        // my_message_open and light text.
        if (bean.getStates() == 0) {
            imgView.setImageResource(R.drawable.my_message);
            tvTitle.setTextColor(context.getResources().getColor(R.color.textcolor_dark));
        } else {
            imgView.setImageResource(R.drawable.my_message_open);
            tvTitle.setTextColor(context.getResources().getColor(R.color.textcolor_light));
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // getSendDate must return something SimpleDateFormat.format accepts, such as a Date or a
        // Number.
        tvTime.setText(df.format(bean.getSendDate()));
        tvTitle.setText(StringUtils.SBC2DBC(bean.getContent()
                .replace("【", "").replace("】", "")));

        return convertView;
    }

    @Override
    public void appendToList(List<MessageListBean> list) {
        list = romoveSomeList(list);
        super.appendToList(list);
    }

    @Override
    public void appendToTopList(List<MessageListBean> list) {
        list = romoveSomeList(list);
        super.appendToTopList(list);
    }

    @Override
    public void appendToList(List<MessageListBean> list, int postion) {
        list = romoveSomeList(list);
        super.appendToList(list, postion);
    }

    /**
     * 去掉重复值
     * @param list
     * @return
     */
    private List<MessageListBean> romoveSomeList(List<MessageListBean> list){
        // A null list comes back as null, so the base append methods receive null.
        if (list == null) {
            list = null;
        } else {
            // Walks the incoming list from the end, so removing an item never shifts the indices
            // still to be visited. Example: incoming ids [A, B, C] with A already shown; i=3 keeps
            // C, i=2 keeps B, i=1 removes A, giving [B, C].
            for (int i = list.size(); i > 0; i--) {
                MessageListBean entity = list.get(i - 1);
                entity.getMessageId();
                for (MessageListBean e : getList()) {
                    // A comparison that throws, for example on a null incoming message id, is
                    // logged and skipped, and the entity stays unless another comparison matches.
                    try {
                        if (entity.getMessageId().equals(e.getMessageId())) {
                            // Only the incoming list changes; the adapter's own list is only read,
                            // so this removal does not disturb the loop over getList().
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
