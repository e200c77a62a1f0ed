/*
 * Serves as the view model for one product card or row. It holds a label, prices as text, an image
 * given as a URL or a resource id, layout hints (fillwhite, listtype, column, titleViewlabel) and
 * an optional nested list of further entities for grouped sections. Instances are made through the
 * Builder, whose package-private constructor copies every builder field. Afterwards imgresid,
 * titleViewlabel and column have no setters, so only the builder decides them. Unlike the sibling
 * response entities, it does not implement Serializable.
 */
package com.obvorio.beta.modules.search.entity;

import android.text.TextUtils;

import java.util.ArrayList;

public class ProductEntity  {
    private String label;//标签，
    private String price;//价格
    private String originprice;//市场价格
    private String imgurl;//商品
    private int imgresid;//商品资源id
    private boolean fillwhite;
    private int id;
    private String listtype;
    private String titleViewlabel;//正在切换Viewpager显示的标题
    private int column;
    private String productId;//商品id
    private String sellCount;//销量
    private String platformId;
    /**
     * Holds the same list object the builder received, without copying it. Later changes the
     * caller makes to that list show up here.
     */
    private ArrayList<ProductEntity> list;

    public String getOriginprice() {
        return originprice;
    }

    public void setOriginprice(String originprice) {
        this.originprice = originprice;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }


    public String getSellCount() {
        return sellCount;
    }

    public void setSellCount(String sellCount) {
        this.sellCount = sellCount;
    }

    /**
     * Returns 0 unless the builder's setId was called.
     */
    public int getId() {

        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Both null and "" give "", so callers can use the result without a null check. For example, a
     * label set to null returns "".
     */
    public String getLabel() {
        if(!TextUtils.isEmpty(this.label)) {
            return this.label;
        }
        return "";
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    /**
     * Returns 0 when the builder's setImgresid was not called. This value can only be set through
     * the builder.
     */
    public int getImgresid() {
        return imgresid;
    }

    public ArrayList<ProductEntity> getList() {
        return list;
    }

    public void setList(ArrayList<ProductEntity> list) {
        this.list = list;
    }
    public boolean isFillwhite() {
        return fillwhite;
    }

    public void setFillwhite(boolean fillwhite) {
        this.fillwhite = fillwhite;
    }

    public String getListtype() {
        return listtype;
    }

    public void setListtype(String listtype) {
        this.listtype = listtype;
    }

    public String getTitleViewlabel() {
        return titleViewlabel;
    }
    /**
     * Returns the builder's column, or 0 if setColumn was never called.
     */
    public int getColunm(){
        return column;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Package-private, so code outside this package must go through Builder.build. Every field is
     * assigned directly, and the list is shared by reference.
     */
    ProductEntity(Builder builder) {
        this.id = builder.id;
        this.label = builder.label;
        this.imgurl = builder.imgurl;
        this.imgresid = builder.imgresid;
        this.fillwhite = builder.fillwhite;
        this.listtype = builder.listtype;
        this.titleViewlabel = builder.titleViewlabel;
        this.column = builder.column;
        this.list = builder.list;
        this.platformId = builder.platformId;
        this.price = builder.price;
        this.originprice = builder.originprice;
        this.sellCount = builder.sellCount;
        this.productId = builder.productId;
    }

    /**
     * Each setter returns this, so calls can chain. Unset fields keep their Java defaults (null,
     * 0, false). build may run more than once, and each entity it produces shares the same list
     * reference.
     */
    public static class Builder {
        private int id;
        private String label;//标签，
        private String imgurl;//商品图片
        private int imgresid;//商品图片的资源id
        private boolean fillwhite;
        private int column;//列数
        private String listtype;
        private String titleViewlabel;//正在切换Viewpager显示的标题
        private ArrayList<ProductEntity> list;
        private String platformId;
        private String price;//价格
        private String originprice;//市场价格
        private String sellCount;//销量
        private String productId;//商品id

        /**
         * Builder getters let a caller read values back before build.
         */
        public int getId() {
            return id;
        }

        public String getProductId() {
            return productId;
        }

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public String getSellCount() {
            return sellCount;
        }

        public Builder setSellCount(String sellCount) {
            this.sellCount = sellCount;
            return this;
        }



        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public String getLabel() {
            return label;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public ProductEntity build() {
            return new ProductEntity(this);
        }

        public Builder setImgurl(String imgurl) {
            this.imgurl = imgurl;
            return this;
        }

        public Builder setImgresid(int imgresid) {
            this.imgresid = imgresid;
            return this;
        }

        public Builder setFillwhite(boolean fillwhite) {
            this.fillwhite = fillwhite;
            return this;
        }

        public Builder setListtype(String listtype) {
            this.listtype = listtype;
            return this;
        }

        public Builder setTitleViewlabel(String titleViewlabel) {
            this.titleViewlabel = titleViewlabel;
            return this;
        }

        public Builder setColumn(int column) {
            this.column = column;
            return this;
        }

        public Builder setList(ArrayList<ProductEntity> list) {
            this.list = list;
            return this;
        }

        public Builder setPlatformId(String platformId) {
            this.platformId = platformId;
            return this;
        }

        public Builder setPrice(String price) {
            this.price = price;
            return this;
        }

        public Builder setOriginprice(String originprice) {
            this.originprice = originprice;
            return this;
        }
    }


}
