/*
 * Shows a list of coin card records, each row with a signed amount, a label, an icon, the time of
 * day and a date header. updateRecords replaces the records and redraws the list. getView splits
 * each record's operateTime on a space into day and time, and shows the date header only where the
 * day differs from the row above. bindCoinText builds the two-line amount text and styles its
 * parts with SpanUtils, placing the spans by the length of the formatted price.
 */
package com.obvorio.view.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.common.order.PayFormatter;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.EwuCardRechargeInfo;
import com.obvorio.view.util.SpanStyle;
import com.obvorio.view.util.SpanUtils;

import java.util.ArrayList;
import java.util.List;

import app.log.Logger;

public class CoinRecordAdapter extends BaseAdapter {

    private List<EwuCardRechargeInfo> records;
    /**
     * Distinct day strings gathered by updateRecords in first-seen order; entries persist across
     * calls because only records is cleared.
     */
    private List<String> days;


    public CoinRecordAdapter(){
        records = new ArrayList<>();
        days = new ArrayList<>();
    }

    /**
     * Replaces the records with data's contents. data must be non-null, and every operateTime must
     * hold the day before its first space.
     */
    public void updateRecords(List<EwuCardRechargeInfo> data) {
        records.clear();
        records.addAll(data);

        for(EwuCardRechargeInfo info : data){
            String day = info.operateTime.split(" ")[0];
            if(!days.contains(day)){
                days.add(day);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();

    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CoinRecordHolder holder;
        // Holder pattern: a new row is inflated and its views are cached in a CoinRecordHolder
        // tag, while a recycled row reuses the cached views.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coinsequence, parent, false);
            holder = new CoinRecordHolder();
            holder.coinView = (TextView) convertView.findViewById(R.id.tv_coin);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        } else {
            holder = (CoinRecordHolder) convertView.getTag();
        }

        EwuCardRechargeInfo info = records.get(position);
        // operateTime must hold a day and a time separated by a space, and the day must have at
        // least three hyphen-separated parts, or the index reads throw
        // ArrayIndexOutOfBoundsException. The three day parts fill the coin_record_time string.
        String[] time = info.operateTime.split(" ");
        String day = time[0];
        String[] date = day.split("-");
        String timeStr = ResourceUtil.getString(R.string.coin_record_time, date[0], date[1], date[2]);
        String hour = time[1];
        holder.timeView.setText(hour);
        holder.dateView.setText(timeStr);
        bindCoinText(holder.coinView, info);

        // The header shows on the first row and on any row whose day differs from the previous
        // record's, so records sharing a day must be adjacent to form one group. Visibility is set
        // in both branches because recycled rows keep their last setting.
        if(position == 0){
            holder.dateView.setVisibility(View.VISIBLE);
        }else {
            EwuCardRechargeInfo tempInfo = records.get(position - 1);
            if(tempInfo.operateTime.split(" ")[0].equals(day)){
                holder.dateView.setVisibility(View.GONE);
            }else {
                holder.dateView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Builds the text as sign, price, newline, label. Income and Drawback get a plus and a fixed
     * resource label, Outcome gets a minus and the remark, and any other type gets a space and the
     * remark. The first span styles the sign and price at size 14, the second the label at size
     * 10. Example: a 5-character price gives a first span from 0 to 6 and a second span from 7,
     * just after the newline, to the end.
     */
    private void bindCoinText(TextView mTvCoin, EwuCardRechargeInfo info) {

        String price = "";
        // If amount does not parse, the error is logged and price stays empty, so the first span
        // covers only the sign.
        try {
            price = PayFormatter.formatPrice(Double.parseDouble(info.amount));
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        String str = null;
        SpanStyle spanValuesFirst = null;
        SpanStyle spanValuesLast = null;
        // The switch is on a String, so a null type throws NullPointerException.
        switch (info.type) {
            case "Income":
                str = "+" + price + "\n" + ResourceUtil.getString(R.string.coin_recharge_way);
                break;
            case "Drawback":
                str = "+" + price + "\n" + ResourceUtil.getString(R.string.coin_drawback_way);
                break;
            case "Outcome":
                str = "-" + price + "\n" + info.remark;
                break;
            default:
                str = " " + price + "\n" + info.remark;
        }
        spanValuesFirst = createSpan(14, 0, price.length() + 1, R.color.g333333, 0, price.length() + 1);
        spanValuesLast = createSpan(10, price.length() + 2, str.length(), R.color.g828282, price.length() + 2, str.length());

        mTvCoin.setText(str);
        SpanUtils.applySpanStyles(mTvCoin, spanValuesFirst, spanValuesLast);

        // Only Income, Outcome and Drawback set a left drawable here; other types set none.
        switch (info.type) {
            case "Income":
                SpanUtils.setCompoundDrawable(mTvCoin, R.mipmap.yidian_icon_charge, 0);
                break;
            case "Outcome":
                SpanUtils.setCompoundDrawable(mTvCoin, R.mipmap.yidian_icon_order, 0);
                break;
            case "Drawback":
                SpanUtils.setCompoundDrawable(mTvCoin, R.mipmap.yidian_icon_return, 0);
                break;
            default:

        }
    }

    /**
     * Packs a size and a color, each with its own start and end offsets, into a SpanStyle; the
     * callers here pass the same range for both.
     */
    @NonNull
    private SpanStyle createSpan(int size, int sizeStartPosition, int sizeEndPosition,
                                 int color, int colorStartPosition, int colorEndPosition) {
        SpanStyle spanValuesFirst = new SpanStyle();
        spanValuesFirst.size = size;
        spanValuesFirst.sizeStart = sizeStartPosition;
        spanValuesFirst.sizeEnd = sizeEndPosition;
        spanValuesFirst.color = color;
        spanValuesFirst.colorStart = colorStartPosition;
        spanValuesFirst.colorEnd = colorEndPosition;
        return spanValuesFirst;
    }

    class CoinRecordHolder{
        TextView coinView;
        TextView timeView;
        TextView dateView;
    }
}
