/*
 * Holds the payment fields as plain properties with a getter and setter for each and no other
 * logic. Seven properties carry the WeChat Pay request, and one carries the Alipay order.
 */
package com.solmera.app.weexextend.mode.bean;

/**
 * Parsed from the JS params string in PayModule: the WeChat Pay request fields, or the Alipay
 * order string.
 */
public class PayParam {
    /**
     * All seven WeChat fields are kept as strings, the timestamp included, so no number is parsed
     * here.
     */
    private String appid;
    private String partnerid;
    private String noncestr;
    private String packageValue;
    private String prepayid;
    private String timestamp;
    private String sign;
    /**
     * Alipay takes its whole order as this one string, unlike the seven WeChat fields above.
     */
    private String alipayOrderString;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAlipayOrderString() {
        return alipayOrderString;
    }

    public void setAlipayOrderString(String alipayOrderString) {
        this.alipayOrderString = alipayOrderString;
    }
}
