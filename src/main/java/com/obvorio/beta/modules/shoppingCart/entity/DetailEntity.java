/*
 * Product detail response: result holds the product's fields, its picture URL list, its SKUs and
 * the attribute definitions. Every price, stock and count arrives as a String, so callers must
 * parse it before doing arithmetic. There are two separate Attribute classes: Result.Attribute
 * names an attribute of the product, while Result.Sku.Attribute gives one SKU's value for an
 * attribute, and the two share the attrId field.
 */
package com.obvorio.beta.modules.shoppingCart.entity;

import com.obvorio.beta.modules.base.entity.BaseRespEntity;

import java.io.Serializable;
import java.util.List;

public class DetailEntity extends BaseRespEntity implements Serializable {
    public DetailEntity.Result result;
    public class Result implements Serializable {
        public String originPrice;
        public String createTime;
        public String sellCount;
        public String brandCode;
        public String price;
        public String picture;
        public String introduce;
        public String id;
        public String warehouseCode;
        public String brandName;
        public String title;
        public String updateTime;
        public String productType;
        public String stock;
        public String name;
        public String tpProductId;
        public String platformId;
        public String catalogId;
        public String productId;
        public String status;
        public List<String> pictureUrls;

        public List<Sku> sku;

        public List<Attribute> attribute;

        public class Sku implements Serializable {
            public String skuId;
            public String price;
            public String originPrice;
            public String product;
            public String createTime;
            public String stock;
            public String picture;
            public String id;
            public String productId;
            public String sellCount;
            public String updateTime;
            public String skuName;

            /**
             * Per-SKU attribute values; each entry's attrId matches one Result.Attribute, and
             * ProductAttrEntity carries one of these entries.
             */
            public List<Attribute> attribute;

            public class Attribute implements Serializable{
                public String id;
                public String skuId;
                public String attrValue;
                public String attrId;
            }
        }

        public class Attribute implements Serializable {
            public String sortOrder;

            /**
             * A Boolean wrapper, so it stays null when never set rather than false.
             */
            public Boolean attrInputType;
            public String attrId;
            public String attrName;
        }
    }
}
