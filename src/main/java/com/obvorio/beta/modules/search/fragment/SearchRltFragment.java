/*
 * A fragment that shows a paged, sortable product list built from search criteria in the host
 * activity's intent. getDataOfNetwork picks one query mode and requests the current PAGE through
 * EWuHttp. addProductList either replaces the SearchRltAdapter contents (page 1) or appends to
 * them (later pages). The shared fields PAGE, type and isAscendOrDesc feed every request. The sort
 * handlers clear the list, reset PAGE to 1 and refetch. An item's quick-add action fetches the
 * product detail and opens a StandardPopDialog that adds the chosen SKU to the cart.
 */
package com.obvorio.beta.modules.search.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.component.guardService.MyNestScrollView;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.common.utils.SPUtils;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.adapter.BaseRecyclerViewAdapter;
import com.obvorio.beta.modules.base.entity.BaseRespEntity;
import com.obvorio.beta.modules.base.fragment.BaseFragment;
import com.obvorio.beta.modules.base.interfac.OnItemClickListener;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.login.LoginActivity;
import com.obvorio.beta.modules.main.adapter.HomeProductProAdapter;
import com.obvorio.beta.modules.main.custom.PullToRefreshLayout;
import com.obvorio.beta.modules.search.SearchHistoryActivity;
import com.obvorio.beta.modules.search.adapter.SearchRltAdapter;
import com.obvorio.beta.modules.search.biz.SearchBiz;
import com.obvorio.beta.modules.search.entity.ProductListEntity;
import com.obvorio.beta.modules.shoppingCart.ProductDetailActivityNew;
import com.obvorio.beta.modules.shoppingCart.ShoppingCartActivity;
import com.obvorio.beta.modules.shoppingCart.custom.StandardPopDialog;
import com.obvorio.beta.modules.shoppingCart.entity.DetailEntity;
import com.obvorio.beta.modules.shoppingCart.entity.ProductAttrEntity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * desc  : 搜索结果
 */
public class SearchRltFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener {
    /**
     * Search keyword from the intent. In getDataOfNetwork it takes precedence over catalogId,
     * brandCode and cataIds.
     */
    String productName = "";
    String brandCode = "";
    String catalogId = null;
    /**
     * Category id array read from the intent key "cateIds". It is only used when productName,
     * catalogId and brandCode are all empty.
     */
    String[] cataIds = null;
    String brandName = null;
    /**
     * Sort key sent with each request: "" for default, "price" or "sell_count".
     */
    String type = "";
    /**
     * Passed to the requests as isDesc, so true asks for descending order. AscendingAsType sets it
     * to false.
     */
    boolean isAscendOrDesc = true;
    /**
     * One-based page number of the next request. When a response arrives, a value of 1 replaces
     * the list and anything higher appends to it.
     */
    int PAGE = 1;

    /**
     * Last successful page response. Its page and pageCount decide whether reaching the bottom
     * loads another page.
     */
    ProductListEntity responseData;
    SearchRltAdapter search_rlt_adapter;
    List<ProductListEntity.Result> items;

    @ViewInject(R.id.price_downOrup)
    ImageView price_upOrdown;

    @ViewInject(R.id.search_title_input)
    EditText search_title_input;

    @ViewInject(R.id.title_back)
    TextView title_back;
    @ViewInject(R.id.title_empty)
    TextView title_empty;

    @ViewInject(R.id.search_cancle_btn)
    TextView search_cancle_btn;

    @ViewInject(R.id.search_icon_toCart)
    ImageView search_icon_toCart;
    @ViewInject(R.id.product_nothingImg)
    ImageView product_nothingImg;
    String brandCodeSlt;


    @ViewInject(R.id.search_rlt_refreshlayout)
    PullToRefreshLayout search_rlt_refreshlayout;


    @ViewInject(R.id.search_rlt_default)
    TextView search_rlt_default;
    @ViewInject(R.id.search_rlt_price)
    LinearLayout search_rlt_price;
    @ViewInject(R.id.search_rlt_promote)
    LinearLayout search_rlt_promote;


    @ViewInject(R.id.search_rv_list)
    RecyclerView recyclerView;
    @ViewInject(R.id.search_rlt_scrollView)
    MyNestScrollView search_rlt_scrollView;
    @ViewInject(R.id.search_rlt_price_text)
    TextView search_rlt_price_text;

    @ViewInject(R.id.search_rlt_promote_text)
    TextView search_rlt_promote_text;

