/*
 * Shows a home page or a category page as one RecyclerView built from server-defined template
 * components, with pull-to-refresh and an auto-scrolling banner. A load fetches the component list
 * and fills a ProductSet from components at fixed indices. It then makes two chained product-by-id
 * requests for the two components that follow. When both succeed, ProductUtil.getLastAdapter
 * builds the list. An empty or failed step drops to a fallback adapter made from the components
 * and whatever the ProductSet holds so far. cassifyType picks the layout, the indices and the
 * ProductSet, and onResume/onPause start and stop the banner.
 */
package com.obvorio.beta.modules.main.tab;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvorio.R;
import com.obvorio.beta.common.component.MyLinearLayoutManager;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.adapter.BaseRecyclerViewAdapter;
import com.obvorio.beta.modules.base.fragment.BaseFragment;
import com.obvorio.beta.modules.base.interfac.OnItemClickListener;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.main.adapter.HomeProductAdapter;
import com.obvorio.beta.modules.main.adapter.MyLinearLayoutManager_Home;
import com.obvorio.beta.modules.main.adapter.MyLinearLayoutManager_Other;
import com.obvorio.beta.modules.main.custom.PullToRefreshLayout;
import com.obvorio.beta.modules.main.entity.HomeOfItemEntity;
import com.obvorio.beta.modules.search.entity.ProductEntity;
import com.obvorio.beta.modules.search.entity.ProductListEntity;
import com.obvorio.beta.modules.search.entity.ProductSet;
import com.obvorio.beta.modules.search.entity.ProductUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 模板
 */
public class TitleFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener {
    /**
     * Filled through xUtils view injection; each completed load replaces its layout manager and
     * adapter.
     */
    @ViewInject(R.id.home_rv_cassfiy)
    private RecyclerView home_rv_cassfiy;

