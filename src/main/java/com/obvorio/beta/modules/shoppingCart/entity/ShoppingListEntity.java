/*
 * Shopping cart list response: result holds the carts, each with its type, freight, amount and
 * ids. Each cart's cartDetailList holds its lines, with SKU id, quantity, price, stock, picture
 * and product attributes, all as strings.
 */
package com.obvorio.beta.modules.shoppingCart.entity;

import com.obvorio.beta.modules.base.entity.BaseRespEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShoppingListEntity extends BaseRespEntity implements Serializable {
    public Result result;

    public class Result implements Serializable {
        public ArrayList<Cart> cart;

        public class Cart implements Serializable{
            public String cartType;
            public String cartTypeName;
            public String freight;
            public String amount;
            public String id;
            public String userId;
            public String cartId;

            public List<CartDetailList> cartDetailList;

            public class CartDetailList implements Serializable{
                public String quantity;
                public String cartType;
                public String skuId;
                public String picture;
                public String productName;
                public String cartDetailId;
                public String updateTime;
                public String cartId;
                public String createTime;
                public String productId;
                public String price;
                public String productAttr;
                public String id;
                public String stock;
                //界面数据
                public boolean hasSelete;//是否被选中
                public boolean invalid;//是否下架支持
            }
        }
    }
}
