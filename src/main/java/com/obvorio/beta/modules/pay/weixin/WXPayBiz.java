package com.obvorio.beta.modules.pay.weixin;

import android.app.Activity;
import android.os.Bundle;

import com.obvorio.beta.WalleteApplication;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.common.utils.SPUtils;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.my.ewucoin.RechargeCarshResultActivity;
import com.obvorio.beta.modules.my.ewucoin.RechargeCoinDefaultFragment;
import com.obvorio.beta.modules.pay.PayRespondActivity;
import com.obvorio.beta.modules.my.ewucoin.entity.RechargeOfWxEntity;
import com.obvorio.beta.modules.pay.entity.WeixinInputInfoEntity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a prepaid WeChat order (an order payment or a coin recharge) to the WeChat client. When
 * no WeChat that can pay is installed, the user is told, nothing is paid, and the payment ends as
 * WeChat's pay answer ends it (see payAnswered): on its result screen, which asks the server.
 */
public class WXPayBiz {
    private Activity activity;

    public WXPayBiz(Activity activity) {
        this.activity = activity;
    }

    /**
     * Pays an order; body names the payment.
     */
    public void pay(String body, WeixinInputInfoEntity entity) {
        WeixinInputInfoEntity.Result.PayInfo payInfo = entity.result.payInfo;
        sendPayReq(payInfo.appid, payInfo.partnerid, payInfo.prepayid, payInfo.noncestr, payInfo.timestamp, payInfo.sign);
    }

    /**
     * Pays a coin recharge; body names the payment.
     */
    public void payOfCarsh(String body, RechargeOfWxEntity entity) {
        RechargeOfWxEntity.PayInfo payInfo = entity.payInfo;
        sendPayReq(payInfo.appid, payInfo.partnerid, payInfo.prepayid, payInfo.noncestr, payInfo.timestamp, payInfo.sign);
    }

    private void sendPayReq(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp, String sign) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);
        if (api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            ToastUtil.show(activity, "未安装微信或微信版本过低，无法支付");
            payAnswered();
            return;
        }
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.packageValue = "Sign=WXPay";
        request.sign = sign;
        if (!api.sendReq(request)) {
            payAnswered();
        }
    }

    /**
     * What WeChat's pay answer leads to, from what the payers leave for it: the pay way in SP
     * pay_way/payway, the trade in application.orderJnId_forPay and, for a recharge, its fragment
     * in application.currentFragment. A recharge ("CARSH") closes its paying overlay and shows
     * RechargeCarshResultActivity; an order ("WEIXIN") shows PayRespondActivity. Both ask the
     * server how the trade stands.
     */
    private void payAnswered() {
        WalleteApplication application = WalleteApplication.getInstance();
        Bundle bundle = new Bundle();
        if ("CARSH".equals(SPUtils.getString(activity, "pay_way", "payway"))) {
            if (application.currentFragment instanceof RechargeCoinDefaultFragment) {
                ((RechargeCoinDefaultFragment) application.currentFragment).closeLoading();
            }
            bundle.putString("outTradeNo", application.orderJnId_forPay);
            IntentUtil.startActivity(activity, RechargeCarshResultActivity.class, bundle);
        } else {
            bundle.putString("orderJnId", application.orderJnId_forPay);
            bundle.putString("payway", "WEIXIN");
            IntentUtil.startActivity(activity, PayRespondActivity.class, bundle);
        }
    }
}
