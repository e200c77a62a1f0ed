/*
 * Fills a list of coin journal records, with a date header above the first record of each day.
 * getExtView reuses a row's holder through the view tag, or inflates a new row and tags it. It
 * then stores that holder in the shared holder field, which setData reads straight away, so the
 * two calls must stay in that order for each row. setData picks the sign, label and icon from the
 * record type and splits operateTime at a space into a date and a time. The header is shown only
 * when the date differs from the previous record's date.
 */
package com.obvorio.beta.modules.my.ewucoin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.modules.base.adapter.ListBaseAdapter;
import com.obvorio.beta.modules.my.ewucoin.entity.JournalEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class EwucoinListAdapter extends
		ListBaseAdapter<JournalEntity.Result.YiwucoinResponse.History> {

	/**
	 * Holds the holder of the row currently being bound. It is overwritten on every getExtView
	 * call before setData uses it.
	 */
	EwucoinHolder holder;

	public EwucoinListAdapter(
			List<JournalEntity.Result.YiwucoinResponse.History> mList,
			Context context) {
		super(mList, context);

	}

	@Override
	protected View getExtView(int position, View convertView, ViewGroup parent) {
		if (convertView != null) {
			holder = (EwucoinHolder) convertView.getTag();
		} else {
			// Inflating with the parent but attachToRoot false keeps the row's XML layout params
			// without adding it to the list twice.
			convertView = inflater.inflate(R.layout.item_ewucoin_list, parent,
					false);
			holder = new EwucoinHolder(convertView);
			convertView.setTag(holder);
		}
		setData(position);

		return convertView;
	}

	/**
	 * Formats epoch milliseconds with the date-then-time pattern and splits at its single space,
	 * giving two elements: the date text and the HH:mm:ss text.
	 */
	private String[] formatLongTime(long time) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");

		Date date = new Date(time);

		String str = sdf.format(date);

		return str.split(" ");

	}

	// 字符串转为毫秒
	private String formatStringTime(String time) {

		// Parses only a date, so the returned milliseconds point to midnight of that day in the
		// default time zone, as a decimal string.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		Date date = null;
		try {
			date = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date.getTime() + "";

	}

	private void setData(int position) {
		// A type matching none of the three branches keeps this unsigned "0.00".
		String amount = "0.00";

		// Income and Drawback both get a plus sign, and Outcome gets a minus. For example, an
		// Outcome amount "10.00" shows as "-10.00", labelled with the record's remark.
		if (mList.get(position).type.equals("Income")) {
			amount = "+" + mList.get(position).amount;
			holder.item_ewucoin_list_text.setText("易点充值");
			holder.item_ewucoin_list_img
					.setBackgroundResource(R.drawable.yidian_icon_charge);
		} else if (mList.get(position).type.equals("Drawback")) {
			amount = "+" + mList.get(position).amount;
			holder.item_ewucoin_list_text.setText("退款");
			holder.item_ewucoin_list_img
					.setBackgroundResource(R.drawable.yidian_icon_return);
		} else if (mList.get(position).type.equals("Outcome")) {
			amount = "-" + mList.get(position).amount;
			holder.item_ewucoin_list_text.setText(((JournalEntity.Result.YiwucoinResponse.History) getItem(position)).remark);
			holder.item_ewucoin_list_img
					.setBackgroundResource(R.drawable.yidian_icon_order);
		}

		// operateTime must contain a space: the part before it is the header date, the part after
		// it the row time, so a value with no space fails at times[1].
		String[] times = mList.get(position).operateTime.split(" ");
		holder.item_ewucoin_list_head.setText(times[0]);
		holder.item_ewucoin_list_price.setText(amount);
		holder.item_ewucoin_list_time.setText(times[1]);
		// The header's visibility is set on every path because rows are recycled and may carry an
		// earlier row's visibility. Grouping by date assumes records of the same day sit next to
		// each other in mList.
		if (position == 0) {
			holder.item_ewucoin_list_head.setText(times[0]);
			holder.item_ewucoin_list_head.setVisibility(View.VISIBLE);
		} else {
			JournalEntity.Result.YiwucoinResponse.History contact = mList.get(position - 1);
			String contactDate = contact.operateTime.split(" ")[0];
			String nowDate = times[0];
			if (!contactDate.equals(nowDate)) {
				holder.item_ewucoin_list_head.setText(nowDate);
				holder.item_ewucoin_list_head.setVisibility(View.VISIBLE);
			} else {
				holder.item_ewucoin_list_head.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * The constructor uses xUtils injection to bind each annotated field to the child of the row
	 * view with that id.
	 */
	public class EwucoinHolder {
		@ViewInject(R.id.item_ewucoin_list_head)
		TextView item_ewucoin_list_head;

		@ViewInject(R.id.item_ewucoin_list_time)
		TextView item_ewucoin_list_time;

		@ViewInject(R.id.item_ewucoin_list_text)
		TextView item_ewucoin_list_text;

		@ViewInject(R.id.item_ewucoin_list_price)
		TextView item_ewucoin_list_price;

		@ViewInject(R.id.item_ewucoin_list_img)
		ImageView item_ewucoin_list_img;

		public EwucoinHolder(View v) {
			x.view().inject(this, v);
		}
	}
}
