/*
 * Shows a "guess you like" grid of products from the same catalog as the product being viewed. The
 * product id comes from the fragment arguments. The catalog id comes from the parent
 * MoreDetailFragment, or, if that is empty, from a product-detail request. Page 1 of 20 products
 * is then fetched, the current product is removed, and the rest is shown in a two-column grid
 * whose items open that product's detail page. The root view and the loaded result are kept across
 * view recreation so the list is not fetched again. A separate path, getProductdetail then
 * showStandardPop, shows a spec dialog and adds the chosen SKU to the cart.
 */
package com.obvorio.beta.modules.shoppingCart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvorio.R;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.adapter.BaseRecyclerViewAdapter;
import com.obvorio.beta.modules.base.entity.BaseRespEntity;
import com.obvorio.beta.modules.base.fragment.BaseFragment;
import com.obvorio.beta.modules.base.interfac.OnItemClickListener;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.search.adapter.GuessAdapter;
import com.obvorio.beta.modules.search.biz.SearchBiz;
import com.obvorio.beta.modules.search.entity.ProductListEntity;
import com.obvorio.beta.modules.search.entity.SearchTypeItem;
import com.obvorio.view.widget.CustomRecyclerView;
import com.obvorio.beta.modules.shoppingCart.custom.StandardPopDialog;
import com.obvorio.beta.modules.shoppingCart.entity.DetailEntity;
import com.obvorio.beta.modules.shoppingCart.entity.ProductAttrEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 商品详情页面的PagerFragment更多商品
 */
