/*
 * Serializable set of payment parameters, holding both the app-pay fields and the alternative
 * payUrl and alipayOrderString values.
 */
package com.obvorio.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayInfo implements Serializable {

    public String appid;
    public String noncestr;
    /**
     * Gson maps the JSON key package, a Java reserved word, onto packageX through this annotation.
     */
    @SerializedName("package")
    public String packageX;
    public String partnerid;
    public String prepayid;
    public String sign;
    public String timestamp;
    public String payUrl;
    public String alipayOrderString;


    @Override
    public String toString() {
        // Prints timestamp unquoted, unlike the other string fields.
        return "{" +
                "appid='" + appid + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", packageX='" + packageX + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", sign='" + sign + '\'' +
                ", timestamp=" + timestamp +
                ", alipayOrderString='" + alipayOrderString + '\'' +
                '}';
    }
}
