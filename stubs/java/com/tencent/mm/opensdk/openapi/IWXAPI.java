// Stand-in for the WeChat OpenSDK's IWXAPI: the calls the app makes to the WeChat client. The
// stand-in from WXAPIFactory behaves as if WeChat is not installed and sends nothing off this
// machine.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    int getWXAppSupportAPI();

    boolean sendReq(PayReq request);
}
