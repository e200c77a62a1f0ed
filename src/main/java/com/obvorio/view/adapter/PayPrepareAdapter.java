/*
 * Lists the carts being checked out, one row per cart, each with its type icon and name, freight
 * amount, a remark field and a nested list of its items. setCarts must run before any bind. It
 * builds one CartItemAdapter per cart and sizes the remarks array to match, and onBindViewHolder
 * indexes both by position. Remarks typed in a row are stored in the public remarks array by cart
 * position, so they survive row recycling and callers can read them. totalPrice and totalCount sum
 * over whatever cart list is passed in, not the adapter's own data.
 */
package com.obvorio.view.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.log.Logger;

import com.obvorio.R;
import com.obvorio.common.order.PayFormatter;
import com.obvorio.common.support.OrderHelper;
import com.obvorio.model.ShoppingCartDetail;
import com.obvorio.model.ShoppingCartItemDetail;
import com.obvorio.view.util.SpanUtils;

import java.util.ArrayList;
import java.util.List;

public class PayPrepareAdapter extends RecyclerView.Adapter<PayPrepareAdapter.PayPrepareViewHolder> {

    private List<ShoppingCartDetail> carts;
    /**
     * Kept parallel to carts: entry i is the item adapter for cart i. It is rebuilt on every
     * setCarts call.
     */
    private List<CartItemAdapter> cartAdapters = new ArrayList<>();
    private Context context;
    /**
     * Holds one trimmed remark per cart, indexed like carts. An entry stays null until the user
     * types in that row.
     */
    public String[] remarks;

    public PayPrepareAdapter(Context context) {
        this.context = context;
    }

    public void setCarts(List<ShoppingCartDetail> carts) {
        this.carts = carts;
        // Old item adapters are dropped so the indices line up with the new list. A null carts
        // argument throws NullPointerException at the size call below.
        if (!cartAdapters.isEmpty()) {
            cartAdapters.clear();
        }
        for (int i = 0; i < this.carts.size(); i++) {
            CartItemAdapter pAdapter = new CartItemAdapter(context, R.layout.item_paypro_item_sub, carts.get(i).cartDetailList);
            cartAdapters.add(pAdapter);
        }
        // Replacing the array discards every remark typed for the previous carts.
        remarks = new String[this.carts.size()];
        notifyDataSetChanged();
    }

    @Override
    public PayPrepareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_payprepare, parent, false);
        return new PayPrepareViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PayPrepareViewHolder holder, final int position) {
        ShoppingCartDetail cart = carts.get(position);
        // The tip view appears only under the last cart. With three carts, only position 2 shows
        // it.
        if (carts.size() - 1 == position) {
            holder.tipView.setVisibility(View.VISIBLE);
        } else {
            holder.tipView.setVisibility(View.GONE);
        }
        SpanUtils.setCompoundDrawable(holder.itemName, OrderHelper.getOrderIcon(cart.cartType), 0);
        holder.itemName.setText(OrderHelper.getOrderName(cart.cartType, true));
        // A null fare clears freightView. A fare that is not numeric throws
        // NumberFormatException from parseDouble.
        if (cart.fare != null) {
            SpanUtils.ColorfulText rmbIcon = SpanUtils.createColorfulText("¥", R.color.g333333, 12);
            SpanUtils.ColorfulText rmbValue = SpanUtils.createColorfulText(PayFormatter.formatPrice(Double.parseDouble(cart.fare)), R.color.g333333, 14);
            SpanUtils.setColorfulText(holder.freightView, new SpanUtils.ColorfulText[]{rmbIcon, rmbValue});
        } else {
            holder.freightView.setText("");
        }
        // The previous watcher must be detached before setText. Otherwise setText would fire the
        // old watcher, which holds the holder's previous position, and overwrite that cart's
        // remark with this cart's text.
        if (holder.remarkWatcher != null) {
            holder.remarkEdit.removeTextChangedListener(holder.remarkWatcher);
        }
        holder.remarkEdit.setText(remarks[position]);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher captures this bind's position, so a new one is attached on every
                // bind.
                remarks[position] = s.toString().trim();
            }
        };
        holder.remarkEdit.addTextChangedListener(textWatcher);
        holder.remarkWatcher = textWatcher;
        // The nested list gets the adapter prebuilt for this cart, so item adapters are reused
        // across rebinds rather than recreated.
        holder.itemList.setAdapter(cartAdapters.get(position));
    }

    @Override
    public int getItemCount() {
        return carts == null ? 0 : carts.size();
    }

    /**
     * Sums quantity times price over every item of every cart, then formats the total. An item
     * whose quantity or price fails to parse is logged and skipped. For example, quantities 2 and
     * 1 at prices 10.5 and 3 give 24.0 before formatting.
     */
    public String totalPrice(List<ShoppingCartDetail> pros) {
        double money = 0;
        int quantity = 0;
        for (ShoppingCartDetail product : pros) {
            for (ShoppingCartItemDetail detail : product.cartDetailList) {
                String numStr = detail.quantity;
                String priceStr = detail.price;
                try {
                    int num = Integer.parseInt(numStr);
                    double price = Double.parseDouble(priceStr);
                    money += num * price;
                    quantity += num;
                } catch (Exception e) {
                    Logger.log(e.getMessage());
                }
            }
        }
        return PayFormatter.formatPrice(money);
    }

    /**
     * Sums item quantities over all carts, logging and skipping any that are not integers. For
     * example, 2, 1 and an unparseable value give 3.
     */
    public int totalCount(List<ShoppingCartDetail> pros) {
        int quantity = 0;
        for (ShoppingCartDetail product : pros) {
            for (ShoppingCartItemDetail detail : product.cartDetailList) {
                String numStr = detail.quantity;
                try {
                    int num = Integer.parseInt(numStr);
                    quantity += num;
                } catch (Exception e) {
                    Logger.log(e.getMessage());
                }
            }
        }
        return quantity;
    }

    /**
     * Holds the row's views plus the watcher currently attached to remarkEdit, so the next bind
     * can detach it.
     */
    class PayPrepareViewHolder extends RecyclerView.ViewHolder {

        TextView itemName;
        RecyclerView itemList;
        TextView freightView;
        TextView tipView;
        EditText remarkEdit;
        TextWatcher remarkWatcher;

        PayPrepareViewHolder(View itemView) {
            super(itemView);
            itemName = (TextView) itemView.findViewById(R.id.tv_item_name);
            itemList = (RecyclerView) itemView.findViewById(R.id.rv_item);
            freightView = (TextView) itemView.findViewById(R.id.tv_freight);
            remarkEdit = (EditText) itemView.findViewById(R.id.et_remark);
            tipView = (TextView) itemView.findViewById(com.obvorio.view.R.id.tv_tip);
            // The nested list measures its full content and is kept out of nested scrolling,
            // leaving scrolling to the outer list.
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setSmoothScrollbarEnabled(false);
            layoutManager.setAutoMeasureEnabled(true);
            itemList.setLayoutManager(layoutManager);
            itemList.setHasFixedSize(true);
            itemList.setNestedScrollingEnabled(false);
        }
    }
}
