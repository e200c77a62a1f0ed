/*
 * Supplies a grid or list with columSize placeholder cells, or one cell when columSize is 0,
 * whatever the size of the list. Each cell inflates recharge_money_item1 once and reuses its
 * holder through the view tag. No list data is bound to the cells.
 */
package com.obvorio.beta.modules.my.ewucoin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvorio.R;
import com.obvorio.beta.modules.base.adapter.ListBaseAdapter;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RechargeMoneyAdapter extends ListBaseAdapter {

	/**
	 * page is the count of groups of three items, rounded up. For example, 7 items give 7 / 3 = 2,
	 * and the remainder 1 adds one more, giving 3.
	 */
	int page = 0, k = 0, j = 0;
	int columSize = 0;

	public RechargeMoneyAdapter(int columSize, List mList, Context context) {
		super(mList, context);
		this.columSize = columSize;
		page = mList.size() / 3;
		if (mList.size() % 3 != 0)
			page++;
	}

	@Override
	public int getCount() {

		// The count depends only on columSize and never on mList.size().
		return columSize == 0 ? 1 : columSize;
	}

	@Override
	protected View getExtView(int position, View convertView, ViewGroup parent) {

		EwucoinMoenyHolder ewucoinMoenyHolder = null;

		if (convertView == null) {
			// Inflating with a null parent means the layout_ attributes on the item's root are not
			// applied.
			convertView = inflater.inflate(R.layout.recharge_money_item1, null);

			ewucoinMoenyHolder = new EwucoinMoenyHolder(convertView);

			convertView.setTag(ewucoinMoenyHolder);

		} else {
			ewucoinMoenyHolder = (EwucoinMoenyHolder) convertView.getTag();
		}

		return convertView;
	}

	public class EwucoinMoenyHolder {

		@ViewInject(R.id.recharge_money_root_layout)
		LinearLayout recharge_money_root_layout;

		public EwucoinMoenyHolder(View v) {
			x.view().inject(this, v);
		}
	}

}
