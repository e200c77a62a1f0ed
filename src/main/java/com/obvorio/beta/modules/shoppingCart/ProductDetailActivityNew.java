/*
 * Shows one product's detail page as two fragments stacked in a DragLayout: ProductDetailFragment
 * on top and MoreDetailFragment revealed by dragging to the next page. The top bar fades from
 * transparent to opaque through scrollChangedOfChild and switches icon sets at the top and bottom
 * of the page. updateDetail stores the loaded DetailEntity; the add-to-cart and buy buttons wait
 * for it and then open a shared StandardPop spec picker. The field isAddToCar, set by whichever
 * button was pressed last, decides whether the picker's confirmation adds the item to the cart or
 * opens the pay-now preview.
 */
package com.obvorio.beta.modules.shoppingCart;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.component.CoutomDialog;
import com.obvorio.beta.common.constants.HttpUrls;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.common.utils.SPUtils;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.activity.PermissionActivity;
import com.obvorio.beta.modules.base.entity.BaseRespEntity;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.login.LoginActivity;
import com.obvorio.beta.modules.main.MainActivity;
import com.obvorio.beta.modules.my.order.OrderDetailActivity;
import com.obvorio.beta.modules.my.order.entity.OrderListEntity_Q;
import com.obvorio.beta.modules.pay.PayNowPreViewActivity;
import com.obvorio.beta.modules.sharesdk.ShareUtils;
import com.obvorio.beta.modules.shoppingCart.custom.DragLayout;
import com.obvorio.beta.modules.shoppingCart.custom.KeFuPop;
import com.obvorio.beta.modules.shoppingCart.custom.StandardPop;
import com.obvorio.beta.modules.shoppingCart.entity.AreaLimitEntity;
import com.obvorio.beta.modules.shoppingCart.entity.DetailEntity;
import com.obvorio.beta.modules.shoppingCart.entity.JDDetailEntity;
import com.obvorio.beta.modules.shoppingCart.entity.ProductAttrEntity;

import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 商品详情页
 */
