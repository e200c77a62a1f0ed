/*
 * Models a response that carries a single order rather than a page: one Result with the same order
 * fields as OrderListEntity's Result and its own nested OrderDetailList lines, with no paging
 * fields. The Result offers the same fastjson helper that wraps orderId in a one-element array,
 * and toString at each level nests the lower levels into one line. Both nested types are
 * non-static inner classes, each keeping a reference to its enclosing object, so Serializable is
 * needed at every level for Java serialization to succeed.
 */
package com.obvorio.beta.modules.my.order.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obvorio.beta.modules.base.entity.BaseRespEntity;

import java.io.Serializable;
import java.util.List;

public class OrderListEntity_Q extends BaseRespEntity implements Serializable {

    /**
     * A single object, not a list; null when absent, which toString prints as result=null.
     */
    public Result result;



        /**
         * Despite its indentation this override belongs to OrderListEntity_Q itself, not to
         * Result.
         */
        @Override
        public String toString() {
            return "OrderListEntity_Q{" +
                    "result=" + result +
                    '}';
        }


        /**
         * Same fields as OrderListEntity.Result but a distinct type, so values cannot be assigned
         * between the two without copying field by field.
         */
        public class Result implements Serializable{

                public String orderType;
                public String amount;
                public String payTime;
                public String orderId;
                public String freight;
                public String orderJnId;
                public String orderStatus;
                public String payWay;
                public String remark;
                public String userId;
                public String payAmount;
                public String orderTime;
                public String orderDate;
                public String payDate;
                public String expressCorp;
                public String expressNum;
                public List<OrderDetailList> orderDetailList;

                /**
                 * Produces the same shape as the list version: an orderId of "B7" gives
                 * [{"orderId":"B7"}], and an exception before the add leaves the array empty so
                 * "[]" is returned.
                 */
                public String getOrderDetail(){
                    JSONArray array = new JSONArray();
                    try {
                        JSONObject sub = new JSONObject();
                        sub.put("orderId",orderId);
                        array.add(sub);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return array.toJSONString();
                }

            @Override
            public String toString() {
                // Detail lines come last and print through OrderDetailList.toString; a null list
                // prints as null.
                return "Result{" +
                        "orderType='" + orderType + '\'' +
                        ", amount='" + amount + '\'' +
                        ", payTime='" + payTime + '\'' +
                        ", orderId='" + orderId + '\'' +
                        ", freight='" + freight + '\'' +
                        ", orderJnId='" + orderJnId + '\'' +
                        ", orderStatus='" + orderStatus + '\'' +
                        ", payWay='" + payWay + '\'' +
                        ", remark='" + remark + '\'' +
                        ", userId='" + userId + '\'' +
                        ", payAmount='" + payAmount + '\'' +
                        ", orderTime='" + orderTime + '\'' +
                        ", orderDate='" + orderDate + '\'' +
                        ", payDate='" + payDate + '\'' +
                        ", expressCorp='" + expressCorp + '\'' +
                        ", expressNum='" + expressNum + '\'' +
                        ", orderDetailList=" + orderDetailList +
                        '}';
            }

            /**
             * Inner class of Result, so every instance carries a reference to the Result that
             * created it.
             */
            public class OrderDetailList implements Serializable{

                    /**
                     * All values are text, including quantity and price; nothing here checks that
                     * they parse.
                     */
                    public String amount;
                    public String quantity;
                    public String skuName;
                    public String picture;
                    public String productId;
                    public String orderId;
                    public String creDate;
                    public String remark;
                    public String updateTime;
                    public String creTime;
                    public String productName;
                    public String productAttr;
                    public String orderTime;
                    public String createTime;
                    public String price;
                    public String id;
                    public String orderDate;

                    @Override
                    public String toString() {
                        // Prints every field in declaration order; a new field must be added here
                        // too to show up in logs.
                        return "OrderDetailList{" +
                                "amount='" + amount + '\'' +
                                ", quantity='" + quantity + '\'' +
                                ", skuName='" + skuName + '\'' +
                                ", picture='" + picture + '\'' +
                                ", productId='" + productId + '\'' +
                                ", orderId='" + orderId + '\'' +
                                ", creDate='" + creDate + '\'' +
                                ", remark='" + remark + '\'' +
                                ", updateTime='" + updateTime + '\'' +
                                ", creTime='" + creTime + '\'' +
                                ", productName='" + productName + '\'' +
                                ", productAttr='" + productAttr + '\'' +
                                ", orderTime='" + orderTime + '\'' +
                                ", createTime='" + createTime + '\'' +
                                ", price='" + price + '\'' +
                                ", id='" + id + '\'' +
                                ", orderDate='" + orderDate + '\'' +
                                '}';
                    }
                }
        }
}
