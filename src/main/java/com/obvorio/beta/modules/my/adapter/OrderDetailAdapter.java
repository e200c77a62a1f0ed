/*
 * Shows the products of an order as list rows. onCreateItemViewHolder inflates the row layout into
 * an ItemHolder filled by xUtils injection. onItemBindHolder writes the name, attributes, price,
 * quantity and picture of the item at a position into that holder. Each text view is cleared when
 * its value is empty, so recycled rows keep no stale text. getMoneyIntNumb is a separate static
 * helper that formats a float as money with two decimals.
 */
package com.obvorio.beta.modules.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.utils.ImageLoaderUtil;
import com.obvorio.beta.modules.main.adapter.HomeProductProAdapter;
import com.obvorio.beta.modules.my.order.entity.OrderDetailEntity;

import java.text.DecimalFormat;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class OrderDetailAdapter extends HomeProductProAdapter<OrderDetailEntity.Result.OrderDetailList, OrderDetailAdapter.ItemHolder> {

  public OrderDetailAdapter(Context context) {
    super(context);
  }

  @Override
  public ItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.myorder_adapter_item_sub, null);
    return new ItemHolder(view);
  }

  @Override
  public void onItemBindHolder(ItemHolder holder, int position) {
    try {
      OrderDetailEntity.Result.OrderDetailList entity = getItem(position);
      if (!TextUtils.isEmpty(entity.productName))
        holder.collect_tv_text.setText(entity.productName);
      else
        holder.collect_tv_text.setText("");
      // Non-empty attributes are shown after a fixed label prefix.
      if (!TextUtils.isEmpty(entity.productAttr))
        holder.collect_tv_text_size.setText("规格:" + entity.productAttr);
      else
        holder.collect_tv_text_size.setText("");
      // Price and quantity are strings and get no numeric formatting: price 12.5 shows as ¥12.5
      // and quantity 2 as X2.
      if (!TextUtils.isEmpty(entity.price))
        holder.collect_tv_text_price.setText("¥" + entity.price);
      else
        holder.collect_tv_text_price.setText("");
      if (!TextUtils.isEmpty(entity.quantity))
        holder.collect_tv_num.setText("X" + entity.quantity);
      else
        holder.collect_tv_num.setText("");
      // The picture is passed to the shared image loader with default display options built from
      // R.drawable.icon_app. This runs even when the text views above were cleared.
      ImageLoaderUtil.getImageLoader().displayImage(entity.picture, holder.collect_iv_img, ImageLoaderUtil.getDefDisplayImageOptions(R.drawable.icon_app));
    } catch (Exception e) {
      // A null item or any other failure is printed, and the remaining fields of this row are not
      // set.
      e.printStackTrace();
    }
  }

  /**
   * Formats f with the pattern #0.00: 3.5f gives "3.50", 0.5f gives "0.50" and -2.1f gives
   * "-2.10". DecimalFormat uses the default locale's symbols, so the decimal separator may not be
   * a dot. An f of exactly 0, or a formatting exception, returns the literal "0.00".
   */
  public static String getMoneyIntNumb(float f) {
    if (f != 0) {
      try {
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(f);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return "0.00";
  }

  class ItemHolder extends HomeProductProAdapter.ItemViewHolder {

    @ViewInject(R.id.collect_iv_img)
    private ImageView collect_iv_img;

    @ViewInject(R.id.collect_tv_text)
    private TextView collect_tv_text;

    @ViewInject(R.id.collect_tv_text_size)
    private TextView collect_tv_text_size;

    @ViewInject(R.id.collect_tv_text_price)
    private TextView collect_tv_text_price;

    @ViewInject(R.id.collect_tv_num)
    private TextView collect_tv_num;

    public ItemHolder(View itemView) {
      super(itemView);
      x.view().inject(this, itemView);
    }
  }
}
