package com.obvorio.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obvorio.R;
import com.obvorio.common.util.ShareUtil2;
import com.obvorio.common.util.WebContentLoader;
import com.obvorio.contract.MessageContract;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.model.ProductDetail;
import com.obvorio.model.ProductSKU;
import com.obvorio.presenter.ProductPresenter;
import com.obvorio.view.banner.Banner;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.base.BaseApp;
import com.obvorio.view.cart.AddToCartHelper;
import com.obvorio.view.fragment.ProductDetailFragment;
import com.obvorio.view.fragment.ProductGuessFragment;
import com.obvorio.view.widget.DragLayout;
import com.obvorio.view.widget.ToolBarView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 商品详情: the product of the "productId" extra. The upper page of the DragLayout is
 * ProductDetailFragment, which loads the product and tells this screen whether it can be bought;
 * pulling up past its end brings in ProductGuessFragment. Below the detail the rich detail (HTML)
 * is shown. Add to cart and buy now both go through the SKU dialog of AddToCartHelper; buy now then
 * opens PayprepareActivity with the product and the chosen SKU.
 */
public class ProductDetailActivity extends BaseActivity<ProductPresenter> implements MessageContract,
        AddToCartHelper.SelectListener, ToolBarView.OnRightClickListener {

    private static final String SHARE_URL = "http://static.shop.example/app_down.html?channel=android";

    @Bind(R.id.toolbar)
    ToolBarView mToolbar;
    @Bind(R.id.drag_layout)
    DragLayout mDragLayout;
    @Bind(R.id.tv_top)
    TextView mTvTop;
    @Bind(R.id.btn_add_cart)
    Button mBtnAddCart;
    @Bind(R.id.btn_buy)
    Button mBtnBuy;

    /**
     * The product shown; read by ProductDetailFragment.
     */
    public String productId;
    /**
     * Set by ProductDetailFragment once the product has loaded.
     */
    public ProductDetail productDetail;

    private ProductDetailFragment productDetailFragment;
    private ProductGuessFragment productGuessFragment;
    private AddToCartHelper cartHelper;

    @Override
    @NonNull
    protected ProductPresenter createPresenter() {
        return new ProductPresenter(getSupportFragmentManager(), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void parseIntent(Intent intent) {
        productId = intent.getStringExtra("productId");
    }

    @Override
    protected void initViews() {
        mToolbar.setBackPressed(this);
        mToolbar.setOnRightClickListener(this);

        productDetailFragment = new ProductDetailFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_detail, productDetailFragment)
                .commit();
        // Dragging the lower page away again scrolls the detail back to its top.
        mDragLayout.setOnDragListener(productDetailFragment);

        // The SKU dialog opens as a sheet at the bottom.
        cartHelper = new AddToCartHelper(this, getSupportFragmentManager(), this);
        cartHelper.setDelayOnResume(true);
        cartHelper.setSelectListener(this);
    }

    /**
     * Called by ProductDetailFragment at the start of each showing of the product, before it
     * stores productDetail here. The first time, the rich detail is requested, and the lower page
     * is set up once productDetail is stored, because its guesses are looked up by the product's
     * catalog.
     */
    public void onDetailLoaded() {
        // Set before the fragment hands its pictures to the banner: a tap on one shows them all
        // full screen (ImageSwitchActivity), starting at that one.
        ((Banner) findViewById(R.id.banner)).setOnItemClickListener(new Banner.OnBannerItemClickListener() {
            @Override
            public void onItemClick(Banner banner, View view, Object model, int position) {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("image_urls", new ArrayList<>(productDetail.pictureUrls.isEmpty()
                        ? Collections.singletonList(productDetail.picture) : productDetail.pictureUrls));
                bundle.putInt("fragmentPosition", position);
                ActivityNavigator.startActivity(ProductDetailActivity.this, ImageSwitchActivity.class, bundle, false);
            }
        });
        if (productGuessFragment == null) {
            productGuessFragment = new ProductGuessFragment();
            presenter.loadRichDetail(productId);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    productGuessFragment.setProductInfo(productDetail);
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.layout_guess, productGuessFragment)
                            .commit();
                }
            });
        }
    }

    public void enableBuy() {
        mBtnAddCart.setEnabled(true);
        mBtnBuy.setEnabled(true);
        mBtnBuy.setText(R.string.product_detail_buy_now);
    }

    /**
     * @param reason "noStore": off the shelf or sold out; "noStore_jd": none in stock for the
     *               chosen delivery area
     */
    public void disableBuy(String reason) {
        mBtnAddCart.setEnabled(false);
        mBtnBuy.setEnabled(false);
        mBtnBuy.setText("noStore_jd".equals(reason) ? R.string.product_store_null : R.string.product_noGoods);
    }

    /**
     * The back-to-top button shows once the detail is scrolled more than one page down.
     */
    public void onScrollChanged(int scrollY, boolean isBottom) {
        mTvTop.setVisibility(scrollY > mDragLayout.getHeight() ? View.VISIBLE : View.GONE);
    }

    /**
     * The detail is back at its top.
     */
    public void onBackToTop() {
        mTvTop.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_top, R.id.btn_add_cart, R.id.btn_buy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_top:
                productDetailFragment.onRetry();
                break;
            case R.id.btn_add_cart:
                cartHelper.setAction("action_shopping");
                cartHelper.onPathReady(productId);
                break;
            case R.id.btn_buy:
                cartHelper.setAction("action_buy");
                cartHelper.onPathReady(productId);
                break;
        }
    }

    /**
     * Shares the product once it has loaded.
     */
    @Override
    public void onRightClick(View view) {
        if (productDetail != null) {
            ShareUtil2.showShareDialog(getSupportFragmentManager(), productDetail.name, productDetail.introduce,
                    productDetail.picture, SHARE_URL);
            BaseApp.getInstance().getAnalyticsTracker().trackShareProduct(productDetail);
        }
    }

    /**
     * Price or stock changed since the product was shown: it is shown again as reloaded.
     */
    @Override
    public void onProductUpdated(ProductDetail entity) {
        if (entity != null) {
            productDetailFragment.showDetail(entity);
        }
    }

    @Override
    public void onSkuConfirmed(ProductDetail result, ProductSKU selectedSku) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", result);
        bundle.putSerializable("sku", selectedSku);
        ActivityNavigator.startActivity(this, PayprepareActivity.class, bundle, false);
    }

    @Override
    public void onMessage(String type, Object result) {
        if ("rich".equals(type)) {
            // The rich detail sits below the detail, inside ProductDetailFragment's scroll view.
            WebContentLoader.loadContent((WebView) findViewById(R.id.web_detail), (String) result);
        }
    }

    @Override
    public void onMessageUpdated(String type, Object result) {
    }

    @Override
    public void onClear() {
    }
}
