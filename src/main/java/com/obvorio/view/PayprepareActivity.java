/*
 * Runs checkout either for items passed in from the shopping cart or for a single product bought
 * directly, chosen by the "key_from" extra. parseIntent turns both cases into one list of
 * ShoppingCartDetail; in the direct case that is a single cart holding one item. initView renders
 * the list, and onFirstLoad asks the presenter for the default address and the freight. The pay
 * button runs a two-stage flow gated by the submitting flag: it reloads freight first, and once
 * onSkuMessage has set the flag it checks the items (checkProductValid for carts, loadSku then
 * checkSubmitImmediately for one product). Presenter callbacks then fill in the address and
 * prices, show invalid-item dialogs, or open the payment options screen through onSkuSubmitted.
 */
package com.obvorio.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.obvorio.R;
import com.obvorio.common.order.AddressUtil;
import com.obvorio.common.order.PayFormatter;
import com.obvorio.common.order.UserSession;
import com.obvorio.common.util.DialogUtil;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.contract.SkuContract;
import com.obvorio.contract.UserAddressContract;
import com.obvorio.presenter.OrderPresenter2;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.DateUtils;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.ProductAttributeForSKU;
import com.obvorio.model.ProductBean;
import com.obvorio.model.ProductDetail;
import com.obvorio.model.ProductSKU;
import com.obvorio.model.ShoppingCartDetail;
import com.obvorio.model.ShoppingCartItemDetail;
import com.obvorio.model.UserAddress;
import com.obvorio.model.UserAddresses;
import com.obvorio.model.requestParam.SubmitPayParam;
import com.obvorio.view.adapter.PayPrepareAdapter;
import com.obvorio.view.adapter.ProductAdapter;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.base.BaseApp;
import com.obvorio.view.dialog.CustomizedDialog;
import com.obvorio.view.util.DensityUtil;
import com.obvorio.view.util.SpanUtils;
import com.obvorio.view.widget.ToolBarView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.functions.Action1;

/**
 * 结算页面(购物车结算以及商品即刻购买时的结算页面)
 */
