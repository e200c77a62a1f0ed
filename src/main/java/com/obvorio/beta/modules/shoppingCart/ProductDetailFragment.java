/*
 * Shows the detail page of one product inside ProductDetailActivityNew, which must host this
 * fragment. onActivityCreated requests the product by its productId argument through EWuHttp, and
 * a successful reply goes to updateData, which keeps the entity, hands it to the activity, fills
 * the title, price, sales and description views, builds the image carousel and restores the saved
 * delivery place. Picking a place in CityListActivity saves its four names and ids through
 * SPUtils, where updateData reads them back, and reruns updateData on the stored entity. Scroll
 * changes and the return-to-top callback from DragLayout are passed on to the activity.
 */
package com.obvorio.beta.modules.shoppingCart;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.component.CarouselView;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.DensityUtil;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.common.utils.SPUtils;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.adapter.BasePageAdapter;
import com.obvorio.beta.modules.base.adapter.BaseRecyclerViewAdapter;
import com.obvorio.beta.modules.base.fragment.BaseFragment;
import com.obvorio.beta.modules.base.interfac.OnItemClickListener;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.my.address.CityListActivity;
import com.obvorio.view.widget.CustomScrollView;
import com.obvorio.beta.modules.shoppingCart.custom.DragLayout;
import com.obvorio.beta.modules.shoppingCart.entity.DetailEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * Implements DragLayout.scrollToOneListener so the drag layout can call toOne when the page is
 * dragged back to its first part.
 */
public class ProductDetailFragment extends BaseFragment implements DragLayout.scrollToOneListener {


    @ViewInject(R.id.product_detail_title_bg_imgbg_layout)
    LinearLayout product_detail_title_bg_imgbg_layout;
    @ViewInject(R.id.product_detail_scrollview)
    CustomScrollView product_detail_scrollview;
    @ViewInject(R.id.product_detail_tv_title)
    TextView product_detail_tv_title;//商品名称
    @ViewInject(R.id.product_detail_tv_price)
    TextView product_detail_tv_price;//商品价格
    @ViewInject(R.id.product_detail_tv_originprice)
    TextView product_detail_tv_originprice;//商品原价
    @ViewInject(R.id.product_detail_tv_sellcount)
    TextView product_detail_tv_sellcount;//商品销量

    @ViewInject(R.id.product_detail_tv_descrition)
    TextView product_detail_tv_descrition;//商品描述
    @ViewInject(R.id.product_detail_tv_descritionTwo)
    TextView product_detail_tv_descritionTwo;//商品描述2
    @ViewInject(R.id.product_detail_sendplace_layout)
    LinearLayout product_detail_sendplace_layout;//配送至

    @ViewInject(R.id.product_detail_send_place)
    TextView product_detail_send_place;//配送至


    /**
     * Read from the fragment arguments under the key "productId"; when it is empty, getProdetail
     * sends no request.
     */
    String productId;

    /**
     * Set only by updateData; together with a null check on entity it decides whether
     * onActivityCreated loads the product again.
     */
    boolean hasLoadData = false;//是否已经刷新过商品详情数据

    /**
     * Created on the first updateBannerView call and kept, so the carousel is added to the layout
     * only once.
     */
    CarouselView carouselView;

