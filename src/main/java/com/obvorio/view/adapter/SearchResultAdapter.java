/*
 * Binds each search hit to a product card with image, name, current price, struck-through original
 * price and sold count, and opens the product detail screen when the card is tapped. The current
 * price is split into a smaller currency sign and a larger formatted number inside one TextView.
 */
package com.obvorio.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.common.order.PayFormatter;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.SearchResult;
import com.obvorio.view.ProductDetailActivity;
import com.obvorio.view.util.SpanUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SearchResultAdapter extends CommonAdapter<SearchResult>{

	public SearchResultAdapter(Context context, int layoutId, List<SearchResult> datas) {
		super(context, layoutId, datas);
	}

	@Override
	protected void convert(ViewHolder holder, final SearchResult data, int position) {
		GlideImageLoader.loadImage(mContext, data.picture, (ImageView)holder.getView(R.id.iv_product));
		holder.setText(R.id.tv_name, data.name);

		final TextView tvPrice = ((TextView) holder.getView(R.id.tv_price));
		SpanUtils.ColorfulText colorItext = SpanUtils.createColorfulText("¥", R.color.g333333, 12);
		SpanUtils.ColorfulText colorNumText = SpanUtils.createColorfulText(PayFormatter.formatPrice(data.price),
				R.color.g333333, 15);
		SpanUtils.setColorfulText(tvPrice, colorItext, colorNumText);

		TextView originPrice = ((TextView) holder.getView(R.id.tv_origin_price));
		originPrice.setText(ResourceUtil.getString(R.string.price, data.originPrice));
		// setFlags replaces every paint flag with strike-through plus anti-alias.
		SpanUtils.strikeThrough(originPrice);

		TextView choices = ((TextView) holder.getView(R.id.tv_choices));
		choices.setText(ResourceUtil.getString(R.string.choices, data.sellCount));

		// The shopping icon in the layout is hidden for every search row.
		holder.getView(R.id.iv_shopping).setVisibility(View.GONE);
		holder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				// Navigation happens only when ViewUtils.isFastClick() returns true. The product
				// id travels in the bundle under the key "productId".
				if (ViewUtils.isFastClick())
				{
					Bundle bundle = new Bundle();
					bundle.putString("productId", data.productId);
					ActivityNavigator.startActivity(mContext, ProductDetailActivity.class, bundle, false);
				}
			}
		});
	}
}
