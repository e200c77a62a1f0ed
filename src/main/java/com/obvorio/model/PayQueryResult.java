/*
 * Serializable payment query result; formatDateTime reshapes a compact date-time string into a
 * form with dashes and colons.
 */
package com.obvorio.model;

import java.io.Serializable;

public class PayQueryResult implements Serializable {

    public String payNo;//支付流水号
    public double payAmount;//支付金额
    public String payDateTime;//支付日期
    public String orderId;//订单号
    public String payWay;//支付方式
    public String payStatus;//支付状态

    /**
     * 格式化 时间
     */
    public String formatDateTime(String payDateTime) {
        // Works on its argument, not on the field of the same name; input shorter than 13
        // characters throws StringIndexOutOfBoundsException, and null throws NullPointerException.
        String year = payDateTime.substring(0, 4);
        String month = payDateTime.substring(4, 6);
        String day = payDateTime.substring(6, 8);
        // Skips the character at index 8, so input shaped YYYYMMDD_hhmmss becomes YYYY-MM-DD
        // hh:mm:ss, with everything from index 13 on kept as the seconds.
        String hour = payDateTime.substring(9, 11);
        String minute = payDateTime.substring(11, 13);
        String s = payDateTime.substring(13);
        return year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + s;

    }


    @Override
    public String toString() {
        return "{" +
                "payNo='" + payNo + '\'' +
                ", payAmount=" + payAmount +
                ", payDateTime='" + payDateTime + '\'' +
                ", orderId='" + orderId + '\'' +
                ", payWay='" + payWay + '\'' +
                ", payStatus='" + payStatus + '\'' +
                '}';
    }
}
