/*
 * Carries the same payment fields as PayInfo, with the package key mapped to packageX, but has no
 * toString.
 */
package com.obvorio.model;

import com.google.gson.annotations.SerializedName;

public class PayWXInfoBean {

    public String appid;
    public String noncestr;
    @SerializedName("package")
    public String packageX;
    public String partnerid;
    public String prepayid;
    public String sign;
    public String timestamp;
    public String payUrl;
    public String alipayOrderString;

}
