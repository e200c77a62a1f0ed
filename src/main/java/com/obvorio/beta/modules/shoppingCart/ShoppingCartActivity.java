/*
 * Shows the user's shopping cart grouped by store, reloaded from the server each time the activity
 * resumes, and lets the user select lines, see a running total, delete selected lines or go on to
 * checkout. A successful fetch reaches initListView, which drops stores that have no detail lines
 * and builds a new StoreAdapter over cartList. Selection state lives in the adapter's per-store
 * and per-line select lists, which must stay index-aligned with cartList. The title's right text
 * toggles editState, which switches the bottom button between delete and checkout, and deleteOrPay
 * branches on that flag. A successful deletion sets isDelete so the following fetch leaves edit
 * mode.
 */
package com.obvorio.beta.modules.shoppingCart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.obvorio.R;
import com.obvorio.beta.common.component.TitleView;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.activity.LightStatusBarBaseActivity;
import com.obvorio.beta.modules.base.entity.BaseRespEntity;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.pay.adapter.PayPreViewAdapter;
import com.obvorio.beta.modules.shoppingCart.adapter.StoreAdapter;
import com.obvorio.beta.modules.shoppingCart.entity.ShoppingListEntity;

import java.util.ArrayList;
import java.util.Iterator;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class ShoppingCartActivity extends LightStatusBarBaseActivity {

    @ViewInject(R.id.shoppingcart_title)
    private TitleView shoppingcart_title;//title

    @ViewInject(R.id.shoppingcart_all_checkbox)
    private CheckBox shoppingcart_all_checkbox;//全选

    @ViewInject(R.id.shoppingcart_btn_deleteOrPay)
    private Button shoppingcart_btn_deleteOrPay;//删除或付款

    @ViewInject(R.id.shoppingcart_all_price)
    private TextView shoppingcart_all_price;//总共价格

    @ViewInject(R.id.shoppingcart_shippingprice)
    private TextView shoppingcart_shippingprice;//运费

    @ViewInject(R.id.shoppingcart_price_layout)
    LinearLayout shoppingcart_price_layout;

    @ViewInject(R.id.shoppingcart_no_cart)
    ImageView shoppingcart_no_cart;

    @ViewInject(R.id.shoppingcart_listview)
    ListView shoppingcart_listview;

    /**
     * Null whenever the cart is empty (see nothingOfCart), and several handlers test it for that;
     * it is replaced, not updated, on each successful non-empty fetch.
     */
    StoreAdapter adapter;
    /**
     * The list held by the server response after empty stores are removed; index i here matches
     * adapter.getPAdapter(i).
     */
    ArrayList<ShoppingListEntity.Result.Cart> cartList;
    /**
     * Set by updateAmount to the formatted sum of the selected lines.
     */
    public String totalPrice;
    /**
     * False means checkout mode and true means delete mode; only AccrodingEditSatetToBtnState
     * flips it.
     */
    boolean editState = false;//编辑状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoppingcart_activity);
        // Listeners are attached here, but no data is loaded until onResume.
        setListener();
        iniViewsOfDefault();

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The cart is fetched again on every resume, and each successful non-empty fetch builds a
        // new adapter and resets the totals and the select-all box, so earlier selections do not
        // survive a return to this screen.
        getDataOfNetwork();
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the window is not already in the hidden soft-input
        // state and some view has focus, because getCurrentFocus can return null.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示隐藏编辑框状态
     */
    public void IsShowEd(boolean isshow) {
        // Sets each store's line adapter to the inverse of isshow and then redraws. The caller
        // passes !editState, so entering delete mode hides the edit fields and leaving it shows
        // them. This needs cartList and adapter to be non-null and aligned.
        for (int i = 0; i < cartList.size(); i++) {
            for (int j = 0; j < cartList.get(i).cartDetailList.size(); j++) {
                if (isshow) {
                    adapter.getPAdapter(i).setIsHiddenAllEditText(false);
                } else {
                    adapter.getPAdapter(i).setIsHiddenAllEditText(true);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始默认的界面状态
     */
    public void iniViewsOfDefault() {
        // Called after each adapter rebuild so the screen starts with a zero total, the total
        // hidden and the bottom button disabled.
        shoppingcart_all_price.setText("¥0.00");//总共金额
        shoppingcart_shippingprice.setText("不含运费");//运费
        shoppingcart_all_checkbox.setChecked(false);//全选按钮
        shoppingcart_price_layout.setVisibility(View.GONE);//默认不显示总计
        setBtnNotClick(false);
    }

    /**
     * 全选与反选处理
     */
    public void checkAll() {

        // A null adapter means the cart is empty.
        if (adapter == null) {
            ToastUtil.show(this, "购物车没有商品");
        } else {
            boolean flag = shoppingcart_all_checkbox.isChecked();

            // With every line selected there is something to act on, and with none selected there
            // is not, so the button simply follows the box.
            if (flag) {
                setBtnNotClick(true);
            } else {
                setBtnNotClick(false);
            }

            //店铺和商品数据源选择状态要一致
            for (int i = 0; i < adapter.getSelect().size(); i++) {
                adapter.getSelect().set(i, flag);
                for (int j = 0; j < adapter.getPAdapter(i).getSelect().size(); j++) {
                    adapter.getPAdapter(i).getSelect().set(j, flag);
                }
            }

            for(ShoppingListEntity.Result.Cart cart:cartList){
                for(ShoppingListEntity.Result.Cart.CartDetailList cdl:cart.cartDetailList){
                    cdl.hasSelete = flag;
                }
            }

            // updateAmount reads the line select lists that were just set, so it must run after
            // the loops.
            updateAmount();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置全选按钮的选中状态
     *
     * @param ischeck 是否选中
     */
    public void checkAll(boolean ischeck) {
        // Only changes the box. Because the box reacts through an OnClickListener, this setChecked
        // call does not run checkAll().
        shoppingcart_all_checkbox.setChecked(ischeck);
    }

    /**
     * 获取购物车集合信息
     */
    public void getCartList() {
        // Unlike getDataOfNetwork, this shows the server message on a non-"0000" code and catches
        // exceptions from initListView. On failure it does not switch to the empty view.
        EWuHttp.getInstance(application).queryCart(new RequestCallback<ShoppingListEntity>() {
            @Override
            public void onSuccess(ShoppingListEntity rlt) {
                if (rlt != null) {
                    try {
                        if (rlt.getStateCode().equals("0000")) {
                            initListView(rlt);
                        } else if (!TextUtils.isEmpty(rlt.msg)) {
                            ToastUtil.show(activity, rlt.msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(activity, "" + e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(int code, String str) {
                if (!TextUtils.isEmpty(str)) {
                    ToastUtil.show(ShoppingCartActivity.this.activity, str);
                }
            }
        });

    }

    /**
     * 获取购物车数据,调用进来之后，数据源的选择状态，值和全选按钮的显示要一致
     */
    public void getDataOfNetwork() {
        EWuHttp.getInstance(application).queryCart(new RequestCallback<ShoppingListEntity>() {
            @Override
            public void onSuccess(ShoppingListEntity rlt) {
                if (rlt != null) {
                    // Only the "0000" state code rebuilds the list, and any other code leaves the
                    // current list on screen.
                    if (rlt.getStateCode().equals("0000")) {
                        initListView(rlt);
                    }
                }
            }

            @Override
            public void onFailure(int code, String str) {
                ToastUtil.show(ShoppingCartActivity.this.activity, str);

                // This switches to the empty view but, unlike nothingOfCart, keeps cartList, the
                // adapter and the price layout as they were.
                shoppingcart_no_cart.setVisibility(View.VISIBLE);//空空如也
                shoppingcart_listview.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 购物车无商品时的处理界面
     */
    public void nothingOfCart(){
        shoppingcart_no_cart.setVisibility(View.VISIBLE);//空空如也
        shoppingcart_listview.setVisibility(View.GONE);
        shoppingcart_price_layout.setVisibility(View.GONE);//合计和运费要隐藏
        iniViewsOfDefault();//全选按钮的初始化状态

        // Clearing both fields makes the null checks in the click handlers treat the cart as
        // empty.
        cartList = null;
        adapter = null;
    }

    /**
     * 删除数据的默认标识
     */
    private boolean isDelete = false;

    /**
     * 根据集合是否为空以及依赖是否为空来处理相关的选择事件
     *
     * @param rlt 购物车数据
     */
    public void initListView(ShoppingListEntity rlt) {
        if(isDelete){
            isDelete = false;
            // Deletion is only possible while editState is true, so this toggle always returns the
            // screen to checkout mode after a delete.
            AccrodingEditSatetToBtnState();
        }

        if (rlt.result.cart != null && rlt.result.cart.size() != 0) {

            // Iterator.remove allows removal during the loop without a
            // ConcurrentModificationException. For example, with store A having two lines and
            // store B having none, only A is kept, and if every store is removed the cart is
            // treated as empty.
            Iterator<ShoppingListEntity.Result.Cart> iterator = rlt.result.cart.iterator();
            while (iterator.hasNext()) {
                ShoppingListEntity.Result.Cart cart = iterator.next();
                if ((cart.cartDetailList == null) || (cart.cartDetailList.size() == 0)) {
                    iterator.remove();
                }
            }

            if (rlt.result.cart.size() == 0) {
                nothingOfCart();
            } else {
                shoppingcart_no_cart.setVisibility(View.GONE);
                shoppingcart_listview.setVisibility(View.VISIBLE);

                cartList = rlt.result.cart;
                // A fresh adapter per fetch means previous selections are dropped.
                adapter = new StoreAdapter(this, application,cartList);
                shoppingcart_listview.setAdapter(adapter);
                iniViewsOfDefault();
            }
        } else {
            nothingOfCart();
        }
    }

    /**
     * 根据编辑状态的显示转变按钮的显示
     */
    public void AccrodingEditSatetToBtnState(){
        // Leaving edit mode does not re-show the price layout; it reappears at the next
        // updateAmount that finds a nonzero total.
        if (editState) {
            //编辑（非编辑）状态
            editState = false;
            shoppingcart_title.setRightText("编辑");
            shoppingcart_btn_deleteOrPay.setText("去结算");
        } else {
            editState = true;
            shoppingcart_title.setRightText("取消");
            shoppingcart_btn_deleteOrPay.setText("删除");
            // The total is hidden while deleting because the button no longer pays.
            shoppingcart_price_layout.setVisibility(View.GONE);
        }

        IsShowEd(!editState);
    }

    /**
     * 根据购物车是否有选中商品来来转变按钮是否可点击状态
     */
    public void AccordingCartlistToBtnState(){
        // The button is enabled if any line in any store is selected; for example, store 0 with
        // [false, true] enables it. The call after the loops makes the final decision. The title
        // handler runs this before toggling modes.
        boolean isSelecte = false;
        for (int i = 0; i < adapter.getSelect().size(); i++) {
            for (int j = 0; j < adapter.getPAdapter(i).getSelect().size(); j++) {
                if (adapter.getPAdapter(i).getSelect().get(j)) {
                    setBtnNotClick(true);
                    isSelecte = true;
                }
            }
        }
        if (isSelecte) {
            setBtnNotClick(true);
        } else {
            setBtnNotClick(false);
        }
    }

    /**
     * 设置底部按钮是否可用
     *
     * @param isCanclick 是否可点击
     */
    public void setBtnNotClick(boolean isCanclick) {
        // True enables the button, despite the method name.
        shoppingcart_btn_deleteOrPay.setEnabled(isCanclick);
    }

    /**
     * 根据商品的数量更新价格显示
     */
    public void updateAmount() {
        // Any exception, such as a non-numeric price or a null cartList, is printed, and the
        // labels are left as they were.
        try {
            float total = 0;//商品的原价和
            float shipTotal = 0;
             for (int i = 0; i < cartList.size(); i++) {
            	 boolean isCartSelect = false;
                for (int j = 0; j < cartList.get(i).cartDetailList.size(); j++) {
                    if (adapter.getPAdapter(i).getSelect().get(j)) {
                        ShoppingListEntity.Result.Cart.CartDetailList cdl = cartList.get(i).cartDetailList.get(j);
                        // An empty quantity counts as 0. For example, price "12.5" with quantity
                        // "3" adds 37.5 to the total.
                        int quantity = Integer.valueOf(cdl.quantity.equals("") ? "0" : cdl.quantity);
                        total += Float.valueOf(cdl.price) * quantity;
                        isCartSelect = true;
                    }
                }
                
            }
            // shipTotal is never added to in this loop, so this formats the sum of the goods
            // alone; the shipping label stays fixed text.
            totalPrice = PayPreViewAdapter.getMoneyIntNumb(total + shipTotal);

            //隐藏
            if (total == 0) {
                shoppingcart_price_layout.setVisibility(View.GONE);
            } else {
                shoppingcart_price_layout.setVisibility(View.VISIBLE);
            }

            shoppingcart_all_price.setText("¥" + totalPrice);
            shoppingcart_shippingprice.setText("不含运费");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteOrPay() {
        // 刚删除完需要获取新数据
        if (adapter != null) {
            // editState true deletes the selected lines, and false starts checkout.
            if (editState) {
                JSONArray param = adapter.getDeleteParam();
                // A null parameter is treated as nothing selected.
                if (param == null) {
                    ToastUtil.show(activity, "请选中商品");
                } else {
                    // The loading dialog is closed in both callbacks.
                    createLoaingDialog(true);
                    EWuHttp.getInstance(application).deleteProduct(param.toJSONString(), new RequestCallback<BaseRespEntity>() {
                        @Override
                        public void onSuccess(BaseRespEntity rlt) {
                            closePDialog();
                            if (rlt != null) {
                                try {
                                    if (rlt.getStateCode().equals("0000")) {
                                        // isDelete is set before the refetch so that initListView
                                        // sees it and leaves edit mode.
                                        isDelete = true;
                                        ToastUtil.show(activity, "删除成功");
                                        getDataOfNetwork();
                                    } else if (!TextUtils.isEmpty(rlt.msg)) {
                                        ToastUtil.show(activity, rlt.msg);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.show(activity, "" + e.getLocalizedMessage());
                                }
                            }
                        }

                        @Override
                        public void onFailure(int code, String str) {
                            closePDialog();
                            ToastUtil.show(activity, str);
                        }
                    });
                }

            } else {
                LogUtil.e("预付");
                // Checkout continues only when checkStock returns an empty message; otherwise that
                // message is shown.
                String stockRlt = adapter.checkStock();
                if (!TextUtils.isEmpty(stockRlt)) {
                    ToastUtil.show(activity, stockRlt);
                } else {
                    // Asks the server for the current prices and opens PayPreViewActivity only when
                    // none changed; a changed line is marked invalid instead.
                    adapter.isCheckNotElessGoods();
                    // A null submit parameter means no line was selected.
                    org.json.JSONArray rlt = adapter.getSubmitParam();

                    if (rlt == null) {
                        ToastUtil.show(activity, "请选择需要支付的商品");
                    }
                }
            }
        }
    }

    /**
     * 更新购物车
     */
    public void updateShoppingCart(String cartId, String cartNum) {
        // Sends the new quantity for one cart line. On failure it reloads the cart so the
        // displayed quantities match the server again.
        EWuHttp.getInstance(application).editCart(cartId, cartNum, new RequestCallback<BaseRespEntity>() {
            @Override
            public void onSuccess(BaseRespEntity rlt) {
                if (rlt.code.equals("00000")) {
                }
            }

            @Override
            public void onFailure(int code, String str) {
                if (!TextUtils.isEmpty(str)) {
                    ToastUtil.show(ShoppingCartActivity.this.activity, str);
                }
                getDataOfNetwork();
            }
        });
    }


    /**
     * 监听
     */
    public void setListener() {

        //全选点击事件
        shoppingcart_all_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has already toggled the box, so it is unchecked again here when there
                // is nothing to select.
                if(cartList==null||cartList.size()==0){
                    shoppingcart_all_checkbox.setChecked(false);
                    ToastUtil.show(activity, "购物车暂无商品!");
                } else {
                    checkAll();
                }
            }
        });

        //编辑点击事件
        shoppingcart_title.setRigthTitleOnClickListener(new TitleView.onRigthTitleOnClickListener() {
            @Override
            public void onRigthTextOnClick() {
                if (adapter == null) {
                    ToastUtil.show(activity, "购物车没有商品~");
                } else {
                    // The button state is recomputed from the current selections before the mode
                    // switches, because entering checkout mode does not recompute it.
                    AccordingCartlistToBtnState();
                    AccrodingEditSatetToBtnState();
                }
            }
        });

        //底部按钮点击事件
        shoppingcart_btn_deleteOrPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteOrPay();
            }
        });

        //退出事件
        shoppingcart_title.setLeftImgeOnClickListener(new TitleView.onLeftImgeOnClickListener() {
            @Override
            public void onLeftImgeOnClick() {
                // Closes the cart screen.
                finish();
            }
        });
    }


}
