/*
 * Binds one store's cart lines into list rows, each with a name that opens the product detail
 * screen, spec, price, image, a quantity editor with plus and minus buttons, and a checkbox. Row
 * selection flags (`selected`) and focus flags (`isFocusList`) run parallel to `list` and are
 * indexed by row position. Every quantity change, typed or from a button, is written back into the
 * entity's `quantity` and sent to `updateShoppingCart`, and the total is refreshed when the row is
 * checked. Checkbox clicks go upward: first this store's flag in the parent adapter at
 * `storePosition`, then the fragment's check-all state.
 */
package com.obvorio.beta.modules.main.adapter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.modules.main.ShoppingCarFragment;
import com.obvorio.beta.modules.shoppingCart.ProductDetailActivityNew;
import com.obvorio.beta.modules.shoppingCart.entity.ShoppingListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ProductFragmentAdapter extends BaseAdapter {
    /**
     * One selection flag per row, filled with false in the constructor and read by row position in
     * getView and the checkbox handler.
     */
    private final List<Boolean> selected = new ArrayList<Boolean>();
    private LayoutInflater inflater;
    StoreFragmentAdapter adapter;
    private List<ShoppingListEntity.Result.Cart.CartDetailList> list;
    /**
     * Index of this store in the parent adapter's selection list; the checkbox handler writes the
     * store's combined flag there.
     */
    int storePosition;
    // ---指定当前选中的editText
    private List<Boolean> isFocusList = new ArrayList<Boolean>();
    // ---是否隐藏所有editText
    boolean isHideAllEdittext = false;
    ShoppingCarFragment context;
    /**
     * Reassigned on every getView call; the listeners use the final locals captured there, not
     * this field.
     */
    public ViewHolder holder = null;

    /**
     * The flag lists are sized only here, one entry per item, so positions stay valid only while
     * `list` keeps this length.
     */
    public ProductFragmentAdapter(ShoppingCarFragment context, List<ShoppingListEntity.Result.Cart.CartDetailList> list, StoreFragmentAdapter adapter, int storePosition) {
        inflater = LayoutInflater.from(context.getActivity());
        this.list = list;
        this.adapter = adapter;
        this.storePosition = storePosition;
        this.context = context;
        for (int j = 0; j < list.size(); j++) {
            getSelect().add(false);
            // ----设置editText都不能获得焦点
            isFocusList.add(false);
        }
    }

    public List<Boolean> getSelect() {
        return selected;
    }

    /**
     * Takes effect when rows are next bound, because getView reads the flag for each row.
     */
    public void setIsHiddenAllEditText(boolean ishide) {
        this.isHideAllEdittext = ishide;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id changes when items ahead of it are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row reuses its holder from the tag; a new row is inflated and its holder
        // injected once.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shopping_adapter_item_sub, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ShoppingListEntity.Result.Cart.CartDetailList product = list.get(position);
        if (!TextUtils.isEmpty(product.productName)) {
            holder.shoppingcart_name.setText(product.productName);
        } else {
            holder.shoppingcart_name.setText("");
        }
        holder.shoppingcart_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The detail screen receives the product id in the Bundle under the key
                // "productId".
                bundle.putString("productId", product.productId);
                IntentUtil.startActivity(context.getActivity(), ProductDetailActivityNew.class, bundle);
            }
        });
        if (!TextUtils.isEmpty(product.productAttr)) {
            holder.shoppingcart_sizeOf.setText("规格:" + product.productAttr);
        } else {
            holder.shoppingcart_sizeOf.setText("");
        }
        if (!TextUtils.isEmpty(product.price)) {
            holder.shoppingcart_item_price.setText("¥" + product.price);
        } else {
            holder.shoppingcart_item_price.setText("");
        }

        // -----控制shoppingcart_edittext_layout是否显示
        if (isHideAllEdittext) {
            holder.shoppingcart_edittext_layout.setVisibility(View.GONE);
        } else {
            holder.shoppingcart_edittext_layout.setVisibility(View.VISIBLE);
        }
        EWuViewUtil.setBackgroundMemoryCache(holder.shoppingcart_imgs, list.get(position).picture);
        final EditText et_quantity = holder.shoppingcart_edittext;
        final ImageView add = holder.shoppingcart_add;
        final ImageView subtract = holder.shoppingcart_subtract;
        // Captured at bind time; the touch listener compares it with the field's live focus state.
        final boolean isFocus = isFocusList.get(position);
        // 复用的view上可能还挂着旧的TextWatcher，先移除
        if(et_quantity.getTag() instanceof TextWatcher){
            et_quantity.removeTextChangedListener((TextWatcher) et_quantity.getTag());
        }
        // The old watcher was removed above, so this setText does not write the shown value into
        // another product or send an update for it.
        if(!TextUtils.isEmpty(product.quantity)){
            holder.shoppingcart_edittext.setText(product.quantity);
        } else {
            holder.shoppingcart_edittext.setText("");
        }
        if(isFocus){
            if(!et_quantity.isFocused()) {
                et_quantity.requestFocus();
            }
            // Puts the cursor after the text; for quantity "12" the selection index is 2.
            et_quantity.setSelection(product.quantity.length());
        }else{
            if(et_quantity.isFocused()) {
                et_quantity.clearFocus();
            }
        }

        // On ACTION_UP the touched row becomes the only focused row; returning false lets the
        // EditText still handle the touch itself.
        et_quantity.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()== MotionEvent.ACTION_UP){
                    check(position);
                    // -----已有焦点时不再重复获取焦点
                    if(!isFocus || !et_quantity.isFocused()) {
                        et_quantity.requestFocus();
                        et_quantity.onWindowFocusChanged(true);
                    }
                }
                return false;
            }
        });
        // Plus raises the quantity by one up to stock. With stock "5" and text "4": 4 < 5, so the
        // quantity becomes "5" and plus is disabled because 5 >= 5.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_quantity.clearFocus();
                final int stock = Integer.valueOf(product.stock);
                // An empty field counts as 0, so plus from empty gives 1.
                int select = TextUtils.isEmpty(et_quantity.getText().toString()) ? 0 : Integer.valueOf(et_quantity.getText().toString());
                if (select < stock) {
                    subtract.setEnabled(true);
                    product.quantity = select + 1 + "";
                    // setText also runs the watcher attached below, which applies the same stock
                    // cap.
                    et_quantity.setText((select + 1) + "");
                    if (getSelect().get(position)) {
                        context.updateAmount();
                    }
                    if (select + 1 >= stock) {
                        add.setEnabled(false);
                    }
                    context.updateShoppingCart(product.cartDetailId, et_quantity.getText().toString());
                }
            }
        });
        // Sets the minus button's starting state: disabled when the field is empty or shows
        // exactly 1.
        if (TextUtils.isEmpty(et_quantity.getText().toString()) || Integer.valueOf(et_quantity.getText().toString()) == 1) {
            subtract.setEnabled(false);
        } else {
            subtract.setEnabled(true);
        }
        subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_quantity.clearFocus();
                // An empty field is read as 1, so the guard below does nothing for empty or for
                // values of 1 or less.
                int select = TextUtils.isEmpty(et_quantity.getText().toString()) ? 1 : Integer.valueOf(et_quantity.getText().toString());
                if (TextUtils.isEmpty(et_quantity.getText().toString()) || select <= 1) {

                } else {
                    add.setEnabled(true);
                    product.quantity = select - 1 + "";
                    et_quantity.setText((select - 1) + "");
                    if (getSelect().get(position)) {
                        context.updateAmount();
                    }
                    // Going from 2 to 1 disables minus, so the quantity cannot drop below 1.
                    if (select - 1 == 1) {//如果移除后当前值为1
                        subtract.setEnabled(false);
                    }
                    context.updateShoppingCart(product.cartDetailId, et_quantity.getText().toString());
                }
            }
        });

        // Runs on every text change, including setText calls from this adapter. It first drops a
        // trailing non-digit; otherwise it caps the value at stock.
        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = et_quantity.getText().toString();
                // Only the last character is checked. Typing "3a" gives "3", and setText runs this
                // watcher again on the shorter text.
                if (!str.equals("") && isNumberOfRegex(str.charAt(str.length() - 1) + "")) {
                    str = str.substring(0, str.length() - 1);
                    product.quantity = str;
                    et_quantity.setText(str);
                    et_quantity.setSelection(str.length());
                } else {
                    // Cap at stock: with stock 10, typed "15" becomes "10", and the nested call
                    // for "10" takes the else branch.
                    int stock = Integer.valueOf(product.stock);
                    // An empty field is treated as 0 for the comparison, but the empty string
                    // itself is what gets stored and sent.
                    int select = Integer.valueOf(str.equals("") ? "0" : str);
                    if (select > stock) {
                        add.setEnabled(false);
                        str = stock + "";
                        product.quantity = str;
                        et_quantity.setText(str);
                        et_quantity.setSelection(et_quantity.getText().toString().length());
                    } else {
                        add.setEnabled(true);
                        product.quantity = str;
                    }
                }
                if (getSelect().get(position)) {
                    context.updateAmount();
                }
                // Every pass sends the current text, so one edit can send several updates when the
                // text is rewritten.
                context.updateShoppingCart(product.cartDetailId, str);

            }
        };
        et_quantity.addTextChangedListener(watcher);
        // The tag holds this watcher so that the next bind of this recycled view can detach it.
        et_quantity.setTag(watcher);

        // The checkbox is drawn from the adapter's flags, not from the entity's hasSelete.
        holder.shoppingcart_checkbox.setChecked(selected.get(position));
        holder.shoppingcart_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entity flag is kept in step with the row flag before the row flag is
                // flipped.
                list.get(position).hasSelete = !selected.get(position);
                selected.set(position, !selected.get(position));
                // The store counts as selected only when every row is checked; with three rows and
                // two checked, its flag is false.
                if (selected.contains(false)) {
                    adapter.getSelect().set(storePosition, false);
                } else {
                    adapter.getSelect().set(storePosition, true);
                }
                // Check-all is turned on only when every store flag in the parent adapter is true.
                if (adapter.getSelect().contains(false)) {
                    context.checkAll(false);
                } else {
                    context.checkAll(true);
                }
                context.updateAmount();
                context.AccordingCartlistToBtnState();
                // Redraws the parent list so the store-level checkbox shows the new flag.
                adapter.notifyDataSetChanged();
            }
        });

        return convertView;
    }

    // 字符不是0-9时返回true
    public boolean isNumberOfRegex(String str) throws PatternSyntaxException {
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /*controll the status of EditText*/
    private void check(int position) {
        for (int i = 0; i < isFocusList.size(); i++) {
            isFocusList.set(i, false);
        }
        isFocusList.set(position, true);
    }


    public class ViewHolder {
        public ViewHolder(View v) {
            x.view().inject(this, v);
        }

        @ViewInject(R.id.shoppingcart_checkbox)
        CheckBox shoppingcart_checkbox;
        @ViewInject(R.id.shoppingcart_imgs)
        ImageView shoppingcart_imgs;
        @ViewInject(R.id.shoppingcart_name)
        TextView shoppingcart_name;
        @ViewInject(R.id.shoppingcart_sizeOf)
        TextView shoppingcart_sizeOf;
        @ViewInject(R.id.shoppingcart_item_price)
        TextView shoppingcart_item_price;
        @ViewInject(R.id.shoppingcart_edittext_layout)
        LinearLayout shoppingcart_edittext_layout;
        @ViewInject(R.id.shoppingcart_edittext_layout_custom)
        RelativeLayout shoppingcart_edittext_layout_custom;
        //购物车
        @ViewInject(R.id.shoppingcart_add)
        ImageView shoppingcart_add;
        @ViewInject(R.id.shoppingcart_subtract)
        ImageView shoppingcart_subtract;
        @ViewInject(R.id.shoppingcart_edittext)
        EditText shoppingcart_edittext;
    }

}
