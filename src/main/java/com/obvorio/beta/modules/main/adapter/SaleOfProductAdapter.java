/*
 * Shows product cards on top of HomeProductProAdapter. Each card has an image, label, price, a
 * struck-through original price, a platform icon and a count of buyers. Tapping the cart icon
 * sends a user with no user info to login. Otherwise it fetches the product detail, and if stock
 * is not "0" it opens a StandardPopDialog to choose spec and quantity. The dialog's callback then
 * calls addProduct, closes the dialog and, when the entity reports isADD, sets the "isneedfresh"
 * preference flag.
 */
package com.obvorio.beta.modules.main.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.common.utils.SPUtils;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.activity.BaseActivity;
import com.obvorio.beta.modules.base.entity.BaseRespEntity;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.login.LoginActivity;
import com.obvorio.beta.modules.search.entity.ProductEntity;
import com.obvorio.beta.modules.shoppingCart.custom.StandardPopDialog;
import com.obvorio.beta.modules.shoppingCart.entity.DetailEntity;
import com.obvorio.beta.modules.shoppingCart.entity.ProductAttrEntity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SaleOfProductAdapter extends HomeProductProAdapter<ProductEntity, SaleOfProductAdapter.NorItemHolder> {
    /**
     * Cached dialog, reused while its productId matches the product being added.
     */
    StandardPopDialog upLoadPupupWindow;
    /**
     * The last item view inflated by onCreateItemViewHolder; it is passed to the dialog's show.
     */
    View view;


    public SaleOfProductAdapter(BaseActivity activity, List mData) {
        super(activity, mData);
    }


    @Override
    public void onItemBindHolder(NorItemHolder norItemHolder, final int position) {
        final ProductEntity itemp = mData.get(position);
        // A null item leaves the holder showing whatever its previous binding set.
        if (itemp != null) {
            //商品图片
            EWuViewUtil.setBackgroundDiskCache(norItemHolder.collect_iv_img, itemp.getImgurl());
            if (!TextUtils.isEmpty(itemp.getLabel())) {
                norItemHolder.collect_tv_text.setText(itemp.getLabel());
            } else {
                norItemHolder.collect_tv_text.setText("");
            }
            //商品价格
            norItemHolder.collect_tv_text_price.setText(itemp.getPrice() == null ? "¥0.00" : ("¥" + itemp.getPrice()));
            //原价
            norItemHolder.collect_tv_text_originprice.setText(itemp.getOriginprice() == null ? "¥0.00" : ("¥" + itemp.getOriginprice()));
            // OR adds the strike-through flag and keeps the others, so binding the same view again
            // changes nothing.
            norItemHolder.collect_tv_text_originprice.getPaint().setFlags(norItemHolder.collect_tv_text_originprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
            //商品产地
            if (!TextUtils.isEmpty(itemp.getPlatformId())) {
                norItemHolder.collect_tv_image_platform.setVisibility(View.VISIBLE);
                EWuViewUtil.setBackgroundDiskCacheOfLocal(norItemHolder.collect_tv_image_platform, EWuViewUtil.getPlatformImg(itemp.getPlatformId()));
            } else {
                norItemHolder.collect_tv_image_platform.setVisibility(View.INVISIBLE);
            }
            //已选人数
            norItemHolder.collect_tv_text_hasseleted.setText("已有" + itemp.getSellCount() + "人选");

            norItemHolder.home_adapter_item_iv_addCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no user info the tap only opens login; no request is made.
                    if (application.getUserInfo() == null) {
                        IntentUtil.startActivity(activity, LoginActivity.class);
                    } else {
                        EWuHttp.getInstance(application).getProdetail(itemp.getProductId(), new RequestCallback<DetailEntity>() {
                            @Override
                            public void onSuccess(DetailEntity rlt) {
                                if (rlt != null) {
                                    // Any exception while reading the response, such as a null
                                    // field, is caught and shows a parse-error toast.
                                    try {
                                        if (rlt.getStateCode().equals("0000")) {
                                            // Only the exact string "0" counts as sold out; any
                                            // other stock value opens the spec dialog.
                                            if (rlt.result.stock.equals("0")) {
                                                ToastUtil.show(activity, "该商品已售罄~");
                                            } else {
                                                showStandardPop(rlt);
                                            }
                                        } else {
                                            ToastUtil.show(activity, rlt.msg);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtil.show(activity, "解析商品报错");
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int code, String str) {
                                // Failures with an empty message show nothing.
                                if (!TextUtils.isEmpty(str)) {
                                    ToastUtil.show(activity, str);
                                }
                            }
                        });
                    }

                }
            });
        }
    }


    public void showStandardPop(final DetailEntity entity) {

        // A new dialog is built when none exists or the product id differs; tapping the same
        // product again reuses the dialog built from the first detail response.
        if (upLoadPupupWindow == null || !upLoadPupupWindow.productId.equals(entity.result.productId)) {

            upLoadPupupWindow = new StandardPopDialog(activity, entity);
            upLoadPupupWindow.productId = entity.result.productId;


            upLoadPupupWindow.setRltBack(new RequestCallback() {
                @Override
                public void onSuccess(Object rlt) {
                    // The dialog reports its choice as a ProductAttrEntity carrying quantity, sku
                    // id and the isADD flag.
                    final ProductAttrEntity productAttrEntity = (ProductAttrEntity) rlt;
                    // If user info is gone by the time of the choice, nothing is sent.
                    if (application.getUserInfo() != null) {
                        EWuHttp.getInstance(application).addProduct(entity.result.productId, "", productAttrEntity.getQuantity(), productAttrEntity.getSkuid(), new RequestCallback<BaseRespEntity>() {
                            @Override
                            public void onSuccess(BaseRespEntity rlt) {
                                if (rlt != null) {
                                    try {
                                        if (rlt.getStateCode().equals("0000")) {
                                            // The dialog closes on this state code whether or not
                                            // isADD is set; the toast and refresh flag need isADD.
                                            upLoadPupupWindow.close();
                                            if (productAttrEntity.isADD()) {
                                                SPUtils.putBoolean(context, "isneedfresh", "isneedfresh", true);
                                                ToastUtil.show(activity, "添加成功");
                                            }
                                        } else {
                                            if (!TextUtils.isEmpty(rlt.msg)) {
                                                ToastUtil.show(activity, rlt.msg);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int code, String str) {
                                if (!TextUtils.isEmpty(str)) {
                                    ToastUtil.show(activity, str);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailure(int code, String info) {

                }
            });
        }
        // Set before every show, including when the cached dialog is reused.
        upLoadPupupWindow.isAdd = true;
        upLoadPupupWindow.show(view);
    }


    @Override
    public NorItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's XML layout_ attributes are not
        // applied.
        view = LayoutInflater.from(getContext()).inflate(R.layout.sale_product_item, null, false);
        return new NorItemHolder(view);
    }

    class NorItemHolder extends HomeProductProAdapter.ItemViewHolder {
        @ViewInject(R.id.collect_iv_img)
        ImageView collect_iv_img;
        @ViewInject(R.id.collect_tv_text)
        TextView collect_tv_text;
        @ViewInject(R.id.collect_tv_text_price)
        TextView collect_tv_text_price;
        @ViewInject(R.id.collect_tv_text_originprice)
        TextView collect_tv_text_originprice;
        @ViewInject(R.id.collect_tv_image_platform)
        ImageView collect_tv_image_platform;
        @ViewInject(R.id.collect_tv_text_hasseleted)
        TextView collect_tv_text_hasseleted;
        @ViewInject(R.id.home_adapter_item_iv_addCart)
        ImageView home_adapter_item_iv_addCart;


        public NorItemHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }
}
