/*
 * Shows the payment options as rows. Each row is inflated from the item layout, and its holder
 * gets its views from the xUtils injector. Binding copies the option's icon, label and detail text
 * into the row. The check mark is visible only when the option is selected.
 */
package com.obvorio.beta.modules.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.modules.main.adapter.HomeProductProAdapter;
import com.obvorio.beta.modules.pay.entity.PayOptionEntity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PayOptionAdapter extends HomeProductProAdapter<PayOptionEntity, PayOptionAdapter.ItemHolder>{

	public PayOptionAdapter(Context context) {
		super(context);
	}

	@Override
	public ItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.payoption_adapter_item, null);
		return new ItemHolder(view);
	}

	@Override
	public void onItemBindHolder(ItemHolder holder, int position) {
		// An error in one item is only printed, so that row may be left partly bound.
		try {
			PayOptionEntity item = getItem(position);
			EWuViewUtil.setBackground(holder.img_pay_type, item.getIcon());
			holder.tv_pay_name.setText(item.getLabel());
			holder.tv_pay_tip.setText(item.getDetail());
			if (item.isSelect()) {
				holder.img_selected.setVisibility(View.VISIBLE);
			}else {
				// INVISIBLE rather than GONE keeps the check mark's space, so selected and
				// unselected rows line up.
				holder.img_selected.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class ItemHolder extends ItemViewHolder {

		@ViewInject(R.id.img_pay_type)
		private ImageView img_pay_type;
		@ViewInject(R.id.tv_pay_name)
		private TextView tv_pay_name;
		@ViewInject(R.id.tv_pay_tip)
		private TextView tv_pay_tip;
		@ViewInject(R.id.img_selected)
		private ImageView img_selected;

		public ItemHolder(View itemView) {
			super(itemView);
			// Fills the @ViewInject fields from this row's view.
			x.view().inject(this, itemView);
		}
	}
}
