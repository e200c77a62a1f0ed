/*
 * Binds the items of one cart group into swipeable rows, each with a delete action, checkbox,
 * quantity selector, picture and price. How a row looks depends on the fragment's editMode flag
 * and on each item's valid flag. User actions arrive through small listener classes that call back
 * into this adapter. The adapter then changes the item, reports the group's all-selected state to
 * the parent ShoppingCartAdapter under cartIndex, and asks the fragment to refresh the totals, the
 * delete button or the stored quantity. The item objects are the caller's own, so selection and
 * quantity changes made here are visible to anyone holding the same list.
 */
package com.obvorio.view.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.common.util.LayoutScaler;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.ShoppingCartItemDetail;
import com.obvorio.view.ProductDetailActivity;
import com.obvorio.view.fragment.ShoppingCarFragment;
import com.obvorio.view.util.SpanUtils;
import com.obvorio.view.util.ViewCompat;
import com.obvorio.view.viewgroup.SwipeLayout.SwipeAdapter;
import com.obvorio.view.viewgroup.SwipeLayout.SwipeLayout;
import com.obvorio.view.widget.NumberSelectView;

import java.util.List;

public class ShoppingCartAdapter2 extends SwipeAdapter<ShoppingCartAdapter2.CartItemViewHolder> {
    /**
     * The group's index in the parent adapter, sent with every all-selected update.
     */
    private int cartIndex;
    /**
     * Recomputed on each checkbox click, after which its value is sent to the parent.
     */
    private boolean allSelected = false;

    private List<ShoppingCartItemDetail> items;

    private ShoppingCarFragment fragment;

    private OnCartItemListener listener;

    private ShoppingCartAdapter adapter;

