/*
 * Holds one order item for display and is assembled through the nested Builder: callers chain
 * setters, then build() passes the builder to the package-private constructor, which copies the
 * values across. After that the entity is read through getters, while its select and canselect
 * flags can still be changed on the entity itself.
 */
package com.obvorio.beta.modules.my.order.entity;

import java.util.ArrayList;

/**
 * Function: 订单对象
 */

public class MyOrderEntity {
    private int id;
    private String name;

    private String imageurl;
    private String price;
    private String from;
    private String productId;
    private ArrayList<String> sizes;
    private String fromlogourl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Label and name are the same value; getLabel and setLabel read and write the name field.
     */
    public String getLabel() {
        return name;
    }

    public void setLabel(String label) {
        this.name = label;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }


    public String getPrice() {
        return price;
    }

    public String getFrom() {
        return from;
    }

    public String getFromlogourl() {
        return fromlogourl;
    }

    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    private boolean canselect;

    public boolean isCanselect() {
        return canselect;
    }

    public void setCanselect(boolean canselect) {
        this.canselect = canselect;
    }

    /**
     * Set only from the builder; the entity has no setter for it.
     */
    private int productsize;

    public int getProductsize() {
        return productsize;
    }

    /**
     * Package-private, so code outside this package obtains entities only through Builder.build().
     * Fields are copied by plain assignment, so the entity shares the builder's sizes list rather
     * than holding a copy.
     */
    MyOrderEntity(Builder builder) {
        this.id = builder.id;
        this.name = builder.name;

        this.imageurl = builder.imageurl;
        this.price = builder.price;
        this.from = builder.from;
        this.productId = builder.productId;
        this.sizes = builder.sizes;
        this.fromlogourl = builder.fromlogourl;
        this.productsize = builder.productsize;
    }

    /**
     * Mutable and reusable; each setter except setCanselect returns this for chaining, and no
     * value is checked, so unset strings stay null and unset numbers stay 0.
     */
    public static class Builder {
        private int id;
        private String name;

        private String imageurl;
        private String price;
        private String from;
        private String productId;
        private ArrayList<String> sizes;
        private String fromlogourl;
        private boolean select;
        private boolean canselect;
        private int productsize;

        public int getId() {
            return id;
        }

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public String getLabel() {
            return name;
        }

        public Builder setLabel(String label) {
            this.name = label;
            return this;
        }

        /**
         * Each call makes a new entity from the builder's current values, so one builder can
         * produce several entities that differ only in what was set between calls.
         */
        public MyOrderEntity build() {
            return new MyOrderEntity(this);
        }

        /**
         * Fills the imageurl field despite the shorter name in the method.
         */
        public Builder setImgurl(String imgurl) {
            this.imageurl = imgurl;
            return this;
        }

        public Builder setPrice(String price) {
            this.price = price;
            return this;
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder setFromlogourl(String fromlogourl) {
            this.fromlogourl = fromlogourl;
            return this;
        }

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        /**
         * Stores the caller's list, not a copy; every entity built while it is set shares that
         * list, so later changes to it show in all of them.
         */
        public Builder setSizes(ArrayList<String> sizes){
            this.sizes = sizes;
            return this;
        }

        public Builder setSelect(boolean select){
            this.select = select;
            return this;
        }

        public void setCanselect(boolean canselect) {
            this.canselect = canselect;
        }

        public Builder setProductsize(int productsize) {
            this.productsize = productsize;
            return this;
        }
    }
}
