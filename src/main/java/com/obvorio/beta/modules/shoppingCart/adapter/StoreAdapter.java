/*
 * Backs the cart screen's outer list with one row per Cart, each row holding a nested list driven
 * by its own ProductAdapter, and turns the two levels of check state into request payloads.
 * Cart-level flags live in selected, one Boolean per cart, while item-level flags live in each
 * ProductAdapter's getSelect() list; both are addressed by the same indices as list and each
 * cart's cartDetailList. Ticking a row checkbox pushes its value down to every item in that cart,
 * updates the activity's select-all state and amount, and then redraws. At checkout,
 * isCheckNotElessGoods re-fetches the selected products and marks any whose price changed as
 * invalid; if none changed, it builds getSubmitParam and opens the payment preview.
 */
package com.obvorio.beta.modules.shoppingCart.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obvorio.R;
import com.obvorio.beta.WalleteApplication;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.pay.PayPreViewActivity;
import com.obvorio.beta.modules.search.entity.ProductListEntity;
import com.obvorio.beta.modules.shoppingCart.ProductDetailActivityNew;
import com.obvorio.beta.modules.shoppingCart.ShoppingCartActivity;
import com.obvorio.beta.modules.shoppingCart.biz.CustomListView;
import com.obvorio.beta.modules.shoppingCart.entity.ShoppingListEntity.Result.Cart;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class StoreAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * One flag per cart, index-aligned with list and filled with false in the constructor, which
     * is the only place entries are added, so changes to list after construction are not mirrored
     * here.
     */
    private final LinkedList<Boolean> selected =new LinkedList<>();
    private List<Cart> list;

    WalleteApplication application;

    /**
     * Child adapters, one per cart and built once in the constructor; getView reuses them, so item
     * check state survives row recycling.
     */
    List<ProductAdapter> pAdapterList = new ArrayList<>();

    List<List<Map<String, Integer>>> uselessList = new ArrayList<>();
    List<Map<String, Integer>> uselessTags;

    ViewHolder holder = null;
    ShoppingCartActivity context;

    public StoreAdapter(final ShoppingCartActivity context, WalleteApplication application, List<Cart> list) {
        this.inflater = LayoutInflater.from(context);
        this.application = application;
        this.list = list;
        this.context = context;


        // Builds both per-cart structures in lockstep, so that index i in selected, pAdapterList
        // and list refers to the same cart; each ProductAdapter is given this adapter and its cart
        // index i.
        for (int i = 0; i < list.size(); i++) {
            getSelect().add(i, false);
            ProductAdapter pAdapter = new ProductAdapter(context, application, list.get(i).cartDetailList, StoreAdapter.this, i, null);
            pAdapterList.add(pAdapter);
        }

        WalleteApplication applicationContext = (WalleteApplication) context.getApplicationContext();
    }


    public List<Boolean> getSelect() {
        return selected;
    }

    public ProductAdapter getPAdapter(int position) {
        return pAdapterList.get(position);
    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // Standard view recycling: the holder is created once per inflated view and read back from
        // the tag afterwards.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shopping_adapter_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Reattaching the stored child adapter on every bind makes a recycled row's nested list
        // show this position's items rather than the cart it last displayed.
        holder.shoppingcart_item_cuslistview.setAdapter(pAdapterList.get(position));


        Cart item = (Cart) list.get(position);
        holder.shoppingcart_item_name.setText(EWuViewUtil.getPlatformId(item.cartType));

        EWuViewUtil.setBackgroundMemoryCacheOfLocal(holder.shoppingcart_item_imgs,
                EWuViewUtil.getPlatformImg(item.cartType));
        // The checkbox is set from selected rather than kept as its own state, because a recycled
        // view would otherwise carry the tick of a different cart.
        holder.shoppingcart_item_checkbox.setChecked(selected.get(position));
        holder.shoppingcart_item_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selected.set(position, !selected.get(position));


                // Copies the new cart value onto every item flag in that cart's ProductAdapter, so
                // ticking a cart ticks all its products and unticking clears them all.
                for (int i = 0; i < pAdapterList.get(position).getSelect().size(); i++) {
                    pAdapterList.get(position).getSelect().set(i, selected.get(position));
                }


                // Select-all is on only when no cart flag is false; for example, flags [true,
                // false] give checkAll(false).
                if (selected.contains(false)) {
                    context.checkAll(false);
                } else {
                    context.checkAll(true);

                }

                // Writes the same value to each entity's hasSelete field, so the model agrees with
                // the ProductAdapter flags that the payload builders read.
                for (Cart.CartDetailList entity : list.get(position).cartDetailList) {
                    entity.hasSelete = selected.get(position);
                }
                // Amount and button state are refreshed before notifyDataSetChanged, so that the
                // redraw, including the nested lists, shows the new ticks.
                context.updateAmount();
                context.AccordingCartlistToBtnState();
                notifyDataSetChanged();
            }
        });

        // The inner position parameter shadows the row position and indexes the nested list's
        // adapter, whose item is the clicked CartDetailList.
        holder.shoppingcart_item_cuslistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {

                    Cart.CartDetailList detail = (Cart.CartDetailList) parent.getAdapter().getItem(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("productId",detail.productId);
                    IntentUtil.startActivity(context,ProductDetailActivityNew.class,bundle);

                }catch (Exception e){
                    ToastUtil.show(context,""+e.getLocalizedMessage());
                    e.printStackTrace();
                }

            }
        });
        return convertView;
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
        return position;
    }

    /**
     * Builds one object per cart that has at least one ticked item, holding the phone number, the
     * cartId and an array of the ticked cartDetailIds. For example, a cart whose items are ticked
     * [true, false, true] contributes the ids of its first and third items. Returns null when
     * nothing is ticked.
     */
    public JSONArray getDeleteParam() {
        String phone = EWuHttp.getInstance(application).getPhone();
        JSONArray delete = new JSONArray();

        for (int i = 0; i < list.size(); i++) {
            JSONObject object = new JSONObject();
            JSONArray cartDetailIds = new JSONArray();
            for (int j = 0; j < list.get(i).cartDetailList.size(); j++) {

                // Putting the same keys again for each ticked item only overwrites them with
                // identical values.
                if (getPAdapter(i).getSelect().get(j)) {
                    object.put("mobilePhone", phone);
                    object.put("cartId", list.get(i).cartId);
                    cartDetailIds.add(list.get(i).cartDetailList.get(j).cartDetailId);
                }
            }
            if (cartDetailIds.size() > 0) {
                object.put("cartDetailId", cartDetailIds);
                delete.add(object);
            }
        }

        // An empty result serializes to "[]", which is how the method detects that nothing was
        // ticked.
        if (delete.toJSONString().equals("[]")) {
            delete = null;
        }

        return delete;
    }

    /**
     * Returns the whole cart list, not just the ticked items, as soon as any single item is
     * ticked; otherwise it returns null.
     */
    public List<Cart> getSubmitDataList( ){

        boolean hasSelete = false;
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).cartDetailList.size(); j++) {

                if (getPAdapter(i).getSelect().get(j)) {
                    hasSelete = true;
                }
            }
        }

        if ( hasSelete ) {
            return list ;
        } else
            return  null;
    }

    /**
     * Same shape as getDeleteParam but built with org.json types; hasSelete records whether any
     * item in any cart is ticked. A JSONException is caught per cart, so it drops only that cart
     * and the loop continues.
     */
    public org.json.JSONArray getSubmitParam() {
        org.json.JSONArray cats = new org.json.JSONArray();
        boolean hasSelete = false;
        for (int i = 0; i < list.size(); i++) {
            org.json.JSONObject cat = new org.json.JSONObject();

            try {
                org.json.JSONArray cartDetailListArray = new org.json.JSONArray();

                for (int j = 0; j < list.get(i).cartDetailList.size(); j++) {

                    if (getPAdapter(i).getSelect().get(j)) {
                        cartDetailListArray.put(list.get(i).cartDetailList.get(j).cartDetailId);
                        hasSelete = true;
                    }
                }

                if (cartDetailListArray.length() > 0) {
                    cat.put("cartId",list.get(i).cartId);
                    cat.put("mobilePhone", EWuHttp.getInstance(application).getPhone());
                    cat.put("cartDetailId",cartDetailListArray);
                    cats.put(cat);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        if (!hasSelete) {
            cats = null;
        }

        return cats;
    }


    public void isCheckNotElessGoods() {

        // Four parallel lists, so that entry i in each (product id, price stored in the cart, cart
        // index, item index) describes the same ticked item.
        final ArrayList<String> selected = new ArrayList<String>();
        final ArrayList<String> selected_price = new ArrayList<String>();
        final  ArrayList<Integer> selected_key = new ArrayList<>();
        final  ArrayList<Integer> selected_cartdetail_key = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).cartDetailList.size(); j++) {

                if (getPAdapter(i).getSelect().get(j)) {
                    selected.add(list.get(i).cartDetailList.get(j).productId);
                    selected_price.add(list.get(i).cartDetailList.get(j).price);
                    selected_key.add(i);
                    selected_cartdetail_key.add(j);

                }
            }
        }


        // Requests current data for the ticked product ids; everything that follows runs inside
        // the callback.
        EWuHttp.getInstance(application).getGoodsByIds(selected.toArray(new String[selected.size()]), "1", "",new RequestCallback<ProductListEntity>() {
            @Override
            public void onSuccess(ProductListEntity rlt) {

                // Acts only when the code equals "0000" and the result list is non-empty;
                // otherwise, and in onFailure, nothing happens and no screen opens.
                if (rlt.code.equals("0000")&&rlt.result.size()!=0){

                    boolean isNeedNotify = false;
                    for (ProductListEntity.Result result:rlt.result){

                        for (int i = 0;i<selected.size();i++){

                            // Prices are compared as strings, so any textual difference, such as
                            // "10.0" against "10", marks the item invalid; the two index lists
                            // locate that entry in list.
                            if (result.productId.equals(selected.get(i))){
                                if (!result.price.equals(selected_price.get(i))){

                                    list.get(selected_key.get(i)).cartDetailList.get(selected_cartdetail_key.get(i)).invalid = true ;
                                    isNeedNotify = true;

                                }
                            }
                        }

                    }

                    // Any changed price stops checkout on this pass: the list redraws to show the
                    // invalid items, and the payment screen is not opened.
                    if( isNeedNotify ) {
                        notifyDataSetChanged();
                    }

                    if (!isNeedNotify) {

                        // Null here means no item is ticked, which produces a toast instead of
                        // navigation.
                        org.json.JSONArray rlts = getSubmitParam();

                        if ( rlts==null){
                            ToastUtil.show(context, "请选择需要支付的商品");
                        }else{

                            Bundle bundle = new Bundle();
                            bundle.putString("data", rlts.toString());
                            bundle.putString("totalPrice", context.totalPrice);

                            // The full cart list is stored on the application alongside the JSON
                            // payload and the activity's totalPrice passed in the bundle.
                            application.setShoppingCartList(getSubmitDataList());

                            IntentUtil.startActivity(context , PayPreViewActivity.class ,bundle);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }


    /**
     * Scans carts and items in order and returns a message naming the first ticked item whose
     * stock string is exactly "0"; null means every ticked item passed.
     */
    public String checkStock(){
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).cartDetailList.size(); j++) {
                Cart.CartDetailList cdl = list.get(i).cartDetailList.get(j);
                if (getPAdapter(i).getSelect().get(j)&&cdl.stock.equals("0")) {
                    return "该商品库存不足：" + cdl.productName;
                }
            }
        }
        return null;
    }

    /**
     * Its fields are filled by xUtils injection from the row view, using the view ids in the
     * annotations.
     */
    public class ViewHolder {

        @ViewInject(R.id.shoppingcart_item_checkbox)
        CheckBox shoppingcart_item_checkbox;

        @ViewInject(R.id.shoppingcart_item_imgs)
        ImageView shoppingcart_item_imgs;

        @ViewInject(R.id.shoppingcart_item_name)
        TextView shoppingcart_item_name;

        @ViewInject(R.id.shoppingcart_item_listview)
        CustomListView shoppingcart_item_cuslistview;

        public ViewHolder(View v) {
            x.view().inject(this, v);
        }
    }

    public interface isUseless {

        void setUselessTag(int tags);
    }
}
