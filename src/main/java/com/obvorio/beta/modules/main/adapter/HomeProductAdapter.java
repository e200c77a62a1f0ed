/*
 * Binds the home screen list. The first baseIndex rows are section blocks: six when cassfiyType is
 * 1, otherwise five. The rows after them are product cards. For a section row, onItemBindHolder
 * picks a list from productSet by the component's type string and has a fresh CassfiyView fill the
 * row's sub-layout, with a click listener that opens product detail or search results. Card rows
 * read the normal product list at position minus baseIndex, and since binding reads productSet,
 * setProductSet has to run before rows are bound. The add-to-cart button fetches product detail
 * through EWuHttp, then shows a StandardPopDialog, cached per product, whose callback sends the
 * cart add.
 */
package com.obvorio.beta.modules.main.adapter;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.common.utils.SPUtils;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.activity.BaseActivity;
import com.obvorio.beta.modules.base.adapter.BaseRecyclerViewAdapter;
import com.obvorio.beta.modules.base.entity.BaseRespEntity;
import com.obvorio.beta.modules.base.interfac.OnItemClickListener;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.login.LoginActivity;
import com.obvorio.beta.modules.main.custom.CassfiyView;
import com.obvorio.beta.modules.main.entity.HomeOfItemEntity;
import com.obvorio.beta.modules.search.SearchRltMainActivity;
import com.obvorio.beta.modules.search.entity.ProductEntity;
import com.obvorio.beta.modules.search.entity.ProductSet;
import com.obvorio.beta.modules.shoppingCart.ProductDetailActivityNew;
import com.obvorio.beta.modules.shoppingCart.custom.StandardPopDialog;
import com.obvorio.beta.modules.shoppingCart.entity.DetailEntity;
import com.obvorio.beta.modules.shoppingCart.entity.ProductAttrEntity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeProductAdapter extends HomeProductProAdapter<HomeOfItemEntity.Result.Components, HomeProductAdapter.ItemHolder> {
    /**
     * Number of leading section rows. getItemViewType compares positions against it, and the card
     * branch subtracts it to index the normal list, so with baseIndex 5 the row at position 7
     * shows normal list entry 2.
     */
    private int baseIndex;
    OnItemClickListener cassifyOnItemClickListener;
    /**
     * Holds whichever row view was inflated last: onCreateItemViewHolder overwrites it on every
     * inflation, and showStandardPop uses it as the dialog's anchor.
     */
    View view;
    /**
     * Kept between taps so the same product's dialog is reused; showStandardPop replaces it only
     * when the product id changes.
     */
    StandardPopDialog upLoadPupupWindow;

    // Rows from baseIndex onward are plain product rows; the ones before are section blocks
    @Override
    public int getItemViewType(int position) {
        // 10 makes onCreateItemViewHolder build a NorItemHolder card, and 0 a LinItemHolder
        // section container.
        return position >= baseIndex ? 10 : 0;
    }

    /**
     * Source of every list the rows show; it is read again on each bind.
     */
    ProductSet productSet;

    /**
     * Must be called before the list binds; the adapter keeps this reference and reads it on each
     * bind, so changes to the set appear on the next bind.
     */
    public void setProductSet(ProductSet productSet) {
        this.productSet = productSet;
    }

    /**
     * Same BaseActivity that the superclass stores in its public activity field, since the
     * BaseActivity constructor there assigns it too; this field hides that one inside this class.
     */
    private BaseActivity activity;
    private int cassfiyType;
    /**
     * Refers to the CassfiyView of the most recently bound banner row, whose scroller is started
     * at bind time.
     */
    public CassfiyView bannerCassfiyView;

    /**
     * Goes through the superclass's BaseActivity constructor, which also stores the
     * WalleteApplication.
     */
    public HomeProductAdapter(BaseActivity activity, int cassfiyType, List<HomeOfItemEntity.Result.Components> list) {
        super(activity, list);
        this.activity = activity;
        this.cassfiyType = cassfiyType;

        // cassfiyType 1 gives one more section row ahead of the product cards than any other type.
        if (cassfiyType == 1) {
            baseIndex = 6;
        } else {
            baseIndex = 5;
        }
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener l) {
        this.cassifyOnItemClickListener = l;
    }

    /**
     * Common holder type for the generic parameter, letting onCreateItemViewHolder return either
     * subclass.
     */
    class ItemHolder extends HomeProductProAdapter.ItemViewHolder {
        public ItemHolder(View itemView) {
            super(itemView);
        }
    }

    class NorItemHolder extends ItemHolder {
        public NorItemHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }

        @ViewInject(R.id.love_title_image)
        ImageView love_title_image;
        @ViewInject(R.id.home_adapter_listitem_mainlayout)
        LinearLayout home_adapter_listitem_mainlayout;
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
        @ViewInject(R.id.love_title_text)
        TextView love_title_text;
        @ViewInject(R.id.home_adapter_item_iv_addCart)
        ImageView home_adapter_item_iv_addCart;
    }

    /**
     * Section holder whose sub-layout is handed to CassfiyView.addSub to be filled.
     */
    class LinItemHolder extends ItemHolder {
        public LinItemHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }

        @ViewInject(R.id.home_adapter_item_sublayout)
        private LinearLayout home_adapter_item_sublayout;
    }

    @Override
    public ItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        ItemHolder itemHolder = null;
        switch (viewType) {
            case 10:
                // Inflating with a null parent means the layout root's layout_ attributes are not
                // resolved against the RecyclerView.
                view = LayoutInflater.from(getContext()).inflate(R.layout.home_adapter_item_type4, null, false);
                itemHolder = new NorItemHolder(view);
                break;
            default:
                view = LayoutInflater.from(getContext()).inflate(R.layout.home_adapter_item_sub, null, false);
                itemHolder = new LinItemHolder(view);
                break;
        }
        return itemHolder;


    }

    /**
     * Runs once per row. Section cases build a block into the holder's sub-layout, while the
     * default case fills a product card; each click listener captures the row's item, so taps use
     * the data bound at that time.
     */
    @Override
    public void onItemBindHolder(ItemHolder holder, int position) {

        // title and icon go to the section header, or to the first card's header in the default
        // case.
        final HomeOfItemEntity.Result.Components item = getItem(position);
        final String title = item.title;
        final String icon = item.icon;
        // A new CassfiyView, typed by item.type, is made on every bind.
        CassfiyView cassifyView = new CassfiyView(context, item.type);
        // Any type not matched below falls to the default branch and is bound as a product card.
        switch (item.type) {
            case "banner":
                // The cast holds only for positions before baseIndex, because only view type 0
                // creates a LinItemHolder.
                LinItemHolder mHolder = (LinItemHolder) holder;
                // The click callback's position indexes item.items directly, while the displayed
                // list comes from productSet.
                cassifyView.addSub(title, icon, productSet.getBannerlist(), 1, mHolder.home_adapter_item_sublayout, new OnItemClickListener() {
                    @Override
                    public void onRecyclerViewItemClick(BaseRecyclerViewAdapter adapter, int position) {
                        String id = item.items.get(position).id;
                        Bundle bundle = new Bundle();
                        bundle.putString("productId", id);
                        IntentUtil.startActivity(activity,
                                ProductDetailActivityNew.class,
                                bundle);
                    }
                });
                // Kept in the public field with scrolling started right away; a later banner bind
                // replaces it with the new view.
                bannerCassfiyView = cassifyView;
                bannerCassfiyView.startScroller();
                break;
            // Choice rows work like banner rows but read the choice list and do not start a
            // scroller.
            case "choice":
                LinItemHolder mHolder1 = (LinItemHolder) holder;
                cassifyView.addSub(title, icon, productSet.getChoiceList(), 1, mHolder1.home_adapter_item_sublayout, new OnItemClickListener() {
                    @Override
                    public void onRecyclerViewItemClick(BaseRecyclerViewAdapter adapter, int position) {
                        String id = item.items.get(position).id;
                        Bundle bundle = new Bundle();
                        bundle.putString("productId", id);
                        IntentUtil.startActivity(activity,
                                ProductDetailActivityNew.class,
                                bundle);
                    }
                });
                break;
            case "category":
                LinItemHolder mHolder2 = (LinItemHolder) holder;
                // Category tiles come from productSet's category list, and a tap opens search
                // results instead of product detail.
                cassifyView.addSub(title, icon, productSet.getCassifys(), 4, mHolder2.home_adapter_item_sublayout, new OnItemClickListener() {
                    @Override
                    public void onRecyclerViewItemClick(BaseRecyclerViewAdapter adapter, int position) {
                        // A category entry's id may hold several ids joined by commas; all of them
                        // are passed as the cateIds array.
                        List<HomeOfItemEntity.Result.Components.Items> list = item.items;

                        String idsStr = list.get(position).id;
                        // The placeholder element is always replaced: a plain id such as "12"
                        // fills slot 0, while "12,15" is split into ["12","15"].
                        String[] idsOfIndex = new String[]{"index"};
                        if (idsStr.indexOf(",") == -1) {
                            idsOfIndex[0] = idsStr;
                        } else {
                            idsOfIndex = idsStr.split("\\,");
                        }
                        Bundle bundle = new Bundle();
                        bundle.putStringArray("cateIds", idsOfIndex);
                        // Search results open with request code 1, so the result comes back to the
                        // hosting activity.
                        IntentUtil.startActivityForResult(activity,
                                SearchRltMainActivity.class,
                                1, bundle);

                    }
                });
                break;
            case "brand":
                LinItemHolder mHolder3 = (LinItemHolder) holder;
                cassifyView.addSub(title, icon, productSet.getBrandList(), 3, mHolder3.home_adapter_item_sublayout, new OnItemClickListener() {
                    @Override
                    public void onRecyclerViewItemClick(BaseRecyclerViewAdapter adapter, int position) {
                        // Brand entries pass their brand field, not their id, as brandCode.
                        String brandCode = item.items.get(position).brand;

                        Bundle bundle = new Bundle();
                        bundle.putString("brandCode", brandCode);
                        IntentUtil.startActivityForResult(activity,
                                SearchRltMainActivity.class,
                                1, bundle);
                    }
                });
                break;
            case "quality":
                LinItemHolder mHolder5 = (LinItemHolder) holder;
                cassifyView.addSub(title, icon, productSet.getHomePinList(), 1, mHolder5.home_adapter_item_sublayout, new OnItemClickListener() {
                    @Override
                    public void onRecyclerViewItemClick(BaseRecyclerViewAdapter adapter, int position) {
                        // Here the click position is shifted down by one before indexing
                        // item.items, so position 1 selects items[0].
                        String id = item.items.get(position - 1).id;
                        Bundle bundle = new Bundle();
                        bundle.putString("productId", id);
                        IntentUtil.startActivity(activity,
                                ProductDetailActivityNew.class,
                                bundle);
                    }
                });
                break;
            case "fresh":
                LinItemHolder mHolder6 = (LinItemHolder) holder;
                cassifyView.addSub(title, icon, productSet.getBig3list(), 1, mHolder6.home_adapter_item_sublayout, new OnItemClickListener() {
                    @Override
                    public void onRecyclerViewItemClick(BaseRecyclerViewAdapter adapter, int position) {
                        // Same one-place shift as the quality case.
                        String id = item.items.get(position - 1).id;
                        Bundle bundle = new Bundle();
                        bundle.putString("productId", id);
                        IntentUtil.startActivity(activity,
                                ProductDetailActivityNew.class,
                                bundle);
                    }
                });
                break;
            case "home_brand":
                LinItemHolder mHolder7 = (LinItemHolder) holder;
                // Without items the brand block is not built and the sub-layout is not filled.
                if (item.items != null) {
                    cassifyView.addSub(title, icon, productSet.getBrandList(), 2, mHolder7.home_adapter_item_sublayout, new OnItemClickListener() {
                        @Override
                        public void onRecyclerViewItemClick(BaseRecyclerViewAdapter adapter, int position) {
                            String brandCode = item.items.get(position).brand;

                            Bundle bundle = new Bundle();
                            bundle.putString("brandCode", brandCode);
                            IntentUtil.startActivityForResult(activity,
                                    SearchRltMainActivity.class,
                                    1, bundle);
                        }
                    });
                }
                break;
            case "recommend":
                // The whole block is skipped when the product list is missing.
                if (productSet.getProductlist() != null) {
                    LinItemHolder mHolder4 = (LinItemHolder) holder;
                    cassifyView.addSub(title, icon, productSet.getProductlist(), 3, mHolder4.home_adapter_item_sublayout, new OnItemClickListener() {
                        @Override
                        public void onRecyclerViewItemClick(BaseRecyclerViewAdapter adapter, int position) {
                            Bundle bundle = new Bundle();
                            // The click reads the product id from productSet's product list rather
                            // than from item.items, and casts the entry to ProductEntity.
                            bundle.putString("productId", ((ProductEntity) productSet.getProductlist().get(position)).getProductId());
                            IntentUtil.startActivity(activity,
                                    ProductDetailActivityNew.class,
                                    bundle);
                        }
                    });
                }
                break;
            default:
                // Card rows: a missing normal list leaves the recycled card views unchanged.
                if (productSet.getNormallist() != null) {
                    List<ProductEntity> prouctEntity = productSet.getNormallist();
                    // Position minus baseIndex picks the card's product; with baseIndex 6,
                    // position 6 is entry 0.
                    final ProductEntity itemp = prouctEntity.get(position - baseIndex);
                    // A null entry, or a holder that is not a card, leaves the row untouched.
                    if (itemp != null && holder instanceof NorItemHolder) {
                        final NorItemHolder norItemHolder = (NorItemHolder) holder;
                        // Only the first card, at position baseIndex, shows the section's title
                        // and icon; later cards hide them with GONE so they take no space.
                        if (position - baseIndex == 0) {
                            norItemHolder.love_title_image.setVisibility(View.VISIBLE);
                            norItemHolder.love_title_text.setVisibility(View.VISIBLE);
                            EWuViewUtil.setBackgroundDiskCache(norItemHolder.love_title_image, icon);
                            norItemHolder.love_title_text.setText(title);
                        } else {
                            norItemHolder.love_title_image.setVisibility(View.GONE);
                            norItemHolder.love_title_text.setVisibility(View.GONE);
                        }
                        // The product image is loaded through EWuViewUtil's disk-cached loader.
                        EWuViewUtil.setBackgroundDiskCache(norItemHolder.collect_iv_img, itemp.getImgurl());
                        // Each text is reset to empty when its field is empty, because a recycled
                        // holder would otherwise keep the previous product's values.
                        if (!TextUtils.isEmpty(itemp.getLabel())) {
                            norItemHolder.collect_tv_text.setText(itemp.getLabel());
                        } else {
                            norItemHolder.collect_tv_text.setText("");
                        }
                        if (!TextUtils.isEmpty(itemp.getPrice())) {
                            norItemHolder.collect_tv_text_price.setText("¥" + itemp.getPrice());
                        } else {
                            norItemHolder.collect_tv_text_price.setText("");
                        }
                        if (!TextUtils.isEmpty(itemp.getOriginprice())) {
                            norItemHolder.collect_tv_text_originprice.setText("¥" + itemp.getOriginprice());
                            // The strike-through flag is ORed into the paint's existing flags so
                            // the original price appears crossed out.
                            norItemHolder.collect_tv_text_originprice.getPaint().setFlags(norItemHolder.collect_tv_text_originprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        } else {
                            norItemHolder.collect_tv_text_originprice.setText("");
                        }
                        // INVISIBLE keeps the icon's space when there is no platform id, so the
                        // row layout does not shift.
                        if (!TextUtils.isEmpty(itemp.getPlatformId())) {
                            norItemHolder.collect_tv_image_platform.setVisibility(View.VISIBLE);
                            EWuViewUtil.setBackgroundDiskCacheOfLocal(norItemHolder.collect_tv_image_platform, EWuViewUtil.getPlatformImg(itemp.getPlatformId()));
                        } else {
                            norItemHolder.collect_tv_image_platform.setVisibility(View.INVISIBLE);
                        }
                        // The sell count is inserted into a fixed text.
                        norItemHolder.collect_tv_text_hasseleted.setText("已有" + itemp.getSellCount() + "人选");
                        // Tapping the card body opens product detail for this entry.
                        norItemHolder.home_adapter_listitem_mainlayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("productId", itemp.getProductId());
                                IntentUtil.startActivity(activity,
                                        ProductDetailActivityNew.class,
                                        bundle);
                            }
                        });
                        ((NorItemHolder) holder).home_adapter_item_iv_addCart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // application is the WalleteApplication set by the superclass;
                                // with no user info, the tap opens login instead.
                                if (application.getUserInfo() == null) {
                                    IntentUtil.startActivity(activity, LoginActivity.class);
                                } else {
                                    // Full detail is fetched first because the dialog is built
                                    // from a DetailEntity.
                                    EWuHttp.getInstance(application).getProdetail(itemp.getProductId(), new RequestCallback<DetailEntity>() {
                                        @Override
                                        public void onSuccess(DetailEntity rlt) {
                                            // A null response is ignored without a message.
                                            if (rlt != null) {
                                                try {
                                                    // Only state code "0000" goes on to the stock check,
                                                    // and any other code shows the response's msg; a
                                                    // stock of "0" shows a toast instead of the dialog.
                                                    if (rlt.getStateCode().equals("0000")) {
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
                                            // Failures with an empty message stay silent.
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
                break;
        }
    }

    /**
     * Reuses the cached dialog when it was built for the same product id; otherwise it builds a
     * new one and attaches the cart callback. Either way it marks the dialog as add and shows it
     * anchored to view.
     */
    public void showStandardPop(final DetailEntity entity) {
        // Needs entity.result and its productId; a cached dialog's productId is compared with
        // equals.
        if (upLoadPupupWindow == null || !upLoadPupupWindow.productId.equals(entity.result.productId)) {
            upLoadPupupWindow = new StandardPopDialog(activity, entity);
            upLoadPupupWindow.productId = entity.result.productId;
            // The callback is attached only when a new dialog is built, so a reused dialog keeps
            // the one it already has.
            upLoadPupupWindow.setRltBack(new RequestCallback() {
                @Override
                public void onSuccess(Object rlt) {
                    // The dialog hands back the chosen options as a ProductAttrEntity, which
                    // supplies quantity and sku id.
                    final ProductAttrEntity productAttrEntity = (ProductAttrEntity) rlt;
                    //如果没登录，就直接弹出到登录界面
                    if (!application.isOpenLogin(activity)) {
                        // Sends the product id, an empty second argument, and the chosen quantity
                        // and sku id.
                        EWuHttp.getInstance(application).addProduct(entity.result.productId, "",
                                productAttrEntity.getQuantity(),
                                productAttrEntity.getSkuid(), new RequestCallback<BaseRespEntity>() {
                                    @Override
                                    public void onSuccess(BaseRespEntity rlt) {
                                        if (rlt != null) {
                                            try {
                                                if (rlt.getStateCode().equals("0000")) {
                                                    // After a "0000" response the dialog closes. Only
                                                    // when isADD is set does it store true under the
                                                    // isneedfresh key and show a toast.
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
                                        // Empty failure messages stay silent, as with the detail
                                        // request.
                                        if (!TextUtils.isEmpty(str)) {
                                            ToastUtil.show(activity, str);
                                        }
                                    }
                                });
                    }
                }

                @Override
                public void onFailure(int code, String str) {

                }
            });
        }
        // Set on every show, both for a new dialog and for a reused one.
        upLoadPupupWindow.isAdd = true;
        // Anchored to the last inflated row view, which is not necessarily the tapped row.
        upLoadPupupWindow.show(view);
    }
}