    /**
     * Pull-down calls getTemplet again; pull-up only closes itself.
     */
    @ViewInject(R.id.main_refreshlayout)
    PullToRefreshLayout main_refreshlayout;
    /**
     * Rebuilt at the end of every load, so it is null until the first load completes; the banner
     * methods null-check it for that reason.
     */
    HomeProductAdapter adapter;
    /**
     * 1 selects the home layout and homeProductSet; any other value selects the category layout
     * and genericProductSet.
     */
    int cassifyType;
    ArrayList<ProductEntity> items;
    /**
     * Guards showAfterDosomething so the first load runs only once per instance.
     */
    boolean isFirst = false;
    /**
     * Static, so every instance shares this list and each fetch replaces it. The network callbacks
     * use the list captured when their request was issued.
     */
    static List<HomeOfItemEntity.Result.Components> coms;
    /**
     * Kept across refreshes, so each load's setters overwrite the previous values rather than
     * starting from an empty set.
     */
    ProductSet homeProductSet = new ProductSet();
    ProductSet genericProductSet = new ProductSet();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with stopScrollBanner in onPause so the banner only scrolls while the fragment is
        // resumed.
        startScrollBanner();
    }

    /**
     * 开始滑动
     */
    public void startScrollBanner() {
        // bannerCassfiyView can also be null after a load, so both checks are needed before
        // scrolling.
        if (adapter != null && adapter.bannerCassfiyView != null) {
            adapter.bannerCassfiyView.startScroller();
        }
    }

    /**
     * 停止滑动
     */
    public void stopScrollBanner() {
        if (adapter != null && adapter.bannerCassfiyView != null) {
            adapter.bannerCassfiyView.stopScroller();
        }
    }

    /**
     * 获取首页模板库
     */
    public void getTemplet() {
        // The loading dialog stays open until a closing path runs: closePDialog in this method's
        // callbacks, in setGenericData, or in either initListView method at the end of the product
        // chain.
        this.createLoaingDialog(true);
        try {
                // The type goes out as text, for example 1 becomes "1".
                EWuHttp.getInstance(application).queryHomeListOfItems(cassifyType + "", new RequestCallback<HomeOfItemEntity>() {
                    @Override
                    public void onSuccess(HomeOfItemEntity rlt) {
                        try {
                            if (rlt != null) {
                                // A null rlt.code or result throws inside this try and is reported
                                // by the catch below.
                                if (rlt.code.equals("0000")) {
                                    if (cassifyType == 1) {//首页
                                        // An empty component list falls through to finish the
                                        // refresh without touching the adapter, so the previous
                                        // list stays on screen.
                                        if (rlt.result.components.size() != 0) {
                                            setHomeData(rlt);
                                            // Returning skips closing the dialog here, because the
                                            // chained product requests close it when they finish.
                                            return;
                                        }
                                    } else {//分类
                                        if (rlt.result.components.size() != 0) {
                                            setGenericData(rlt);
                                            return;
                                        }
                                    }
                                }
                            }
                            closePDialog();
                            main_refreshlayout.refreshFinish(0);
                        } catch (Exception e) {
                            closePDialog();
                            main_refreshlayout.refreshFinish(0);
                            e.printStackTrace();
                            ToastUtil.show(activity, "获取列表解析失败");
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        closePDialog();
                        main_refreshlayout.refreshFinish(0);
                        ToastUtil.show(getActivity(), message);
                    }
                });
        } catch (Exception e) {
            closePDialog();
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopScrollBanner();
    }

    @Override
    protected void showAfterDosomething() {
        if (!isFirst) {
            // Bundle.getInt returns 0 for a missing "type", which selects the category layout and
            // overwrites any value given to setCassifyType.
            cassifyType = getArguments().getInt("type");
            getTemplet();
            isFirst = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return getRootView(context, R.layout.home_title_fragment);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        main_refreshlayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Repeats the full load, so the component list and the ProductSet are fetched and
                // rebuilt again.
                getTemplet();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Nothing more loads here: the pull-up closes at once, so later pulls (refresh too) still work.
                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        });
    }

    public void setCassifyType(int type) {
        // Only takes effect for a load issued before showAfterDosomething first runs, since that
        // call replaces it with the argument.
        cassifyType = type;
    }

    /**
     * 首页(数据)
     */
    public void setHomeData(HomeOfItemEntity rlt) {
        // The home layout expects at least seven components: 0 banner, 1 choice, 2 big3, 3 pin, 4
        // brand, 5 and 6 products by id.
        coms = rlt.result.components;
        // Component 4's server-supplied type is replaced before the list reaches any adapter.
        coms.get(4).type = "home_brand";
        homeProductSet.setBannerlist(ProductUtil.getBannerList(coms.get(0).items));
        homeProductSet.setChoiceList(ProductUtil.getList(coms.get(1).items));
        homeProductSet.setBig3list(ProductUtil.getList(coms.get(2).items));
        homeProductSet.setHomePinList(ProductUtil.getList(coms.get(3).items));
        homeProductSet.setBrandList(ProductUtil.getList(coms.get(4).items));
        getOtherDataOfNetwork(5, 6);
    }

    /**
     * Loads products for components one and two in sequence, storing the first set in the
     * ProductSet and passing the second straight to getLastAdapter. Any empty step removes that
     * component and builds the fallback adapter.
     */
    public void getOtherDataOfNetwork(final int one, final int two) {
        final List<HomeOfItemEntity.Result.Components> coms = TitleFragment.coms;
        List<HomeOfItemEntity.Result.Components.Items> validItems1 = new ArrayList<>();
        List<HomeOfItemEntity.Result.Components.Items> validItems2 = new ArrayList<>();
        // Items with a null or empty id are skipped. Ids "12", "" and "34" give the request "12"
        // and "34".
        for(HomeOfItemEntity.Result.Components.Items i:coms.get(one).items){
            if(!TextUtils.isEmpty(i.id))
                validItems1.add(i);
        }
        for(HomeOfItemEntity.Result.Components.Items i:coms.get(two).items){
            if(!TextUtils.isEmpty(i.id))
                validItems2.add(i);
        }
        final List<HomeOfItemEntity.Result.Components.Items> items1=validItems1;
        final List<HomeOfItemEntity.Result.Components.Items> items2=validItems2;
        String[] ids1 = new String[items1.size()];
        for (int i = 0; i < items1.size(); i++)
            ids1[i] = items1.get(i).id;
        // No usable ids means no request is made: component one is removed and component two
        // shifts into its index.
        if (ids1.length == 0)
           nothingOfData(coms, one);
        else
        EWuHttp.getInstance(application).getGoodsByIds(ids1, "", "50", new RequestCallback<ProductListEntity>() {
            @Override
            public void onSuccess(ProductListEntity rlt) {
                // Any code other than "0000" falls back to the adapter built so far.
                if (rlt.code.equals("0000")) {
                    // An empty result is handled the same way as having no ids.
                    if (rlt.result.size() == 0)
                        nothingOfData(coms, one);
                    else {
                        // The whole result is passed as the count, so every returned product goes
                        // into the recommend list.
                        if (cassifyType == 1)
                            homeProductSet.setProductlist(ProductUtil.getRecommendList(rlt.result,rlt.result.size()));
                        else
                            genericProductSet.setProductlist(ProductUtil.getRecommendList(rlt.result,rlt.result.size()));
                        // The second request starts only after the first has filled the product
                        // list, so the fallback paths below still show the first component's
                        // products.
                        String[] ids2 = new String[items2.size()];
                        for (int i = 0; i < items2.size(); i++)
                            ids2[i] = items2.get(i).id;
                        // Removing component two here keeps component one and its loaded products.
                        if (ids2.length == 0)
                            nothingOfData(coms, two);
                        else
                        EWuHttp.getInstance(application).getGoodsByIds(ids2, "", "50", new RequestCallback<ProductListEntity>() {
                            @Override
                            public void onSuccess(ProductListEntity rlt) {
                                if (rlt.code.equals("0000")) {
                                    if (rlt.result.size() == 0){
                                        nothingOfData(coms, two);
                                    }else {
                                        // The second request's products go straight to
                                        // getLastAdapter instead of through the ProductSet.
                                        if (cassifyType == 1)
                                            adapter = ProductUtil.getLastAdapter(activity, cassifyType, homeProductSet, coms, rlt.result);
                                        else
                                            adapter = ProductUtil.getLastAdapter(activity, cassifyType, genericProductSet, coms, rlt.result);
                                        initListView(adapter);
                                    }
                                } else if (cassifyType == 1)//首页
                                    ifFaildToCreateAdapter(coms, homeProductSet);
                                else
                                    ifFaildToCreateAdapter(coms, genericProductSet);
                            }

                            // A transport failure here falls back with the ProductSet that already
                            // holds the first component's products.
                            @Override
                            public void onFailure(int code, String message) {
                                if (cassifyType == 1)//首页
                                    ifFaildToCreateAdapter(coms, homeProductSet);
                                else
                                    ifFaildToCreateAdapter(coms, genericProductSet);
                            }

                        });
                    }
                } else if (cassifyType == 1)//首页
                    ifFaildToCreateAdapter(coms, homeProductSet);
                else
                    ifFaildToCreateAdapter(coms, genericProductSet);
            }

            // The first request failing leaves the ProductSet without a product list for this
            // load; values from an earlier load may remain.
            @Override
            public void onFailure(int code, String message) {
                if (cassifyType == 1)//首页
                    ifFaildToCreateAdapter(coms, homeProductSet);
                else
                    ifFaildToCreateAdapter(coms, genericProductSet);
            }

        });
    }

    /**
     * Used whenever a product component has no ids or returns no products; the fallback adapter is
     * then built without that component.
     */
    public void nothingOfData(List<HomeOfItemEntity.Result.Components> coms, int index) {
        // This removes from the given list, the one captured for this request, shifting later components down one
        // index. Removing index 5 on the home page leaves component 6 at index 5.
        coms.remove(index);
        if (cassifyType == 1)//首页
            ifFaildToCreateAdapter(coms, homeProductSet);
        else
            ifFaildToCreateAdapter(coms, genericProductSet);
    }

    /**
     * Shared fallback for empty and failed steps: the adapter gets the components and the
     * ProductSet as they are, with no by-id product list.
     */
    public void ifFaildToCreateAdapter(List<HomeOfItemEntity.Result.Components> components, ProductSet productSet) {
        adapter = new HomeProductAdapter(activity, cassifyType, components);
        adapter.setProductSet(productSet);
        initListViewOfNothing(adapter);
    }

    /**
     * Used only after both product requests succeed; MyLinearLayoutManager receives cassifyType,
     * not the adapter.
     */
    public void initListView(HomeProductAdapter adapter) {
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(activity, cassifyType);
        home_rv_cassfiy.setLayoutManager(linearLayoutManager);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(BaseRecyclerViewAdapter adapter, int position) {

            }
        });
        // Replaces whatever list the previous load showed.
        home_rv_cassfiy.setAdapter(adapter);
        main_refreshlayout.refreshFinish(0);
        closePDialog();
    }

    public void initListViewOfNothing(HomeProductAdapter adapter) {
        // Unlike initListView, the layout manager depends on the page type and is given the
        // adapter.
        if (cassifyType == 1) {//首页
            MyLinearLayoutManager_Home linearLayoutManager = new MyLinearLayoutManager_Home(activity,adapter);
            home_rv_cassfiy.setLayoutManager(linearLayoutManager);
        }else{
            MyLinearLayoutManager_Other linearLayoutManager = new MyLinearLayoutManager_Other(activity, adapter);
            home_rv_cassfiy.setLayoutManager(linearLayoutManager);
        }
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(BaseRecyclerViewAdapter adapter, int position) {

            }
        });
        home_rv_cassfiy.setAdapter(adapter);
        main_refreshlayout.refreshFinish(0);
        closePDialog();
    }

    /**
     * 其他页面(数据)
     */
    public void setGenericData(HomeOfItemEntity rlt) {
        // The category layout expects at least six components: 0 banner, 1 classifications, 2
        // big3, 3 brand, 4 and 5 products by id.
        coms = rlt.result.components;
        // A category whose banner has no items is treated as having no content: the load ends and
        // the current list stays on screen.
        if (coms.get(0).items.size() != 0) {
            genericProductSet.setBannerlist(ProductUtil.getBannerList(coms.get(0).items));
            genericProductSet.setCassifys(ProductUtil.getList(coms.get(1).items));
            genericProductSet.setBig3list(ProductUtil.getList(coms.get(2).items));
            genericProductSet.setBrandList(ProductUtil.getList(coms.get(3).items));
            getOtherDataOfNetwork(4, 5);
        } else {
            closePDialog();
            main_refreshlayout.refreshFinish(0);
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onRecyclerViewItemClick(BaseRecyclerViewAdapter adapter, int position) {

    }
}
