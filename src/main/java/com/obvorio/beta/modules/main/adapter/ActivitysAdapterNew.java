/*
 * Drives a RecyclerView of activity cards, each showing an image, a label and a time line computed
 * against the application's mSystemTime. onBindViewHolder fills a row once and then calls
 * ItemHolder.setResult, which posts the holder's runnable on the shared handler. Every second that
 * runnable recomputes the same text, marks the entity clickable or not, writes it back into
 * results and installs the click listener. The ticking continues only while a start or end
 * countdown is running. The list object is shared with the caller, so clear and setData change
 * what getItemCount and binding see.
 */
package com.obvorio.beta.modules.main.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.WalleteApplication;
import com.obvorio.beta.common.utils.DateUtil;
import com.obvorio.beta.common.utils.DensityUtil;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.common.utils.StringFormat;
import com.obvorio.beta.common.utils.TextViewUtil;
import com.obvorio.beta.modules.main.ActivitisFragment;
import com.obvorio.beta.modules.main.entity.AtivitisEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ActivitysAdapterNew extends RecyclerView.Adapter<ActivitysAdapterNew.ItemHolder> {
    private Context context;
    /**
     * Holds the caller's list by reference, not a copy: clear empties the caller's list too, and
     * each runnable writes entities back into it by index.
     */
    List<AtivitisEntity> results = new ArrayList<>();
    private WalleteApplication application;
    /**
     * Overwritten by the constructor's handler argument; every countdown runnable is posted to and
     * removed from whichever handler is held here.
     */
    private Handler handler = new Handler();

    public interface OnItemClickListener {
        void onItemClick(AtivitisEntity result, int position);
    }

    /**
     * Read only when a row is clicked, so a listener set after binding still receives clicks;
     * while it is null, clicks do nothing.
     */
    public OnItemClickListener listener;


    public ActivitysAdapterNew(List<AtivitisEntity> results, Context context, Handler handler1) {
        this.results = results;
        this.context = context;
        this.handler = handler1;
        this.application = WalleteApplication.getInstance();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * 清空数据
     */
    public void clear() {
        // Empties the shared list in place without notifying the RecyclerView, so the caller has
        // to call a notify method for the rows to change.
        results.clear();
    }

    public void setData(List<AtivitisEntity> results) {
        // Swaps the list reference without any notify call, and rows already counting down keep
        // writing into the new list by their old positions.
        this.results = results;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.activitis_adapter_item, viewGroup, false);

        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int position) {
        AtivitisEntity entity = results.get(position);
        // Runs before the row is filled, so the first tick comes one second after binding; the
        // code below shows the correct text at once instead of waiting for that tick.
        itemHolder.setResult(entity, position);
        //跳转的imagView的位置
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) DensityUtil.accordingTextsizeToSetting(context, 15));
        // Each size goes through DensityUtil.accordingTextsizeToSetting and is truncated to int:
        // the activitis_iv_img_tranger icon is 15 units high with margins of 12 left and 210 top,
        // laid over the 225-unit-high image set below.
        lps.setMargins((int) DensityUtil.accordingTextsizeToSetting(context, 12), (int) DensityUtil.accordingTextsizeToSetting(context, 210), 0, 0);
        itemHolder.activitis_iv_img_tranger.setLayoutParams(lps);
        EWuViewUtil.setBackgroundDiskCache(itemHolder.activitis_iv_img, entity.getImageurl());
        itemHolder.activitis_iv_img.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, (int) DensityUtil.accordingTextsizeToSetting(context, 225)));
        itemHolder.my_tv_text.setText(entity.getLabel());
        // Default text, which stays when isExpire reports both the start and the end as expired.
        String text = StringFormat.formatForRes(R.string.event_time_finish);
        itemHolder.activitis_tv_deadlineOne.setText(text);
        // All three strings must be non-empty to compute a countdown; if any is empty the time
        // line is hidden. Unlike the runnable, this check also covers an empty mSystemTime.
        if (!TextUtils.isEmpty(entity.getStart()) && !TextUtils.isEmpty(entity.getEnd()) && !TextUtils.isEmpty(application.mSystemTime)) {
            if (!DateUtil.isExpire(entity.getStart(), application.mSystemTime)) {
                // The array from getDistanceTimes becomes the format arguments of
                // event_time_start_at.
                Object[] dis = DateUtil.getDistanceTimes(entity.getStart(), application.mSystemTime);
                text = StringFormat.formatForRes(R.string.event_time_start_at, dis);
                itemHolder.activitis_tv_deadlineOne.setText(text);
                // TextViewUtil.setColor gets 7 and the full text length as its range, and the same
                // range is used for the start and the end strings.
                TextViewUtil.setColor(itemHolder.activitis_tv_deadlineOne, 7, text.length(), R.color.fc6c26);
            } else if (!DateUtil.isExpire(entity.getEnd(), application.mSystemTime)) {
                Object[] dis = DateUtil.getDistanceTimes(entity.getEnd(), application.mSystemTime);
                text = StringFormat.formatForRes(R.string.event_time_end_at, dis);
                itemHolder.activitis_tv_deadlineOne.setText(text);
                TextViewUtil.setColor(itemHolder.activitis_tv_deadlineOne, 7, text.length(), R.color.fc6c26);
            }
            itemHolder.activitis_tv_deadlineOne.setVisibility(View.VISIBLE);
        } else {
            itemHolder.activitis_tv_deadlineOne.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        /**
         * Set by setResult and read on every tick and by the click listener, so they always belong
         * to the latest bind of this holder.
         */
        private AtivitisEntity result;
        private int position;
        private ActivitisFragment fragment;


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
            // xUtils view injection fills each @ViewInject field from itemView; those fields stay
            // null until this call returns.
            x.view().inject(this, itemView);
        }


        /**
         * Stores the entity and position the runnable will use, then schedules its first tick 1000
         * ms later on the adapter's handler.
         */
        public void setResult(AtivitisEntity result, int position) {
            this.result = result;
            this.position = position;

            //开始倒计时
            handler.postDelayed(runnable, 1000);
        }

        /**
         * One tick: if the start is not expired, it shows event_time_start_at, leaves the entity
         * not clickable and reposts; else, if the end is not expired, it shows event_time_end_at,
         * marks the entity clickable and reposts; when both have expired, the finished text stays,
         * the entity is not clickable and the runnable is removed.
         */
        private Runnable runnable = new Runnable() {
            @Override
            public void run() {
                boolean isStartCount = false;
                boolean isClickable = false;
                String text = StringFormat.formatForRes(R.string.event_time_finish);
                activitis_tv_deadlineOne.setText(text);
                // Unlike onBindViewHolder this checks only start and end; if either is empty the
                // line is hidden and isStartCount stays false, so the ticking stops.
                if (!TextUtils.isEmpty(result.getStart()) && !TextUtils.isEmpty(result.getEnd())) {
                    if (!DateUtil.isExpire(result.getStart(), application.mSystemTime)) {
                        isClickable = false;
                        isStartCount = true;
                        Object[] dis = DateUtil.getDistanceTimes(result.getStart(), application.mSystemTime);
                        text = StringFormat.formatForRes(R.string.event_time_start_at, dis);
                        activitis_tv_deadlineOne.setText(text);
                        TextViewUtil.setColor(activitis_tv_deadlineOne, 7, text.length(), R.color.fc6c26);
                    } else if (!DateUtil.isExpire(result.getEnd(), application.mSystemTime)) {
                        isClickable = true;
                        isStartCount = true;
                        Object[] dis = DateUtil.getDistanceTimes(result.getEnd(), application.mSystemTime);
                        text = StringFormat.formatForRes(R.string.event_time_end_at, dis);
                        activitis_tv_deadlineOne.setText(text);
                        TextViewUtil.setColor(activitis_tv_deadlineOne, 7, text.length(), R.color.fc6c26);
                    }

                    activitis_tv_deadlineOne.setVisibility(View.VISIBLE);
                } else {
                    activitis_tv_deadlineOne.setVisibility(View.GONE);
                }
                // Only a running end countdown makes an entity clickable; the flag is stored on
                // the entity itself, so anything reading results sees it.
                result.setClickable(isClickable);
                // Writes the entity back at the holder's bound position, while position is still
                // a valid index in results.
                if (position < results.size()) {
                    results.set(position, result);
                }
                // A new listener is set on every tick; it reads result and position at click time
                // and forwards them to the adapter's listener when one is set.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null)
                            listener.onItemClick(result, position);
                    }
                });
                // removeCallbacks drops any pending posts of this runnable on the handler, which
                // ends the countdown for this holder.
                if (isStartCount) {
                    handler.postDelayed(this, 1000);
                } else {
                    handler.removeCallbacks(this);

                }
                Log.d("ItemHolder", "runTask");
            }
        };
    }
}
