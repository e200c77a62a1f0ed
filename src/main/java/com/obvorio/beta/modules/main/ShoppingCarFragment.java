/*
 * A shopping-cart screen that loads the cart from the server, lists stores and their items, and
 * switches between a checkout mode and a delete mode. getDataOfNetwork fetches the cart, and
 * initListView drops stores with no items, then either builds a StoreFragmentAdapter or only
 * redraws the one it has. Selection is held in the adapter's store and item flag lists and in each
 * item's hasSelete; updateAmount turns the selected items into the total price. The "isneedfresh"
 * preference decides whether a reload rebuilds the adapter. isToNext and isResume decide when the
 * cart is reloaded on showing and resuming.
 */
package com.obvorio.beta.modules.main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.common.utils.SPUtils;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.entity.BaseRespEntity;
import com.obvorio.beta.modules.base.fragment.BaseFragment;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.main.adapter.StoreFragmentAdapter;
import com.obvorio.beta.modules.pay.PayPreViewActivity;
import com.obvorio.beta.modules.pay.adapter.PayPreViewAdapter;
import com.obvorio.beta.modules.shoppingCart.entity.ShoppingListEntity;

import java.util.ArrayList;
import java.util.Iterator;

import org.xutils.view.annotation.ViewInject;

/**
 * 购物车
 */