    ShoppingCartAdapter2(List<ShoppingCartItemDetail> data, ShoppingCarFragment fragment, ShoppingCartAdapter adapter, int cartIndex) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.cartIndex = cartIndex;
        items = data;
        allSelected = false;
    }

    public List<ShoppingCartItemDetail> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    // 侧滑布局的 id
    @Override
    public int getSwipeLayoutId(int position) {
        return R.id.swipe;
    }

    @Override
    public CartItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_item_sub, parent, false);
        return new CartItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CartItemViewHolder viewHolder, int position) {
        bindItem(viewHolder, position);
    }

    private void bindItem(CartItemViewHolder viewHolder, int position) {
        final ShoppingCartItemDetail item = getItems().get(position);
        // 删除事件
        viewHolder.swipeLayout.setDragEdgeView(SwipeLayout.DragEdge.Right, viewHolder.deleteView);
        // A click on the delete view reports this bind's position and item to the
        // OnCartItemListener.
        ViewUtils.setOnClick(viewHolder.deleteView, PositionClickAction.create(this, position, item));

        ImageView ivProPicture = viewHolder.pictureView;
        TextView tvProName = viewHolder.nameView;
        TextView tvPrice = viewHolder.priceView;
        ImageView ivCheck = viewHolder.checkView;
        TextView tvInvalid = viewHolder.invalidView;
        TextView tvSpecification = viewHolder.specView;
        NumberSelectView numberView = viewHolder.numberView;
        // The quantity selector's minimum is fixed at 1 and its maximum is the item's stock
        // string.
        numberView.setMinAndMaxNum("1", item.stock);
        numberView.setNumString(item.quantity);
        numberView.setOnNumberChangeListener(QuantityChangeListener.create(this, item, numberView));
        GlideImageLoader.loadImage(fragment.getContext(), item.picture, ivProPicture);
        ivProPicture.setLayoutParams(LayoutScaler.scaleRelativeLayoutParams(ivProPicture, 120, 120));
        tvProName.setText(item.productName);
        tvSpecification.setText(ResourceUtil.getString(R.string.product_specification, item.productAttr));
        // In edit mode every checkbox stays enabled and the quantity selector is hidden. Invalid
        // items are only greyed out and keep full picture opacity.
        if (fragment.editMode) {
            numberView.setVisibility(View.INVISIBLE);
            tvInvalid.setVisibility(View.GONE);
            if (!item.valid) {
                tvProName.setTextColor(ViewCompat.getColorCompat(fragment.getActivity(), R.color.g828282));
                SpanUtils.ColorfulText rmbIcon = SpanUtils.createColorfulText("¥", R.color.g828282, 12);
                SpanUtils.ColorfulText rmbValue = SpanUtils.createColorfulText(item.price, R.color.g828282, 16);
                SpanUtils.setColorfulText(tvPrice, new SpanUtils.ColorfulText[]{rmbIcon, rmbValue});
                ivProPicture.setAlpha(1.0f);
            } else {
                tvProName.setTextColor(ViewCompat.getColorCompat(fragment.getActivity(), R.color.g333333));
                SpanUtils.ColorfulText rmbIcon = SpanUtils.createColorfulText("¥", R.color.fe5400, 12);
                SpanUtils.ColorfulText rmbValue = SpanUtils.createColorfulText(item.price, R.color.fe5400, 16);
                SpanUtils.setColorfulText(tvPrice, new SpanUtils.ColorfulText[]{rmbIcon, rmbValue});
                ivProPicture.setAlpha(1.0f);
            }
            if (item.isSelected) {
                ivCheck.setImageResource(R.mipmap.checkbox_select);
            } else {
                ivCheck.setImageResource(R.mipmap.checkbox_unselect);
            }
            ivCheck.setEnabled(true);
            // Type 1 tells onCheckClick to count invalid items too when deciding whether all are
            // selected.
            bindCheckListener(ivCheck, item, 1);
        } else {
            // Outside edit mode an invalid item is greyed out, its picture drops to half opacity,
            // the reason text is shown, and its selector is hidden and its checkbox disabled.
            if (!item.valid) {
                tvProName.setTextColor(ViewCompat.getColorCompat(fragment.getActivity(), R.color.g828282));
                SpanUtils.ColorfulText rmbIcon = SpanUtils.createColorfulText("¥", R.color.g828282, 12);
                SpanUtils.ColorfulText rmbValue = SpanUtils.createColorfulText(item.price, R.color.g828282, 16);
                SpanUtils.setColorfulText(tvPrice, new SpanUtils.ColorfulText[]{rmbIcon, rmbValue});
                ivProPicture.setAlpha(0.5f);
                tvInvalid.setText(item.reason);
                tvInvalid.setVisibility(View.VISIBLE);
                numberView.setVisibility(View.INVISIBLE);
                ivCheck.setEnabled(false);
                if (item.isSelected) {
                    ivCheck.setImageResource(R.mipmap.checkbox_select);
                } else {
                    ivCheck.setImageResource(R.mipmap.checkbox_unselect);
                }
            } else {
                tvProName.setTextColor(ViewCompat.getColorCompat(fragment.getActivity(), R.color.g333333));
                SpanUtils.ColorfulText rmbIcon = SpanUtils.createColorfulText("¥", R.color.fe5400, 12);
                SpanUtils.ColorfulText rmbValue = SpanUtils.createColorfulText(item.price, R.color.fe5400, 16);
                SpanUtils.setColorfulText(tvPrice, new SpanUtils.ColorfulText[]{rmbIcon, rmbValue});
                ivProPicture.setAlpha(1.0f);
                numberView.setVisibility(View.VISIBLE);
                tvInvalid.setVisibility(View.GONE);
                ivCheck.setEnabled(true);
                if (item.isSelected) {
                    ivCheck.setImageResource(R.mipmap.checkbox_select);
                } else {
                    ivCheck.setImageResource(R.mipmap.checkbox_unselect);
                }
            }
            // Type 0 tells onCheckClick to ignore invalid items when deciding whether all are
            // selected.
            bindCheckListener(ivCheck, item, 0);
        }
        bindPictureClick(ivProPicture, item);
        itemManager.updateItemState(viewHolder.itemView, position);
    }

    private void bindCheckListener(ImageView ivCheck, final ShoppingCartItemDetail detail, int status) {
        ivCheck.setOnClickListener(CheckClickListener.create(this, detail, status));
    }

    private void bindPictureClick(ImageView ivProPicture, ShoppingCartItemDetail item) {
        ViewUtils.setOnClick(ivProPicture, PictureClickAction.create(this, item));
    }

    void dispatchItemChange(int position, ShoppingCartItemDetail detail, Object o) {
        if (listener != null) {
            listener.onItemChange(position, detail);
        }
    }

    /**
     * Toggles the item, then checks whether every counted item is selected. Take a selected valid
     * item and an unselected invalid one: status 0 gives true, status 1 gives false. An empty
     * group gives true. The parent is updated before this list redraws and before the fragment
     * refreshes the price and delete button.
     */
    void onCheckClick(ShoppingCartItemDetail detail, int status, View view) {
        detail.isSelected = !detail.isSelected;
        allSelected = true;
        for (ShoppingCartItemDetail item : getItems()) {
            if (status == 1) {
                if (!item.isSelected) {
                    allSelected = false;
                }
            } else if (status == 0) {
                if (!item.isSelected && item.valid) {
                    allSelected = false;
                }
            }
        }
        // refresh father state
        adapter.setItemSelected(allSelected, cartIndex);
        notifyDataSetChanged();
        fragment.refreshPrice();
        fragment.refreshDeleteButton();
    }

    void onPictureClick(ShoppingCartItemDetail detail, Object o) {
        // Any exception while building the bundle or navigating is printed and swallowed, so the
        // cart screen stays as it was.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("productId", detail.productId);
            ActivityNavigator.navigate(fragment.getActivity(), ProductDetailActivity.class, bundle, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void onQuantityChanged(ShoppingCartItemDetail detail, NumberSelectView view, String num) {
        // The quantity is read back from the selector. The price refresh runs before the fragment
        // is told the new quantity for this cartDetailId.
        detail.quantity = view.getNumString();
        fragment.refreshPrice();
        fragment.updateQuantity(detail.cartDetailId, detail.quantity);
    }

    public void setOnCartItemListener(OnCartItemListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up each row view once, when the row is created, so binding does no view lookups.
     */
    static class CartItemViewHolder extends RecyclerView.ViewHolder {
        TextView deleteView;
        ImageView pictureView;
        TextView nameView;
        TextView priceView;
        ImageView checkView;
        TextView invalidView;
        TextView specView;
        NumberSelectView numberView;
        SwipeLayout swipeLayout;

        CartItemViewHolder(View itemView) {
            super(itemView);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
            deleteView = (TextView) itemView.findViewById(R.id.tv_delete);
            pictureView = (ImageView) itemView.findViewById(R.id.iv_proPicture);
            nameView = (TextView) itemView.findViewById(R.id.tv_proName);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            checkView = (ImageView) itemView.findViewById(R.id.iv_check);
            invalidView = (TextView) itemView.findViewById(R.id.tv_invalidPro);
            specView = (TextView) itemView.findViewById(R.id.tv_specification);
            numberView = (NumberSelectView) itemView.findViewById(R.id.numberView);
        }
    }

    /**
     * Receives delete-view clicks with the row position and item. It is set through
     * setOnCartItemListener, and clicks are ignored while it is null.
     */
    interface OnCartItemListener {
        void onItemChange(int position, ShoppingCartItemDetail detail);
    }
}
