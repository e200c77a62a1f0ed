/*
 * Groups the product lists for a multi-section screen, with one list per section kind. It is a
 * plain holder: a setter stores the list reference it gets, and a getter returns that same object,
 * so changes made through either one show up everywhere. A list that was never set is null.
 * ProductUtil.getLastAdapter fills normallist and then gives the set to HomeProductAdapter.
 */
package com.obvorio.beta.modules.search.entity;

import java.util.ArrayList;

public class ProductSet {
    /**
     * Every field starts null. Readers must check for null before iterating a section that may
     * never have been filled.
     */
    private ArrayList<ProductEntity> bannerlist;
    private ArrayList<ProductEntity> normallist;
    private ArrayList<ProductEntity> productlist;
    private ArrayList<ProductEntity> big3list;
    private ArrayList<ProductEntity> cassifys;
    private ArrayList<ProductEntity> homePinList;
    private ArrayList<ProductEntity> brandList;
    private ArrayList<ProductEntity> choiceList;

    public ArrayList<ProductEntity> getChoiceList() {
        return choiceList;
    }

    public void setChoiceList(ArrayList<ProductEntity> choiceList) {
        this.choiceList = choiceList;
    }

    public ArrayList<ProductEntity> getBrandList() {
        return brandList;
    }

    public void setBrandList(ArrayList<ProductEntity> brandList) {
        this.brandList = brandList;
    }


    public ArrayList<ProductEntity> getHomePinList() {
        return homePinList;
    }

    public void setHomePinList(ArrayList<ProductEntity> homePinList) {
        this.homePinList = homePinList;
    }



    public ArrayList<ProductEntity> getCassifys() {
        return cassifys;
    }

    public void setCassifys(ArrayList<ProductEntity> cassifys) {
        this.cassifys = cassifys;
    }

    public ArrayList<ProductEntity> getBig3list() {
        return big3list;
    }

    public void setBig3list(ArrayList<ProductEntity> big3list) {
        this.big3list = big3list;
    }

    public ArrayList<ProductEntity> getProductlist() {
        return productlist;
    }

    /**
     * The stored list is the caller's own object, so adding to it later also changes what
     * getProductlist returns.
     */
    public void setProductlist(ArrayList<ProductEntity> productlist) {
        this.productlist = productlist;
    }

    public ArrayList<ProductEntity> getNormallist() {
        return normallist;
    }

    /**
     * getLastAdapter calls this with its newly built product_list entries.
     */
    public void setNormallist(ArrayList<ProductEntity> normallist) {
        this.normallist = normallist;
    }

    public ArrayList<ProductEntity> getBannerlist() {
        return bannerlist;
    }

    public void setBannerlist(ArrayList<ProductEntity> bannerlist) {
        this.bannerlist = bannerlist;
    }
}
