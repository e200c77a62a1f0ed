/*
 * Describes the full detail of one order as a tree of public String fields: the entity holds a
 * Result with order, payment and time fields, one AddressInfo and a list of OrderDetailList lines,
 * each line carrying a Sku and attribute lists. All nested types are non-static inner classes, so
 * each instance keeps a hidden reference to its enclosing object. Every level overrides toString,
 * and the outer one reaches each nested level through string concatenation, turning the whole tree
 * into one readable line for logs.
 */
package com.obvorio.beta.modules.my.order.entity;

import com.obvorio.beta.modules.base.entity.BaseRespEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable matters for the inner classes below: serializing any of them also writes its
 * enclosing instance, so every enclosing type must be serializable too.
 */
public class OrderDetailEntity extends BaseRespEntity implements Serializable {

    /**
     * Null until filled; toString then prints result=null instead of failing.
     */
    public Result result;

    @Override
    public String toString() {
        // Concatenation calls String.valueOf on result, so Result.toString and everything beneath
        // it runs.
        return "OrderDetailEntity{" +
                "result=" + result +
                '}';
    }

    /**
     * Being an inner class, a Result can only be created through an existing OrderDetailEntity, as
     * in entity.new Result(), which is how its enclosing reference gets set.
     */
    public class Result implements Serializable{

            /**
             * Codes, amounts and times are all kept as String, so nothing here parses or validates
             * them; callers convert when they need numbers or dates.
             */
            public String orderType;
            public String refundFee;
            public String orderId;
            public String payTime;
            public String exprieTime;
            public String delayReceFlag;
            public String freight;
            public String orderJnId;
            public String orderStatus;
            public String payWay;
            public String remark;
            public String creTime;
            public String addressId;
            public String sysCnl;
            public String returnCode;
            public String orderTime;
            public String payAmount;
            public String currency;
            public String id;
            public String tradeType;
            public String amount;
            public String creDate;
            public String updateTime;
            public String userName;
            public String userId;
            public String returnMsg;
            public String createTime;
            public String clientIp;
            public String refundFlag;
            public String orderDate;
            public String payDate;
            public AddressInfo addressInfo;
            /**
             * May be null or empty; toString prints the list with each element's own toString, or
             * null.
             */
            public List<OrderDetailList> orderDetailList;

            @Override
            public String toString() {
                // Fields are printed in declaration order, with String values quoted and the
                // nested address and list unquoted since they print their own braces.
                return "Result{" +
                        "orderType='" + orderType + '\'' +
                        ", refundFee='" + refundFee + '\'' +
                        ", orderId='" + orderId + '\'' +
                        ", payTime='" + payTime + '\'' +
                        ", exprieTime='" + exprieTime + '\'' +
                        ", delayReceFlag='" + delayReceFlag + '\'' +
                        ", freight='" + freight + '\'' +
                        ", orderJnId='" + orderJnId + '\'' +
                        ", orderStatus='" + orderStatus + '\'' +
                        ", payWay='" + payWay + '\'' +
                        ", remark='" + remark + '\'' +
                        ", creTime='" + creTime + '\'' +
                        ", addressId='" + addressId + '\'' +
                        ", sysCnl='" + sysCnl + '\'' +
                        ", returnCode='" + returnCode + '\'' +
                        ", orderTime='" + orderTime + '\'' +
                        ", payAmount='" + payAmount + '\'' +
                        ", currency='" + currency + '\'' +
                        ", id='" + id + '\'' +
                        ", tradeType='" + tradeType + '\'' +
                        ", amount='" + amount + '\'' +
                        ", creDate='" + creDate + '\'' +
                        ", updateTime='" + updateTime + '\'' +
                        ", userName='" + userName + '\'' +
                        ", userId='" + userId + '\'' +
                        ", returnMsg='" + returnMsg + '\'' +
                        ", createTime='" + createTime + '\'' +
                        ", clientIp='" + clientIp + '\'' +
                        ", refundFlag='" + refundFlag + '\'' +
                        ", orderDate='" + orderDate + '\'' +
                        ", payDate='" + payDate + '\'' +
                        ", addressInfo=" + addressInfo +
                        ", orderDetailList=" + orderDetailList +
                        '}';
            }

            /**
             * Carries the address record attached to the order as flat strings, including the
             * status and defaultUse flags kept as text.
             */
            public class AddressInfo implements Serializable{

                public String creDate;
                public String addressType;
                public String updateTime;
                public String creTime;
                public String userId;
                public String contactsName;
                public String addressId;
                public String contactsMobile;
                public String contactsCity;
                public String contactsStreet;
                public String defaultUse;
                public String createTime;
                public String contactsProvince;
                public String contactsEmail;
                public String contactsAddress;
                public String id;
                public String contactsPostcode;
                public String contactsIdNo;
                public String contactsTelephone;
                public String contactsBlock;
                public String status;

