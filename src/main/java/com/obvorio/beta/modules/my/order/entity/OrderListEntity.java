/*
 * Models one page of an order list: paging counters as strings plus a list of Result orders, each
 * with its own list of OrderDetailList lines. Result can also render its orderId as a one-element
 * JSON array through fastjson, and every level has a toString that nests the levels below into one
 * line. Result and OrderDetailList are non-static inner classes, so each keeps a reference to the
 * object that encloses it, which is why all three types are Serializable.
 */
package com.obvorio.beta.modules.my.order.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obvorio.beta.modules.base.entity.BaseRespEntity;

import java.io.Serializable;
import java.util.List;

public class OrderListEntity extends BaseRespEntity implements Serializable {

    /**
     * pageCount, total, pageSize, page and rowCount stay as String, so arithmetic on them needs
     * parsing first, and Integer.parseInt throws on null or non-numeric text.
     */
    public String pageCount;
    public String total;
    public String pageSize;
    public String page;
    public String rowCount;
    /**
     * Null or empty when there are no orders; toString prints either without error.
     */
    public List<Result> result;

    @Override
    public String toString() {
        return "OrderListEntity{" +
                "pageCount='" + pageCount + '\'' +
                ", total='" + total + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", page='" + page + '\'' +
                ", rowCount='" + rowCount + '\'' +
                ", result=" + result +
                '}';
    }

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
             * Builds a JSONArray holding one JSONObject with the single key orderId, then
             * serializes it; for orderId "A1" the result is [{"orderId":"A1"}]. Only orderId goes
             * in, however many detail lines exist.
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
            // Prints the order fields in declaration order with the detail list last, each line
            // through OrderDetailList.toString.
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
         * A slimmer line than the one in OrderDetailEntity, with no sku or attribute lists; it can
         * only be instantiated through an enclosing Result.
         */
        public class OrderDetailList implements Serializable{

                /**
                 * quantity, price and amount are text, so totals such as 2 times "9.90" must be
                 * computed by the caller after parsing.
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
