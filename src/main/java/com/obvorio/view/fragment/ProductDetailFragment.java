/*
 * Shows one product's details inside ProductDetailActivity. onResume asks the presenter for the
 * detail until the first "detail" message arrives. showDetail then fills the banner, title with
 * platform icon, prices, sales count, intro and freight, and sets the buy state from status and
 * stock. For products that OrderHelper.isJdOrder accepts, a stock check for the saved address
 * sends a "limit" message that can change the buy state. Choosing a new address through
 * AddressChooseActivity stores it with AppInitializer and checks stock again.
 */
package com.obvorio.view.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obvorio.R;
import com.obvorio.common.order.AddressUtil;
import com.obvorio.common.order.OrderActions;
import com.obvorio.common.support.OrderHelper;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.contract.MessageContract;
import com.obvorio.presenter.JdProductPresenter;
import com.obvorio.framework.common.util.AppInitializer;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.framework.loading.BaseLoadingHelper;
import com.obvorio.framework.view.BaseFragment;
import com.obvorio.model.ProductDetail;
import com.obvorio.model.requestParam.JDStorageRequest;
import com.obvorio.view.AddressChooseActivity;
import com.obvorio.view.ProductDetailActivity;
import com.obvorio.view.banner.Banner;
import com.obvorio.view.base.BaseApp;
import com.obvorio.view.util.DensityUtil;
import com.obvorio.view.util.SpanUtils;
import com.obvorio.view.widget.CustomScrollView;
import com.obvorio.view.widget.DragLayout;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailFragment extends BaseFragment implements MessageContract, DragLayout.OnDragListener {
    @Bind(R.id.scrollView)
    CustomScrollView mScrollView;
    @Bind(R.id.banner)
    Banner mBanner;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_price)
    TextView mTvPrice;
    @Bind(R.id.tv_origin_price)
    TextView mTvOriginPrice;
    @Bind(R.id.tv_choose)
    TextView mTvChoose;
    @Bind(R.id.tv_introduce)
    TextView mTvIntroduce;
    @Bind(R.id.tv_freight)
    TextView mTvFreight;
    @Bind(R.id.tv_address)
    TextView mTvAddress;
    @Bind(R.id.ll_send)
    RelativeLayout mLlSend;

    private boolean isJdProduct;
    /**
     * Both fields are set to the same host activity in initViews.
     */
    private ProductDetailActivity detailActivity, hostActivity;
    private ProductDetail productDetail;

    /**
     * Set in onMessage before showDetail runs; until then every onResume requests the detail
     * again.
     */
    private boolean detailLoaded;

    @Override
    protected BaseLoadingHelper createPresenter() {
        return createDetailPresenter();
    }

    protected JdProductPresenter createDetailPresenter() {
        return new JdProductPresenter(getFragmentManager(), this);
    }

    @Override
    protected void initViews(View view, Bundle saveInstanceState) {
        super.initViews(view, saveInstanceState);

        hostActivity = (ProductDetailActivity) getActivity();
        // Forwards each scroll position and whether the bottom was reached to the host activity.
        mScrollView.setOnScrollChangedListener(new CustomScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int scrollY, boolean isBottom) {
                hostActivity.onScrollChanged(scrollY, isBottom);
            }
        });
        detailActivity = (ProductDetailActivity) getActivity();
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onResume() {
        if(!detailLoaded) {
            ((JdProductPresenter) presenter).loadProductDetail(detailActivity.productId, getActivity());
        }
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_detail;
    }

    @Override
    public void onRetry() {
        // Scrolls the content back to the top and lets the host activity return to its top view as
        // well.
        mScrollView.smoothScrollTo(0, -1);
        hostActivity.onBackToTop();
    }

    /**
     * The result must be a ProductDetail; the class cast throws otherwise.
     */
    public void showDetail(Object result) {
        detailActivity.onDetailLoaded();
        productDetail = ProductDetail.class.cast(result);
        hostActivity.productDetail = productDetail;
        final List<String> images = new ArrayList<>();
        // The banner shows at most five images. For example, 8 URLs give the first 5, 3 URLs give
        // all 3, and 0 URLs fall back to the single picture field.
        if(productDetail.pictureUrls.size() > 5) {
            for(int i = 0; i < 5; i++) {
                images.add(productDetail.pictureUrls.get(i));
            }
        } else {
            if(productDetail.pictureUrls.size() == 0) {
                images.clear();
                images.add(productDetail.picture);
            } else {
                images.clear();
                images.addAll(productDetail.pictureUrls);
            }
        }
        // A banner with one image neither auto-plays nor wraps around.
        if(images.size() <= 1) {
            mBanner.setAutoPlayAble(false);
            mBanner.setRepeatScroll(false);
        } else {
            mBanner.setAutoPlayAble(true);
            mBanner.setRepeatScroll(true);
        }
        mBanner.setAdapter(new Banner.BannerAdapter<String>() {
            @Override
            public void fillBannerItem(Banner banner, View view, String model, int position) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
                GlideImageLoader.loadImage(banner.getContext(), model, (ImageView) view);
            }
        });
        mBanner.setData(images, null);
        //匹配功能商品标签图片
        mTvTitle.setText(Html.fromHtml(TextUtils.htmlEncode(productDetail.name) + "<img src=\"" + OrderHelper.getOrderIcon(productDetail.platformId) + "\">", new HtmlImageGetter(), null));
        mTvPrice.setText(ResourceUtil.getString(R.string.price, productDetail.price));
        mTvOriginPrice.setText(ResourceUtil.getString(R.string.price, productDetail.originPrice));
        // Draws the original price struck through.
        SpanUtils.strikeThrough(mTvOriginPrice);
        mTvChoose.setText(ResourceUtil.getString(R.string.product_selled, productDetail.sellCount));
        // The intro line is the platform name in brackets in one colour, followed by the intro
        // text in another, both at size 12.
        final SpanUtils.ColorfulText colorfulName = SpanUtils.createColorfulText("[" + OrderHelper.getOrderName(productDetail.platformId, false) + "]", R.color.fe5400, 12);
        final SpanUtils.ColorfulText colorfulIntro = SpanUtils.createColorfulText(productDetail.introduce, R.color.g333333, 12);
        SpanUtils.setColorfulText(mTvIntroduce, new SpanUtils.ColorfulText[] {colorfulName, colorfulIntro});
        mTvFreight.setText(OrderActions.getFreightText(productDetail.freightFreeThreshold));
        //地址信息
        isJdProduct = OrderHelper.isJdOrder(productDetail.platformId);
        mLlSend.setVisibility(isJdProduct ? View.VISIBLE : View.GONE);
        // The address row is filled only when AddressUtil.buildStorageRequest returns a request;
        // it shows the saved address name (empty by default) and starts a stock check whose answer
        // arrives as "limit".
        if(isJdProduct) {
            mLlSend.setVisibility(View.VISIBLE);
            final JDStorageRequest jdLimitParams = AddressUtil.buildStorageRequest(productDetail);
            if(jdLimitParams != null) {
                mTvAddress.setText(AppInitializer.getString("jd_address_name", ""));
                ((JdProductPresenter) presenter).checkStock(jdLimitParams);
            }
        } else {
            mLlSend.setVisibility(View.GONE);
        }
        //库存信息
        if(TextUtils.equals(productDetail.status, "1") && Integer.parseInt(productDetail.stock) >= 1) {
            // Buying needs status "1" and a stock of at least 1; stock is parsed as an int, so a
            // non-numeric value throws NumberFormatException here.
            detailActivity.enableBuy();
        } else {
            detailActivity.disableBuy("noStore");
        }
    }

    @Override
    public void onMessage(String type, Object result) {
        switch(type) {
            case "detail"://商品信息
                detailLoaded = true;
                showDetail(result);
                break;
            // This is the JD stock result for the chosen address. It overrides the buy state set
            // in showDetail, but never enables a product that is not on sale.
            case "limit"://地址库存
                final boolean canBuy = Boolean.class.cast(result);
                if(canBuy && TextUtils.equals(productDetail.status, "1")) {
                    detailActivity.enableBuy();
                } else if(!canBuy) {
                    detailActivity.disableBuy("noStore_jd");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onMessageUpdated(String type, Object result) {
    }

    /**
     * The title HTML escapes the product name and appends an img tag whose src comes from
     * OrderHelper.getOrderIcon. This getter parses that src as a drawable resource id and sets its
     * bounds to left 2dp, top 0, right 17dp and bottom 15dp, so the icon is 15dp square.
     */
    private final class HtmlImageGetter implements Html.ImageGetter {

        @Override
        public Drawable getDrawable(String source) {
            int id = Integer.parseInt(source);
            Drawable drawable = getResources().getDrawable(id);
            drawable.setBounds(DensityUtil.dp2px(BaseApp.getInstance(), 2f), 0, DensityUtil.dp2px(BaseApp.getInstance(), 17f), DensityUtil.dp2px(BaseApp.getInstance(), 15f));
            return drawable;
        }
    }

    @OnClick(R.id.ll_send)
    public void onClick() {
        Intent intent = new Intent(getActivity(), AddressChooseActivity.class);
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1001 with data is handled; the request code is not checked.
        if(resultCode == 1001 && data != null) {
            String[] selectName = data.getStringArrayExtra("selectName");
            String[] selectId = data.getStringArrayExtra("selectId");
            // The formatted name and joined ids are stored with AppInitializer, so a later
            // showDetail shows this address name.
            AppInitializer.putString("jd_address_name", AddressUtil.formatJdAddress(selectName));
            AppInitializer.putString("jd_address_code", AddressUtil.joinIds(selectId));
            mTvAddress.setText(AddressUtil.formatJdAddress(selectName));
            final JDStorageRequest jdLimitParams = AddressUtil.buildStorageRequest(productDetail);
            if(jdLimitParams != null) {
                ((JdProductPresenter) presenter).checkStock(jdLimitParams);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Here the presenter is released after the base class's onDestroy, the reverse of the
        // order the other fragments use.
        super.onDestroy();
        ((JdProductPresenter) presenter).release();
    }
}
