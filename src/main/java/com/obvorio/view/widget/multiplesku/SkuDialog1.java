/*
 * Shows a product's SKU picker as a dialog and turns the chosen SKU and quantity into either an
 * add-to-cart request or a move to the payment-preparation screen. showProduct or requestDetail
 * asks SkuPresenter for fresh detail, and the presenter answers through onDataResult with
 * "detail", with "limit" after a JD storage check, and with "add" once the cart accepts. submit
 * runs after each detail or limit answer and branches on whether the dialog is showing: hidden
 * means first load, so the product is validated and bound; showing means a button was pressed, so
 * the selected SKU is re-checked against the reloaded detail. The validity checks report each
 * failure through rejectWithTip, which notifies the listener, closes the dialog and shows a
 * message.
 */
package com.obvorio.view.widget.multiplesku;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvorio.R;
import com.obvorio.mvp.DataView;
import com.obvorio.mvp.presenter.SkuPresenter;
import com.obvorio.common.support.OrderHelper;
import com.obvorio.common.constants.ActivityHelper;
import com.obvorio.common.order.AddressUtil;
import com.obvorio.common.order.UserSession;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.ProductDetail;
import com.obvorio.model.ProductSKU;
import com.obvorio.model.requestParam.JDStorageRequest;
import com.obvorio.view.LoginActivity;
import com.obvorio.view.PayprepareActivity;
import com.obvorio.view.base.BaseApp;
import com.obvorio.view.dialog.BaseDialog;
import com.obvorio.view.widget.NumberSelectView;