@TargetApi(23)
public class ProductDetailActivityNew extends PermissionActivity implements
        View.OnClickListener {

    @ViewInject(R.id.product_detail_topbar_layout)
    RelativeLayout product_detail_topbar_layout;
    @ViewInject(R.id.product_detail_btn_back)
    ImageView product_detail_btn_back;
    @ViewInject(R.id.product_detail_titleView_title)
    TextView product_detail_titleView_title;
    @ViewInject(R.id.product_detail_btn_share)
    ImageView product_detail_btn_share;
    @ViewInject(R.id.product_detail_btn_Cart)
    ImageView product_detail_btn_Cart;
    @ViewInject(R.id.layout_drag)
    DragLayout layoutDrag;

    @ViewInject(R.id.product_detail_tv_pay)
    TextView product_detail_tv_pay;
    @ViewInject(R.id.product_detail_tv_kefu)
    TextView product_detail_tv_kefu;
    @ViewInject(R.id.product_detail_tv_limit)
    TextView product_detail_tv_limit;
    @ViewInject(R.id.product_detail_nolimit_ll)
    LinearLayout product_detail_nolimit_ll;

    @ViewInject(R.id.product_detail_tv_tohome)
    TextView product_detail_tv_tohome;
    @ViewInject(R.id.product_detail_tv_add)
    TextView product_detail_tv_add;

    /**
     * Stays 0 until the global layout listener in initView reads the measured height once;
     * scrollChangedOfChild divides by it.
     */
    int topbarHeight; // 顶部栏的高度

    public static int scrolledY = 0;
    /**
     * Multiplies topbarHeight in the fade formula, so the bar reaches full opacity only after
     * scrolling about 2.5 top-bar heights (see scrollChangedOfChild).
     */
    int scall_coeff = 3;
    int oldy_s = 0;
    /**
     * The RGB and alpha values are shared by every top-bar background set in this class; only the
     * alpha changes between states.
     */
    int colorR = 250;
    int colorG = 250;
    int colorB = 250;
    int colorAlpha = 255;
    // 由Intent传入的商品id
    String productId;

    // 两个碎片
    ProductDetailFragment productDetailFragment;
    MoreDetailFragment moreDetailFragment;
    StandardPop upLoadPupupWindow;
    // 客服弹窗
    KeFuPop keFuPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_detail_activity_new);
        // Must run before initView, because sendData2Fragment copies productId into both
        // fragments' arguments; addToCart also sends it.
        productId = IntentUtil.getBundleString(getIntent(), "productId");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 隐藏主titlebar以及设置标题
    public void scrollChangedOfChild(int scrollY, boolean isBottom) {

        // isBottom takes priority over scrollY, so the bottom style wins even when scrollY is
        // positive.
        if (isBottom) {
            settingSatusbarColorOfafter();
        } else if (scrollY <= 0) {
            settingStatusbarColorOfbefore();
        } else {
            // Example: topbarHeight 100 gives a divisor of 300; scrollY 150 gives scale 0.5 and
            // alpha 0.5*255*1.2 = 153; from scrollY 250 upward the min caps alpha at 255. If the
            // height is still 0, the float division yields Infinity for positive scrollY, so alpha
            // becomes 255.
            float scale = (float) scrollY / (topbarHeight * scall_coeff);
            float alpha = Math.min((255 * scale) * 1.2f, 255f);
            product_detail_titleView_title.setVisibility(View.VISIBLE);
            product_detail_topbar_layout.setBackgroundColor(Color.argb((int) alpha, colorR, colorG, colorB));
        }

    }

    // 滚动到尾部的时候显示的是另外一类样式
    public void settingSatusbarColorOfafter() {
        // Uses the same opaque colour and highlighted icons as the onDragNext listener set in
        // initView.
        product_detail_topbar_layout.setBackgroundColor(Color.argb(colorAlpha, colorR, colorG, colorB));
        // 按钮样式
        product_detail_btn_back.setImageResource(R.drawable.goods_icon_arrowback_highlighted);
        product_detail_btn_Cart.setImageResource(R.drawable.goods_icon_car_highlighted);
        product_detail_btn_share.setImageResource(R.drawable.goods_icon_share_highlighted);
        product_detail_titleView_title.setVisibility(View.VISIBLE);
    }

    // 滑动到首部时的样式
    public void settingStatusbarColorOfbefore() {
        // 设置titlebar的颜色
        product_detail_titleView_title.setVisibility(View.GONE);
        // Restores the default icons that suit a transparent bar, paired with hiding the title
        // above.
        product_detail_btn_back.setImageResource(R.drawable.product_detail_btnback);
        product_detail_btn_Cart.setImageResource(R.drawable.product_detail_btntocart);
        product_detail_btn_share
                .setImageResource(R.drawable.product_detail_btnshare);
        // 设置为透明颜色
        product_detail_topbar_layout.setBackgroundColor(Color.argb(0, colorR, colorG, colorB));
    }

    /**
     * Wires the clicks, attaches the two fragments, installs the default next-page listener and
     * measures the top bar; called once from onCreate.
     */
    private void initView() {

        // All seven views send clicks to this activity, and onClick dispatches by view id.
        EWuViewUtil.setOnClick(this, product_detail_tv_pay, product_detail_tv_add,
                product_detail_btn_back, product_detail_btn_Cart, product_detail_btn_share,
                product_detail_tv_tohome, product_detail_tv_kefu);

        // 1.分别初始化两个碎片
        productDetailFragment = (ProductDetailFragment) sendData2Fragment(
                new ProductDetailFragment(), "");
        // Both fragments receive the same productId and an empty url.
        moreDetailFragment = (MoreDetailFragment) sendData2Fragment(
                new MoreDetailFragment(), "");
        // 2.加入页面传送控制器
        layoutDrag.setScrollToOneListener(productDetailFragment); // 自动滚动置顶的回调接口设置
        // 3.提交碎片
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_detail, productDetailFragment)
                .add(R.id.fragment_more, moreDetailFragment).commit();

        // Default next-page behaviour: applies the opaque top-bar style and starts the lower
        // fragment with an empty string. getJDRichPro may later replace this listener.
        DragLayout.ShowNextPageNotifier nextIntf = new DragLayout.ShowNextPageNotifier() {
            public void onDragNext() {
                // 设置详情条的另外一种样式
                product_detail_topbar_layout.setBackgroundColor(Color.argb(
                        colorAlpha, colorR, colorG, colorB));
                // 图片变化
                product_detail_btn_back
                        .setImageResource(R.drawable.goods_icon_arrowback_highlighted);
                product_detail_btn_Cart
                        .setImageResource(R.drawable.goods_icon_car_highlighted);
                product_detail_btn_share
                        .setImageResource(R.drawable.goods_icon_share_highlighted);
                product_detail_titleView_title.setVisibility(View.VISIBLE);
                // Passing an empty string here means no introduction text is given to the lower
                // page unless getJDRichPro installs its own listener.
                moreDetailFragment.initView("");
            }
        };
        layoutDrag.setNextPageListener(nextIntf);

        // 4.获取控件的高度
        ViewTreeObserver observer = product_detail_topbar_layout
                .getViewTreeObserver();
        // The height is 0 until layout happens, so it is read in the first global layout callback.
        // The listener then removes itself, and topbarHeight is never updated after that.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // 顶部栏高度
                topbarHeight = product_detail_topbar_layout.getHeight();// 获取顶部栏高度
                // 移除视图观察树监听器
                product_detail_topbar_layout.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);
            }
        });

    }

    /**
     * Packs productId and url into the fragment's arguments and returns the same instance, so the
     * caller's cast to the concrete fragment type holds.
     */
    private Fragment sendData2Fragment(Fragment fragment, String url) {

        // 传入一个商品ID
        Bundle b = new Bundle();
        b.putString("productId", productId);
        b.putString("url", url);

        fragment.setArguments(b);
        return fragment;
    }

    /**
     * requestCode is not checked; only resultCode 502 is handled here, and every other result goes
     * to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 下单完成后跳转到订单详情
        if (502 == resultCode) {
            if (null != data) {
                // Opens the order detail page only when the extras carry a non-null serializable
                // "order_entity". Its result fields are copied under the keys OrderDetailActivity
                // reads.
                OrderListEntity_Q result = (OrderListEntity_Q) data.getExtras()
                        .getSerializable("order_entity");
                if (null != result) {
                    OrderListEntity_Q.Result entity = result.result;

                    Bundle bundle = new Bundle();
                    bundle.putString("type", entity.orderType);
                    bundle.putString("orderId", entity.orderId);
                    bundle.putString("orderJnId", entity.orderJnId);
                    bundle.putString("orderDetail", entity.getOrderDetail());
                    bundle.putString("totalPrice", entity.payAmount);
                    bundle.putString("logistics_com", entity.expressCorp);
                    bundle.putString("logistics_code", entity.expressNum);
                    IntentUtil.startActivity(activity,
                            OrderDetailActivity.class, bundle);
                }
            }

        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.product_detail_btn_back:
                finish();
                break;
            case R.id.product_detail_btn_share: {// 分享
                // The loading dialog opened here is closed by both the fail and done callbacks, so
                // either share outcome dismisses it.
                createLoaingDialog(true);
                ShareUtils.shareSDK(activity, "示例商城", "示例商城", HttpUrls.getInstance().shareAppUrl + "?channel=android", HttpUrls.getInstance().logoImgUrl, new ShareUtils.RltListener() {
                    @Override
                    public void fail() {
                        closePDialog();
                    }

                    @Override
                    public void done(String rlt) {
                        closePDialog();
                    }
                });
            }
            break;

            case R.id.product_detail_btn_Cart: // 购物车
                // 未登录时提示先登录
                if (application.getUserInfo() == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("kitoutTxt", "请先登录");
                    IntentUtil.startActivity(activity, LoginActivity.class,
                            bundle);
                } else
                    IntentUtil.startActivity(activity, ShoppingCartActivity.class);
                break;

            case R.id.product_detail_tv_tohome:// 去首页
                IntentUtil.startActivity(activity, MainActivity.class);
                break;

            case R.id.product_detail_tv_kefu:
                showKeFuPop(product_detail_tv_kefu);
                break;
            // 加入到购物车
            case R.id.product_detail_tv_add:// 加入购物车
                // Requires a logged-in user, then sets the flag that the spec popup's callback
                // reads when the user confirms.
                if (application.getUserInfo() == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("kitoutTxt", "请先登录");
                    IntentUtil.startActivity(activity, LoginActivity.class, bundle);
                } else {
                    isAddToCar = true;

                    // Like the buy button, this path waits for entity to be loaded.
                    if (entity == null) {
                        ToastUtil.show(activity, "数据获取中");
                    } else {
                        showStandardPop(product_detail_tv_kefu, entity, isAddToCar);
                    }
                }

                break;
            // 立即购买
            case R.id.product_detail_tv_pay:
                // Checks login and entity like the add-to-cart case, but sets the flag to false
                // only after entity has loaded.
                if (application.getUserInfo() == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("kitoutTxt", "请先登录");
                    IntentUtil.startActivity(activity, LoginActivity.class, bundle);
                } else {
                    if (entity == null) {
                        ToastUtil.show(activity, "数据获取中");
                    } else {
                        isAddToCar = false;

                        showStandardPop(product_detail_tv_kefu, entity, isAddToCar);
                    }
                }

                break;
            default:
                break;

        }
    }

    // 更新详情
    DetailEntity entity;

    /**
     * Stores the detail that unlocks the add and buy buttons. For platform "2", it also checks
     * delivery to the region saved in the "jd_place_id" preferences.
     */
    public void updateDetail(DetailEntity entity) {
        this.entity = entity;

        if (entity.result.platformId.equals("2")) {// 京东商品
            String provinceId = SPUtils.getString(activity, "jd_place_id", "provinceId");
            // Takes the first SKU, so the detail must carry at least one.
            String skuId = entity.result.sku.get(0).skuId;
            LogUtil.e("-----------------" + skuId + provinceId);
            // With no saved province, no check runs and the delivery views keep their current
            // visibility.
            if (!TextUtils.isEmpty(provinceId)) {
                String cityId = SPUtils.getString(activity, "jd_place_id", "cityId");
                String blockId = SPUtils.getString(activity, "jd_place_id", "blockId");
                String townId = SPUtils.getString(activity, "jd_place_id", "townId");
                EWuHttp.getInstance(application).checkAreaLimit(skuId,
                        provinceId,
                        cityId,
                        blockId,
                        townId,
                        new RequestCallback<AreaLimitEntity>() {
                            @Override
                            public void onSuccess(AreaLimitEntity rlt) {
                                LogUtil.e("-----------------onSuccess");
                                // Only success together with code "0000" and an unrestricted first
                                // result shows the normal layout. A non-success response, another
                                // code, a restricted area or onFailure all show the limit text
                                // instead.
                                if (rlt.success) {
                                    if (rlt.code.equals("0000")) {
                                        List<AreaLimitEntity.Result> list = rlt.result;
                                        if (list.get(0).isAreRestrict) { //不可以配送
                                            product_detail_nolimit_ll.setVisibility(View.GONE);
                                            product_detail_tv_limit.setVisibility(View.VISIBLE);
                                        } else {
                                            product_detail_nolimit_ll.setVisibility(View.VISIBLE);
                                            product_detail_tv_limit.setVisibility(View.GONE);
                                        }
                                    } else {
                                        product_detail_nolimit_ll.setVisibility(View.GONE);
                                        product_detail_tv_limit.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    product_detail_nolimit_ll.setVisibility(View.GONE);
                                    product_detail_tv_limit.setVisibility(View.VISIBLE);
                                }

                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                product_detail_nolimit_ll.setVisibility(View.GONE);
                                product_detail_tv_limit.setVisibility(View.VISIBLE);
                            }
                        });
            }
        }
    }

    public String getCatalogId() {
        // Returns null until updateDetail has stored an entity with a result, so callers must
        // handle null.
        return (entity != null && entity.result != null) ? entity.result.catalogId : null;
    }

    /**
     * Applies the same view state as a restricted delivery area: the normal bottom layout is
     * hidden and the limit text is shown.
     */
    public void notifySellOut() {
        product_detail_nolimit_ll.setVisibility(View.GONE);
        product_detail_tv_limit.setVisibility(View.VISIBLE);
    }

    // 京东图文介绍只好重新请求了
    public void getJDRichPro(String tpProductId) {
        // Fetches the introduction for a third-party product id separately from the main detail.
        EWuHttp.getInstance(application).getJDProdetail(tpProductId, new RequestCallback<JDDetailEntity>() {

            @Override
            public void onSuccess(final JDDetailEntity rlt) {
                // Replaces the listener set in initView, so from then on dragging to the next page
                // only loads the fetched introduction. On failure the earlier listener stays and
                // the error is only logged.
                DragLayout.ShowNextPageNotifier nextIntf = new DragLayout.ShowNextPageNotifier() {
                    public void onDragNext() {
                        // 加载图文介绍
                        moreDetailFragment.initView(rlt.result.introduction);

                    }
                };
                layoutDrag.setNextPageListener(nextIntf);
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.d("请求JD商品详情失败:" + msg);
            }
        });
    }

    /**
     * Written by the add and buy clicks and read later inside the popup's confirm callback, so the
     * most recent button press decides the action.
     */
    boolean isAddToCar = false;

    // 主动生成选择商品的规格弹窗
    private void showStandardPop(View v, final DetailEntity entity,
                                 boolean isAdd) {
        // The popup is built once, with the entity from its first call. Later calls reuse it and
        // change only isAdd.
        if (null == upLoadPupupWindow) {
            upLoadPupupWindow = new StandardPop(activity, /* 意指传送Activity */
                    entity/* 商品详情实例 */);
            upLoadPupupWindow.isAdd = isAdd;
            upLoadPupupWindow.setRltBack(new RequestCallback() {

                @Override
                public void onSuccess(Object rlt) {
                    // The popup returns the chosen attributes, cast here to ProductAttrEntity.
                    ProductAttrEntity productAttrEntity = (ProductAttrEntity) rlt;
                    // Login is checked again at confirm time; if the user is logged out, the
                    // selection is silently dropped.
                    if (application.getUserInfo() != null) {
                        // Reads the activity field isAddToCar, not the isAdd parameter, so the
                        // current flag value applies even though the callback was built on the
                        // first call.
                        if (isAddToCar) {
                            createLoaingDialog(true);
                            // The loading dialog opened just before this call is closed in both of
                            // addToCart's callbacks.
                            addToCart(productAttrEntity);
                        } else
                            buyRightNow(entity, productAttrEntity);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {

                }
            });
        }
        upLoadPupupWindow.isAdd = isAdd;
        upLoadPupupWindow.show(v);
    }

    private void addToCart(final ProductAttrEntity productAttrEntity) {
        // The second argument is sent as an empty string; quantity and SKU come from the popup
        // selection.
        EWuHttp.getInstance(application).addProduct(
                productId,
                "",
                productAttrEntity.getQuantity(),
                productAttrEntity.getSkuid(),
                new RequestCallback<BaseRespEntity>() {

                    @Override
                    public void onSuccess(BaseRespEntity rlt) {
                        // The dialog closes first, so it is dismissed even when the response is
                        // null or processing throws.
                        closePDialog();

                        if (rlt != null) {
                            try {
                                // "0000" marks success: the popup closes, and only when isADD() is
                                // true is the refresh flag stored and the go-to-cart dialog
                                // offered.
                                if (rlt.getStateCode().equals("0000")) {
                                    upLoadPupupWindow.close();
                                    if (productAttrEntity.isADD()) {
                                        // Writes true under "isneedfresh" in the "isneedfresh"
                                        // preferences, which other screens can read to reload the
                                        // cart.
                                        SPUtils.putBoolean(
                                                ProductDetailActivityNew.this, "isneedfresh",
                                                "isneedfresh", true);
                                        createTwoButtonDialog("提示", "添加成功，是否进入购物车？",
                                                "取消", "进入购物车", true,
                                                new CoutomDialog.OnCoutomClickListener() {

                                                    @Override
                                                    public void onClick(CoutomDialog coutomDialog) {
                                                        coutomDialog.dismiss();

                                                    }
                                                },
                                                new CoutomDialog.OnCoutomClickListener() {

                                                    @Override
                                                    public void onClick(CoutomDialog coutomDialog) {
                                                        coutomDialog.dismiss();
                                                        IntentUtil.startActivity(
                                                                activity,
                                                                ShoppingCartActivity.class);
                                                    }
                                                });

                                    }
                                } else if (!TextUtils.isEmpty(rlt.msg)) {
                                    // A failed state code shows the server message only when it is
                                    // non-empty; otherwise nothing is shown.
                                    ToastUtil.show(activity, rlt.msg);
                                }

                            } catch (Exception e) {
                                // Any exception while handling the response is only printed, so
                                // the user sees no message.
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On request failure, the dialog closes and the message is shown only when
                        // non-empty.
                        closePDialog();
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.show(activity, msg);
                        }

                    }
                });
    }

    /**
     * Passes both entities serialized, plus this class's simple name under "from", to the pay-now
     * preview. It starts with startActivity rather than startActivityForResult.
     */
    public void buyRightNow(DetailEntity detailEntity,
                            ProductAttrEntity productAttrEntity) {
        Intent intent = new Intent(this, PayNowPreViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("from", ProductDetailActivityNew.class.getSimpleName());
        bundle.putSerializable("detailEntity", detailEntity);
        bundle.putSerializable("productAttrEntity", productAttrEntity);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void showKeFuPop(View v) {
        // Built lazily on first use and reused afterwards, so repeated taps show the same popup.
        if (keFuPop == null) {
            keFuPop = new KeFuPop(this);
        }
        keFuPop.show(v);
    }
}
