/*
 * Turns home-page component items and product-list results into ProductEntity lists, and assembles
 * the HomeProductAdapter for the final product section. The conversion methods are static and need
 * no instance. getInstance keeps only the first Context it receives, and nothing in this class
 * reads it.
 */
package com.obvorio.beta.modules.search.entity;

import android.content.Context;

import com.obvorio.beta.modules.base.activity.BaseActivity;
import com.obvorio.beta.modules.main.adapter.HomeProductAdapter;
import com.obvorio.beta.modules.main.entity.HomeOfItemEntity;

import java.util.ArrayList;
import java.util.List;

public class ProductUtil {
    /**
     * Declared volatile for the double-checked locking in getInstance.
     */
    static volatile ProductUtil productUtil;

    Context context;
    private ProductUtil(Context context) {
        this.context = context;
    }

    /**
     * The first caller's context is kept. Later calls return the same instance whatever they pass.
     */
    public static ProductUtil getInstance(Context application) {
        if (null == productUtil) {
            synchronized (ProductUtil.class) {
                if (null == productUtil) {
                    productUtil = new ProductUtil(application);
                }
            }
        }
        return productUtil;
    }
    /**
     * Each entry takes its list index as id, the item's url as image and an empty label, so
     * getLabel returns "".
     */
    public static ArrayList<ProductEntity> getBannerList (List<HomeOfItemEntity.Result.Components.Items> items){
        ArrayList<ProductEntity> productgrid = new ArrayList<>();
        for (int i = 0; i <items.size() ; i++) {
            productgrid.add( new ProductEntity.Builder().setId(i).setImgurl(items.get(i).url).setLabel("").build());
        }
        return productgrid;
    }

    /**
     * Reads exactly size items from the front of the list, so size must not exceed items.size().
     * For example, 10 results with a size of 4 give the first four.
     */
    public static ArrayList<ProductEntity> getRecommendList (List<ProductListEntity.Result> items, int size){
        ArrayList<ProductEntity> productgrid = new ArrayList<>();
        for (int i = 0; i <size ; i++) {
            ProductListEntity.Result result = items.get(i);
            productgrid.add( new ProductEntity.Builder().setProductId(result.productId).setImgurl(result.picture).setLabel(result.name).setPrice(result.price).setPlatformId(result.platformId).build());
        }
        return productgrid;
    }

    /**
     * Same as getBannerList, except the label comes from each item's title.
     */
    public static ArrayList<ProductEntity> getList (List<HomeOfItemEntity.Result.Components.Items> items){
        ArrayList<ProductEntity> productgrid = new ArrayList<>();
        for (int i = 0; i <items.size() ; i++) {
            productgrid.add( new ProductEntity.Builder().setId(i).setImgurl(items.get(i).url).setLabel(items.get(i).title).build());
        }
        return productgrid;
    }

    /**
     * Builds one product_list entity per result, with its index as id. Starting from the second
     * result, it appends one "product_list" component to the caller's coms list for each result,
     * so 5 results add 4 components. It then creates the adapter over coms, stores the entities as
     * the set's normallist and attaches the set. An empty items list adds nothing and leaves
     * normallist empty.
     */
    public static HomeProductAdapter  getLastAdapter (BaseActivity context, int cassifyType, ProductSet productSet, List<HomeOfItemEntity.Result.Components> coms, List<ProductListEntity.Result> items){
        ArrayList<ProductEntity> productgrid = new ArrayList<>();
        for (int i = 0; i <items.size() ; i++) {
            ProductListEntity.Result result = items.get(i);
            productgrid.add( new ProductEntity.Builder().setListtype("product_list").setProductId(result.productId).setImgurl(result.picture).setLabel(result.name).setPlatformId(result.platformId).setSellCount(result.sellCount).setPrice(result.price).setOriginprice(result.originPrice).setId(i).build());
            // The components class is nested inside non-static inner classes, so an outer
            // HomeOfItemEntity and a Result must be created first to build it.
            HomeOfItemEntity.Result.Components com1 = new HomeOfItemEntity().new Result().new Components();
            if(i!=0)
            {
                com1.type = "product_list";
                coms.add(com1);
            }
        }
        HomeProductAdapter  adapter =
                new HomeProductAdapter(context,cassifyType,coms);
        // normallist is filled before setProductSet, so the adapter receives the set with its
        // product entries already in place.
        productSet.setNormallist(productgrid);
        adapter.setProductSet(productSet);
        return adapter;
    }
}
