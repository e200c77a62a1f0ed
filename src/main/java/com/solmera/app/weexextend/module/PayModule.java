/*
 * Starts Alipay or WeChat payments requested from Weex script and reports the outcome through one
 * stored callback. nativePay routes by PayWay type; any other type does nothing and its callback
 * is never invoked. Before a payment starts, the module registers itself with EventBus.
 * onPayResult, run on the main thread for a PayEvent, invokes the stored callback with the message
 * and unregisters. Only one callback field exists, so a second payment started before the first
 * result arrives replaces the earlier callback.
 */
package com.solmera.app.weexextend.module;

import android.app.Activity;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solmera.app.weexextend.constants.Constant.PayWay;
import com.solmera.app.weexextend.mode.bean.PayParam;
import com.solmera.app.weexextend.mode.event.PayEvent;
import com.solmera.app.weexextend.util.ParseUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayModule extends WXModule {

    private JSCallback callback;
    private String TAG="PayModule";

    @JSMethod
    public void nativePay(String type, String params, JSCallback callback) {
        if (PayWay.ALIPAY.equals(type)) {
            payByAli(params, callback);
        }else if (PayWay.WEIXIN.equals(type)){
            payByWechat(params,callback);
        }
    }

    @JSMethod
    public void payByWechat(String params, JSCallback callback) {
        // Stored first so that onPayResult can answer this caller.
        this.callback = callback;
        PayParam payParam = ParseUtil.parseObject(params, PayParam.class);
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mWXSDKInstance.getContext(), "YOUR_WECHAT_APP_ID");
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        request.appId = payParam.getAppid();
        request.partnerId = payParam.getPartnerid();
        request.nonceStr = payParam.getNoncestr();
        request.packageValue = payParam.getPackageValue();
        request.prepayId = payParam.getPrepayid();
        request.timeStamp = payParam.getTimestamp();
        request.sign = payParam.getSign();
        // Compares the WeChat client's supported API level with the SDK's pay threshold. When it
        // is too low, script gets "UNINSTALL_WECHAT" and the module is not registered, so no later
        // PayEvent reaches this callback.
        boolean isPaySupported = msgApi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
        if (!isPaySupported){
            callback.invoke("UNINSTALL_WECHAT");
        }else {
            // The check matters because EventBus throws when the same subscriber is registered
            // twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            msgApi.sendReq(request);
        }
    }

    @JSMethod
    public void payByAli(String params, JSCallback callback) {
        Log.d(TAG,"调用支付宝支付 params="+ params);
        // A null params string ends the call and never invokes the callback.
        if (null != params) {
            this.callback = callback;
            PayParam payParam = ParseUtil.parseObject(params, PayParam.class);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The
                    // page context must be an Activity or the cast throws.
                    PayTask alipay = new PayTask((Activity) mWXSDKInstance.getContext());
                    Map<String, String> result = alipay.payV2(payParam.getAlipayOrderString(), true);
                    Log.d(TAG, "支付宝回调: " + result.toString());
                    PayEvent event = new PayEvent();
                    // The result map's toString form is what script receives, delivered later
                    // through onPayResult on the main thread.
                    event.msg = result.toString();
                    EventBus.getDefault().post(event);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayEvent e) {
        if (callback != null) {
            callback.invoke(e.msg);
        }
        EventBus.getDefault().unregister(this);
    }
}
