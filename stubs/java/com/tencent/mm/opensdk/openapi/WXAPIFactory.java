// Stand-in for the WeChat OpenSDK's WXAPIFactory: the IWXAPI it gives behaves as if WeChat is not
// installed: nothing registers, the supported API level is 0 and no request is sent off this
// machine (sendReq returns false), so no payment is made.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public int getWXAppSupportAPI() {
                return 0;
            }

            @Override
            public boolean sendReq(PayReq request) {
                Log.i("WXAPI", "WeChat request not sent (stand-in; WeChat not installed)");
                return false;
            }
        };
    }
}