public class PayprepareActivity extends BaseActivity implements UserAddressContract.UserAddressCallback,
        SkuContract.SkuCallback {
    /**
     * The address picker's success code is defined as one above this request code, and
     * onActivityResult acts only when both match.
     */
    private static final int REQUEST_CODE_SELECT_ADDRESS = 1000;
    private static final int RESULT_ADDRESS_OK = REQUEST_CODE_SELECT_ADDRESS + 1;

    @Bind(R.id.titleView)
    ToolBarView mTitleView;

    //Total price and skip price
    @Bind(R.id.tv_cart_price)
    TextView mTvTotalPrice;
    @Bind(R.id.tv_immediately_pay)
    TextView mTvImmediatelyPay;
    @Bind(R.id.tv_product_count)
    TextView mTvProductCount;
    @Bind(R.id.tv_product_total_price)
    TextView mTvProductTotalPrice;
    @Bind(R.id.tv_skip_total_price)
    TextView mTvSkipTotalPrice;

    /**
     * Lower payment
     */
    @Bind(R.id.layout_pay)
    RelativeLayout mLayoutPay;

    /**
     * List of shopping carts
     */
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Besides rendering the carts, the adapter computes the item count and product subtotal and
     * holds the remarks array that initSubmitParam reads.
     */
    private PayPrepareAdapter cartAdapter;

    /**
     * Have the address
     */
    @Bind(R.id.layout_address_info)
    RelativeLayout mLayoutAddressInfo;
    @Bind(R.id.tv_receiver_name)
    TextView mTvReceiverName;
    @Bind(R.id.tv_phone)
    TextView mTvPhone;
    @Bind(R.id.tv_address)
    TextView mTvAddress;

    /**
     * No address
     */
    @Bind(R.id.layout_address_no_info)
    RelativeLayout mLayoutAddressNoInfo;

    @Bind(R.id.fl_address_info)
    FrameLayout mFlAddressInfo;

    // Data for the "submit order" operation：productID,sku info
    private String fromSource;
    /**
     * productId, skuId, price and quantity are set only on the direct-purchase path in parseIntent
     * and stay null for cart checkout.
     */
    private String productId;
    private String skuId;
    private String price;
    private String quantity;
    // Data used for the "submit order" operation
    private UserAddress userAddress;
    /**
     * Copied from the adapter in initSubmitParam. Index i is the note for cart i; on the direct
     * path index 0 is sent with checkSubmitImmediately.
     */
    private String remarks[];
    /**
     * Sent to the address picker when it opens. It changes only when the picker returns an
     * address, not when the default address loads.
     */
    private String addressId;
    private List<ShoppingCartDetail> shoppingCartDetails;
    /**
     * One entry per cart holding that cart's item ids. It is filled once by initSubmitParam and
     * trimmed by removeInvalidSubmitParams.
     */
    private List<SubmitPayParam> submitParams = new ArrayList<>();
    private CustomizedDialog invalidProductAlertDialog;
    private CustomizedDialog invalidProductDialog;// Dialog to prompt invalid items
    /**
     * onSkuStockUpdated clears this again, so the next pay press starts over by reloading freight.
     */
    private boolean submitting = false; // set once the freight has been loaded
    /**
     * The JSON form of submitParams, rebuilt whenever that list changes and passed to
     * checkProductValid.
     */
    private String submitParamJson;
    /**
     * The submit params are built on the first pay press that has an address. Later presses reuse
     * them, so remarks are read from the adapter only at that point.
     */
    private boolean needInitSubmitParam = true;
    /**
     * The three dialogs are created on first use and kept for reuse; the invalid-products one is
     * recreated on each call instead.
     */
    private CustomizedDialog errorDialog;

    @NonNull
    @Override
    protected Object createPresenter() {
        // Delegates to buildPresenter, which is protected so a subclass can supply a different
        // OrderPresenter2.
        return buildPresenter();
    }

    @NonNull
    protected OrderPresenter2 buildPresenter() {
        // Every later presenter call in this class casts the inherited presenter field back to
        // this type.
        return new OrderPresenter2(getSupportFragmentManager(), this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payprepare;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        fromSource = intent.getStringExtra("key_from");
        if ("from_shopping".equals(fromSource)) {
            // The cart list arrives as a serialized ArrayList and is used as-is. Later removals
            // edit this list in place.
            shoppingCartDetails = (List<ShoppingCartDetail>) ArrayList.class.cast(intent.getSerializableExtra("shopping_cart_adapter"));
        } else {
            // Direct purchase: a single cart with one item is built from the product and sku
            // extras, so the rest of the screen can treat both sources the same way.
            shoppingCartDetails = new ArrayList<>();
            ShoppingCartDetail cart = new ShoppingCartDetail();
            ProductDetail productDetail = (ProductDetail) intent.getSerializableExtra("product");
            ProductSKU sku = (ProductSKU) intent.getSerializableExtra("sku");
            skuId = sku.skuId;
            price = sku.price;
            quantity = String.valueOf(sku.quantity);
            productId = productDetail.productId;
            ShoppingCartItemDetail product = new ShoppingCartItemDetail();
            // cartId is left unset on this path. The direct-purchase branch of onSkuMessage writes
            // the fare to the first cart without looking it up by id.
            cart.cartType = productDetail.platformId;
            product.picture = productDetail.picture;
            product.productName = productDetail.name;
            // Each attribute value is added with a leading space, so the values red and XL give "
            // red XL".
            String attributes = "";
            for (ProductAttributeForSKU attribute : sku.attribute) {
                attributes += " " + attribute.attrValue;
            }
            product.productAttr = attributes;
            product.quantity = quantity;
            product.price = price;
            cart.cartDetailList = new ArrayList<>();
            cart.cartDetailList.add(product);
            shoppingCartDetails.add(cart);
        }
        app.log.Logger.d(shoppingCartDetails.toString());
    }

    @Override
    protected void onFirstLoad() {
        ((OrderPresenter2) presenter).loadDefaultAddress("Y", true);
        // getCartItemIds prefixes every id with a comma, so substring(1) drops the first one:
        // items a and b give ",a,b" and then "a,b".
        if ("from_shopping".equals(fromSource)) { // 购物车结算页面
            String ids = getCartItemIds();
            ((OrderPresenter2) presenter).loadFreight(true, ids.substring(1));
        } else {//商品即刻购买时的结算页面
            ((OrderPresenter2) presenter).loadProductFreight(true, skuId, quantity);
        }
    }

    @Override
    protected void initView() {
        mTitleView.setBackPressed(this);
        setAddressClickListener(mLayoutAddressNoInfo);
        setAddressClickListener(mLayoutAddressInfo);
        // The layout manager and adapter are created with the application context rather than the
        // activity.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setAutoMeasureEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(false);
        cartAdapter = new PayPrepareAdapter(getApplicationContext());
        mRecyclerView.setAdapter(cartAdapter);
        // The item count is taken from the parsed list before the adapter receives it.
        mTvProductCount.setText(ResourceUtil.getString(R.string.payprepare_product_count, cartAdapter.totalCount(shoppingCartDetails)));
        //click event for immediate payment of the order
        ViewUtils.setClickListener(mTvImmediatelyPay, o -> submitOrder(o));
        cartAdapter.setCarts(shoppingCartDetails);
        // Only the product subtotal is known here; freight and the grand total are filled in by
        // onSkuMessage.
        setPriceText(cartAdapter.totalPrice(shoppingCartDetails), mTvProductTotalPrice);
    }

    void submitOrder(Object o) {
        // Without a chosen address the press only shows a message and nothing is sent.
        if (userAddress == null) {
            ((OrderPresenter2) presenter).showMessage(ResourceUtil.getString(R.string.payprepare_please_choose_address));
        } else {
            // The server-adjusted date and time are computed up front but used only by the cart
            // stock check below.
            String[] dateStr = currentDateTime();
            // First create a hierarchical parameter
            if (needInitSubmitParam) {
                initSubmitParam();
            }
            if ("from_shopping".equals(fromSource)) { //商品提交订单时的支付准备页面
                // While submitting is false, a press only reloads freight with first=false. The
                // item check runs only on a press made after onSkuMessage has set submitting.
                if (!submitting) { // 开始进行提交订单的操作，但要先计算运费
                    String ids = getCartItemIds();
                    ((OrderPresenter2) presenter).loadFreight(false, ids.substring(1));
                } else { // 验证商品的库存
                    app.log.Logger.d("mSubmitParam --->>> %s", submitParamJson);
                    ((OrderPresenter2) presenter).checkProductValid(submitParamJson, userAddress.addressId,
                            dateStr[0], dateStr[1]);
                }
            } else if (!submitting) { //商品即刻购买时的结算页面
                ((OrderPresenter2) presenter).loadProductFreight(false, skuId, quantity);
            } else { //验证商品的库存
                ((OrderPresenter2) presenter).loadSku(productId);
            }
        }
    }

    /**
     * Builds one SubmitPayParam per cart from all of that cart's item ids, the remark at the same
     * index and the logged-in account, then serialises the list with Gson. The contains check
     * relies on SubmitPayParam's equality to keep a cart from being added twice.
     */
    private void initSubmitParam() {
        remarks = cartAdapter.remarks;
        for (int i = 0; i < shoppingCartDetails.size(); i++) {
            ShoppingCartDetail cart = shoppingCartDetails.get(i);
            String cartId = cart.cartId;
            String mobilePhone = UserSession.getAccount();
            SubmitPayParam p = new SubmitPayParam();
            for (int j = 0; j < cart.cartDetailList.size(); j++) {
                ShoppingCartItemDetail product = cart.cartDetailList.get(j);
                p.cartDetailId.add(product.cartDetailId);
            }
            // Requires the remarks array to have at least as many entries as there are carts.
            p.remark = remarks[i];
            p.mobilePhone = mobilePhone;
            p.cartId = cartId;
            if (!submitParams.contains(p)) {
                submitParams.add(p);
            }
        }
        app.log.Logger.d("mParams --->>> %s", submitParams.toString());
        Gson gson = new Gson();
        submitParamJson = gson.toJson(submitParams);
        app.log.Logger.d("initSubmitParam --->>> %s", submitParamJson);
        // Cleared so that later presses send the same JSON, apart from the trimming done by
        // removeInvalidSubmitParams.
        needInitSubmitParam = false;
    }

    private void setAddressClickListener(RelativeLayout relativeLayout) {
        ViewUtils.setClickListener(relativeLayout, o -> openAddressPage(o));
    }

    //click event to enter the address of the commodity freight
    void openAddressPage(Object o) {
        // The picker opens for a result under REQUEST_CODE_SELECT_ADDRESS, and its choice comes
        // back through onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromOrder", true);
        bundle.putString("addressId", addressId);
        ActivityNavigator.startActivityForResult(PayprepareActivity.this, AddressActivity.class,
                bundle, REQUEST_CODE_SELECT_ADDRESS, false);
    }

    @NonNull
    private String[] currentDateTime() {
        String dateStr[] = new String[2];
        // Uses the app's clock converted to server time, then formats it in the device's default
        // time zone.
        long time = DateUtils.toServerTime(BaseApp.getInstance().getTime());
        // The result holds the date as eight digits (year, month, day) and the time as six digits
        // (24-hour hours, minutes, seconds).
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("HHmmss");
        Date date = new Date(time);
        dateStr[0] = sdf.format(date);
        dateStr[1] = sdf2.format(date);
        return dateStr;
    }

    @NonNull
    private String getCartItemIds() {
        // Every id, including the first, is preceded by a comma. With no items the result is an
        // empty string.
        String ids = "";
        for (ShoppingCartDetail cart : shoppingCartDetails) {
            for (ShoppingCartItemDetail product : cart.cartDetailList) {
                ids += "," + product.cartDetailId;
            }
        }
        return ids;
    }

    /**
     * Stores each cart's fare, adds it to the product subtotal and updates the three price labels.
     * It also sets submitting, so the next pay press moves on to the item check.
     */
    @Override//获取运费详情
    public void onSkuMessage(String s) {
        submitting = true;
        if ("from_shopping".equals(fromSource)) {
            Gson json = new Gson();
            // The cart response is a JSON object keyed by cartId. Gson reads untyped numbers as
            // Double, so a numeric fare of 8 is stored as "8.0".
            HashMap data = json.fromJson(s, HashMap.class);
            double freight = 0;
            for (ShoppingCartDetail cart : shoppingCartDetails) {
                // Every cart's cartId must be present in the response.
                cart.fare = data.get(cart.cartId).toString();
                freight += Double.parseDouble(cart.fare);
            }
            double productTotalPrice = Double.parseDouble(cartAdapter.totalPrice(shoppingCartDetails));
            String totalPrice = PayFormatter.formatPrice(productTotalPrice + freight);
            updateTotalPrice(totalPrice);
            setPriceText(cartAdapter.totalPrice(shoppingCartDetails), mTvProductTotalPrice);
            // Example: subtotal "100.00" with fares 8 and 5 gives freight 13.0; the total shows
            // formatPrice(113.0) and this label shows "13.0", from plain double concatenation.
            setPriceText(freight + "", mTvSkipTotalPrice);
        } else {
            // For a single product the response string is the fare itself.
            shoppingCartDetails.get(0).fare = s;
            double productTotalPrice = Double.parseDouble(cartAdapter.totalPrice(shoppingCartDetails));
            double totalPrice = productTotalPrice + Double.parseDouble(s);
            updateTotalPrice(PayFormatter.formatPrice(totalPrice));
            setPriceText(cartAdapter.totalPrice(shoppingCartDetails), mTvProductTotalPrice);
            setPriceText(s, mTvSkipTotalPrice);
        }
        // Redraws the list so each cart shows its newly stored fare.
        cartAdapter.notifyDataSetChanged();
    }

    /**
     * Three spans: a label, then a currency sign and the amount, with the amount set larger than
     * the rest.
     */
    private void updateTotalPrice(String totalPrice) {
        SpanUtils.ColorfulText tt1 = SpanUtils.createColorfulText(ResourceUtil.getString(R.string.payprepare_out_of_pocket),
                R.color.g333333, 15);
        SpanUtils.ColorfulText tt2 = SpanUtils.createColorfulText("¥", R.color.fe5400, 14);
        SpanUtils.ColorfulText tt3 = SpanUtils.createColorfulText(totalPrice, R.color.fe5400, 20);
        SpanUtils.setColorfulText(mTvTotalPrice, new SpanUtils.ColorfulText[]{tt1, tt2, tt3});
    }

    /**
     * Two spans in the same colour, with the currency sign smaller than the amount.
     */
    private void setPriceText(String totalPrice, TextView textView) {
        SpanUtils.ColorfulText tt1 = SpanUtils.createColorfulText("¥", R.color.g333333, 11);
        SpanUtils.ColorfulText tt2 = SpanUtils.createColorfulText(totalPrice, R.color.g333333, 13);
        SpanUtils.setColorfulText(textView, new SpanUtils.ColorfulText[]{tt1, tt2});
    }

    /**
     * Clears submitting, so the next pay press reloads freight before checking again. The dialog
     * appears only for non-first calls.
     */
    @Override
    public void onSkuStockUpdated(boolean isFirst, String errorMsg) {
        submitting = false;
        if (!isFirst) {
            // The dialog is built once, with the message of the call that creates it, and is
            // reshown on later calls.
            if (errorDialog == null) {
                errorDialog = DialogUtil.showTipDialog(getSupportFragmentManager(), errorMsg,
                        o -> onClickSkuStockUpdatedErrorAction(o));
            }
            errorDialog.show();
        }
    }

    void onClickSkuStockUpdatedErrorAction(Object o) {
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires the request code, the picker's result code and a non-null intent. A cancelled
        // pick leaves the current address unchanged.
        if (REQUEST_CODE_SELECT_ADDRESS == requestCode && RESULT_ADDRESS_OK == resultCode && data != null) {
            userAddress = (UserAddress) data.getSerializableExtra("info");
            if (userAddress != null) {
                app.log.Logger.d("mUserAddress --->> %s", userAddress.toString());
                mLayoutAddressNoInfo.setVisibility(View.GONE);
                mLayoutAddressInfo.setVisibility(View.VISIBLE);
                addressId = userAddress.addressId;
                mTvReceiverName.setText(ResourceUtil.getString(R.string.payprepare_receiver_name, userAddress.name));
                mTvAddress.setText(ResourceUtil.getString(R.string.payprepare_receiver_address,
                        AddressUtil.formatUserAddress(userAddress)));
                mTvPhone.setText(userAddress.mobile);
            }
        }
    }

    @Override
    public void onSkuSubmitted(String orderJnId, String totalAmount, String orderDetail, String orderDate, String orderTime) {
        // orderDate and orderTime are received but not forwarded to the next screen.
        Bundle bundle = new Bundle();
        bundle.putString("key_from", "fromPrepare");
        bundle.putString("addressId", userAddress.addressId);
        bundle.putString("orderJnId", orderJnId);
        bundle.putString("totalAmount", totalAmount);
        bundle.putString("orderDetail", orderDetail);
        // Only direct purchases get the extra "key_skip" entry.
        if (!TextUtils.equals(fromSource, "from_shopping")) {
            bundle.putString("key_skip", "skipOrderDetail");
        }
        ActivityNavigator.startActivity(PayprepareActivity.this, PayOptionActivity.class, bundle, true);
    }

    @Override
    public void onSkuIdsLoaded(List<String> ids) {
        List<ProductBean> productBeanList = collectInvalidProducts(ids);
        showUselessProductDialog(productBeanList, ids);
    }

    @Override
    public void onSkusLoaded(List<ProductSKU> data) {
        // Only the first sku whose id matches is examined, because the loop breaks after it.
        boolean hadProductSku = false;
        for (ProductSKU sku : data) {
            if (skuId.equals(sku.skuId)) {
                hadProductSku = true;
                // Prices are compared as exact strings with the price the product page passed in.
                if (sku.price.equals(price)) {
                    // Example: stock "3" with quantity "2" proceeds to submission; stock "1" shows
                    // the invalid message and closes the screen.
                    if (Integer.parseInt(sku.stock) >= Integer.parseInt(quantity)) {
                        String[] dateParam = currentDateTime();
                        ((OrderPresenter2) presenter).checkSubmitImmediately(productId, skuId, userAddress.addressId, quantity,
                                remarks[0], dateParam[0], dateParam[1]);
                    } else {
                        showProductInvalid();
                    }
                } else {
                    showProductInvalid();
                }
                break;
            }
        }
        // If no sku matches, the dialog opens, and confirming it closes the screen.
        if (!hadProductSku) {
            showInvalidDialog();
        }
    }

    @Override
    public void onSkuError() {
        showProductInvalid();
    }

    @Override
    public void onAddressesLoaded(int requestId, UserAddresses userAddresses) {
        // Takes the first returned address as the default. A non-null but empty result leaves both
        // address layouts as they are.
        if (userAddresses != null) {
            app.log.Logger.d("UserAddresses %s", userAddresses.toString());
            if (!userAddresses.addresses.isEmpty()) {
                UserAddress address = userAddresses.addresses.get(0);
                userAddress = address;
                mLayoutAddressNoInfo.setVisibility(View.GONE);
                mLayoutAddressInfo.setVisibility(View.VISIBLE);
                mTvReceiverName.setText(ResourceUtil.getString(R.string.payprepare_receiver_name, address.name));
                // The address line joins the parts with no separator, unlike the picker path,
                // which uses AddressUtil.
                mTvAddress.setText(ResourceUtil.getString(R.string.payprepare_receiver_address,
                        address.province + address.city + address.block + address.street + address.address));
                mTvPhone.setText(address.mobile);
            }
        } else {
            // A null result shows the prompt layout for choosing an address.
            mLayoutAddressNoInfo.setVisibility(View.VISIBLE);
            mLayoutAddressInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAddressStatusChanged(int requestId) {

    }

    private void showProductInvalid() {
        ((OrderPresenter2) presenter).showMessage(ResourceUtil.getString(R.string.product_invalid));
        // The screen closes 500 ms after the message, so the message is briefly visible first.
        ActivityNavigator.finishDelayed(this, 500);
    }

    private void showInvalidDialog() {
        if (invalidProductAlertDialog == null) {
            // Created once. Confirming dismisses the dialog and closes the screen.
            invalidProductAlertDialog = DialogUtil.showTipDialog(getSupportFragmentManager(),
                    ResourceUtil.getString(R.string.product_invalid),
                    new Action1() {
                        @Override
                        public void call(Object o) {
                            if (invalidProductAlertDialog != null) {
                                invalidProductAlertDialog.dismiss();
                                ActivityNavigator.finishActivity(PayprepareActivity.this);
                            }
                        }
                    });
        }
        invalidProductAlertDialog.show();
    }

    private void showUselessProductDialog(List<ProductBean> productBeanList, List<String> carDetailId) {
        // A 265 by 300 dp dialog listing the invalid items. Dismiss only closes it; delete removes
        // those items and recalculates.
        invalidProductDialog = DialogUtil.showCustomDialog(getSupportFragmentManager(), R.layout.popupwindow_useless_product,
                DensityUtil.dp2px(getApplicationContext(), 265.0F), DensityUtil.dp2px(getApplicationContext(), 300.0F)
                , true, true,
                ResourceUtil.getString(R.string.payprepare_invalid_tip), new CustomizedDialog.OnViewCreatedListener() {
                    @Override
                    public void onViewCreated(View rootView, DialogFragment dialogFragment) {
                        ListView invalidLv = (ListView) rootView.findViewById(R.id.popup_lv_invalidate);
                        ProductAdapter invalidateProductAdapter = new ProductAdapter();
                        invalidateProductAdapter.setProducts(productBeanList);
                        invalidLv.setAdapter(invalidateProductAdapter);
                        TextView dismiss = (TextView) rootView.findViewById(R.id.popup_btn_dismiss);
                        TextView delete = (TextView) rootView.findViewById(R.id.popup_btn_delete);
                        // Each listener clears the field after dismissing, so the next call builds
                        // a fresh dialog.
                        dismiss.setOnClickListener(view -> onDismissClicked(view));
                        delete.setOnClickListener(view -> onDeleteClicked(carDetailId, view));
                    }

                    void onDismissClicked(View view) {
                        invalidProductDialog.dismiss();
                        invalidProductDialog = null;
                    }

                    // Items are removed before the ids are rebuilt, so freight is reloaded only
                    // for what remains.
                    void onDeleteClicked(List list, View view) {
                        invalidProductDialog.dismiss();
                        invalidProductDialog = null;
                        removeInvalidCartItems(list);
                        String ids = getCartItemIds();
                        // removeInvalidCartItems closes the screen once no carts remain. The id
                        // string is then empty, and this check skips the freight reload.
                        if (!ids.isEmpty()) {
                            ((OrderPresenter2) presenter).loadFreight(true, ids.substring(1));
                        }
                        app.log.Logger.d("removeAfter -->> %s", shoppingCartDetails.toString());
                        mTvProductCount.setText(ResourceUtil.getString(R.string.payprepare_product_count, cartAdapter.totalCount(shoppingCartDetails)));
                        cartAdapter.setCarts(shoppingCartDetails);
                        removeInvalidSubmitParams(list);
                    }
                }).show();
    }

    // Remove invalid items from submitParams
    private void removeInvalidSubmitParams(List<String> carDetailId) {
        // The first pass deletes matching ids from every param. The second drops any param left
        // with none. For example, params {a,b} and {c} with invalid c leave only {a,b}.
        for (SubmitPayParam param : submitParams) {
            for (String invalidId : carDetailId) {
                Iterator<String> idIterator = param.cartDetailId.iterator();
                while (idIterator.hasNext()) {
                    String productId = idIterator.next();
                    if (productId.equals(invalidId)) {
                        idIterator.remove();
                    }
                }
            }
        }
        Iterator<SubmitPayParam> iterator = submitParams.iterator();
        while (iterator.hasNext()) {
            SubmitPayParam param = iterator.next();
            List<String> cartDetailId = param.cartDetailId;
            if (cartDetailId.size() == 0) {
                iterator.remove();
            }
        }
        // The JSON is rebuilt so the next checkProductValid sends only the remaining items.
        Gson gson = new Gson();
        submitParamJson = gson.toJson(submitParams);
        app.log.Logger.d("refreshSubmitParam --->>> %s", submitParamJson);
    }

    private void removeInvalidCartItems(List<String> carDetailId) {
        // Removes every item whose id is invalid, then drops carts left empty, and closes the
        // screen when no cart is left.
        for (String invalidId : carDetailId) {
            for (ShoppingCartDetail cart : shoppingCartDetails) {
                Iterator<ShoppingCartItemDetail> iterator = cart.cartDetailList.iterator();
                while (iterator.hasNext()) {
                    ShoppingCartItemDetail cartDetail = iterator.next();
                    if (invalidId.equals(cartDetail.cartDetailId)) {
                        iterator.remove();
                    }
                }
            }
        }
        Iterator<ShoppingCartDetail> cartIterator = shoppingCartDetails.iterator();
        while (cartIterator.hasNext()) {
            ShoppingCartDetail cart = cartIterator.next();
            List<ShoppingCartItemDetail> cartDetailList = cart.cartDetailList;
            if (cartDetailList.size() == 0) {
                cartIterator.remove();
            }
        }
        if (shoppingCartDetails.isEmpty()) {
            ActivityNavigator.finishActivity(PayprepareActivity.this);
        }
    }

    private List<ProductBean> collectInvalidProducts(List<String> invalidProductIDs) {
        List<ProductBean> invalidateProductList = new ArrayList<>();
        // Beans follow the order of the invalid ids. An id with no matching item adds nothing, and
        // a repeated id adds a row each time.
        for (String invalidateId : invalidProductIDs) {
            for (ShoppingCartDetail cart : shoppingCartDetails) {
                List<ShoppingCartItemDetail> cartDetailList = cart.cartDetailList;
                for (ShoppingCartItemDetail cartDetail : cartDetailList) {
                    if (invalidateId.equals(cartDetail.cartDetailId)) {
                        ProductBean productBean = new ProductBean();
                        productBean.productName = cartDetail.productName;
                        productBean.picture = cartDetail.picture;
                        productBean.productAttr = cartDetail.productAttr;
                        invalidateProductList.add(productBean);
                    }
                }
            }
        }
        return invalidateProductList;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Destroy the popup
        if (invalidProductDialog != null) {
            // The invalid-products dialog is dismissed when the screen pauses. The field is
            // cleared, so a later call builds a new one.
            invalidProductDialog.dismiss();
            invalidProductDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released after the base class has finished its own teardown.
        super.onDestroy();
        // release
        ((OrderPresenter2) presenter).release();
    }
}
