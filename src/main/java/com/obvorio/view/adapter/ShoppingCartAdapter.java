/*
 * Cart list adapter with two modes, picked by the constructor. With a ShoppingCarFragment, each
 * cart group is a row holding a nested RecyclerView driven by a ShoppingCartAdapter2 child
 * adapter; group clicks select or clear the group's items and push the overall selection, price
 * and delete button back to the fragment. With a Context and a layout id, each cart is a row of
 * that layout with its items inflated as plain views inside it, and every check, quantity or
 * delete action is reported to an ItemActionListener, which owns the selection. Both modes share
 * cartDetails and allSelected.
 */
package com.obvorio.view.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.common.support.OrderHelper;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.ShoppingCartDetail;
import com.obvorio.model.ShoppingCartItemDetail;
import com.obvorio.view.fragment.ShoppingCarFragment;
import com.obvorio.view.util.SpanUtils;
import com.obvorio.view.widget.NumberSelectView;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartAdapter extends RecyclerView.Adapter {
    /**
     * Set only by the first constructor; group mode uses it for inflation, for the edit mode flag
     * and for callbacks.
     */
    private ShoppingCarFragment context;
    private List<ShoppingCartDetail> cartDetails;
    /**
     * One child adapter per group, at the same index as in cartDetails; only updateDetails fills
     * it, so it must run before group rows are bound.
     */
    private List<ShoppingCartAdapter2> childAdapters = new ArrayList<>();
    /**
     * True when every group is selected; recomputed after each group selection change.
     */
    private boolean allSelected = false;

    public ShoppingCartAdapter(ShoppingCarFragment context, List<ShoppingCartDetail> data) {
        this.context = context;
        this.cartDetails = data;
        allSelected = false;
    }

    static class CartGroupHolder extends RecyclerView.ViewHolder {
        ImageView checkBox;
        TextView nameView;
        RecyclerView itemList;

        CartGroupHolder(View contentView) {
            super(contentView);
            checkBox = (ImageView) contentView.findViewById(R.id.iv_check);
            nameView = (TextView) contentView.findViewById(R.id.tv_item_name);
            itemList = (RecyclerView) contentView.findViewById(R.id.Rv_item);
        }
    }

    public List<ShoppingCartDetail> getCartDetails() {
        return cartDetails;
    }

    /**
     * Copies into the existing list instead of replacing it, and needs cartDetails to be non-null
     * because the loop below reads its size.
     */
    public void updateDetails(List<ShoppingCartDetail> detailList) {
        allSelected = false;
        if (cartDetails != null) {
            this.cartDetails.clear();
            this.cartDetails.addAll(detailList);
        }
        if (!childAdapters.isEmpty()) {
            childAdapters.clear();
        }
        for (int i = 0; i < cartDetails.size(); i++) {
            // Each child gets the fragment, this adapter and its group index.
            ShoppingCartAdapter2 childAdapter = new ShoppingCartAdapter2(cartDetails.get(i).cartDetailList, context, this, i);
            childAdapters.add(childAdapter);
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the flag only on the group at positionNow; allSelected ends true only if every group is
     * selected, so with two of three selected, checking the third gives true. An empty list leaves
     * it true.
     */
    public void setItemSelected(boolean isOnCheck, int positionNow) {

        List<ShoppingCartDetail> cartList = getCartDetails();
        allSelected = true;

        for (int i = 0; i < cartList.size(); i++) {
            if (positionNow == i) {
                cartList.get(i).isSelected = isOnCheck;
            }

            allSelected = true;
            for (ShoppingCartDetail item : getCartDetails()) {
                if (!item.isSelected) {
                    allSelected = false;
                }
            }
        }
        // The fragment's check-all box is updated before the rows are redrawn.
        context.setAllChecked(allSelected);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // rowLayoutId is nonzero only after the second constructor, so that mode gets plain cart
        // rows and the first mode gets group rows.
        if (rowLayoutId != 0) {
            return new CartRowHolder(LayoutInflater.from(rowContext).inflate(rowLayoutId, parent, false));
        }
        return createCartHolder(parent, viewType);
    }

    public CartGroupHolder createCartHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context.getContext()).inflate(R.layout.item_shopping_cart, parent, false);
        return new CartGroupHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's type, not the position, decides which bind runs.
        if (holder instanceof CartRowHolder) {
            bindCartRow((CartRowHolder) holder, position);
            return;
        }
        bindCartHolder((CartGroupHolder) holder, position);
    }

    public void bindCartHolder(CartGroupHolder holder, int position) {
        final int positionNow = position;
        ShoppingCartDetail shoppingCartDetail = cartDetails.get(position);
        // The icon and the title both come from OrderHelper, keyed by the group's cartType.
        SpanUtils.setCompoundDrawable(holder.nameView, OrderHelper.getOrderIcon(shoppingCartDetail.cartType), 0);
        holder.nameView.setText(OrderHelper.getOrderName(shoppingCartDetail.cartType, true));
        // A fresh layout manager and the group's child adapter are set on each bind, replacing
        // whatever a recycled row held.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context.getContext());

        layoutManager.setSmoothScrollbarEnabled(false);
        layoutManager.setAutoMeasureEnabled(true);
        holder.itemList.setLayoutManager(layoutManager);

        holder.itemList.setHasFixedSize(true);
        // Nested scrolling is off so the outer list scrolls as one.
        holder.itemList.setNestedScrollingEnabled(false);
        holder.itemList.setAdapter(childAdapters.get(positionNow));

        // Item changes in the child are forwarded, with the child position, to the
        // ChildItemListener if one is set.
        childAdapters.get(positionNow).setOnCartItemListener(new ShoppingCartAdapter2.OnCartItemListener() {
            @Override
            public void onItemChange(int childPosition, ShoppingCartItemDetail item) {
                if (itemListener != null) {
                    itemListener.onChildItemClick(childPosition, item);
                }
            }
        });

        if (shoppingCartDetail.isSelected) {
            holder.checkBox.setImageResource(R.mipmap.checkbox_select);
        } else {
            holder.checkBox.setImageResource(R.mipmap.checkbox_unselect);
        }
        // setOnClickListener also makes the view clickable again, which undoes a
        // setClickable(false) from an earlier bind of a recycled row; the check below must stay
        // after it.
        holder.checkBox.setOnClickListener(CartCheckClickListener.create(this, shoppingCartDetail, positionNow));

        // Outside edit mode, a group whose items are all invalid, or which has no items, is drawn
        // unchecked and cannot be clicked, whatever its isSelected flag.
        if (!context.editMode) {
            List<ShoppingCartItemDetail> datas = childAdapters.get(positionNow).getItems();
            boolean flagValid = true;    //假设该组没有有效商品
            for (ShoppingCartItemDetail item : datas) {
                if (item.valid) {
                    flagValid = false;
                }
            }
            if (flagValid) {              //该分组没有有效商品,则该分组左边按钮设置为不可选
                holder.checkBox.setClickable(false);
                holder.checkBox.setImageResource(R.mipmap.checkbox_unselect);
            }
        }
    }

    /**
     * Toggles the group and pushes the new state onto its items: in edit mode every item follows,
     * otherwise only valid ones become selected. Example: a group with one valid and one invalid
     * item, turned on outside edit mode, leaves them true and false.
     */
    void onCheckClick(ShoppingCartDetail shoppingCartDetail, int position, View view) {
        shoppingCartDetail.isSelected = !shoppingCartDetail.isSelected;
        List<ShoppingCartItemDetail> cartDetailList = shoppingCartDetail.cartDetailList;
        //分组的点击事件
        for (ShoppingCartItemDetail item : cartDetailList) {
            if (context.editMode) {
                item.isSelected = shoppingCartDetail.isSelected;
            } else {
                item.isSelected = item.valid && shoppingCartDetail.isSelected;
            }
        }

        // Recounts from the groups' flags only; the item flags don't affect it.
        allSelected = true;
        for (ShoppingCartDetail item : getCartDetails()) {
            if (!item.isSelected) {
                allSelected = false;
            }
        }

        notifyDataSetChanged();

        // position must index childAdapters, which holds only after updateDetails.
        childAdapters.get(position).notifyDataSetChanged();
        context.setAllChecked(allSelected);

        // The price and the delete button are refreshed after the fragment has the new check-all
        // state.
        context.refreshPrice();
        context.refreshDeleteButton();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return cartDetails == null ? 0 : cartDetails.size();
    }

    private ChildItemListener itemListener;

    public void setChildItemListener(ChildItemListener childItemListener) {
        itemListener = childItemListener;
    }

    public interface ChildItemListener {
        void onChildItemClick(int childPosition, ShoppingCartItemDetail item);
    }

    // ---- the cart list of ShoppingCartFragment2: one row per cart from the given layout, its
    // items inside it; the screen keeps the selection and is told of each change

    private Context rowContext;
    private int rowLayoutId;
    private ItemActionListener actionListener;
    private CheckBox selectAllBox;

    /**
     * Second mode: context stays null and childAdapters stays empty, so methods that use them,
     * such as onCheckClick and setItemSelected, need the first constructor.
     */
    public ShoppingCartAdapter(Context context, int layoutId, List<ShoppingCartDetail> data) {
        this.rowContext = context;
        this.rowLayoutId = layoutId;
        this.cartDetails = data;
    }

    public interface ItemActionListener {
        /** The check box of the cart at position: its items follow it. */
        void onItemChecked(boolean isChecked, int position);

        /** An item of the cart at position was checked or unchecked: isChecked tells whether all of them now are. */
        void onCartCheckedChanged(boolean isChecked, int position);

        void onQuantityChanged(String cartDetailId, String quantity);

        /** The delete button of an item. */
        void onChildClick(int childPosition, ShoppingCartItemDetail item);
    }

    public void setItemActionListener(ItemActionListener listener) {
        actionListener = listener;
    }

    /**
     * The screen's check-all box, which setAllChecked sets too.
     */
    public void bindSelectAll(String key, CheckBox checkBox) {
        selectAllBox = checkBox;
        // The key string is stored under the box's own id, which must be a resource id for setTag
        // to accept it.
        selectAllBox.setTag(selectAllBox.getId(), key);
    }

    /**
     * Only records and shows the state and redraws; no cart or item flag changes here.
     */
    public void setAllChecked(boolean isChecked) {
        allSelected = isChecked;
        if (selectAllBox != null) {
            selectAllBox.setChecked(isChecked);
        }
        notifyDataSetChanged();
    }

    public List<ShoppingCartDetail> getData() {
        return cartDetails;
    }

    /**
     * Swaps the reference without notifying, so the caller must refresh the list.
     */
    public void setData(List<ShoppingCartDetail> data) {
        cartDetails = data;
    }

    /**
     * Shows the cart with the id checked or not; its items keep their own marks.
     */
    public void setItemChecked(String cartId, boolean isChecked) {
        // Every cart with that id is updated and redrawn; an id that matches nothing changes
        // nothing.
        for (int i = 0; i < cartDetails.size(); i++) {
            if (cartDetails.get(i).cartId.equals(cartId)) {
                cartDetails.get(i).isSelected = isChecked;
                notifyItemChanged(i);
            }
        }
    }

    static class CartRowHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView nameView;
        LinearLayout itemsView;

        CartRowHolder(View contentView) {
            super(contentView);
            checkBox = (CheckBox) contentView.findViewById(R.id.cb_cart);
            nameView = (TextView) contentView.findViewById(R.id.tv_cart_name);
            itemsView = (LinearLayout) contentView.findViewById(R.id.ll_cart_items);
        }
    }

    private void bindCartRow(CartRowHolder holder, final int position) {
        final ShoppingCartDetail cart = cartDetails.get(position);
        holder.nameView.setText(OrderHelper.getOrderName(cart.cartType, true));
        holder.checkBox.setOnClickListener(null);
        holder.checkBox.setChecked(cart.isSelected);
        // The box has already toggled itself; redrawing all rows then shows cart.isSelected, so
        // the box keeps its new state only if the listener stored it.
        holder.checkBox.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onItemChecked(((CheckBox) v).isChecked(), position);
            }
            notifyDataSetChanged();
        });
        // Item views are rebuilt from scratch on each bind, so none from a recycled row remain.
        holder.itemsView.removeAllViews();
        for (int i = 0; i < cart.cartDetailList.size(); i++) {
            holder.itemsView.addView(createItemView(holder.itemsView, cart, position, i));
        }
    }

    private View createItemView(ViewGroup parent, final ShoppingCartDetail cart, final int position, final int childPosition) {
        final ShoppingCartItemDetail item = cart.cartDetailList.get(childPosition);
        View view = LayoutInflater.from(rowContext).inflate(R.layout.item_shopping_cart2_goods, parent, false);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_goods);
        GlideImageLoader.loadImage(rowContext, item.picture, (ImageView) view.findViewById(R.id.iv_goods));
        ((TextView) view.findViewById(R.id.tv_goods_name)).setText(item.productName);
        ((TextView) view.findViewById(R.id.tv_goods_attr)).setText(ResourceUtil.getString(R.string.product_specification, item.productAttr));
        ((TextView) view.findViewById(R.id.tv_goods_price)).setText(ResourceUtil.getString(R.string.price, item.price));
        TextView invalidView = (TextView) view.findViewById(R.id.tv_goods_invalid);
        NumberSelectView numberView = (NumberSelectView) view.findViewById(R.id.num_goods);
        // an item that can't be bought shows why instead of its quantity
        invalidView.setText(item.reason);
        invalidView.setVisibility(item.valid ? View.GONE : View.VISIBLE);
        numberView.setVisibility(item.valid ? View.VISIBLE : View.GONE);
        // The quantity is limited to the range from 1 up to the item's stock.
        numberView.setMinAndMaxNum("1", item.stock);
        numberView.setNumString(item.quantity);
        numberView.setOnNumberChangeListener(num -> {
            // The item is updated before the listener hears of it, so later binds show the new
            // count.
            item.quantity = num;
            if (actionListener != null) {
                actionListener.onQuantityChanged(item.cartDetailId, num);
            }
        });
        checkBox.setChecked(item.isSelected);
        checkBox.setOnClickListener(v -> {
            // Only this item's flag changes here; the cart's own flag is left to the listener. The
            // all-check counts invalid items too: with three items and two checked, checking the
            // third reports true.
            item.isSelected = ((CheckBox) v).isChecked();
            boolean all = true;
            for (ShoppingCartItemDetail other : cart.cartDetailList) {
                if (!other.isSelected) {
                    all = false;
                }
            }
            if (actionListener != null) {
                actionListener.onCartCheckedChanged(all, position);
            }
        });
        view.findViewById(R.id.tv_goods_delete).setOnClickListener(v -> {
            if (actionListener != null) {
                // childPosition is the item's index within this cart, fixed when the view was
                // built.
                actionListener.onChildClick(childPosition, item);
            }
        });
        return view;
    }
}
