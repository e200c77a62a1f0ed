// Stand-in for the WeChat OpenSDK's PayReq: the fields of a WeChat Pay request. The stand-in
// IWXAPI never sends it anywhere.
package com.tencent.mm.opensdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
