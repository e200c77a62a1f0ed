/*
 * Binds each parcel of an order into a row showing the first product's picture and name, the
 * number of detail entries, a one-based parcel number and the parcel's status name. OrderAdapter
 * creates one instance per order row, over that order's parcel list.
 */
package com.obvorio.view.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.common.order.OrderActions;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.common.util.LayoutScaler;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.OrderDetailListBean;
import com.obvorio.model.OrderPackage;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class OrderPackageAdapter2 extends CommonAdapter<OrderPackage> {

    public OrderPackageAdapter2(Context context, int layoutId, List<OrderPackage> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, OrderPackage orderPackage, int position) {
        ImageView iv_product = holder.getView(R.id.iv_product);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_count = holder.getView(R.id.tv_count);
        TextView tv_package = holder.getView(R.id.tv_package);
        TextView tv_status = holder.getView(R.id.tv_status);
        // A null or empty detail list clears the item fields of this row and returns here.
        if (orderPackage.orderDetailList == null || orderPackage.orderDetailList.isEmpty()) {
            iv_product.setImageDrawable(null);
            tv_title.setText("");
            tv_count.setText("");
            // Parcel numbers are the row position plus one, so position 0 is shown as parcel 1.
            tv_package.setText(ResourceUtil.getString(R.string.order_package_no, position + 1));
            tv_status.setText(OrderActions.getOrderStatusName(orderPackage.status));
            return;
        }
        // Only the first detail entry supplies the picture and title, while the count uses the
        // whole list. For example, three entries show the first product with a count of 3.
        OrderDetailListBean orderDetailListBean = orderPackage.orderDetailList.get(0);
        GlideImageLoader.loadImage(mContext, orderDetailListBean.picture, iv_product);
        // The picture is rescaled to a 120 by 120 base size only in this branch. An empty parcel
        // row therefore keeps whatever layout params the reused view already had.
        iv_product.setLayoutParams(LayoutScaler.scaleRelativeLayoutParams(iv_product, 120, 120));
        tv_title.setText(orderDetailListBean.productName);
        tv_count.setText(ResourceUtil.getString(R.string.order_product_count, orderPackage.orderDetailList.size()));
        tv_package.setText(ResourceUtil.getString(R.string.order_package_no, position + 1));
        tv_status.setText(OrderActions.getOrderStatusName(orderPackage.status));
    }
}
