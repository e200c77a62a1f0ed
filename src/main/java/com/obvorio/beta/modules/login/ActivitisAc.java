/*
 * Shows a list screen whose content depends on the intent extras "type" and "id". When an id is
 * given, getTemplet fetches a template and reads the items of its first component. With type 0
 * those items become a list of entries, and tapping one opens another ActivitisAc with type 1 and
 * that entry's id. With any other type the items' ids are collected into ids1 and products are
 * paged in through getProductLists and detailData, and tapping a product opens the product detail
 * screen. page and isLoadmore are shared between the pull-up handler and the request callbacks so
 * that only one page request runs at a time.
 */
package com.obvorio.beta.modules.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.obvorio.R;
import com.obvorio.beta.common.component.TitleView;
import com.obvorio.beta.common.component.guardService.MyNestScrollView;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.activity.BaseActivity;
import com.obvorio.beta.modules.base.adapter.BaseRecyclerViewAdapter;
import com.obvorio.beta.modules.base.interfac.OnItemClickListener;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.main.adapter.AtivitisListAdapterTwo;
import com.obvorio.beta.modules.main.adapter.SaleOfProductAdapter;
import com.obvorio.beta.modules.main.custom.PullToRefreshLayout;
import com.obvorio.beta.modules.main.entity.AtivitisEntity;
import com.obvorio.beta.modules.main.entity.HomeOfItemEntity;
import com.obvorio.beta.modules.search.biz.SearchBiz;
import com.obvorio.beta.modules.search.entity.ProductEntity;
import com.obvorio.beta.modules.search.entity.ProductListEntity;
import com.obvorio.beta.modules.shoppingCart.ProductDetailActivityNew;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ActivitisAc extends BaseActivity {

    @ViewInject(R.id.activitis_refreshlayout)
    PullToRefreshLayout activitis_refreshlayout;
    @ViewInject(R.id.activitis_titleview)
    TitleView activitis_titleview;
    @ViewInject(R.id.activitis_listview)
    RecyclerView activitis_listview;
    @ViewInject(R.id.activitis_scrollView)
    MyNestScrollView activitis_scrollView;

    /**
     * Page numbers start at 1. detailData builds the adapter when the first data arrives; later
     * pages reuse it and just notify it.
     */
    int page=1;

    /**
     * The screen mode read from the extras: 0 shows the template entries, and any other value
     * pages products by id.
     */
    int type;
    /**
     * True while a page request started by pull-up is in flight; it blocks further pull-ups and
     * decides whether a failure rolls back page.
     */
    boolean isLoadmore=false;

    AtivitisListAdapterTwo adapter;

    SaleOfProductAdapter saleOfProductAdapter;

    /**
     * The non-empty item ids taken from the template; they are sent with every page request.
     */
    String[] ids1=null;

    /**
     * The product rows backing saleOfProductAdapter, in the order they arrived across pages.
     */
    List<ProductEntity> productgrid=new ArrayList<>();

    /**
     * The template entries for type 0; the click handler indexes into this list by adapter
     * position.
     */
    List<AtivitisEntity> results=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitis_ac);

        // getExtras() must not be null here; if "type" is absent, getInt returns 0, so the screen
        // acts as the entry list.
        type=getIntent().getExtras().getInt("type");
        String getType=getIntent().getExtras().getString("id");
        activitis_titleview.setLeftImgeOnClickListener(new TitleView.onLeftImgeOnClickListener() {
            @Override
            public void onLeftImgeOnClick() {
                finish();
            }
        });

        // With a missing or empty id no request is made and the list stays empty.
        if (getType!=null && !getType.equals("")){
           getTemplet(getType);
        }

        // Pull-to-refresh is off in both modes; only the product mode (type not 0) allows pulling
        // up to load more.
        if (type==0){
            activitis_scrollView.setCanRefreshOfUser(false);
            activitis_scrollView.setCanUp(false);
        }else{
            activitis_scrollView.setCanRefreshOfUser(false);
            activitis_scrollView.setCanUp(true);
        }

        activitis_refreshlayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
              // The flag lets only one load-more run at a time; page is advanced before the
              // request and restored by getProductLists if it fails.
              if (isLoadmore==false){
                  isLoadmore=true;
                  page++;
                  getProductLists();
              }
            }
        });
    }

  /**
   * Requests page `page` of the products for ids1. The first call comes from
   * handleDataBeforeGetData with page 1 and isLoadmore false, and later calls come from pull-up.
   */
  public void getProductLists(){
      EWuHttp.getInstance(application).getGoodsByIds(ids1, page + "", "", new RequestCallback<ProductListEntity>() {
          @Override
          public void onSuccess(ProductListEntity rlt) {
              if (rlt.code.equals("0000")) {
                  // An empty page ends loading and shows a toast, and the page counter keeps its
                  // advanced value.
                  if (rlt.result.size()==0){
                      isLoadmore=false;
                      activitis_refreshlayout.loadmoreFinish(0);
                      ToastUtil.show(context,"没有数据");
                  }else{
                      detailData(rlt.result);
                  }
              } else {
                  // Rolling back only while loading more means, for example, a failed request for
                  // page 3 resets page to 2, so the next pull asks for page 3 again. A failed
                  // first load stays at page 1.
                  if (isLoadmore) page--;
                  activitis_refreshlayout.loadmoreFinish(1);
                  isLoadmore=false;
              }
          }

          @Override
          public void onFailure(int code, String str) {
              if (isLoadmore) page--;
              activitis_refreshlayout.loadmoreFinish(1);
              isLoadmore=false;
          }
      });
  }

 /**
  * Keeps only the first component's items that have a non-empty id, in order. Items with ids "a",
  * "" and "b" give ids1 = {"a","b"}. With no components, get(0) throws, and the catch in
  * getTemplet shows the parse-failure toast.
  */
 public void handleDataBeforeGetData(HomeOfItemEntity rlt){
     List<HomeOfItemEntity.Result.Components.Items> items2_1 = new ArrayList<>();
     for (HomeOfItemEntity.Result.Components.Items i : rlt.result.components.get(0).items) {
         if (!TextUtils.isEmpty(i.id)) {
             items2_1.add(i);
         }
     }
     ids1 = new String[items2_1.size()];
     for (int i = 0; i < items2_1.size(); i++) ids1[i] = items2_1.get(i).id;
     // When no item has an id, no product request is sent.
     if (ids1.length!=0){
         getProductLists();
     }
 }

    /**
     * Appends to productgrid, the same list given to the adapter when it was built, so
     * notifyDataSetChanged shows later pages.
     */
    public void detailData(List<ProductListEntity.Result> items){

        // Each server result is mapped field by field into a ProductEntity row.
        for (int i=0;i<items.size();i++){
            ProductListEntity.Result result=items.get(i);
            productgrid.add(new ProductEntity.Builder()
                    .setProductId(result.productId)
                    .setImgurl(result.picture)
                    .setLabel(result.name)
                    .setPrice(result.price)
                    .setPlatformId(result.platformId)
                    .setOriginprice(result.originPrice)
                    .setSellCount(result.sellCount)
                    .build());
        }

        // The first batch builds the adapter and lets SearchBiz attach it to the RecyclerView. The
        // click handler reads productgrid by position and passes its productId to the detail
        // screen.
        if (saleOfProductAdapter==null){
            saleOfProductAdapter=new SaleOfProductAdapter(this,productgrid);
            SearchBiz.getInstance(application)
                    .initRecycleView(activity, activitis_listview, saleOfProductAdapter, new OnItemClickListener() {
                        @Override
                        public void onRecyclerViewItemClick(BaseRecyclerViewAdapter adapter, int position) {
                            Bundle bundle = new Bundle();
                            bundle.putString("productId", productgrid.get(position).getProductId());
                            IntentUtil.startActivity(activity, ProductDetailActivityNew.class, bundle);
                        }
                    });
        }else{
            saleOfProductAdapter.notifyDataSetChanged();
        }
        // Clearing the flag here ends a successful load, so the next pull-up can request another
        // page.
        isLoadmore=false;
        activitis_refreshlayout.loadmoreFinish(0);
    }

    public void getTemplet(String id){
        try {
            EWuHttp.getInstance(application).queryHomeListOfItems(id, new RequestCallback<HomeOfItemEntity>() {
                @Override
                public void onSuccess(HomeOfItemEntity rlt) {
                    try {
                        // A null response or a code other than "0000" is dropped silently, with no
                        // toast.
                        if (rlt != null && rlt.code.equals("0000")) {
                            // The mode read in onCreate decides how the same template response is
                            // shown.
                            if (type==0){
                                setGenericData(rlt);
                            }else {
                                handleDataBeforeGetData(rlt);
                            }
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(activity, "获取列表解析失败");
                    }
                }

                @Override
                public void onFailure(int code, String str) {
                    ToastUtil.show(ActivitisAc.this, str);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one AtivitisEntity per item of the first component from its url, sologan and id,
     * appends them to results, and attaches a new adapter over them.
     */
    public  void setGenericData(HomeOfItemEntity rlt){
        for (HomeOfItemEntity.Result.Components.Items i : rlt.result.components.get(0).items) {
            AtivitisEntity ativitisEntity=new AtivitisEntity.Builder()
                    .setImgurl(i.url)
                    .setLabel(i.sologan)
                    .setId(i.id)
                    .build();
            results.add(ativitisEntity);
        }
        adapter = new AtivitisListAdapterTwo(activity);
        adapter.appendToList(results);
        SearchBiz.getInstance(application).
                initRecycleView(activity, activitis_listview, adapter, new OnItemClickListener() {
                    @Override
                    public void onRecyclerViewItemClick(BaseRecyclerViewAdapter adapter, int position) {
                        // The opened screen gets type 1 and the entry's id, so it runs in
                        // product-paging mode for that template.
                        Intent intent = new Intent(ActivitisAc.this, ActivitisAc.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", results.get(position).getId());
                        bundle.putInt("type",1);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
    }
}