                @Override
                public String toString() {
                    // Prints every field in declaration order, so a field added to the class must
                    // also be added here to appear in logs.
                    return "AddressInfo{" +
                            "creDate='" + creDate + '\'' +
                            ", addressType='" + addressType + '\'' +
                            ", updateTime='" + updateTime + '\'' +
                            ", creTime='" + creTime + '\'' +
                            ", userId='" + userId + '\'' +
                            ", contactsName='" + contactsName + '\'' +
                            ", addressId='" + addressId + '\'' +
                            ", contactsMobile='" + contactsMobile + '\'' +
                            ", contactsCity='" + contactsCity + '\'' +
                            ", contactsStreet='" + contactsStreet + '\'' +
                            ", defaultUse='" + defaultUse + '\'' +
                            ", createTime='" + createTime + '\'' +
                            ", contactsProvince='" + contactsProvince + '\'' +
                            ", contactsEmail='" + contactsEmail + '\'' +
                            ", contactsAddress='" + contactsAddress + '\'' +
                            ", id='" + id + '\'' +
                            ", contactsPostcode='" + contactsPostcode + '\'' +
                            ", contactsIdNo='" + contactsIdNo + '\'' +
                            ", contactsTelephone='" + contactsTelephone + '\'' +
                            ", contactsBlock='" + contactsBlock + '\'' +
                            ", status='" + status + '\'' +
                            '}';
                }
            }

            /**
             * One line of the order, with quantity, price and amount as strings; its enclosing
             * reference is a Result, which in turn points to the entity.
             */
            public class OrderDetailList implements Serializable{

                public String amount;
                public String quantity;
                public String productId;
                public String orderId;
                public String creDate;
                public String remark;
                public String updateTime;
                public String creTime;
                public String productName;
                public String picture;
                public String productAttr;
                /**
                 * Repeats productId, skuId, price and picture alongside the line's own copies; the
                 * two sets are independent fields and nothing keeps them in step.
                 */
                public Sku sku;
                public String orderTime;
                public String createTime;
                public String price;
                public String id;
                public String orderDate;
                public String skuId;
                public String skuName;
                /**
                 * Attribute here resolves to OrderDetailList.Attribute, the attrName and sortOrder
                 * type declared near the end of this class, not the one inside Sku.
                 */
                public List<Attribute> attribute;

                @Override
                public String toString() {
                    // Unlike the field order, skuName is printed after productAttr and sku is
                    // printed last, after the attribute list.
                    return "OrderDetailList{" +
                            "amount='" + amount + '\'' +
                            ", quantity='" + quantity + '\'' +
                            ", productId='" + productId + '\'' +
                            ", orderId='" + orderId + '\'' +
                            ", creDate='" + creDate + '\'' +
                            ", remark='" + remark + '\'' +
                            ", updateTime='" + updateTime + '\'' +
                            ", creTime='" + creTime + '\'' +
                            ", productName='" + productName + '\'' +
                            ", picture='" + picture + '\'' +
                            ", productAttr='" + productAttr + '\'' +
                            ", skuName='" + skuName + '\'' +
                            ", orderTime='" + orderTime + '\'' +
                            ", createTime='" + createTime + '\'' +
                            ", price='" + price + '\'' +
                            ", id='" + id + '\'' +
                            ", orderDate='" + orderDate + '\'' +
                            ", skuId='" + skuId + '\'' +
                            ", attribute=" + attribute +
                            ", sku=" + sku +
                            '}';
                }

                /**
                 * Variant attached to a line; sellCount, stock and originPrice stay text like the
                 * other numeric values.
                 */
                public class Sku implements Serializable{

                    public String product;
                    public String productId;
                    public String updateTime;
                    public String originPrice;
                    public String picture;
                    public String thirdSkuid;
                    public String skuName;
                    public String createTime;
                    public String price;
                    public String sellCount;
                    public String id;
                    public String stock;
                    public String skuId;
                    /**
                     * Inside Sku the simple name Attribute means Sku.Attribute, which shadows
                     * OrderDetailList.Attribute, so this list holds attrValue and skuId records.
                     */
                    public List<Attribute> attribute;

                    @Override
                    public String toString() {
                        return "Sku{" +
                                "product='" + product + '\'' +
                                ", productId='" + productId + '\'' +
                                ", updateTime='" + updateTime + '\'' +
                                ", originPrice='" + originPrice + '\'' +
                                ", picture='" + picture + '\'' +
                                ", thirdSkuid='" + thirdSkuid + '\'' +
                                ", skuName='" + skuName + '\'' +
                                ", createTime='" + createTime + '\'' +
                                ", price='" + price + '\'' +
                                ", sellCount='" + sellCount + '\'' +
                                ", id='" + id + '\'' +
                                ", stock='" + stock + '\'' +
                                ", skuId='" + skuId + '\'' +
                                ", attribute=" + attribute +
                                '}';
                    }

                    /**
                     * Links an attrId to its attrValue for a given skuId.
                     */
                    public class Attribute implements Serializable{

                        public String attrId;
                        public String id;
                        public String attrValue;
                        public String skuId;

                        @Override
                        public String toString() {
                            return "Attribute{" +
                                    "attrId='" + attrId + '\'' +
                                    ", id='" + id + '\'' +
                                    ", attrValue='" + attrValue + '\'' +
                                    ", skuId='" + skuId + '\'' +
                                    '}';
                        }
                    }
                }

                /**
                 * Pairs an attrId with a name and a sortOrder; it shares its simple name with
                 * Sku.Attribute, so code outside must qualify which one it means.
                 */
                public class Attribute implements Serializable{

                    public String attrId;
                    public String sortOrder;
                    /**
                     * Boxed Boolean, so an absent value stays null rather than false, and toString
                     * prints it without quotes.
                     */
                    public Boolean attrInputType;
                    public String attrName;

                    @Override
                    public String toString() {
                        return "Attribute{" +
                                "attrId='" + attrId + '\'' +
                                ", sortOrder='" + sortOrder + '\'' +
                                ", attrInputType=" + attrInputType +
                                ", attrName='" + attrName + '\'' +
                                '}';
                    }
                }
            }
    }
}
