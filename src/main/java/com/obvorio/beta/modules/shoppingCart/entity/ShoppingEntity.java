/*
 * Shopping item model built through its nested Builder. The builder collects id, label, image URL,
 * price, source, source logo URL, product id, size list and both select flags, and build() copies
 * them all into a new entity in one step. After building, only id, label, image URL and the two
 * select flags can still be changed on the entity; price, source and logo URL stay as the builder
 * set them.
 */
package com.obvorio.beta.modules.shoppingCart.entity;

import java.util.ArrayList;

public class ShoppingEntity {
    private int id;
    private String name;
    private String imageurl;
    private String price;
    private String from;
    private String productId;
    private ArrayList<String> sizes;
    private String fromlogourl;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {

        this.id = id;
    }

    /**
     * The label accessors read and write the name field; there is no separate label field.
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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isCanselect() {
        return canselect;
    }

    public void setCanselect(boolean canselect) {
        this.canselect = canselect;
    }

    /**
     * Declared after its accessors but set like any other field; it starts false unless the
     * builder sets it.
     */
    private boolean canselect;


    /**
     * Each setter except setCanselect returns the builder so calls chain, e.g. new
     * Builder().setId(1).setLabel("a").setPrice("9.90").build().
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

        public ShoppingEntity build() {
            return new ShoppingEntity(this);
        }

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

        public Builder setSizes(ArrayList<String> sizes) {
            this.sizes = sizes;
            return this;
        }
        public Builder setSelect(boolean select) {
            this.select = select;
            return this;
        }

        /**
         * Returns nothing, so it must be called as its own statement on the builder before
         * build(), not inside a chain.
         */
        public void setCanselect(boolean canselect) {
            this.canselect = canselect;
        }
    }

    /**
     * Package-private, so code outside this package gets instances only through Builder.build();
     * the size list is taken by reference, not copied.
     */
    ShoppingEntity(Builder builder) {
        id = builder.id;
        name = builder.name;
        imageurl = builder.imageurl;
        price = builder.price;
        from = builder.from;
        productId = builder.productId;
        sizes = builder.sizes;
        fromlogourl = builder.fromlogourl;
        select = builder.select;
        canselect = builder.canselect;
    }
}
