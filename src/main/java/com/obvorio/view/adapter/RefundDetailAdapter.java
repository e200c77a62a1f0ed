/*
 * Binds each refunded item to a product row showing the source platform, refund status text,
 * product name, SKU name and picture. A refund line mixes colors and sizes in one TextView through
 * SpanUtils.setColorfulText. The row's background and divider are reset on every bind, and its
 * price and count views are hidden.
 */
package com.obvorio.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.common.order.RefundOptions;
import com.obvorio.common.support.OrderHelper;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.RefundDetailBean;
import com.obvorio.view.util.SpanUtils;
import com.obvorio.view.util.ViewCompat;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class RefundDetailAdapter extends CommonAdapter<RefundDetailBean>{

	public RefundDetailAdapter(Context context, int layoutId, List<RefundDetailBean> datas) {
		super(context, layoutId, datas);
	}

	@Override
	protected void convert(ViewHolder holder, RefundDetailBean detailsBean, int position) {
		// Set on every bind because row views are reused.
		holder.getView(R.id.ll_product).setBackgroundColor(ViewCompat.getColorCompat(mContext, R.color.white));
		holder.getView(R.id.divider_l).setVisibility(View.GONE);

		TextView mtvOrigin = (TextView) holder.getView(R.id.tv_origin);
		TextView mtvTodo = (TextView) holder.getView(R.id.tv_todo);
		TextView mtvTitle = (TextView) holder.getView(R.id.tv_title);
		TextView mtvFormat = (TextView) holder.getView(R.id.tv_format);
		TextView mtvPrice = (TextView) holder.getView(R.id.tv_price);
		TextView mtvCount = (TextView) holder.getView(R.id.tv_count);
		ImageView mIvProduct = (ImageView) holder.getView(R.id.iv_product);
		TextView mtvRefund = (TextView) holder.getView(R.id.tv_refund);

		// Hidden for every row, so the price and count texts set below do not show.
		mtvPrice.setVisibility(View.GONE);
		mtvCount.setVisibility(View.GONE);

		SpanUtils.ColorfulText colorItext = SpanUtils.createColorfulText("¥", R.color.g333333, 12);
		SpanUtils.ColorfulText colorNumText = SpanUtils.createColorfulText(detailsBean.unitPrice, R.color.g333333, 15);
		SpanUtils.setColorfulText(mtvPrice, colorItext, colorNumText);

		OrderHelper.bindOrderName(detailsBean.platform, mtvOrigin);
		mtvTodo.setText(RefundOptions.getRefundStatusText(detailsBean.status));
		mtvTitle.setText(detailsBean.productName);
		mtvFormat.setText(ResourceUtil.getString(R.string.format, detailsBean.skuName));
		mtvCount.setText(ResourceUtil.getString(R.string.count, detailsBean.quantity));
		GlideImageLoader.loadImage(mContext, detailsBean.skuPicture,mIvProduct);

		// The refund_money_trade label is formatted with the item amount and drawn small in
		// g333333. The currency sign and refund amount follow in fe5400, with the amount larger.
		// For example, if the label is 8 characters, the sign spans 8 to 9 and the amount starts
		// at 9.
		String refundMoney = ResourceUtil.getString(R.string.refund_money_trade, detailsBean.amount);
		SpanUtils.ColorfulText colorRefundText = SpanUtils.createColorfulText(refundMoney, R.color.g333333, 10);
		SpanUtils.ColorfulText colorIText = SpanUtils.createColorfulText("¥", R.color.fe5400, 10);
		SpanUtils.ColorfulText colorReText = SpanUtils.createColorfulText(detailsBean.refundAmount, R.color.fe5400, 14);
		SpanUtils.setColorfulText(mtvRefund, colorRefundText, colorIText, colorReText);


	}
}