    @Override
    protected void showAfterDosomething() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getRootView(getBaseActivity(), R.layout.search_rlt_activity);
    }

    /**
     * Spec dialog that showStandardPop caches and reuses while the same productId is shown again.
     */
    StandardPopDialog upLoadPupupWindow;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        search_rlt_scrollView.setCanUp(false);

        // Criteria come from the host activity's intent rather than fragment arguments, so every
        // fragment in that activity sees the same values.
        productName = IntentUtil.getBundleString(getIntent(), "productName");
        title_empty.setText(productName);
        brandCode = IntentUtil.getBundleString(getIntent(), "brandCode");
        catalogId = IntentUtil.getBundleString(getIntent(), "catalogId");
        cataIds = IntentUtil.getBundleStringArray(getIntent(), "cateIds");
        // The text input and cancel button are hidden here. The keyword is shown in title_empty
        // instead, and tapping it opens the search history screen.
        search_cancle_btn.setVisibility(View.GONE);
        search_title_input.setVisibility(View.GONE);

        init();
    }

    /**
     * Relies on getActivity(), so this is only valid while the fragment is attached.
     */
    public Intent getIntent() {

        return getActivity().getIntent();
    }

    /**
     * 根据价格排序
     */
    public void SortListOfPrice() {
        // The price header cycles through states. From DEFAULTS or PRICE_DESCENDING, a tap sorts
        // ascending with the up arrow. From PRICE_ASCENDING it sorts descending with the down
        // arrow. Three taps from default therefore give ascending, descending, ascending.
        type = "price";
        search_rlt_price_text.setTextColor(getResources().getColor(R.color.button_bg_orange_text));
        search_rlt_default.setTextColor(getResources().getColor(R.color.textcolor_black));
        search_rlt_promote_text.setTextColor(getResources().getColor(R.color.textcolor_black));

        if (sortState == SortState.PRICE_ASCENDING) {
            sortState = SortState.PRICE_DESCENDING;
            DescendingAsType();

            price_upOrdown.setImageResource(R.drawable.search_icon_price_down);

        } else if (sortState == SortState.DEFAULTS || sortState == SortState.PRICE_DESCENDING) {
            sortState = SortState.PRICE_ASCENDING;
            AscendingAsType();

            price_upOrdown.setImageResource(R.drawable.search_icon_price_up);
        }
    }

    /**
     * 根据销量排序
     */
    public void SortListOfSales() {
        // Sales order is always descending. sortState is left untouched, so a later price tap
        // continues from the previous price state.
        type = "sell_count";
        price_upOrdown.setImageResource(R.drawable.search_icon_price1);
        search_rlt_promote_text.setTextColor(getResources().getColor(R.color.button_bg_orange_text));
        search_rlt_default.setTextColor(getResources().getColor(R.color.textcolor_black));
        search_rlt_price_text.setTextColor(getResources().getColor(R.color.textcolor_black));
        DescendingAsType();
    }

    /**
     * Clears the adapter's backing list directly, forces page 1 and requests ascending order. The
     * page-1 response then clears and refills the adapter.
     */
    public void AscendingAsType() {
        if (search_rlt_adapter.mData != null) {
            search_rlt_adapter.mData.clear();
        }
        this.PAGE = 1;
        isAscendOrDesc = false;
        getDataOfNetwork();
    }

    /**
     * Same as AscendingAsType but requests descending order. Both the sales sort and the default
     * sort use this path.
     */
    public void DescendingAsType() {
        if (search_rlt_adapter.mData != null) {
            search_rlt_adapter.mData.clear();
        }
        this.PAGE = 1;
        isAscendOrDesc = true;
        getDataOfNetwork();
    }


    /**
     * Tracks only the price header's toggle. Default and sales sorts are told apart by type
     * instead.
     */
    enum SortState {
        PRICE_ASCENDING, PRICE_DESCENDING, DEFAULTS
    }

    private SortState sortState = SortState.DEFAULTS;

    /**
     * Wires the pull-to-refresh and click handlers, starts the first page request and then builds
     * the adapter with its quick-add and reach-bottom callbacks.
     */
    void init() {
        //##上下拉刷新##
        search_rlt_refreshlayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Resetting to page 1 makes addProductList replace the list and end the refresh
                // indicator.
                PAGE = 1;
                getDataOfNetwork();

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

                // Pull-up loading increments the page without checking pageCount. The end-of-list
                // condition in that case is handled when an empty result comes back.
                PAGE++;
                getDataOfNetwork();
            }
        });
        EWuViewUtil.setOnClick(this, search_icon_toCart, title_back, search_rlt_default, search_rlt_price, search_rlt_promote);

        search_icon_toCart.setVisibility(View.VISIBLE);
        title_empty.setVisibility(View.VISIBLE);
        title_empty.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(getActivity(), SearchHistoryActivity.class);
            }
        });


        PAGE = 1;
        getDataOfNetwork();

        search_rlt_adapter = new SearchRltAdapter(getActivity());

        // The adapter reports the tapped item's product id as rlt. Its detail is fetched and the
        // spec dialog is anchored on the RecyclerView.
        search_rlt_adapter.setDialogCb(new RequestCallback() {
            @Override
            public void onSuccess(Object rlt) {
                String productId = rlt.toString();
                SearchRltFragment.this.getProdetail(SearchRltFragment.this.recyclerView, productId);
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
        search_rlt_adapter.setReachBottomCallBack(new HomeProductProAdapter.ReachBottomCallBack() {
            @Override
            public void onReachBottom() {
                // Requests another page only while the last response's page differs from
                // pageCount. For example, page 3 of pageCount 3 stops loading. The values are
                // compared with equals, so they must be equal objects of the same type.
                if (responseData != null && !responseData.page.equals(responseData.pageCount)) {
                    PAGE++;
                    getDataOfNetwork();
                }
            }
        });


        // The same next-page guard, triggered when the nested scroll view reports that it reached
        // its end.
        search_rlt_scrollView.setScrollOfEnding(new MyNestScrollView.IscorllOfEnding() {
            @Override
            public void scrollEnding() {
                if (responseData != null && !responseData.page.equals(responseData.pageCount)) {
                    PAGE++;
                    getDataOfNetwork();
                }
            }

        });
        // Hands the RecyclerView and adapter to SearchBiz for setup, passing this fragment, which
        // implements OnItemClickListener.
        SearchBiz.getInstance(application).initRecycleViewGV(activity, recyclerView, search_rlt_adapter, 2, R.drawable.invest_draw_divder_line_1dp, this);

    }

    /**
     * Sends exactly one filter, chosen in order: keyword, catalogId, brandCode, then cataIds,
     * otherwise no filter. An intent carrying both productName "tea" and a catalogId searches by
     * "tea" only.
     */
    public void getDataOfNetwork() {
        if (!TextUtils.isEmpty(productName)) {
            getProList("", productName, "", "", "", Integer.toString(PAGE), type, isAscendOrDesc);
        } else if (!TextUtils.isEmpty(catalogId)) {
            getProList(catalogId, "", "", "", "", Integer.toString(PAGE), type, isAscendOrDesc);
        } else if (!TextUtils.isEmpty(brandCode)) {
            getProList("", "", brandCode, "", "", Integer.toString(PAGE), type, isAscendOrDesc);
        } else if (cataIds != null) {
            getProListByCataIds(cataIds, Integer.toString(PAGE), type, isAscendOrDesc);
        } else {
            getProList("", "", "", "", "", Integer.toString(PAGE), type, isAscendOrDesc);
        }
    }


    /**
     * Called only for responses with code "0000". Page 1 clears the adapter and ends the refresh
     * indicator, while later pages end the load-more indicator.
     */
    public void addProductList(ProductListEntity rlt) {
        responseData = rlt;

        if (PAGE == 1 ) {
            search_rlt_adapter.clear();
            search_rlt_refreshlayout.refreshFinish(0);
            items = rlt.result;

        } else {
            search_rlt_refreshlayout.loadmoreFinish(0);
            items = rlt.result;
        }
        // An empty first page swaps the list for the empty image. An empty later page keeps the
        // loaded items and only shows the no-data toast.
        if (items == null||items.isEmpty()) {
            closePDialog();
            if (PAGE == 1) {
                search_rlt_adapter.clear();
                product_nothingImg.setVisibility(View.VISIBLE);
                search_rlt_refreshlayout.setVisibility(View.GONE);
            }
            ToastUtil.show(activity, "暂无数据");

        } else {
            if (PAGE == 1) {
                product_nothingImg.setVisibility(View.GONE);
                search_rlt_refreshlayout.setVisibility(View.VISIBLE);
                search_rlt_adapter.appendToList(rlt.result);

            }else{
                // Later pages are appended with the adapter's partial-notify variant instead of
                // appendToList.
                search_rlt_adapter.appendToListNotifySomeThing(rlt.result);
            }
            closePDialog();
            search_rlt_scrollView.isBottom = true;
        }
    }

    /**
     * Used when a request returns a non-success code. It ends whichever indicator the current PAGE
     * started and passes 1 where addProductList passes 0.
     */
    private void finishLoading() {
        closePDialog();
        if (PAGE == 1) {
            search_rlt_refreshlayout.refreshFinish(1);
        } else {
            search_rlt_refreshlayout.loadmoreFinish(1);
        }
    }

    /**
     * The argument order of getProlist matters: catalog, name, an empty slot, brand code, brand
     * name, warehouse, page, another empty slot, sort key, direction. Unused filters are sent as
     * empty strings.
     */
    public void getProList(final String catalogId, String name, String brandCode, String brandName, final String warehouse_code, String pageNo, String type, boolean isDesc) {
        createLoaingDialog(true);
        EWuHttp.getInstance(application).getProlist(catalogId, name, "", brandCode, brandName, warehouse_code, pageNo, "", type, isDesc, new RequestCallback<ProductListEntity>() {
            @Override
            public void onSuccess(ProductListEntity rlt) {
                // A response with a null code, or a failure inside addProductList, lands in the
                // catch. It shows the empty view instead of a partial list. Any other code closes
                // the dialog and ends the pull indicator.
                try {
                    // A null code makes equals throw, which routes the response into the catch
                    // below.
                    if (rlt != null && rlt.code.equals("0000")) {
                        addProductList(rlt);
                    } else {
                        finishLoading();
                    }
                } catch (Exception e) {
                    finishLoading();
                    search_rlt_scrollView.isBottom = true;
                    product_nothingImg.setVisibility(View.VISIBLE);
                    search_rlt_refreshlayout.setVisibility(View.GONE);
                    e.printStackTrace();
                    ToastUtil.show(activity, "获取不到数据，请使用其他关键字搜索");
                }
            }

            @Override
            public void onFailure(int code, String message) {
                closePDialog();
                search_rlt_scrollView.isBottom = true;
                product_nothingImg.setVisibility(View.VISIBLE);
                search_rlt_refreshlayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(message))
                    ToastUtil.show(activity, message);
            }
        });
    }

    /**
     * Paged request for the cataIds mode, with the same success handling as getProList. The dialog
     * is closed before the response is inspected, and a null response does nothing further.
     */
    public void getProListByCataIds(String[] cataIds, String pageNo, String type, boolean isDesc) {
        try {
            createLoaingDialog(true);
            EWuHttp.getInstance(application).getProListByCatalog(cataIds, pageNo, "", type, isDesc, new RequestCallback<ProductListEntity>() {
                @Override
                public void onSuccess(ProductListEntity rlt) {
                    closePDialog();
                    if (rlt != null) {
                        try {
                            if (rlt.code.equals("0000")) {
                                addProductList(rlt);
                            } else {
                                finishLoading();
                            }
                        } catch (Exception e) {
                            // A failure while reading or applying the response shows the empty
                            // image and a toast, like getProList's catch does, but without calling
                            // finishLoading.
                            product_nothingImg.setVisibility(View.VISIBLE);
                            search_rlt_refreshlayout.setVisibility(View.GONE);
                            search_rlt_scrollView.isBottom = true;
                            e.printStackTrace();
                            ToastUtil.show(activity, "获取不到数据，请使用其他关键字搜索");
                        }
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    closePDialog();
                    product_nothingImg.setVisibility(View.VISIBLE);
                    search_rlt_refreshlayout.setVisibility(View.GONE);
                    search_rlt_scrollView.isBottom = true;
                    if (!TextUtils.isEmpty(message))
                        ToastUtil.show(activity, message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onRecyclerViewItemClick(BaseRecyclerViewAdapter adapter, int position) {
        // The position indexes the adapter's mData directly, so it must match the list as
        // currently loaded.
        ProductListEntity.Result rltentity = search_rlt_adapter.mData.get(position);

        Bundle bundle = new Bundle();
        bundle.putString("productId", rltentity.productId);


        // The detail screen receives only the productId in its bundle.
        IntentUtil.startActivity(activity, ProductDetailActivityNew.class, bundle);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                getActivity().finish();
                break;
            case R.id.search_icon_toCart:
                // With no logged-in user the cart icon opens the login screen with a prompt text
                // instead of the cart.
                if (application.getUserInfo() == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("kitoutTxt", "请先登录");
                    IntentUtil.startActivity(activity, LoginActivity.class, bundle);
                } else {
                    IntentUtil.startActivity(activity, ShoppingCartActivity.class);
                }
                break;
            case R.id.search_rlt_default:
                search_rlt_default.setTextColor(getResources().getColor(R.color.button_bg_orange_text));
                search_rlt_price_text.setTextColor(getResources().getColor(R.color.textcolor_black));
                search_rlt_promote_text.setTextColor(getResources().getColor(R.color.textcolor_black));
                // Resetting sortState to DEFAULTS means the next price tap sorts ascending again.
                // Default order uses an empty type and descending direction.
                sortState = SortState.DEFAULTS;

                price_upOrdown.setImageResource(R.drawable.search_icon_price1);
                type = "";
                DescendingAsType();
                break;
            case R.id.search_rlt_price:

                SortListOfPrice();
                break;
            case R.id.search_rlt_promote:

                SortListOfSales();
                break;
            default:
                break;
        }
    }

    /**
     * An empty productId is ignored without any request. A stock value of exactly "0" shows a
     * sold-out toast. Any other stock opens the spec dialog in add mode, and a non-success code
     * shows the server message.
     */
    public void getProdetail(final View v, String productId) {
        if (!TextUtils.isEmpty(productId)) {
            createLoaingDialog(true);
            EWuHttp.getInstance(application).getProdetail(productId, new RequestCallback<DetailEntity>() {
                @Override
                public void onSuccess(DetailEntity rlt) {
                    closePDialog();
                    if (rlt != null) {
                        try {
                            if (rlt.getStateCode().equals("0000")) {
                                if (rlt.result.stock.equals("0")) {
                                    ToastUtil.show(activity, "该商品已售罄~");
                                } else {
                                    showStandardPop(v, rlt, true);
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
                public void onFailure(int code, String message) {
                    closePDialog();
                    if (!TextUtils.isEmpty(message))
                        ToastUtil.show(activity, message);
                }
            });
        }
    }

    /**
     * Builds a new dialog when none exists or the cached one belongs to another product. Otherwise
     * the cached one is reused with the callback set at creation, which closes over that product's
     * entity.
     */
    private void showStandardPop(View v, final DetailEntity entity, boolean add) {
        if (upLoadPupupWindow == null || !upLoadPupupWindow.productId.equals(entity.result.productId)) {
            upLoadPupupWindow = new StandardPopDialog(activity, entity);
            upLoadPupupWindow.productId = entity.result.productId;
            upLoadPupupWindow.setRltBack(new RequestCallback() {
                @Override
                public void onSuccess(Object rlt) {
                    final ProductAttrEntity productAttrEntity = (ProductAttrEntity) rlt;
                    // The add-to-cart request is only sent when isOpenLogin returns false for this
                    // activity.
                    if (!application.isOpenLogin(activity)) {
                        createLoaingDialog(true);
                        EWuHttp.getInstance(application).addProduct(entity.result.productId, "", productAttrEntity.getQuantity(), productAttrEntity.getSkuid(), new RequestCallback<BaseRespEntity>() {
                            @Override
                            public void onSuccess(BaseRespEntity rlt) {
                                closePDialog();
                                if (rlt != null) {
                                    try {
                                        // On success the dialog is closed. When the chosen
                                        // attributes are an add, the "isneedfresh" preference is
                                        // set to true and a confirmation is shown.
                                        if (rlt.getStateCode().equals("0000")) {
                                            upLoadPupupWindow.close();
                                            if (productAttrEntity.isADD()) {
                                                SPUtils.putBoolean(getActivity(), "isneedfresh", "isneedfresh", true);
                                                ToastUtil.show(activity, "添加成功");

                                            }

                                        } else {
                                            if (!TextUtils.isEmpty(rlt.msg))
                                                ToastUtil.show(activity, rlt.msg);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }

                            @Override
                            public void onFailure(int code, String message) {
                                closePDialog();
                                if (!TextUtils.isEmpty(message))
                                    ToastUtil.show(activity, message);
                            }
                        });

                    }

                }

                @Override
                public void onFailure(int code, String message) {

                }
            });
        }
        // The add flag is applied on every show, including when the cached dialog is reused.
        upLoadPupupWindow.isAdd = add;
        upLoadPupupWindow.show(v);

    }
}
