/*
 * Builds the multi-type adapter for a template's component list and registers one delegate, in
 * list order, for each component whose type it knows. On the way it asks the presenter for extra
 * data. For "on_sale" it syncs the server time when BaseApp has no time stored. For each
 * "product_list" and "recommend" component it starts a load, passing the component and its list
 * index. Components of type "quality" or "fresh", or of any other type, get no delegate.
 */
package com.obvorio.view.adapter.template;

import android.content.Context;
import android.text.TextUtils;

import com.obvorio.model.TemplateDetailComponent;
import com.obvorio.common.util.PathCallback;
import com.obvorio.presenter.ShowcaseDetailPresenter;
import com.obvorio.view.base.BaseApp;

import java.util.List;

/**
 * 模板详情
 */
public class TemplateDetailAdapter extends com.zhy.adapter.recyclerview.MultiItemTypeAdapter<TemplateDetailComponent> {

    /**
     * The list passed in is both the adapter's data and the source for choosing delegates; each
     * component's type must be non-null, because switching on a null String throws.
     */
    public TemplateDetailAdapter(Context context, List<TemplateDetailComponent> newComponentList, ShowcaseDetailPresenter presenter, PathCallback listener) {
        super(context, newComponentList);

        for (int index = 0; index < newComponentList.size(); index++) {

            TemplateDetailComponent bean = newComponentList.get(index);
            // Two components of the same type each add their own delegate instance.
            switch (bean.type) {
                case "banner": {
                    //轮播图
                    BannerDelegate bannerDelegate = new BannerDelegate();
                    addItemViewDelegate(bannerDelegate);
                    break;
                }
                case "category": {
                    //商品分类
                    CategoryDelegate categoryDelegate = new CategoryDelegate();
                    addItemViewDelegate(categoryDelegate);
                    break;
                }
                case "quality": {
                    //严选新品
                    break;
                }
                case "on_sale": {
                    //特价抢购
                    OnSaleDelegate onSaleDelegate = new OnSaleDelegate();
                    addItemViewDelegate(onSaleDelegate);
                    // The server time is requested only while BaseApp has none stored.
                    if (TextUtils.isEmpty(BaseApp.getInstance().getTime())) {
                        presenter.syncServerTime();
                    }
                    break;
                }
                case "fresh": {
                    //水果上市
                    break;
                }
                case "brand": {
                    //品牌标识
                    BrandDelegate brandDelegate = new BrandDelegate();
                    addItemViewDelegate(brandDelegate);
                    break;
                }
                case "product_list": {
                    //推荐商品
                    ProductListDelegate productListDelegate = new ProductListDelegate(listener);
                    addItemViewDelegate(productListDelegate);
                    // The presenter gets the component and its position in the list; this type's
                    // delegate binds from briefProductList rather than items.
                    presenter.loadSuggestProducts(bean, index);
                    break;
                }
                case "choice": {
                    //精心挑选
                    ChoiceDelegate choiceDelegate = new ChoiceDelegate();
                    addItemViewDelegate(choiceDelegate);
                    break;
                }
                case "recommend": {
                    //超值套餐
                    RecommendDelegate recommendDelegate = new RecommendDelegate();
                    addItemViewDelegate(recommendDelegate);
                    // RecommendDelegate skips binding while the component's briefProductList is
                    // null.
                    presenter.loadRecommendProducts(bean, index);
                    break;
                }
            }


        }
    }
}
