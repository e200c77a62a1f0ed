/*
 * Adapts a list of Traces to a vertical timeline in reverse order, so the last trace in the list
 * is the top row. That top row gets a larger orangered indicator and timeline type 0, and every
 * other row a smaller darkgrey one and type 1. Rows reuse their LogisticsViewHolder through the
 * view's tag.
 */
package com.obvorio.beta.modules.my.order.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alorma.timeline.RoundTimelineView;
import com.obvorio.R;
import com.obvorio.beta.modules.base.adapter.ListBaseAdapter;
import com.obvorio.beta.modules.my.entity.Traces;

import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LogisticsAdapter extends ListBaseAdapter<Traces> {
    HashMap<Integer,String> hashMap = new HashMap<>();
    /**
     * Holder of the row being bound; it is reassigned on every getExtView call, so it is only
     * valid within that call.
     */
    LogisticsViewHolder logisticsViewHolder;
    public LogisticsAdapter(Context context, List<Traces> title) {
        super(title, context);
        for (int i = 0; i <title.size() ; i++) {
            if(i == 0){
                hashMap.put(i,"one");
            }else{
                hashMap.put(i,"two");
            }
        }
    }

    @Override
    protected View getExtView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_logistics_record,null);
            logisticsViewHolder = new LogisticsViewHolder(convertView);
            convertView.setTag(logisticsViewHolder);
        }else{
            logisticsViewHolder = (LogisticsViewHolder) convertView.getTag();
        }
        // Newest trace is shown first
        Traces traces = getItem(mList.size()-position-1);
        // Both branches set all three indicator settings because a recycled view may still carry
        // the other style.
        if(position == 0){
            logisticsViewHolder.item_logistics_timeline.setIndicatorColor(ContextCompat.getColor(context,R.color.orangered));
            logisticsViewHolder.item_logistics_timeline.setIndicatorSize(getResources().getDimensionPixelOffset(R.dimen.dimen_10dp));
            logisticsViewHolder.item_logistics_timeline.setTimelineType(0);
        }else{
            logisticsViewHolder.item_logistics_timeline.setIndicatorColor(ContextCompat.getColor(context,R.color.darkgrey));
            logisticsViewHolder.item_logistics_timeline.setIndicatorSize(getResources().getDimensionPixelOffset(R.dimen.dimen_5dp));
            logisticsViewHolder.item_logistics_timeline.setTimelineType(1);
        }
        logisticsViewHolder.item_logistics_text.setText(traces.AcceptStation);
        logisticsViewHolder.item_logistics_time.setText(traces.AcceptTime);
        return convertView;
    }

    class LogisticsViewHolder{
        @ViewInject(R.id.item_logistics_timeline)RoundTimelineView item_logistics_timeline;
        @ViewInject(R.id.item_logistics_text) TextView item_logistics_text;
        @ViewInject(R.id.item_logistics_time) TextView item_logistics_time;
        public LogisticsViewHolder(View v) {
            // xUtils fills the three annotated views from the inflated row.
            x.view().inject(this, v);
        }
    }
}