    ProductDetailActivityNew productDetailActivityNew;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must not be null here, so the fragment has to be created with an arguments
        // bundle.
        productId = getArguments().getString("productId");
        // The cast throws ClassCastException if any other activity hosts this fragment.
        productDetailActivityNew = (ProductDetailActivityNew) getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void showAfterDosomething() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getRootView(getBaseActivity(), R.layout.product_detail_fragment);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener();
    }

    /**
     * 注册监听器
     */
    public void initListener() {
        product_detail_scrollview.setOnScrollChangedListener(new CustomScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int ScrollY, boolean isBottom) {
                // Forwards the scroll offset and the reached-bottom flag so the activity can react
                // to this scroll view.
                productDetailActivityNew.scrollChangedOfChild(ScrollY, isBottom);
            }
        });
        product_detail_sendplace_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择地址
                Intent intent = new Intent(getActivity(), CityListActivity.class);
                // onActivityResult does not check this request code; it acts on any RESULT_OK
                // result that carries data.
                startActivityForResult(intent, 101);
            }
        });
    }

    //滑动恢复到顶部
    @Override
    public void toOne() {
        // Scrolls the product scroll view back to its top before the activity restores its earlier
        // status bar colour.
        product_detail_scrollview.smoothScrollTo(0, -1);
        ProductDetailActivityNew productDetailActivityNew = (ProductDetailActivityNew) getActivity();
        productDetailActivityNew.settingStatusbarColorOfbefore();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads when nothing has been shown yet or no entity is kept, so a recreated view with a
        // stored entity does not request again.
        if (!hasLoadData || entity == null) {
            getProdetail();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && null != data) {
            // Both extras are read as arrays of at least four items in the order province, city,
            // block, town; names go to the "jd_place" preferences and ids to "jd_place_id".
            String[] selectName = data.getStringArrayExtra("selectName");
            SPUtils.putString(activity, "jd_place", "province", selectName[0]);
            SPUtils.putString(activity, "jd_place", "city", selectName[1]);
            SPUtils.putString(activity, "jd_place", "block", selectName[2]);
            SPUtils.putString(activity, "jd_place", "town", selectName[3]);

            String[] selectId = data.getStringArrayExtra("selectId");
            SPUtils.putString(activity, "jd_place_id", "provinceId", selectId[0]);
            SPUtils.putString(activity, "jd_place_id", "cityId", selectId[1]);
            SPUtils.putString(activity, "jd_place_id", "blockId", selectId[2]);
            SPUtils.putString(activity, "jd_place_id", "townId", selectId[3]);

            // The four names are joined with no separator, so "A", "B", "C", "D" show as "ABCD".
            product_detail_send_place.setText(selectName[0] + selectName[1] + selectName[2] + selectName[3]);
            // A newly chosen area is checked against JD's area limit again, which shows or hides the buy buttons.
            if (entity != null) updateData(entity);
        }
    }

    /**
     * 获取商品详情
     */
    public void getProdetail() {
        //显示进度框
        createLoaingDialog(false);

        // With an empty productId no request is made.
        if (!TextUtils.isEmpty(productId)) {
            EWuHttp.getInstance(application).getProdetail(productId, new RequestCallback<DetailEntity>() {
                @Override
                public void onSuccess(DetailEntity rlt) {
                    if (rlt != null) {
                        try {
                            // Only the state code "0000" counts as success; any other code shows
                            // the server's msg, and a success with a null result shows a not-found
                            // toast.
                            if (rlt.getStateCode().equals("0000")) {
                                if (rlt.result != null) {
                                    updateData(rlt);
                                } else {
                                    closePDialog();
                                    ToastUtil.show(context, "商品不存在");
                                }

                            } else {
                                closePDialog();
                                ToastUtil.show(activity, rlt.msg);
                            }
                        } catch (Exception e) {

                            // Any exception thrown while handling the reply, including inside
                            // updateData, ends here with the dialog closed and a parse error
                            // toast.
                            closePDialog();
                            e.printStackTrace();
                            ToastUtil.show(activity, "解析商品报错");

                        }
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    closePDialog();
                    // A failure with an empty message closes the dialog without a toast.
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.show(activity, message);
                    }
                }
            });
        }
    }


    /**
     * The last product shown; onActivityResult reuses it to refresh the page after a new place is
     * chosen.
     */
    DetailEntity entity;
    String platformId;
    String catalogId;

    //数据更新
    public void updateData(DetailEntity entity) {
        // Marked first, so onActivityCreated skips reloading once any product has reached this
        // method.
        hasLoadData = true;
        ((ProductDetailActivityNew) getActivity()).updateDetail(entity);
        this.entity = entity;

        // Platform and catalog ids are kept in fields as well as in the stored entity.
        platformId = entity.result.platformId;
        catalogId = entity.result.catalogId;
        initNormalProduct(entity);
        // For platform id "2" the activity is also asked to load extra content by the third-party
        // product id.
        if (platformId.equals("2")) {
            ((ProductDetailActivityNew) getActivity()).getJDRichPro(entity.result.tpProductId);
        }
        // The delivery place is shown only when a province was saved earlier; otherwise the
        // layout's default text stays.
        String province = SPUtils.getString(activity, "jd_place", "province");
        if (province != null && !province.equals("")) {
            String city = SPUtils.getString(activity, "jd_place", "city");
            String block = SPUtils.getString(activity, "jd_place", "block");
            String town = SPUtils.getString(activity, "jd_place", "town");
            product_detail_send_place.setText(province + city + block + town);
        }

        // Closes the progress dialog opened by getProdetail, which is still open when this method
        // runs from a successful load.
        closePDialog();
    }


    /**
     * 初始化商品信息
     *
     * @param entity
     */
    private void initNormalProduct(DetailEntity entity) {
        // The name is HTML-escaped so any markup in it shows as plain text, then an img tag is
        // added whose src ProImageGetter turns into a drawable.
        product_detail_tv_title.setText(Html.fromHtml(TextUtils.htmlEncode(entity.result.name) + "<img src=\"" + EWuViewUtil.getPlatformImg(entity.result.platformId) + "\">", new ProImageGetter(), null));
        product_detail_tv_price.setText(entity.result.price);
        product_detail_tv_originprice.setText("¥" + entity.result.originPrice);
        // ORs the strike-through flag into the existing paint flags, so the other flags stay set.
        product_detail_tv_originprice.getPaint().setFlags(product_detail_tv_originprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        // Appends a fixed suffix to the sales count, e.g. 12 shows as "12人已选".
        product_detail_tv_sellcount.setText(entity.result.sellCount + "人已选");


        String platformTxt = EWuViewUtil.getPlatformId(entity.result.platformId);
        // The platform text from EWuViewUtil is shown in square brackets.
        product_detail_tv_descrition.setText("[" + platformTxt + "]");

        product_detail_tv_descritionTwo.setText(entity.result.introduce);

        // The listener passed here ignores clicks, so tapping a carousel image does nothing.
        updateBannerView(entity.result.pictureUrls, new OnItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(BaseRecyclerViewAdapter adapter, int position) {

            }
        });
        LogUtil.e("-------------" + entity.result.stock);
        // 商品已售罄,向外层Activity发送通知
        if (entity.result.stock.equals("0")) {
            ((ProductDetailActivityNew) getActivity()).notifySellOut();
        }


    }


    /**
     * 更新轮播控件
     */
    public void updateBannerView(List<String> picture, OnItemClickListener onItemClickListener) {
        ArrayList<View> views = new ArrayList<View>();

        // 创建轮播图ImageView并setOnClickListener,load图片完成，添加到ArrayList供轮播图展示
        for (int i = 0; i < picture.size(); i++) {
            final ImageView imageView = new ImageView(activity);
            // The loop index is stored as the view id so the click handler can pass the image
            // position from view.getId().
            imageView.setId(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No adapter exists for these views, so null is passed and only the position
                    // is meaningful.
                    onItemClickListener.onRecyclerViewItemClick(null, view.getId());
                }
            });

            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            EWuViewUtil.setBackgroundMemoryCache(imageView, picture.get(i));
            views.add(imageView);
        }
        // A new adapter is built on every call from the current picture list.
        GridProductAdapter gridProductAdapter = new GridProductAdapter();
        gridProductAdapter.appendToList(views);

        // Only the first call creates the carousel, sets this adapter, sizes it with a height from
        // DensityUtil and adds it to the image layout.
        if (carouselView == null) {
            carouselView = new CarouselView(activity);
            carouselView.setDisallowInterceptTouchEvent(false);
            carouselView.setAdapter(gridProductAdapter);
            LinearLayout.LayoutParams layoutPrams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutPrams.height = (int) DensityUtil.accordingTextsizeToSetting(context, 480);
            product_detail_title_bg_imgbg_layout.addView(carouselView, layoutPrams);
        }
        // Auto-scrolling starts only when it is not already running, so repeated updates do not
        // start it twice.
        if (!carouselView.isScroller()) {
            carouselView.startScroller();
        }
    }


    /**
     * Binds the generic page adapter to View items for the carousel pages.
     */
    public class GridProductAdapter extends BasePageAdapter<View> {
    }


    // 将HTML转换为组合文本并声明商品图片显示
    private final class ProImageGetter implements Html.ImageGetter {
        @Override
        public Drawable getDrawable(String source) {
            // The img src must be a drawable resource id in decimal text, as built from
            // EWuViewUtil.getPlatformImg; other text makes parseInt throw NumberFormatException.
            int id = Integer.parseInt(source);
            Drawable drawable = getResources().getDrawable(id);
            // Bounds from 10 to 55 on each axis draw the icon 45 by 45 pixels, offset 10 pixels
            // right and down.
            drawable.setBounds(10, 10, 55, 55);
            return drawable;
        }
    }
}