public class GuessFragment extends BaseFragment {
    /**
     * Bound through the ViewInject annotation; initListView attaches the adapter and the
     * two-column layout.
     */
    @ViewInject(R.id.product_detail_guess_rv_list)
    CustomRecyclerView recyclerView;
    /**
     * Spec dialog, kept and reused while it belongs to the same product.
     */
    StandardPopDialog upLoadPupupWindow;
    ArrayList<SearchTypeItem> items;
    /**
     * Last successful list response; together with hasLoadData it lets onViewCreated skip
     * reloading.
     */
    ProductListEntity rlt;
    String catalogId;
    String productId;
    View rootView;
    /**
     * Becomes true only in initListView, that is, after a response with code "0000".
     */
    boolean hasLoadData = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before creation; MoreDetailFragment.sendData2Fragment supplies
        // productId.
        productId = getArguments().getString("productId");//传过来的商品id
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
        // The view is inflated once and reused. On recreation it is first detached from its old
        // parent, because a view with a parent cannot be added to another.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.product_detail_tab_guess,null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A request is skipped only when data has loaded and rlt is kept, so recreating the view
        // after a successful load shows the cached list.
        if(!hasLoadData || rlt == null) {//添加减少加载
            // The parent must be a MoreDetailFragment or the cast throws; with no parent, nothing
            // is loaded.
            if(getParentFragment() != null) {
                catalogId = ((MoreDetailFragment) getParentFragment()).getCatalogId();
                if (TextUtils.isEmpty(catalogId)) {//当前页面接收不到cataid ，根据id向服务器拿
                    getProdetail(productId);
                } else {
                    // No name, brand or warehouse filter: first page, 20 items.
                    getProList(catalogId, "", "", "", "", "1", "20");
                }
            }
        }
    }

    /**
     * 获取商品详情-获取分类
     *
     * @param productId
     */
    public void getProdetail(String productId) {
        // An empty id sends no request and shows no message.
        if (!TextUtils.isEmpty(productId)) {
            EWuHttp.getInstance(application).getProdetail(productId, new RequestCallback<DetailEntity>() {
                @Override
                public void onSuccess(DetailEntity rlt) {
                    if (rlt != null) {
                        try {
                            // Continues only if the state code is "0000" and a non-empty catalogId
                            // is present; otherwise the server message is toasted. Any exception
                            // here, such as a null state code, is caught and a generic parse-error
                            // toast is shown.
                            if (rlt.getStateCode().equals("0000") && rlt.result != null
                                    && !TextUtils.isEmpty(rlt.result.catalogId)) {
                                //获取到东东了
                                getProList(rlt.result.catalogId, "", "", "", "", "1", "20");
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
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.show(activity, message);
                    }
                }
            });
        }
    }

    /**
     * 猜你喜欢
     *
     * @param catalogId
     * @param name
     * @param brandCode
     * @param brandName
     * @param warehouse_code
     * @param pageNo
     * @param pageSize
     */
    public void getProList(String catalogId, String name, String brandCode, String brandName, String warehouse_code,
                           String pageNo, String pageSize) {
        try {
            // The request is asynchronous; only responses with code "0000" reach initListView, and
            // other codes leave the list as it was without a message.
            EWuHttp.getInstance(application).getProlist(catalogId, name, "", brandCode, brandName, warehouse_code, pageNo, pageSize, null, true, new RequestCallback<ProductListEntity>() {
                @Override
                public void onSuccess(ProductListEntity rlt) {
                    if (rlt != null) {
                        if (rlt.code.equals("0000")) {
                            //获取到东东了
                            initListView(rlt);
                        }
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.show(activity, message);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示列表
     *
     * @param rlt
     */
    public void initListView(final ProductListEntity rlt) {
        // Marked loaded before the list is checked, so an empty result also stops later reloads.
        hasLoadData = true;
        this.rlt = rlt;
        final List<ProductListEntity.Result> items = rlt.result;
        // A new adapter is built on every call, so nothing from an earlier list carries over.
        final GuessAdapter adapter = new GuessAdapter(activity);
        if (items != null && !items.isEmpty()) {
            if (adapter.mData != null) {
                adapter.mData.clear();
            }
            // Removing through the iterator avoids ConcurrentModificationException. Every entry
            // matching the current product is dropped, e.g. 20 results that include it become 19.
            // This edits rlt.result in place, which is the same list stored in this.rlt.
            Iterator<ProductListEntity.Result> it = items.iterator();
            while (it.hasNext()) {
                ProductListEntity.Result get_result = it.next();
                if (get_result.productId.equals(productId)) {
                    it.remove();
                }
            }

            adapter.appendToList(items);
            // Two columns with a 1dp divider drawable.
            SearchBiz.getInstance(application).initRecycleViewGV(activity, recyclerView, adapter, 2, R.drawable.invest_draw_divder_line_1dp, new OnItemClickListener() {
                @Override
                public void onRecyclerViewItemClick(BaseRecyclerViewAdapter adapter, int position) {
                    // position indexes the filtered list, the same list appended to the adapter,
                    // so clicks map to the product shown.
                    ProductListEntity.Result rltentity = items.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", rltentity.productId);
                    IntentUtil.startActivity(activity, ProductDetailActivityNew.class, bundle);
                }
            });
        } else {
            // With a null or empty result no adapter is attached, so the grid keeps whatever it
            // showed before and only the "no data" toast appears.
            adapter.clear();
            ToastUtil.show(activity, "暂无数据");
        }
    }

    /**
     * 获取商品详情
     *
     * @param productId
     */
    public void getProductdetail(final View view, String productId) {
        // On a "0000" response this opens the spec dialog anchored to view in add mode; exceptions
        // thrown while building the dialog are caught below and shown as the parse-error toast.
        if (!TextUtils.isEmpty(productId)) {
            EWuHttp.getInstance(application).getProdetail(productId, new RequestCallback<DetailEntity>() {
                @Override
                public void onSuccess(DetailEntity rlt) {
                    if (rlt != null) {
                        try {
                            if (rlt.getStateCode().equals("0000")) {
                                //获取到东东了
                                showStandardPop(view, rlt, true);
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
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.show(activity, message);
                    }
                }
            });
        }
    }

    private void showStandardPop(View view, final DetailEntity entity, boolean add) {
        // A new dialog is built when none exists or the product differs; for the same product the
        // existing dialog, with its current selection, is shown again.
        if (upLoadPupupWindow == null || !upLoadPupupWindow.productId.equals(entity.result.productId)) {
            upLoadPupupWindow = new StandardPopDialog(activity, entity);
            upLoadPupupWindow.productId = entity.result.productId;
            // The dialog reports the chosen attributes through onSuccess as a ProductAttrEntity,
            // which is why the raw callback result is cast.
            upLoadPupupWindow.setRltBack(new RequestCallback() {
                @Override
                public void onSuccess(Object rlt) {
                    final ProductAttrEntity productAttrEntity = (ProductAttrEntity) rlt;
                    // The add-to-cart request is sent only when isOpenLogin returns false;
                    // otherwise this callback does nothing more.
                    if (!application.isOpenLogin(activity)) {//已登录
                        // Quantity and SKU id come from the dialog selection; the second argument
                        // is passed empty.
                        EWuHttp.getInstance(application).addProduct(entity.result.productId, "",
                                productAttrEntity.getQuantity(), productAttrEntity.getSkuid(), new RequestCallback<BaseRespEntity>() {
                                    @Override
                                    public void onSuccess(BaseRespEntity rlt) {
                                        if (rlt != null) {
                                            try {
                                                if (rlt.getStateCode().equals("0000")) {
                                                    //添加成功了
                                                    upLoadPupupWindow.close();
                                                    if (productAttrEntity.isADD()) {//加入购物车要提示
                                                        ToastUtil.show(activity, "添加成功");
                                                    }
                                                } else {
                                                    if(!TextUtils.isEmpty(rlt.msg)){
                                                        ToastUtil.show(activity,rlt.msg);
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, String message) {
                                        if (!TextUtils.isEmpty(message)) {
                                            ToastUtil.show(activity, message);
                                        }
                                    }
                                });
                    }
                }

                // Failures reported by the dialog are ignored.
                @Override
                public void onFailure(int code, String message) {

                }
            });
        }
        // Set on every call, so a reused dialog always shows in the mode of the latest request.
        upLoadPupupWindow.isAdd = add;
        upLoadPupupWindow.show(view);
    }

}
