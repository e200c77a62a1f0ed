/*
 * Shows the user's cart as carts holding item rows and tracks which items are selected. Outside
 * edit mode it shows a total price and a pay-side action; in edit mode it shows a delete action. A
 * ShoppingCartPresenter loads and changes the cart and answers through the CartCallback methods:
 * onCartLoaded swaps in new data and reapplies saved selection, onCartCountChanged shows the empty
 * or no-data view, and onCartError opens the pay-prepare screen. Selection lives in isSelected
 * flags on the adapter's ShoppingCartDetail and ShoppingCartItemDetail objects, and each change is
 * followed by refreshing the check box, price and action button. Selection is snapshotted from
 * cartInfo when the fragment pauses or hides and is restored by id on the next load.
 */
package com.obvorio.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obvorio.R;
import com.obvorio.common.order.PayFormatter;
import com.obvorio.common.order.UserSession;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.contract.CartContract;
import com.obvorio.presenter.ShoppingCartPresenter;
import com.obvorio.framework.loading.BaseLoadingHelper;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.ShoppingCartDetail;
import com.obvorio.model.ShoppingCartInfo;
import com.obvorio.model.ShoppingCartItemDetail;
import com.obvorio.model.requestParam.SelectedCartDetailParam;
import com.obvorio.view.MainActivity;
import com.obvorio.view.PayprepareActivity;
import com.obvorio.view.adapter.ShoppingCartAdapter;
import com.obvorio.view.base.BaseFragment;
import com.obvorio.view.util.SpanUtils;
import com.obvorio.view.widget.ToolBarView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCarFragment extends BaseFragment implements CartContract.CartCallback {

    @Bind(R.id.titleView)
    ToolBarView titleView;
    @Bind(R.id.btn_deleteOrPay)
    public Button mBtnDeleteOrPay;
    @Bind(R.id.tv_price)
    public TextView mTvPrice;
    @Bind(R.id.tv_noFreight)
    TextView mNoFreight;
    @Bind(R.id.tv_check)
    TextView mTvCheck;
    @Bind(R.id.rv_shoppingCart)
    RecyclerView mRvShoppingCart;
    @Bind(R.id.layout_network_error)
    ViewStubCompat stubView;
    /**
     * Error or empty view inflated from stubView on the first onCartCountChanged. It stays null
     * until then, which is why other methods null-check it.
     */
    private View emptyView;

    /**
     * Initial list handed to the adapter. Each onCartLoaded replaces this reference and pushes the
     * new list through updateDetails, so the adapter's getCartDetails is what all selection code
     * reads.
     */
    private List<ShoppingCartDetail> cartList = new ArrayList<>();
    private ShoppingCartAdapter cartAdapter;

    /**
     * Last loaded cart, assigned at the end of onCartLoaded. Its getSelectedCart supplies both the
     * selection snapshot and the pay-screen payload.
     */
    private ShoppingCartInfo cartInfo = new ShoppingCartInfo();

    /**
     * Value of the key_from argument. "from_other" adds a back action to the toolbar and makes
     * reloadData always reload.
     */
    private String fromSource = null;
    /**
     * Whether the check-all box shows checked. checkAll toggles it, and refreshSelectState
     * recomputes it from the items.
     */
    private boolean allChecked = false;
    /**
     * While true, the price is hidden and the action button counts every selected item, valid or
     * not.
     */
    public boolean editMode = false;
    /**
     * Selection snapshot taken on pause, on hide or on cart error. onCartLoaded copies its flags
     * onto the matching carts and items of the freshly loaded data.
     */
    private List<ShoppingCartDetail> selectedCartList;

    /**
     * A null bundle leaves the fragment with no arguments set.
     */
    public static ShoppingCarFragment newInstance(Bundle args) {
        ShoppingCarFragment fragment = new ShoppingCarFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        fromSource = arguments.getString("key_from");
    }

    @Override
    protected BaseLoadingHelper createPresenter() {
        return createCartPresenter();
    }

    protected ShoppingCartPresenter createCartPresenter() {
        return new ShoppingCartPresenter(getFragmentManager(), this);
    }

    /**
     * Requests the cart and marks data as loaded immediately, without waiting for the presenter's
     * reply.
     */
    @Override
    protected void loadData() {
        ((ShoppingCartPresenter) presenter).loadShoppingCart(true);
        setDataLoaded(true);
    }

    @Override
    protected void reloadData() {
        app.log.Logger.d("Cart--->>reloadDate");
        // A fragment opened with "from_other" always reloads. Otherwise it reloads only when
        // hosted in MainActivity with tab index 2 current, and does nothing in any other host.
        if (!TextUtils.isEmpty(fromSource) && TextUtils.equals(fromSource, "from_other")) {
            ((ShoppingCartPresenter) presenter).loadShoppingCart(true);
        } else {
            //判断是不是在碎片中 判断当前的tab
            if (getActivity() instanceof MainActivity) {
                if (((MainActivity) getActivity()).getCurrentTab() == 2) {
                    ((ShoppingCartPresenter) presenter).loadShoppingCart(true);
                }
            }
        }
    }

    /**
     * 保存商品选择的状态
     */
    @Override
    public void onPause() {
        super.onPause();
        // Keeps the current selection so a later onCartLoaded can copy it onto the newly loaded
        // objects, which arrive with their own flags.
        selectedCartList = cartInfo.getSelectedCart();
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        // Only hiding takes a snapshot; becoming visible leaves the saved one for the next load to
        // apply.
        if (!visible) {
            selectedCartList = cartInfo.getSelectedCart();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shoppingcart;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mRvShoppingCart.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvShoppingCart.setHasFixedSize(false);
        // The adapter gets the fragment and the current cartList. Later loads reach it through
        // updateDetails rather than through a new adapter.
        cartAdapter = new ShoppingCartAdapter(this, cartList);
        cartAdapter.setChildItemListener(CartChildClickListener.create(this));
        mRvShoppingCart.setAdapter(cartAdapter);
        // Hides an error view inflated earlier so it does not cover the newly set up list.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (TextUtils.equals("from_other", fromSource)) {
            titleView.setBackPressed(getActivity());
        }

        titleView.setOnRightClickListener(CartEditClickListener.create(this));
    }

    /**
     * Sends a delete request for just the given item through submitCartItem.
     */
    void onChildItemClick(int position, ShoppingCartItemDetail detail) {
        submitCartItem(detail);
    }

    /**
     * Flips edit mode and swaps the toolbar and button labels, then ends with clearSelection.
     * Entering or leaving edit mode therefore always starts with nothing selected, and the price,
     * check box and button are recomputed for the new mode.
     */
    void onEditClick(View view) {
        editMode = !editMode;
        if (editMode) {
            titleView.setRightText(ResourceUtil.getString(R.string.shoppingCart_over));
            mBtnDeleteOrPay.setText(ResourceUtil.getString(R.string.shoppingCart_delete));
        } else {
            mBtnDeleteOrPay.setText(R.string.shoppingCart_toPay);
            titleView.setRightText(ResourceUtil.getString(R.string.shoppingCart_edit));
        }
        cartAdapter.notifyDataSetChanged();
        refreshPrice();
        refreshDeleteButton();
        clearSelection();

    }

    private void clearSelection() {
        allChecked = false;
        List<ShoppingCartDetail> datas = cartAdapter.getCartDetails();
        for (ShoppingCartDetail cart : datas) {
            cart.isSelected = false;
            for (ShoppingCartItemDetail detail : cart.cartDetailList) {
                detail.isSelected = false;
            }
        }
        cartAdapter.notifyDataSetChanged();
        updateCheckBox(allChecked);
        refreshPrice();
        refreshDeleteButton();
    }

    /**
     * Releases the presenter before the base class tears down the view.
     */
    @Override
    public void onDestroyView() {
        ((ShoppingCartPresenter) presenter).release();
        super.onDestroyView();
    }

    @Override
    public void onCartLoaded(ShoppingCartInfo cart) {

        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }

        // The loaded list replaces the field. Selection is restored onto its objects before the
        // adapter receives them.
        cartList = cart.cart;

        // Restores selection by id. For each loaded cart whose cartId matches a snapshot cart, the
        // cart flag is copied, then every item flag whose cartDetailId matches. Carts and items
        // missing from the snapshot keep the flag they were loaded with. The snapshot's cartId and
        // cartDetailId must be non-null, because equals is called on them.
        if (selectedCartList != null && !selectedCartList.isEmpty()) {
            app.log.Logger.d("selectedCartList-->>%s", selectedCartList.toString());
            for (ShoppingCartDetail cartDetail : cartList) {
                for (ShoppingCartDetail selectedCart : selectedCartList) {
                    if (selectedCart.cartId.equals(cartDetail.cartId)) {
                        cartDetail.isSelected = selectedCart.isSelected;
                        for (ShoppingCartItemDetail product : cartDetail.cartDetailList) {
                            for (ShoppingCartItemDetail detail : selectedCart.cartDetailList) {
                                if (detail.cartDetailId.equals(product.cartDetailId)) {
                                    product.isSelected = detail.isSelected;
                                }
                            }
                        }
                    }
                }
            }
        }

        cartAdapter.updateDetails(cartList);
        // refreshSelectState reads the adapter's list, so updateDetails has to run first.
        refreshSelectState();
        // cartInfo is updated last; the next pause or hide takes its snapshot from it.
        cartInfo = cart;

    }

    /**
     * 刷新选中的状态
     */
    private void refreshSelectState() {
        //刷新商品选中的状态
        List<ShoppingCartDetail> datas = cartAdapter.getCartDetails();
        // Check-all shows checked unless some valid item is unselected. Invalid items are ignored,
        // so a cart with no valid items, or with no items at all, shows it checked.
        boolean flagSelect = true;
        boolean flagEnabled = false;

        //判断商品选中了没有
        for (ShoppingCartDetail cart : datas) {
            for (ShoppingCartItemDetail detail : cart.cartDetailList) {
                if (!detail.isSelected && detail.valid) {
                    flagSelect = false;
                }
            }
        }
        setAllChecked(flagSelect);

        refreshPrice();

        //删除商品的按钮的显示与否只有商品被选中才能显示
        for (ShoppingCartDetail cart : datas) {
            for (ShoppingCartItemDetail detail : cart.cartDetailList) {
                if (detail.isSelected && detail.valid) {
                    flagEnabled = true;
                }
            }
        }
        // This only sets the enabled state. The click action is attached by setDeleteOrPayMode,
        // which this method does not call.
        mBtnDeleteOrPay.setEnabled(flagEnabled);

    }

    @Override
    public void onCartCountChanged(int cartType) {

        // A view stub can be inflated only once, so the error layout is created on the first call
        // and emptyView is reused afterwards.
        if (emptyView == null) {
            stubView.setLayoutResource(R.layout.layout_error_view);
            emptyView = stubView.inflate();
            emptyView.findViewById(R.id.btn_reload).setOnClickListener(CartReloadClickListener.create(this));
        }

        // The button starts disabled here. Type 0 with data re-enables it through
        // updatePriceDisplay; type 1 leaves it off.
        mBtnDeleteOrPay.setEnabled(false);

        // Only types 0 and 1 are handled. Any other value just inflates the view and disables the
        // button.
        if (cartType == 0) {
            if (cartAdapter.getCartDetails().size() > 0) {
                emptyView.setVisibility(View.GONE);
                updatePriceDisplay();

            } else {
                //购物车中无数据
                emptyView.setVisibility(View.VISIBLE);
                mNoFreight.setVisibility(View.GONE);
                mTvPrice.setVisibility(View.GONE);
            }
        } else if (cartType == 1) {
            // Type 1 shows the no-data tip without a reload button. It also empties the adapter
            // and hides the price, whatever data is currently shown.
            emptyView.findViewById(R.id.btn_reload).setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            TextView tvTip = (TextView) emptyView.findViewById(com.obvorio.view.R.id.tv_tip);
            tvTip.setText(R.string.shoppingCart_no_data_tip);
            SpanUtils.setCompoundDrawable(tvTip, R.mipmap.car_icon_nogoods, 2);
            cartAdapter.updateDetails(new ArrayList<ShoppingCartDetail>());
            cartAdapter.notifyDataSetChanged();
            mBtnDeleteOrPay.setEnabled(false);
            SpanUtils.setCompoundDrawable(mTvCheck, R.mipmap.checkbox_unselect, 0);
            mTvPrice.setVisibility(View.GONE);
            mNoFreight.setVisibility(View.GONE);
            if (editMode) {
                titleView.findViewById(R.id.tv_bar_right).performClick();// trigger editMode exchange state!
            }
        }
    }

    /**
     * Asks the presenter for the cart again.
     */
    void onReloadClick(View view) {
        ((ShoppingCartPresenter) presenter).loadShoppingCart(true);
    }


    /**
     * Unlike refreshSelectState, in edit mode this enables the button for any selected item, valid
     * or not.
     */
    private void updatePriceDisplay() {

        boolean flagClick = false;
        for (ShoppingCartDetail cart : cartAdapter.getCartDetails()) {
            for (ShoppingCartItemDetail detail : cart.cartDetailList) {
                if (detail.isSelected && (editMode || detail.valid)) {
                    flagClick = true;
                }
            }
        }
        mBtnDeleteOrPay.setEnabled(flagClick);

        // In edit mode with data, the price views keep whatever visibility they already had.
        if (cartAdapter.getCartDetails().size() > 0) {
            //当不是编辑模式时
            if (!editMode) {
                //显示价格
                mTvPrice.setVisibility(View.VISIBLE);
                mNoFreight.setVisibility(View.VISIBLE);
                SpanUtils.ColorfulText colorfulText1 = SpanUtils.createColorfulText("¥",
                        R.color.fe5400, 16);
                SpanUtils.ColorfulText colorfulText2 = SpanUtils.createColorfulText(calculateTotalPrice(cartAdapter.getCartDetails()), R.color.fe5400, 20);
                SpanUtils.setColorfulText(mTvPrice, new SpanUtils.ColorfulText[]{colorfulText1, colorfulText2});
            }
        }
        if (cartAdapter.getCartDetails().isEmpty()) {
            mTvPrice.setVisibility(View.GONE);
            mNoFreight.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCartError() {
        // Snapshots the selection, then opens PayprepareActivity with the selected carts under
        // "shopping_cart_adapter" and key_from "from_shopping". The list goes in through
        // putSerializable, so it must be Serializable.
        selectedCartList = cartInfo.getSelectedCart();
        Bundle bundle = new Bundle();
        bundle.putSerializable("shopping_cart_adapter", cartInfo.getSelectedCart());
        bundle.putString("key_from", "from_shopping");
        app.log.Logger.d(cartInfo.getSelectedCart().toString());
        ActivityNavigator.startActivity(getActivity(), PayprepareActivity.class, bundle, false);
    }

    @OnClick(R.id.tv_check)
    void checkAll() {
        // With an empty cart, neither the flag nor the check box changes.
        if (cartAdapter.getCartDetails().isEmpty()) {
            return;
        }
        // Toggles from the stored flag rather than from the items, then sets every cart and item,
        // invalid ones included. For example, after refreshSelectState has set it true, one click
        // clears everything.
        allChecked = !allChecked;

        List<ShoppingCartDetail> datas = cartAdapter.getCartDetails();
        for (ShoppingCartDetail cart : datas) {
            cart.isSelected = allChecked;
            for (ShoppingCartItemDetail detail : cart.cartDetailList) {
                detail.isSelected = allChecked;
            }
        }
        cartAdapter.notifyDataSetChanged();
        updateCheckBox(allChecked);
        refreshPrice();
        refreshDeleteButton();

    }

    public void setAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
        updateCheckBox(allChecked);
    }

    private void updateCheckBox(boolean check) {
        if (check) {
            SpanUtils.setCompoundDrawable(mTvCheck, R.mipmap.checkbox_select, 0);
        } else {
            SpanUtils.setCompoundDrawable(mTvCheck, R.mipmap.checkbox_unselect, 0);
        }
    }


    /**
     * Sums quantity times unit price over selected, valid items, parsing both from strings. For
     * example, quantity "2" at price "9.5" adds 19.0. An item whose quantity is not an integer, or
     * whose price does not parse, is logged and left out. PayFormatter formats the final sum.
     */
    public String calculateTotalPrice(List<ShoppingCartDetail> data) {
        double total = 0;
        for (ShoppingCartDetail cart : data) {
            for (ShoppingCartItemDetail detail : cart.cartDetailList) {
                if (detail.isSelected && detail.valid) {
                    try {
                        int count = Integer.parseInt(detail.quantity);
                        double perPrice = Double.parseDouble(detail.price);
                        total += (count * perPrice);
                    } catch (Exception e) {
                        app.log.Logger.e(e.getMessage());
                    }
                }
            }
        }
        return PayFormatter.formatPrice(total);
    }

    /**
     * Price and freight note are visible only outside edit mode and only when there is at least
     * one cart. The total counts only selected valid items.
     */
    public void refreshPrice() {
        if (!editMode) {
            if (cartAdapter.getCartDetails().size() > 0) {
                mTvPrice.setVisibility(View.VISIBLE);
                mNoFreight.setVisibility(View.VISIBLE);
                SpanUtils.ColorfulText colorfulText1 = SpanUtils.createColorfulText("¥",
                        R.color.fe5400, 16);
                SpanUtils.ColorfulText colorfulText2 = SpanUtils.createColorfulText(calculateTotalPrice(cartAdapter.getCartDetails()), R.color.fe5400, 20);
                SpanUtils.setColorfulText(mTvPrice, new SpanUtils.ColorfulText[]{colorfulText1, colorfulText2});
            } else {
                mTvPrice.setVisibility(View.GONE);
                mNoFreight.setVisibility(View.GONE);
            }
        } else {
            mTvPrice.setVisibility(View.GONE);
            mNoFreight.setVisibility(View.GONE);
        }
    }

    /**
     * Mode 1 is used in edit mode and mode 0 otherwise. The mode decides which items count and
     * which action the button runs.
     */
    public void refreshDeleteButton() {
        if (editMode) {
            setDeleteOrPayMode(1);
        } else {
            setDeleteOrPayMode(0);
        }
    }

    private void setDeleteOrPayMode(int mode) {

        List<ShoppingCartDetail> cartList = cartAdapter.getCartDetails();

        // Mode 1 counts any selected item; mode 0 counts only selected valid ones. The local
        // cartList hides the field of the same name.
        boolean flagShow = false; //默认为false
        for (ShoppingCartDetail cart : cartList) {
            for (ShoppingCartItemDetail item : cart.cartDetailList) {
                if (mode == 1) {
                    if (item.isSelected) { //去掉有效失效
                        flagShow = true;
                    }
                } else {
                    if (item.isSelected && item.valid) {
                        flagShow = true;
                    }
                }
            }
        }
        if (flagShow) {
            mBtnDeleteOrPay.setEnabled(true);
            // The action carries the mode, so onButtonAction later branches on the mode that was
            // in force when this ran.
            ViewUtils.setOnClickAction(mBtnDeleteOrPay, CartButtonAction.create(this, mode));
        } else {
            mBtnDeleteOrPay.setEnabled(false);
        }
    }

    /**
     * Mode 1 sends every selected item, valid or not, to deleteCartItems through
     * submitSelectedCarts. Mode 0 passes the ids of selected valid items to checkInvalidCartItems.
     */
    void onButtonAction(int mode, Object dummy) {
        if (mode == 1) {
            submitSelectedCarts(cartAdapter.getCartDetails());
        } else {
            deleteSelectedItems();
        }
    }

    private void deleteSelectedItems() {
        ((ShoppingCartPresenter) presenter).checkInvalidCartItems(collectSelectedIds());
    }

    /**
     * Collects the unique ids of selected valid items in adapter order. It joins them by prefixing
     * each with a comma and then dropping the first character: ids a, b, a give ",a,b" and then
     * "a,b". With no such item the string is empty and substring(1) throws, so callers need at
     * least one selected valid item.
     */
    private String collectSelectedIds() {
        List<String> cartDetailIds = new ArrayList<>();
        for (ShoppingCartDetail cart : cartAdapter.getCartDetails()) {
            for (ShoppingCartItemDetail product : cart.cartDetailList) {
                if (product.isSelected && product.valid && !cartDetailIds.contains(product.cartDetailId)) {
                    cartDetailIds.add(product.cartDetailId);
                }
            }
        }
        String ids = "";
        for (String id : cartDetailIds) {
            ids += ("," + id);
        }
        return ids.substring(1);
    }

    private void submitSelectedCarts(List<ShoppingCartDetail> selectedCarts) {
        // Each param carries the UserSession account as mobilePhone. The whole list goes to
        // deleteCartItems as one JSON array.
        String phone = UserSession.getAccount();
        app.log.Logger.d(phone);
        List<SelectedCartDetailParam> params = new ArrayList<>();
        // One param per cart with a selected item, in adapter order. Only selected items add their
        // cartDetailId, cartId and phone.
        for (ShoppingCartDetail cart : selectedCarts) {
            // A fresh param gets ids added straight away, so SelectedCartDetailParam must start
            // with a non-null cartDetailId list.
            SelectedCartDetailParam param = new SelectedCartDetailParam();
            for (ShoppingCartItemDetail product : cart.cartDetailList) {

                if (product.isSelected) {
                    //购物车id
                    param.cartId = cart.cartId;
                    //用户手机号
                    param.mobilePhone = phone;
                    //购物车明细id列表
                    param.cartDetailId.add(product.cartDetailId);
                }
            }
            if (!param.cartDetailId.isEmpty()) {
                params.add(param);
            }
        }
        app.log.Logger.d(new Gson().toJson(params));
        ((ShoppingCartPresenter) presenter).deleteCartItems(new Gson().toJson(params));
    }

    /**
     * Builds a one-element JSON array for a single item, using that item's own cartId. It is sent
     * to the same deleteCartItems call that edit-mode deletion uses.
     */
    private void submitCartItem(ShoppingCartItemDetail cartDetail) {
        String phone = UserSession.getAccount();
        List<SelectedCartDetailParam> params = new ArrayList<>();
        SelectedCartDetailParam param = new SelectedCartDetailParam();
        param.cartId = cartDetail.cartId;
        param.mobilePhone = phone;
        param.cartDetailId.add(cartDetail.cartDetailId);
        params.add(param);
        app.log.Logger.d(new Gson().toJson(params));
        ((ShoppingCartPresenter) presenter).deleteCartItems(new Gson().toJson(params));
    }

    /**
     * Forwards a quantity change for one item to the presenter. No price is recalculated here.
     */
    public void updateQuantity(String cartDetailId, String quantity) {
        ((ShoppingCartPresenter) presenter).updateCartQuantity(cartDetailId, quantity);
    }
}