public class ShoppingCarFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    /**
     * isToNext is set first so that a later onResume reloads. The fetch happens here only once
     * onResume has already loaded the cart, which sets isResume. Trace: isToNext starts false, so
     * the first resume does not load. This method then sets isToNext. The next resume with a
     * logged-in user sets isResume and loads, and later calls here load at once.
     */
    @Override
    protected void showAfterDosomething() {
        isToNext = true;
        if (isResume) {
            isToNext = false;
            getDataOfNetwork();
        }
    }


    @Override
    public void onResume() {

        super.onResume();
        if (getActivity() != null && getActivity().getWindow() != null) {
            // Adjust-resize mode makes the keyboard shrink the layout instead of covering it, so
            // quantity fields near the bottom stay visible.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            hide();
        }

        // Loads only once showAfterDosomething or the checkout path has set isToNext, and only for
        // a logged-in user. The flag is not cleared here, so later resumes reload as well.
        if (isToNext && application.getUserInfo() != null) {
            isResume = true;
            getDataOfNetwork();
        }
    }

    /**
     * Sends the typed quantity for one cart entry to the server. The list keeps showing what the
     * user typed until a failure forces a reload.
     */
    public void updateShoppingCart(String cartid, final String num) {
        EWuHttp.getInstance(application).editCart(cartid, num, new RequestCallback<BaseRespEntity>() {

            @Override
            public void onSuccess(BaseRespEntity rlt) {
                // A success response does not change the screen or reload the cart; the edited
                // quantity only reaches the server. A failure reloads the cart from the server.
                if (rlt.code.equals("00000")) {
                }

            }

            @Override
            public void onFailure(int code, String str) {
                // An emptied field is still being typed into, so its refusal keeps the screen.
                if (TextUtils.isEmpty(num)) {
                    return;
                }
                if (!TextUtils.isEmpty(str)) {
                    ToastUtil.show(activity, str);
                }
                // Raising "isneedfresh" makes the reload rebuild the adapter from server data,
                // which replaces the rejected quantity on screen.
                SPUtils.putBoolean(getActivity(), "isneedfresh", "isneedfresh", true);
                getDataOfNetwork();
            }
        });
    }

    @Override
    public void hide() {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // The window token comes from the focused view, so nothing is done without focus. This
        // avoids a null dereference when no view has focus.
        if (getActivity().getWindow()
                .getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity()
                    .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 店铺
     */
    ArrayList<ShoppingListEntity.Result.Cart> cartList;
    @ViewInject(R.id.shoppingcart_listview)
    ListView shoppingcart_listview;
    @ViewInject(R.id.shoppingcart_no_cart)
    ImageView shoppingcart_no_cart;
    StoreFragmentAdapter adapter;
    /**
     * true while in delete mode, where the action button reads "删除"; false in checkout mode.
     */
    boolean editState = false;
    @ViewInject(R.id.shoppingcart_all_checkbox)
    private CheckBox shoppingcart_all_checkbox;
    @ViewInject(R.id.shoppingcart_all_price)
    private TextView shoppingcart_all_price;
    @ViewInject(R.id.shoppingcart_shippingprice)
    private TextView shoppingcart_shippingprice;
    @ViewInject(R.id.shoppingcart_price_layout)
    LinearLayout shoppingcart_price_layout;
    @ViewInject(R.id.shoppingcart_btn_deleteOrPay)
    private Button shoppingcart_btn_deleteOrPay;
    @ViewInject(R.id.shoppingcart_title)
    private TitleView shoppingcart_title;
    public ArrayList<String> select_size = new ArrayList<String>();
    /**
     * Set before showing or before leaving for checkout, so the next resume reloads the cart.
     */
    public boolean isToNext = false;
    /**
     * Becomes true after onResume has loaded the cart once; from then on showAfterDosomething
     * loads at once.
     */
    public boolean isResume = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = getRootView(getBaseActivity(),R.layout.shoppingcart_activity);
        return rootView;
    }

    //初始化控件
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Listeners and default texts touch the injected views, so they run after the view exists.
        super.onViewCreated(view, savedInstanceState);

        //初始化控件监听事件
        setListener();

        //初始化默认信息
        iniViewsOfDefault();
    }

    /**
     * Puts totals, the select-all box and the action button back to the no-selection state. It is
     * called whenever a fresh adapter is attached, so the screen matches a list where nothing is
     * counted yet.
     */
    public void iniViewsOfDefault() {
        //总价
        shoppingcart_all_price.setText("¥0.00");

        //运费
        shoppingcart_shippingprice.setText("不含运费");
        shoppingcart_price_layout.setVisibility(View.GONE);

        //全选
        shoppingcart_all_checkbox.setChecked(false);
        //按钮
        setBtnNotClick(false);
    }

    /**
     * Set by a successful delete so that the reload it triggers also leaves delete mode.
     */
    boolean isDelete = false;

    /**
     * Only code "0000" fills the list. Any other code, or a failed request, shows the empty-cart
     * image. A null response changes nothing.
     */
    public void getDataOfNetwork() {
        EWuHttp.getInstance(application).queryCart(new RequestCallback<ShoppingListEntity>() {
            @Override
            public void onSuccess(ShoppingListEntity rlt) {
                if (rlt != null) {
                    if (rlt.code.equals("0000")) {

                        initListView(rlt);
                    } else {
                        shoppingcart_no_cart.setVisibility(View.VISIBLE);
                        shoppingcart_listview.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(rlt.msg)) {
                            ToastUtil.show(activity, rlt.msg);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String str) {
                shoppingcart_no_cart.setVisibility(View.VISIBLE);
                shoppingcart_listview.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(str)) {
                    ToastUtil.show(activity, str);
                }
            }
        });

    }

    public void setListener() {
        //全选按钮点击事件
        shoppingcart_all_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果为空
                if (cartList == null || cartList.size() == 0) {
                    ToastUtil.show(activity, "购物车暂无商品!");
                    shoppingcart_all_checkbox.setChecked(false);
                } else {
                    //如果不为空
                    checkAll();
                }
            }
        });
        //右上角编辑按钮
        shoppingcart_title.setRigthTitleOnClickListener(new TitleView.onRigthTitleOnClickListener() {
            @Override
            public void onRigthTextOnClick() {
                // adapter is null whenever nothingOfCart has run or no cart has loaded yet.
                if (adapter == null) {
                    ToastUtil.show(activity, "购物车没有商品~");
                } else {
                    // Button state is worked out from the current selection before the mode flips,
                    // so each mode starts enabled only if something is ticked.
                    AccordingCartlistToBtnState();

                    AccrodingEditSatetToBtnState();

                }


            }
        });
        //结算/删除，按钮事件
        shoppingcart_btn_deleteOrPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteOrPay();
            }

        });
        shoppingcart_title.setLeftImg(false);
    }

    /**
     * Toggles between checkout and delete mode. Entering delete mode hides the price row; leaving
     * it does not show the row again, which waits for the next updateAmount. IsShowEd gets
     * !editState, so quantity edit fields are hidden in delete mode and shown in checkout mode.
     */
    public void AccrodingEditSatetToBtnState() {
        if (editState) {
            editState = false;
            shoppingcart_title.setRightText("编辑");
            shoppingcart_btn_deleteOrPay.setText("去结算");
        } else {
            editState = true;
            shoppingcart_title.setRightText("取消");
            shoppingcart_btn_deleteOrPay.setText("删除");
            shoppingcart_price_layout.setVisibility(View.GONE);
        }
        IsShowEd(!editState);
    }

    /**
     * 根据购物车数据设置  删除/编辑 按钮
     * checkbox全部没选中，按钮变为不可点击
     */
    public void AccordingCartlistToBtnState() {
        // Enables the action button if any item in any store is ticked. Example: store flags
        // [false, false] and [false, true] find one true, so the button is enabled.
        boolean isSelecte = false;
        for (int i = 0; i < adapter.getSelect().size(); i++) {
            for (int i1 = 0; i1 < adapter.getPAdapter(i).getSelect().size(); i1++) {
                if (adapter.getPAdapter(i).getSelect().get(i1) == true) {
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
     * 显示/隐藏效果,编辑模式
     */
    public void IsShowEd(boolean isshow) {
        // The call is the same for every item of a store, so the inner loop only repeats it. A
        // store with an empty item list would get no call, but initListView removes such stores
        // first.
        for (int i = 0; i < cartList.size(); i++) {
            for (int p = 0; p < cartList.get(i).cartDetailList.size(); p++) {
                if (isshow == true) {
                    adapter.getPAdapter(i).setIsHiddenAllEditText(false);
                } else {
                    adapter.getPAdapter(i).setIsHiddenAllEditText(true);
                }
            }

        }
        adapter.notifyDataSetChanged();
    }

    // 结算页面需要的参数
    String totalPrice;

    /**
     * In delete mode it sends the selected items for deletion; in checkout mode it checks stock
     * and opens the pay preview. With no adapter, which means an empty cart, it does nothing.
     */
    public void deleteOrPay() {
        if (adapter != null) {
            if (editState) {
                //删除商品
                final JSONArray param = adapter.getDeleteParam();
                // A null parameter is treated as nothing selected.
                if (param == null) {
                    ToastUtil.show(activity, "请选中商品");
                } else {
                    createLoaingDialog(true);
                    EWuHttp.getInstance(application).deleteProduct(param.toJSONString(),new RequestCallback<BaseRespEntity>() {
                        @Override
                        public void onSuccess(BaseRespEntity rlt) {
                            closePDialog();
                            if (rlt != null) {
                                // Any exception while reading the response is caught and its
                                // message shown as a toast, so a malformed reply does not crash
                                // the screen.
                                try {
                                    if (rlt.getStateCode().equals("0000")) {
                                        ToastUtil.show(activity, "删除成功");
                                        // isDelete makes the reload leave delete mode, and
                                        // "isneedfresh" makes it rebuild the adapter without the
                                        // deleted rows.
                                        isDelete = true;
                                        SPUtils.putBoolean(getActivity(), "isneedfresh", "isneedfresh", true);
                                        getDataOfNetwork();
                                    } else {
                                        if (!TextUtils.isEmpty(rlt.msg)) {
                                            ToastUtil.show(activity, rlt.msg);
                                        }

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
                //结算
                //判断购物车中商品库存是否符合购买数量
                String stockRlt = adapter.checkStock();
                // An empty result means every selected quantity is in stock; otherwise the
                // returned text is shown and checkout stops.
                if (TextUtils.isEmpty(stockRlt)) {
                    //判断选中的数据是否有值
                    final org.json.JSONArray rlt = adapter.getSubmitParam();
                    if (rlt == null) {
                        ToastUtil.show(activity, "请选择需要支付的商品");
                    } else {
                        final Bundle bundle = new Bundle();
                        bundle.putString("data", rlt.toString());
                        bundle.putString("totalPrice", totalPrice);
                        // The pay preview gets the selected items through the application object.
                        // totalPrice is the value from the last updateAmount call.
                        application.setShoppingCartList(adapter.getSubmitDataList());
                        // Makes onResume reload the cart when the user comes back from checkout.
                        isToNext = true;
                        IntentUtil.startActivity(activity, PayPreViewActivity.class, bundle);
                    }
                } else {
                    ToastUtil.show(activity, stockRlt);
                }
            }
        }

    }


    /**
     * Reached from a click, so isChecked already holds the new state. That state is copied into
     * the adapter's store flags and item flags, and into each item's hasSelete. The total is then
     * recomputed and the list redrawn.
     */
    public void checkAll() {
        if (adapter == null) {
            ToastUtil.show(getActivity(), "购物车没有商品");
        } else {
            boolean flag = shoppingcart_all_checkbox.isChecked();
            if (flag) {
                setBtnNotClick(true);
            } else {
                setBtnNotClick(false);
            }
            for (int i = 0; i < adapter.getSelect().size(); i++) {
                adapter.getSelect().set(i, flag);
                for (int i1 = 0; i1 < adapter.getPAdapter(i).getSelect().size(); i1++) {
                    adapter.getPAdapter(i).getSelect().set(i1, flag);
                }
            }
            //这里修改的是真相
            for (ShoppingListEntity.Result.Cart cart : cartList) {
                for (ShoppingListEntity.Result.Cart.CartDetailList cdl : cart.cartDetailList) {
                    cdl.hasSelete = flag;
                }
            }
            updateAmount();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Despite its name, true enables the button and false disables it.
     */
    public void setBtnNotClick(boolean isCanclick) {
        shoppingcart_btn_deleteOrPay.setEnabled(isCanclick);
    }

    /**
     * Clearing cartList and adapter means the next non-empty load takes the first-load path and
     * builds a new adapter.
     */
    public void nothingOfCart() {
        shoppingcart_no_cart.setVisibility(View.VISIBLE);
        shoppingcart_listview.setVisibility(View.GONE);
        shoppingcart_price_layout.setVisibility(View.GONE);
        SPUtils.putBoolean(getActivity(), "isneedfresh", "isneedfresh", false);
        iniViewsOfDefault();
        cartList = null;
        adapter = null;
    }

    /**
     * A finished delete first leaves delete mode. An empty cart shows the empty state.
     */
    public void initListView(ShoppingListEntity rlt) {
        if (isDelete) {
            isDelete = false;
            AccrodingEditSatetToBtnState();
        }
        if (rlt.result.cart == null || rlt.result.cart.size() == 0) {
            nothingOfCart();
        } else {
            // Removes stores with a null or empty item list in place, so that store indexes in the
            // adapter match item loops that assume at least one item.
            Iterator<ShoppingListEntity.Result.Cart> iterator = rlt.result.cart.iterator();
            while (iterator.hasNext()){
                ShoppingListEntity.Result.Cart cart = iterator.next();
                if(cart.cartDetailList == null || cart.cartDetailList.size() == 0){
                    iterator.remove();
                }
            }

            if (rlt.result.cart.size()==0) {
                nothingOfCart();
            } else {
                shoppingcart_no_cart.setVisibility(View.GONE);
                shoppingcart_listview.setVisibility(View.VISIBLE);
                // First load: the server list becomes cartList, a new adapter is attached, edit
                // fields are set to match the mode and selection is reset.
                if (cartList == null) {
                    SPUtils.putBoolean(getActivity(), "isneedfresh", "isneedfresh", false);
                    cartList = rlt.result.cart;
                    adapter = new StoreFragmentAdapter(this, cartList);
                    shoppingcart_listview.setAdapter(adapter);
                    IsShowEd(!editState);
                    iniViewsOfDefault();
                } else {
                    // On later loads the adapter is rebuilt only when "isneedfresh" was raised.
                    // Otherwise cartList keeps its current contents, and only the button state and
                    // the drawing are refreshed.
                    boolean isNeedRefresh = SPUtils.getBoolean(getActivity(), "isneedfresh", "isneedfresh");
                    if (isNeedRefresh) {
                        SPUtils.putBoolean(getActivity(), "isneedfresh", "isneedfresh", false);
                        // Refilling the same list object, rather than replacing it, keeps the
                        // reference that other code already holds in step with the new rows.
                        cartList.clear();
                        cartList.addAll(rlt.result.cart);
                        adapter = new StoreFragmentAdapter(this, cartList);
                        shoppingcart_listview.setAdapter(adapter);
                        IsShowEd(!editState);
                        iniViewsOfDefault();
                    } else {
                        AccordingCartlistToBtnState();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * setChecked does not fire the box's OnClickListener, so this updates the box without starting
     * the select-all logic.
     */
    public void checkAll(boolean ischeck) {
        shoppingcart_all_checkbox.setChecked(ischeck);
    }

    /**
     * 更新总金额
     */
    public void updateAmount() {
        float total = 0;
        float shipTotal = 0;
        //更新总价
        for (int i = 0; i < cartList.size(); i++) {
            boolean isCartSelect = false;//标识，这个店铺是否有被选中
            for (int p = 0; p < cartList.get(i).cartDetailList.size(); p++) {
                //如果那个商品被选中了
                if ( adapter.getPAdapter(i).getSelect().get(p)) {
                    isCartSelect = true;
                    ShoppingListEntity.Result.Cart.CartDetailList cdl = cartList.get(i).cartDetailList.get(p);
                    // An empty quantity string is read as 0 so that Integer.valueOf does not throw
                    // while the user is editing.
                    int quantity = Integer.valueOf(cdl.quantity.equals("") ? "0" : cdl.quantity);
                    total += Float.valueOf(cdl.price) * quantity;
                }
            }
            if (isCartSelect && !TextUtils.isEmpty(cartList.get(i).freight)) {
                //店铺运费暂不计入总价
            }
        }
        // The sum is formatted by getMoneyIntNumb. The result is kept in totalPrice because
        // checkout passes that same text to the pay preview.
        totalPrice = PayPreViewAdapter.getMoneyIntNumb(total + shipTotal);
        shoppingcart_all_price.setText("¥" + totalPrice);
        // The price row appears only when something priced is ticked.
        if (total == 0) {
            shoppingcart_price_layout.setVisibility(View.GONE);
        } else {
            shoppingcart_price_layout.setVisibility(View.VISIBLE);
        }
        //运费显示：不显示
        shoppingcart_shippingprice.setText("不含运费");
    }



}
