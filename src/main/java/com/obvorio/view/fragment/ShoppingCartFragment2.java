/*
 * Shows a shopping cart of carts and their items, with a two-level selection, a select-all box, a
 * total price and one button that pays or deletes depending on an edit-mode toggle. The presenter
 * loads the cart and calls back showCartInfo or showStatus. The adapter reports checks, quantity
 * changes and child clicks, and each handler updates the isSelected flags, then recomputes the
 * box, price and button. selectedIds snapshots those flags so that a reload can restore them. In
 * pay mode only valid items count; in edit mode every item does.
 */
package com.obvorio.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;

import com.obvorio.R;
import com.obvorio.mvp.presenter.ShoppingCartPresenter;
import com.obvorio.mvp.view.ShoppingCartView;
import com.obvorio.common.order.PayFormatter;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.framework.mvp.presenter.MvpPresenter;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.framework.view.BaseFragment;
import com.obvorio.model.ShoppingCartDetail;
import com.obvorio.model.ShoppingCartInfo;
import com.obvorio.model.ShoppingCartItemDetail;
import com.obvorio.view.MainActivity;
import com.obvorio.view.PayprepareActivity;
import com.obvorio.view.util.SpanUtils;
import com.obvorio.view.adapter.ShoppingCartAdapter;
import com.obvorio.view.widget.ToolBarView;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ShoppingCartFragment2 extends BaseFragment
        implements ShoppingCartView, ShoppingCartAdapter.ItemActionListener {

    /**
     * Per instance, so each fragment starts in pay mode and keeps its own mode.
     */
    public boolean isEditMode = false;

    @Bind(R.id.btn_deleteOrPay)
    public Button mBtnDeleteOrPay;
    @Bind(R.id.rv_shoppingCart)
    RecyclerView mRvShoppingCart;
    @Bind(R.id.tv_price)
    public TextView mTvPrice;
    @Bind(R.id.tv_noFreight)
    TextView mNoFreight;
    @Bind(R.id.tv_check)
    CheckBox mTvCheck;
    @Bind(R.id.layout_network_error)
    ViewStubCompat stubView;

    @Bind(R.id.titleView)
    ToolBarView titleView;

    private ShoppingCartAdapter cartAdapter;
    /**
     * Replaced by the last result shown; onPay reads the selected carts from it, so before the
     * first load it is an empty info.
     */
    private ShoppingCartInfo cartInfo = new ShoppingCartInfo();
    /**
     * Starts as the adapter's list; showCartInfo repoints it to the loaded carts before matching
     * saved ids.
     */
    private List<ShoppingCartDetail> cartDetails = new ArrayList<>();
    /**
     * Snapshot of cart ids and item ids in one list, rebuilt by saveSelectedIds and read back in
     * showCartInfo after a reload.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * Null until showStatus first inflates the error stub; a stub inflates only once, hence the
     * null checks.
     */
    private View emptyView;
    /**
     * Set from the key_from argument; "from_other" gives the title bar a back action and makes
     * lazy load always fetch the cart.
     */
    private String fromSource = null;
    private String selectAllKey = "All";
    private boolean autoSelect = true;
    /**
     * A Handler built with no looper uses the looper of the thread that constructs the fragment,
     * so select-all changes posted from the worker thread are applied there.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // what 1 is the only message sent; obj carries the box's checked state as a
                    // Boolean.
                    boolean isChecked = (boolean) msg.obj;
                    // Sets the enable tag to true again so that the next click on the box is
                    // accepted.
                    mTvCheck.setTag(true);
                    cartAdapter.setAllChecked(isChecked);
                    // Order matters: flags change on the models first, then the snapshot is saved,
                    // then price and bottom bar read the new flags.
                    setAllChecked(isChecked);
                    saveSelectedIds(cartAdapter.getData());
                    updatePrice();
                    updateBottomBar();
                    break;
            }
        }
    };

    @Override
    protected MvpPresenter createPresenter() {
        // newPresenter is protected, so a subclass can override it to return another presenter.
        return newPresenter();
    }

    public static ShoppingCartFragment2 newInstance(final Bundle bundle) {
        ShoppingCartFragment2 shoppingCartFragment = new ShoppingCartFragment2();
        // A null bundle leaves the fragment without arguments.
        if (bundle != null) {
            shoppingCartFragment.setArguments(bundle);
        }
        return shoppingCartFragment;
    }

    protected ShoppingCartPresenter newPresenter() {
        return new ShoppingCartPresenter(getFragmentManager(), this);
    }

    @Override
    protected void parseArguments(Bundle args) {
        super.parseArguments(args);
        // A missing key_from leaves fromSource null, so onLazyLoad falls back to the tab check.
        this.fromSource = args.getString("key_from");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shoppingcart2;
    }

    @Override
    protected void initViews(View contentView, Bundle savedInstanceState) {
        titleView.setFocusableInTouchMode(true);
        mRvShoppingCart.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvShoppingCart.setHasFixedSize(true);
        cartAdapter = new ShoppingCartAdapter(getActivity(), R.layout.item_shopping_cart2, cartDetails);
        cartAdapter.setItemActionListener(this);
        // emptyView is a field and outlives the views, so it is hidden again when the views are
        // rebuilt.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (TextUtils.equals("from_other", fromSource)) {
            titleView.setBackPressed(getActivity());
        }
        titleView.setOnRightClickListener(v -> onEditClick(v));
        // With no checked-change listener, setChecked calls from the refresh methods don't fire
        // select-all; only user clicks do.
        mTvCheck.setOnCheckedChangeListener(null);
        mTvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The tag is an enable flag: updateCheckAllState sets it false when pay mode has
                // no valid item, and clicks are then ignored. It is set right after this listener
                // is installed, so it is never null here.
                if ((boolean) view.getTag()) {
                    Runnable runnable = () -> sendCheckMessage(view);
                    // The worker only reads the box state and posts it; all model and view changes
                    // happen in uiHandler.handleMessage.
                    Thread thread = new Thread(runnable);
                    thread.start();
                }
            }

            void sendCheckMessage(View view) {
                boolean isChecked = ((CheckBox) view).isChecked();
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = isChecked;
                uiHandler.sendMessage(msg);
            }
        });
        mTvCheck.setTag(true);
        cartAdapter.bindSelectAll(selectAllKey, mTvCheck);
        mRvShoppingCart.setAdapter(cartAdapter);
    }

    /**
     * Toggles between edit (delete) mode and pay mode.
     */
    void onEditClick(View v) {
        // Every switch clears all selection, so no selection carries from one mode into the other.
        isEditMode = !isEditMode;
        if (isEditMode) {
            titleView.setRightText(ResourceUtil.getString(R.string.shoppingCart_over));
            mBtnDeleteOrPay.setText(ResourceUtil.getString(R.string.shoppingCart_delete));
        } else {
            mBtnDeleteOrPay.setText(R.string.shoppingCart_toPay);
            titleView.setRightText(ResourceUtil.getString(R.string.shoppingCart_edit));
        }
        // Sets the box's enable state for the new mode, then clearSelection unchecks all models,
        // empties selectedIds and updates the price and button.
        updateCheckAllState();
        clearSelection();
        cartAdapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData() {
        ((ShoppingCartPresenter) presenter).loadCart(true);
        // Marks the data loaded as soon as the request is issued, not when it returns.
        setDataLoaded(true);
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Opened from another screen, the cart always loads; inside MainActivity it loads only
        // while tab index 2 is current.
        if (!TextUtils.isEmpty(fromSource) && TextUtils.equals(fromSource, "from_other")) {
            ((ShoppingCartPresenter) presenter).loadCart(true);
        } else {
            if (getActivity() instanceof MainActivity && ((MainActivity) getActivity()).getCurrentTab() == 2) {
                ((ShoppingCartPresenter) presenter).loadCart(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Snapshot the selection so that the next showCartInfo can restore it.
        saveSelectedIds(cartAdapter.getData());
    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        if (!isVisibleToUser) {
            // cartAdapter is null until initViews runs, so visibility changes before the views
            // exist are skipped.
            if (cartAdapter != null) {
                saveSelectedIds(cartAdapter.getData());
            }
        }
    }

    @Override
    public void showCartInfo(ShoppingCartInfo result) {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        // A cart's items are its cartDetailList (here and below).
        // selectedIds holds both cart ids and item ids, so the groups and their items are matched
        // against the same list.
        cartDetails = result.cart;
        // Matching ids only set flags to true, never clear them. Example: selectedIds [c1, d7]
        // selects cart c1 and item d7 in the new result; every other object keeps its incoming
        // flag.
        if (selectedIds.size() != 0) {
            for (ShoppingCartDetail cartDetail : cartDetails) {
                if (containsId(selectedIds, cartDetail.cartId)) {
                    cartDetail.isSelected = true;
                }
                for (ShoppingCartItemDetail itemDetail : cartDetail.cartDetailList) {
                    if (containsId(selectedIds, itemDetail.cartDetailId)) {
                        itemDetail.isSelected = true;
                    }
                }
            }
        }
        // syncSelection then unchecks carts that have an unselected counted item and rewrites
        // selectedIds from the resulting flags.
        syncSelection(cartDetails);
        cartAdapter.setData(cartDetails);
        cartAdapter.notifyDataSetChanged();
        updateCheckAllState();
        refreshCheckState();
        // cartInfo is replaced only after the list is shown, so onPay uses the result that is on
        // screen.
        cartInfo = result;
    }

    @Override
    public void showStatus(int status) {
        // Inflated on the first status call only; the reload button is wired at the same time.
        if (emptyView == null) {
            stubView.setLayoutResource(R.layout.layout_error_view);
            emptyView = stubView.inflate();
            emptyView.findViewById(R.id.btn_reload).setOnClickListener(v -> onReloadClick(v));
        }
        // Disabled for every status; status 0 with carts shown enables it again through
        // updatePriceAndButton.
        mBtnDeleteOrPay.setEnabled(false);
        // Status 0 with carts on screen keeps the list and shows a network error message; with no
        // carts, the error view and its reload button cover the page.
        if (status == 0) {
            if (cartAdapter.getData().size() > 0) {
                emptyView.setVisibility(View.GONE);
                updatePriceAndButton();
                ((ShoppingCartPresenter) presenter).showError(ResourceUtil.getString(R.string.network_error));
            } else {
                emptyView.setVisibility(View.VISIBLE);
                mNoFreight.setVisibility(View.GONE);
                mTvPrice.setVisibility(View.GONE);
            }
        } else if (status == 1) {
            emptyView.findViewById(R.id.btn_reload).setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            TextView tvTip = (TextView) emptyView.findViewById(com.obvorio.view.R.id.tv_tip);
            tvTip.setText(R.string.shoppingCart_no_data_tip);
            SpanUtils.setCompoundDrawable(tvTip, R.mipmap.car_icon_nogoods, 2);
            cartAdapter.setData(new ArrayList<ShoppingCartDetail>());
            cartAdapter.notifyDataSetChanged();
            mBtnDeleteOrPay.setEnabled(false);
            mTvPrice.setVisibility(View.GONE);
            mNoFreight.setVisibility(View.GONE);
            if (isEditMode) {
                titleView.findViewById(R.id.tv_bar_right).performClick();
            }
        }
    }

    void onReloadClick(View v) {
        ((ShoppingCartPresenter) presenter).loadCart(true);
    }

    /**
     * Unchecks a cart when any of its counted items is unselected (pay mode skips invalid items);
     * it never selects a cart. Example: in pay mode, a cart with valid d1 selected and valid d2
     * unselected becomes unselected, but if d2 were invalid the cart flag would stay as it was.
     */
    private void syncSelection(List<ShoppingCartDetail> datas) {
        for (ShoppingCartDetail mCartDetails : datas) {
            for (ShoppingCartItemDetail cartDetail : mCartDetails.cartDetailList) {
                if (isEditMode) {
                    if (!cartDetail.isSelected) {
                        mCartDetails.isSelected = false;
                    }
                } else {
                    if (!cartDetail.isSelected && cartDetail.valid) {
                        mCartDetails.isSelected = false;
                    }
                }
            }
        }
        // Saves from the cartDetails field rather than from datas; showCartInfo passes that same
        // list, so the two match.
        saveSelectedIds(cartDetails);
    }

    /**
     * Edit mode always enables the box. In pay mode the box is enabled only if at least one item
     * is valid; otherwise it is unchecked, made unclickable and tagged false.
     */
    private void updateCheckAllState() {
        if (isEditMode) {
            mTvCheck.setTag(true);
            mTvCheck.setClickable(true);
        } else {
            boolean flagValid = false;
            for (ShoppingCartDetail mCartDetails : cartAdapter.getData()) {
                for (ShoppingCartItemDetail cartDetail : mCartDetails.cartDetailList) {
                    if (cartDetail.valid) {
                        flagValid = true;
                    }
                }
            }
            if (!flagValid) {
                mTvCheck.setChecked(false);
                mTvCheck.setClickable(false);
                mTvCheck.setTag(false);
            } else {
                mTvCheck.setTag(true);
                mTvCheck.setClickable(true);
            }
        }
    }

    /**
     * Enables the button when any item counts as selected for the mode. The price is shown only in
     * pay mode with carts; in edit mode with carts the price views stay as they were.
     */
    private void updatePriceAndButton() {
        boolean flagClick = false;
        for (ShoppingCartDetail cart : cartAdapter.getData()) {
            for (ShoppingCartItemDetail detail : cart.cartDetailList) {
                if (detail.isSelected && (isEditMode || detail.valid)) {
                    flagClick = true;
                }
            }
        }
        mBtnDeleteOrPay.setEnabled(flagClick);
        if (cartAdapter.getData().size() > 0 && !isEditMode) {
            mTvPrice.setVisibility(View.VISIBLE);
            mNoFreight.setVisibility(View.VISIBLE);
            mTvPrice.setText(ResourceUtil.getString(R.string.price, calculatePrice(cartAdapter.getData())));
        }
        if (cartAdapter.getData().isEmpty()) {
            mTvPrice.setVisibility(View.GONE);
            mNoFreight.setVisibility(View.GONE);
        }
    }

    /**
     * The box is checked when every counted item is selected; in pay mode it also needs at least
     * one valid item. Example: in pay mode with one cart of two invalid items, flagSelect stays
     * true after the first loop, flagInvalid stays true, and the box ends unchecked.
     */
    private void refreshCheckState() {
        List<ShoppingCartDetail> datas = cartAdapter.getData();
        boolean flagSelect = true, flagEnabled = false;
        boolean flagInvalid = true;
        for (ShoppingCartDetail mCartDetails : datas) {
            for (ShoppingCartItemDetail cartDetail : mCartDetails.cartDetailList) {
                if (isEditMode) {
                    if (!cartDetail.isSelected) {
                        flagSelect = false;
                    }
                } else {
                    if (!cartDetail.isSelected && cartDetail.valid) {
                        flagSelect = false;
                    }
                }
            }
        }
        if (flagSelect && !isEditMode) {
            for (ShoppingCartDetail mCartDetails : datas) {
                for (ShoppingCartItemDetail cartDetail : mCartDetails.cartDetailList) {
                    if (!isEditMode && cartDetail.valid) {
                        flagInvalid = false;
                    }
                }
            }
            if (flagInvalid) {
                flagSelect = false;
            }
        }
        mTvCheck.setChecked(flagSelect);
        // The price is recomputed here, but the button state is set only after the loop below.
        updatePrice();
        for (ShoppingCartDetail mCartDetails : datas) {
            for (ShoppingCartItemDetail cartDetail : mCartDetails.cartDetailList) {
                if (cartDetail.isSelected && (isEditMode || cartDetail.valid)) {
                    flagEnabled = true;
                }
            }
        }
        // The button is enabled by a selected item, in edit mode whether valid or not.
        mBtnDeleteOrPay.setEnabled(flagEnabled);
    }

    @Override
    public void onPay() {
        // Snapshot before leaving, so that coming back restores the selection; the target screen
        // gets the selected carts of cartInfo and a from_shopping source.
        saveSelectedIds(cartAdapter.getData());
        Bundle bundle = new Bundle();
        bundle.putSerializable("shopping_cart_adapter", cartInfo.getSelectedCart());
        bundle.putString("key_from", "from_shopping");
        Timber.d(cartInfo.getSelectedCart().toString());
        ActivityNavigator.navigate(getActivity(), PayprepareActivity.class, bundle, false);
    }

    @Override
    public void onDestroyView() {
        ((ShoppingCartPresenter) presenter).release();
        super.onDestroyView();
    }

    /**
     * Resets both levels of flags and the adapter's all-checked state, then empties the snapshot
     * so that a reload restores nothing.
     */
    private void clearSelection() {
        List<ShoppingCartDetail> datas = cartAdapter.getData();
        for (ShoppingCartDetail mCartDetails : datas) {
            mCartDetails.isSelected = false;
            for (ShoppingCartItemDetail cartDetail : mCartDetails.cartDetailList) {
                cartDetail.isSelected = false;
            }
        }
        cartAdapter.setAllChecked(false);
        selectedIds.clear();
        updatePrice();
        updateBottomBar();
    }

    private List<ShoppingCartItemDetail> itemDetails = new ArrayList<>();

    /**
     * Handles a whole cart row, reached from onItemChecked: it sets the cart flag and copies it to
     * the cart's items, and in pay mode invalid items are forced off. Example: checking a cart
     * with valid d1 and invalid d2 in pay mode selects d1 and leaves d2 false.
     */
    public void onGroupChecked(boolean isChecked, int position) {
        List<ShoppingCartDetail> tempCartDetails = cartAdapter.getData();
        tempCartDetails.get(position).isSelected = isChecked;
        List<ShoppingCartItemDetail> cartDetailList = tempCartDetails.get(position).cartDetailList;
        for (ShoppingCartItemDetail item : cartDetailList) {
            if (isEditMode) {
                item.isSelected = tempCartDetails.get(position).isSelected;
            } else {
                item.isSelected = (item.valid && tempCartDetails.get(position).isSelected);
            }
        }
        updateCheckAll();
        updatePrice();
        updateBottomBar();
    }

    /**
     * Sets only the cart flag; the adapter's setItemChecked, keyed by cartId, handles that cart's
     * items.
     */
    public void onCartChecked(boolean isChecked, int position) {
        List<ShoppingCartDetail> tempCartDetails = cartAdapter.getData();
        tempCartDetails.get(position).isSelected = isChecked;
        cartAdapter.setItemChecked(tempCartDetails.get(position).cartId, isChecked);
        updateCheckAll();
        updatePrice();
        updateBottomBar();
    }

    /**
     * Counts items as in refreshCheckState's first loop, with no check for a valid item; an empty
     * list, or in pay mode one with only invalid items, leaves the box checked.
     */
    public void updateCheckAll() {
        boolean tempIsAllCheck = true;
        List<ShoppingCartDetail> datas = cartAdapter.getData();
        for (ShoppingCartDetail mCartDetails : datas) {
            for (ShoppingCartItemDetail cartDetail : mCartDetails.cartDetailList) {
                if (isEditMode) {
                    if (!cartDetail.isSelected) {
                        tempIsAllCheck = false;
                    }
                } else {
                    if (!cartDetail.isSelected && cartDetail.valid) {
                        tempIsAllCheck = false;
                    }
                }
            }
        }
        mTvCheck.setChecked(tempIsAllCheck);
    }

    /**
     * Sets every counted item to isChecked and forces invalid items off in pay mode. Each cart
     * takes isChecked once flag has been set by a counted item, and false before that.
     */
    public void setAllChecked(boolean isChecked) {
        boolean flag = false;
        List<ShoppingCartDetail> datas = cartAdapter.getData();
        for (ShoppingCartDetail mCartDetails : datas) {
            for (ShoppingCartItemDetail cartDetail : mCartDetails.cartDetailList) {
                if (isEditMode) {
                    cartDetail.isSelected = isChecked;
                    flag = true;
                } else {
                    if (cartDetail.valid) {
                        cartDetail.isSelected = isChecked;
                        flag = true;
                    } else {
                        cartDetail.isSelected = false;
                    }
                }
            }
            if (flag) {
                mCartDetails.isSelected = isChecked;
            } else {
                mCartDetails.isSelected = false;
            }
        }
    }

    /**
     * Sends the ids of all selected items, valid or not, in one request.
     */
    private void submitSelectedItems(final List<ShoppingCartDetail> selectedCarts) {
        List<String> cartDetailIds = new ArrayList<>();
        for (ShoppingCartDetail cart : selectedCarts) {
            for (ShoppingCartItemDetail product : cart.cartDetailList) {
                if (product.isSelected) {
                    cartDetailIds.add(product.cartDetailId);
                }
            }
        }
        ((ShoppingCartPresenter) presenter).submitItems(cartDetailIds);
    }

    /**
     * Saves the selection first, then submits only this item's id.
     */
    private void deleteItem(ShoppingCartItemDetail cartDetail) {
        saveSelectedIds(cartAdapter.getData());
        List<String> cartDetailIds = new ArrayList<>();
        cartDetailIds.add(cartDetail.cartDetailId);
        ((ShoppingCartPresenter) presenter).submitItems(cartDetailIds);
    }

    /**
     * Passes 1 in edit mode and 0 in pay mode; updateDeleteButton counts every selected item for 1
     * and only selected valid items for 0.
     */
    public void updateBottomBar() {
        if (isEditMode) {
            updateDeleteButton(1);
        } else {
            updateDeleteButton(0);
        }
    }

    /**
     * The price shows only in pay mode with a non-empty list; edit mode always hides both price
     * views.
     */
    public void updatePrice() {
        List<ShoppingCartDetail> detailList = cartAdapter.getData();
        if (!isEditMode) {
            if (detailList.size() > 0) {
                mTvPrice.setVisibility(View.VISIBLE);
                mNoFreight.setVisibility(View.VISIBLE);
                mTvPrice.setText(ResourceUtil.getString(R.string.price, calculatePrice(detailList)));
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
     * Sums quantity times unit price over selected valid items, both parsed from strings; an item
     * that fails to parse is logged and skipped. Example: ("2", "3.5") and ("1", "10") give 17.0
     * before formatting, while a quantity of "2.0" fails Integer.parseInt and adds nothing.
     */
    public String calculatePrice(final List<ShoppingCartDetail> carts) {
        double totalPrice = 0;
        for (ShoppingCartDetail cart : carts) {
            for (ShoppingCartItemDetail detail : cart.cartDetailList) {
                if (detail.isSelected && detail.valid) {
                    try {
                        int num = Integer.parseInt(detail.quantity);
                        double price = Double.parseDouble(detail.price);
                        totalPrice += num * price;
                    } catch (Exception e) {
                        Timber.e(e.getMessage());
                    }
                }
            }
        }
        return PayFormatter.formatPrice(totalPrice);
    }

    /**
     * Each time the button is enabled, the click handler is registered again with the current
     * bThis, so a click acts on the mode of the last update.
     */
    private void updateDeleteButton(int bThis) {
        List<ShoppingCartDetail> cartList = cartAdapter.getData();
        boolean flagShow = false;
        for (ShoppingCartDetail cart : cartList) {
            for (ShoppingCartItemDetail item : cart.cartDetailList) {
                if (bThis == 1) {
                    if (item.isSelected) {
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
            ViewUtils.onClick(mBtnDeleteOrPay, event -> onDeleteOrPayClick(bThis, event));
        } else {
            mBtnDeleteOrPay.setEnabled(false);
        }
    }

    /**
     * Type 1, edit mode, submits all selected items; any other type deletes the selected valid
     * items by their joined ids.
     */
    void onDeleteOrPayClick(int type, Object event) {
        if (type == 1) {
            submitSelectedItems(cartAdapter.getData());
        } else {
            deleteSelected();
        }
    }

    private void deleteSelected() {
        ((ShoppingCartPresenter) presenter).deleteItems(collectSelectedIds());
    }

    /**
     * Joins distinct selected valid item ids with commas: each id is prefixed with a comma and the
     * first comma is dropped, so d1, d2 build ",d1,d2" and return "d1,d2". It needs at least one
     * such id, since substring(1) needs a non-empty string.
     */
    private String collectSelectedIds() {
        String ids = "";
        List<String> cartDetailIds = new ArrayList<>();
        List<ShoppingCartDetail> tempCartDetails = cartAdapter.getData();
        for (ShoppingCartDetail cart : tempCartDetails) {
            for (ShoppingCartItemDetail product : cart.cartDetailList) {
                if (product.isSelected && product.valid) {
                    if (!cartDetailIds.contains(product.cartDetailId)) {
                        cartDetailIds.add(product.cartDetailId);
                    }
                }
            }
        }
        for (String id : cartDetailIds) {
            ids = ids + "," + id;
        }
        ids = ids.substring(1);
        return ids;
    }

    /**
     * Saves the selection before asking the presenter to change the quantity, so a following
     * showCartInfo restores the current selection.
     */
    public void updateQuantity(final String cartDetailId, final String quantity) {
        saveSelectedIds(cartAdapter.getData());
        ((ShoppingCartPresenter) presenter).updateQuantity(cartDetailId, quantity);
    }

    @Override
    public void onItemChecked(boolean isChecked, int position) {
        onGroupChecked(isChecked, position);
    }

    @Override
    public void onCartCheckedChanged(boolean isChecked, int position) {
        onCartChecked(isChecked, position);
    }

    @Override
    public void onQuantityChanged(String cartDetailId, String quantity) {
        // updatePrice runs before the request, using whatever quantities the models hold at that
        // moment.
        updatePrice();
        updateQuantity(cartDetailId, quantity);
    }

    @Override
    public void onChildClick(int childPosition, ShoppingCartItemDetail item) {
        // A child click sends that one item's id through deleteItem.
        deleteItem(item);
    }

    /**
     * 保存选中的项
     */
    private void saveSelectedIds(List<ShoppingCartDetail> cartDetails) {
        // Rebuilt from scratch each time, so ids of objects no longer in the list drop out; cart
        // ids and item ids go into the same list.
        selectedIds.clear();
        for (ShoppingCartDetail cartDetail : cartDetails) {
            if (cartDetail.isSelected) {
                selectedIds.add(cartDetail.cartId);
            }
            for (ShoppingCartItemDetail itemDetail : cartDetail.cartDetailList) {
                if (itemDetail.isSelected) {
                    selectedIds.add(itemDetail.cartDetailId);
                }
            }
        }
    }

    private boolean containsId(List<String> selectIdList, String str) {
        // ArrayList.contains compares with equals, so a null id matches only a null entry.
        return selectIdList.contains(str);
    }

}
