/*
 * Serializable pay result: phone and order number plus a nested PayInfoBean, which in turn holds a
 * YiwucoinResponseBean. Each level has its own toString, so printing the outer object prints all
 * three.
 */
package com.obvorio.model;

import java.io.Serializable;

/**
 * 类说明：支付结果回调
 */
public class PayResult implements Serializable {

    public String mobilePhone;
    public String orderJnId;
    public PayInfoBean payInfo;

    @Override
    public String toString() {
        return "{" +
                "mobilePhone='" + mobilePhone + '\'' +
                ", orderJnId='" + orderJnId + '\'' +
                ", payInfo=" + payInfo +
                '}';
    }

    /**
     * Status block with code as a String and a separate success boolean that nothing here derives
     * from code.
     */
    public static class PayInfoBean implements Serializable {

        public String code;
        public String msg;
        public boolean success;
        public YiwucoinResponseBean yiwucoinResponse;

        @Override
        public String toString() {
            return "{" +
                    "code='" + code + '\'' +
                    ", msg='" + msg + '\'' +
                    ", success=" + success +
                    ", yiwucoinResponse=" + yiwucoinResponse +
                    '}';
        }

        /**
         * Amount is a double that reads 0.0 when absent; the other fields are strings.
         */
        public static class YiwucoinResponseBean implements Serializable {

            public double amount;
            public String operateTime;
            public String orderDetail;
            public String tradeType;

            @Override
            public String toString() {
                return "{" +
                        "amount=" + amount +
                        ", operateTime='" + operateTime + '\'' +
                        ", orderDetail='" + orderDetail + '\'' +
                        ", tradeType='" + tradeType + '\'' +
                        '}';
            }
        }
    }


}
