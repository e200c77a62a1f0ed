/*
 * Binds activity cards in a HomeProductProAdapter subclass, computing the time line once per bind
 * against the inherited application's mSystemTime, with no repeating timer. onCreateItemViewHolder
 * inflates the same activitis_adapter_item layout that ActivitysAdapterNew uses. onItemBindHolder
 * fills the image, label and time text, then stores the computed clickable flag on the entity and
 * writes it back with setItem. Text and flag change only when a row is bound again.
 */
package com.obvorio.beta.modules.main.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.utils.DateUtil;
import com.obvorio.beta.common.utils.DensityUtil;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.common.utils.StringFormat;
import com.obvorio.beta.common.utils.TextViewUtil;
import com.obvorio.beta.modules.main.entity.AtivitisEntity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
public class AtivitisListAdapter extends HomeProductProAdapter<AtivitisEntity, AtivitisListAdapter.ItemHolder> {


    public AtivitisListAdapter(Context context, Handler handler) {
        super(context);

    }


    @Override
    public ItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activitis_adapter_item, parent, false);

        return new ItemHolder(view);
    }

    @Override
    public void onItemBindHolder(ItemHolder itemHolder, int position) {
        AtivitisEntity entity = (AtivitisEntity) getItem(position);
        //跳转的imagView的位置
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) DensityUtil.accordingTextsizeToSetting(context, 15));
        // Same layout as in ActivitysAdapterNew: the icon is 15 units high with margins of 12 left
        // and 210 top, over a 225-unit-high image, each size scaled by
        // DensityUtil.accordingTextsizeToSetting.
        lps.setMargins((int) DensityUtil.accordingTextsizeToSetting(context, 12), (int) DensityUtil.accordingTextsizeToSetting(context, 210), 0, 0);
        itemHolder.activitis_iv_img_tranger.setLayoutParams(lps);
        EWuViewUtil.setBackgroundDiskCache(itemHolder.activitis_iv_img, entity.getImageurl());
        itemHolder.activitis_iv_img.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, (int) DensityUtil.accordingTextsizeToSetting(context, 225)));
        itemHolder.my_tv_text.setText(entity.getLabel());
        String text = StringFormat.formatForRes(R.string.event_time_finish);
        itemHolder.activitis_tv_deadlineOne.setText(text);
        // Starts false, so an entity with an empty start, end or mSystemTime, or with both times
        // expired, ends up not clickable.
        boolean isClickable = false;
        // If the start is not expired, the line shows event_time_start_at with the distance to the
        // start; else, if the end is not expired, it shows event_time_end_at with the distance to
        // the end and the entity becomes clickable; else the finished text stays.
        if (!TextUtils.isEmpty(entity.getStart()) && !TextUtils.isEmpty(entity.getEnd()) && !TextUtils.isEmpty(application.mSystemTime)) {
            if (!DateUtil.isExpire(entity.getStart(), application.mSystemTime)) {
                isClickable = false;
                Object[] dis = DateUtil.getDistanceTimes(entity.getStart(), application.mSystemTime);
                text = StringFormat.formatForRes(R.string.event_time_start_at, dis);
                itemHolder.activitis_tv_deadlineOne.setText(text);
                TextViewUtil.setColor(itemHolder.activitis_tv_deadlineOne, 7, text.length(), R.color.fc6c26);
            } else if (!DateUtil.isExpire(entity.getEnd(), application.mSystemTime)) {
                isClickable = true;
                Object[] dis = DateUtil.getDistanceTimes(entity.getEnd(), application.mSystemTime);
                text = StringFormat.formatForRes(R.string.event_time_end_at, dis);
                itemHolder.activitis_tv_deadlineOne.setText(text);
                TextViewUtil.setColor(itemHolder.activitis_tv_deadlineOne, 7, text.length(), R.color.fc6c26);
            }
            itemHolder.activitis_tv_deadlineOne.setVisibility(View.VISIBLE);
        } else {
            itemHolder.activitis_tv_deadlineOne.setVisibility(View.GONE);
        }
        // The flag is recomputed on every bind, so it reflects mSystemTime as of the last bind of
        // this position.
        entity.setClickable(isClickable);
        setItem(position, entity);
    }

    class ItemHolder extends ItemViewHolder {
        @ViewInject(R.id.activitis_iv_icon_layout)
        private RelativeLayout activitis_iv_icon_layout;
        @ViewInject(R.id.activitis_tv_deadlineOne)
        private TextView activitis_tv_deadlineOne;
        @ViewInject(R.id.activitis_tv_text)
        private TextView my_tv_text;

        @ViewInject(R.id.activitis_iv_img)
        ImageView activitis_iv_img;

        @ViewInject(R.id.activitis_iv_img_tranger)
        ImageView activitis_iv_img_tranger;


        public ItemHolder(View itemView) {
            super(itemView);
            // xUtils view injection fills the @ViewInject fields from itemView.
            x.view().inject(this, itemView);
        }
    }
}