public class SkuDialog1 extends BaseDialog implements View.OnClickListener,
        DataView, NumberSelectView.OnNumberChangeListener, SkuSelectView.OnSkuSelectedListener {

    @Bind(R.id.tv_price)
    TextView mTvPrice;
    @Bind(R.id.tag_activity)
    TextView mTagActivity;
    @Bind(R.id.tv_count)
    TextView mTvCount;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.skuView)
    SkuSelectView mSkuView;
    @Bind(R.id.num_select)
    NumberSelectView mNumSelect;
    @Bind(R.id.btn_add_car)
    Button mBtnAddCar;
    @Bind(R.id.btn_buy)
    Button mBtnBuy;
    @Bind(R.id.iv_product)
    ImageView mIvProduct;

    /**
     * Optional; told about the product whenever a check rejects it.
     */
    private OnInvalidListener invalidListener;
    private final SkuPresenter presenter;
    private final Context context;
    private boolean isBottom;
    /**
     * Latest detail from the presenter, replaced on every "detail" result and read by submit and
     * both checks.
     */
    private ProductDetail productDetail;
    /**
     * Detail the caller passed to showProduct, kept as the baseline for spotting a promotion
     * change; it stays null when requestDetail is called directly, which skips that check.
     */
    private ProductDetail lastProductDetail;
    /**
     * Null until the SKU view reports a choice, and cleared on each bindAndShow.
     */
    private ProductSKU selectedSku;
    /**
     * Kept as the string NumberSelectView reports and parsed with Integer.parseInt in submit and
     * the stock check, so it must hold a decimal number.
     */
    private String quantity = "1";
    private int showType; //1:加入购物车入口 2:立即购买入口
    /**
     * Set by onClick from the pressed button's id and read by submit to choose cart versus
     * checkout.
     */
    private boolean addToCart;




    @OnClick({R.id.btn_add_car, R.id.btn_buy})
    public void onViewClicked(View view) {
        // ButterKnife's debounced listeners hand each button press on, so a double tap acts once.
        onClick(view);
        switch (view.getId()) {
            case R.id.btn_add_car:
                break;
            case R.id.btn_buy:
                break;
        }
    }

    /**
     * Creates the presenter with this dialog as its DataView, so presenter results arrive in
     * onDataResult; isBottom is fixed here and picks gravity, width and layout.
     */
    public SkuDialog1(Context ctx, FragmentManager fragmentManager, boolean isBottom) {
        super(ctx, com.obvorio.view.R.style.base_dialog, true);
        context = ctx;
        this.isBottom = isBottom;
        presenter = new SkuPresenter(fragmentManager, this);
        presenter.setContext(ctx);
    }

    public void setInvalidListener(OnInvalidListener invalidListener){
        this.invalidListener=invalidListener;
    }

    public interface OnInvalidListener{
        void onInvalid(ProductDetail productDetail);
    }

    @Override
    protected int getGravity() {
        return isBottom ? Gravity.BOTTOM : super.getGravity();
    }

    @Override
    protected int getWidth() {
        return isBottom ? ViewGroup.LayoutParams.MATCH_PARENT : super.getWidth();
    }

    @Override
    protected int getLayoutId() {
        return isBottom ? R.layout.dialog_sku_bottom1 : R.layout.dialog_sku1;
    }

    @Override
    protected void initViews() {
        // Binding must come before the field accesses below; the buttons stay disabled until
        // onSkuSelected receives a SKU.
        ButterKnife.bind(this);
        mBtnAddCar.setEnabled(false);
        mBtnBuy.setEnabled(false);
        mNumSelect.setOnNumberChangeListener(this);
    }


    /**
     * An empty id does nothing; without credentials the login screen opens instead of loading, and
     * showType is stored only when a load is actually started.
     */
    public void requestDetail(String productId, int showType) {
        if (!TextUtils.isEmpty(productId)) {
            if (UserSession.isCredentialMissing()) {
                ActivityNavigator.startActivity(context, LoginActivity.class, false);
            }else{
                this.showType=showType;
                presenter.loadDetail(productId);
            }
        }
    }

    public void showProduct(ProductDetail detail, int showType) {
        if (detail != null) {
            lastProductDetail = detail;
            requestDetail(detail.productId, showType);
        }
    }

    /**
     * Shows product-level picture, price and stock while no SKU is chosen; the quantity range is
     * pinned to 1..1 until a SKU supplies its own stock as the maximum.
     */
    private void bindProductInfo(ProductDetail detail) {
        GlideImageLoader.loadImage(getContext(), detail.picture, mIvProduct);
        mTvPrice.setText(ResourceUtil.getString(R.string.price, detail.price));
        mTvCount.setText(ResourceUtil.getString(R.string.stock, detail.stock));
        mNumSelect.setMinAndMaxNum("1", "1");
    }

    /**
     * A non-null SKU replaces the product info with its own and enables the buttons; the activity
     * tag shows only when the product has an activity and the SKU names an activity type. A null
     * SKU disables both buttons and falls back to the product info.
     */
    @Override
    public void onSkuSelected(ProductSKU sku) {
        selectedSku = sku;
        if (sku != null) {
            GlideImageLoader.loadImage(getContext(), sku.picture, mIvProduct);
            mTvPrice.setText(ResourceUtil.getString(R.string.price, sku.price));
            mTvCount.setText(ResourceUtil.getString(R.string.stock, sku.stock));
            mNumSelect.setMinAndMaxNum("1", sku.stock);
            if (ActivityHelper.hasActivity(productDetail) && !TextUtils.isEmpty(sku.activityType)) {
                mTagActivity.setText(ActivityHelper.getActivityTag(sku.activityType));
                mTagActivity.setVisibility(View.VISIBLE);
            } else {
                mTagActivity.setVisibility(View.INVISIBLE);
            }
            mBtnAddCar.setEnabled(true);
            mBtnBuy.setEnabled(true);
        } else {
            mBtnAddCar.setEnabled(false);
            mBtnBuy.setEnabled(false);
            mTagActivity.setVisibility(View.INVISIBLE);
            bindProductInfo(productDetail);
        }

    }

    @Override
    public void onNumberChanged(String number) {
        this.quantity = number;
    }

    /**
     * Each press reloads the detail so submit can compare the selection against current data; the
     * pressed id sets addToCart, which submit reads while handling the reloaded detail.
     */
    @Override
    public void onClick(View view) {
        presenter.loadDetail(productDetail.productId);
        switch (view.getId()) {
            case R.id.btn_buy:
                addToCart=false;
                break;
            case R.id.btn_add_car:
                addToCart=true;
                break;
        }
    }

    @Override
    public void onDataResult(String type, Object result) {
        switch (type) {
            case "detail":
                productDetail = (ProductDetail) result;
                // Only the bottom variant checks JD storage, and only for JD stores; without a
                // storage request it goes on as if supported.
                // The product's store is its platformId.
                if (isBottom && OrderHelper.isJdOrder(productDetail.platformId)) {
                    JDStorageRequest request = AddressUtil.buildStorageRequest(productDetail);
                    if (request != null) presenter.checkJdStorage(request);
                    else submit(true);
                } else submit(true);
                break;
            case "limit":
                // The Boolean answer becomes isJdEnable: false makes a JD product fail as out of
                // stock.
                boolean isSupport = (Boolean) result;
                submit(isSupport);
                break;
            case "add":
                // The context is cast to Activity here, so the dialog must be created with an
                // Activity context for the add path.
                BaseApp.getInstance().getCartManager().onProductAdded((Activity) context,productDetail,selectedSku);
                dismiss();
                break;
        }

    }

    /**
     * 提交
     */
    private void submit(boolean isJdEnable) {
        // Showing state separates the two flows: hidden is the first load from requestDetail,
        // shown is a re-check after a button press.
        if (!isShowing()) {
            if (isProductAvailable(productDetail, isJdEnable))
                bindAndShow(productDetail);
        } else {
            // A missing detail or SKU, or any failed check, closes the dialog instead of
            // proceeding.
            if (productDetail != null && selectedSku != null
                && isSkuAvailable(productDetail, isJdEnable)) {
                // Quantity is written onto the SKU only after every check passes, so both the cart
                // request and the checkout extras carry the chosen count.
                selectedSku.quantity = Integer.parseInt(this.quantity);
                if (addToCart) {
                    presenter.addToCart(productDetail, selectedSku);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("product", productDetail);
                    bundle.putSerializable("sku", selectedSku);
                    // Checkout receives the product and SKU as serializable extras under the keys
                    // "product" and "sku".
                    ActivityNavigator.startActivityWithExtras(context, PayprepareActivity.class, bundle,1, false);
                    dismiss();
                }
            } else dismiss();
        }
    }

    @Override
    public void onDismiss() {
        // Closes only when open, so repeated calls have no effect.
        if (isShowing()) dismiss();
    }

    @Override
    public void onEvent(String name, Object info) {

    }

    /**
     * Shows the dialog before filling views and resets selection state, so each showing starts
     * with no SKU and disabled buttons; showType 1 leaves only add-to-cart visible, 2 only buy,
     * and any other value leaves button visibility as it was.
     */
    private void bindAndShow(ProductDetail detail) {
        if (detail != null) {
            show();
            mBtnAddCar.setEnabled(false);
            mBtnBuy.setEnabled(false);
            mTagActivity.setVisibility(View.INVISIBLE);
            selectedSku = null;
            productDetail = detail;
            mTvName.setText(detail.name);
            mSkuView.setProduct(detail, this, isBottom);
            switch (showType) {
                case 1:
                    mBtnAddCar.setVisibility(View.VISIBLE);
                    mBtnBuy.setVisibility(View.GONE);
                    break;
                case 2:
                    mBtnBuy.setVisibility(View.VISIBLE);
                    mBtnAddCar.setVisibility(View.GONE);
                    break;
            }
            bindProductInfo(detail);
        }
    }

    /**
     * 商品是否有效
     */
    private boolean isProductAvailable(ProductDetail product, boolean isJdEnable) {
        // Checks run in order and the first failure wins: missing or empty SKU list, a status set
        // to anything but "1" (an empty status passes), a promotion change since showProduct,
        // stock at or below zero, then JD storage. Example: the last detail had activityType "A"
        // and the fresh one has no activity, so the third check rejects with the promotion-change
        // tip.
        boolean result;
        if (product == null || product.sku == null || product.sku.isEmpty())
            result = rejectWithTip(product, context.getString(R.string.product_invalid));
        else if (!TextUtils.isEmpty(product.status) && !product.status.equals("1"))
            result = rejectWithTip(product, context.getString(R.string.product_invalid_down));
        else if (lastProductDetail != null &&
                ((lastProductDetail.activity == null && product.activity != null) ||
                        (lastProductDetail.activity != null && product.activity == null) ||
                        (lastProductDetail.activity != null && product.activity != null &&
                                !TextUtils.equals(lastProductDetail.activity.activityType, product.activity.activityType))))
            result = rejectWithTip(product, context.getString(R.string.product_promotion_change));
        else if (Integer.parseInt(product.stock) <= 0)
            result = rejectWithTip(product, context.getString(R.string.product_noGoods));
        else if (OrderHelper.isJdOrder(productDetail.platformId)) {
            // For JD platforms the result follows isJdEnable directly; the rejection is called
            // only for false to notify and show the tip.
            if (!isJdEnable) rejectWithTip(product, context.getString(R.string.product_noGoods));
            result = isJdEnable;
        } else result = true;
        return result;
    }

    /**
     * SKU是否有效
     */
    private boolean isSkuAvailable(ProductDetail product, boolean isJdEnable) {
        // Re-runs the product checks, then finds the selected SKU in the reloaded list by skuId
        // and rejects if it is gone or its activity type or price string changed.
        if (isProductAvailable(product, isJdEnable)) {
            ProductSKU skuNew = null;
            for (ProductSKU sku : product.sku) {
                if (TextUtils.equals(sku.skuId, selectedSku.skuId)) {
                    skuNew = sku;
                    break;
                }
            }
            if (skuNew != null) {
                if (!TextUtils.equals(skuNew.activityType, selectedSku.activityType))
                    return rejectWithTip(product, context.getString(R.string.product_promotion_change));
                else if (!TextUtils.equals(skuNew.price, selectedSku.price))
                    return rejectWithTip(product, context.getString(R.string.product_price_change));
                else {
                    // Example: stock "3" with quantity "5" is rejected as out of stock, while
                    // quantity "2" passes.
                    int stock = Integer.parseInt(skuNew.stock);
                    if (stock <= 0 || stock < Integer.parseInt(quantity))
                        return rejectWithTip(product, context.getString(R.string.product_noStock));
                    else return true;
                }
            } else
                return rejectWithTip(product, context.getString(R.string.product_change));
        } else return false;
    }

    /**
     * 使失效并提示用户
     *
     * @param product 失效的商品
     * @param tip     提示的内容
     */
    private boolean rejectWithTip(ProductDetail product, String tip) {
        // Returns false so callers can return its result directly; the listener is told first, the
        // dialog closes if open, and an empty tip shows no message.
        if (invalidListener != null) invalidListener.onInvalid(product);
        if (this.isShowing()) dismiss();
        if (!TextUtils.isEmpty(tip)) presenter.showMessage(tip);
        return false;
    }

    public void refresh() {
        // Only asks the presenter to sync server time; the product detail is not reloaded here.
        presenter.syncServerTime();
    }

}
