package com.obvorio.common.util;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.obvorio.model.PayInfo;
import com.obvorio.model.PayParam;
import com.obvorio.model.PayParamsInfo;
import com.obvorio.model.PayWXInfoBean;
import com.obvorio.view.util.ToastUtils;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Hands a payment to the Alipay or WeChat client. The outcome is not reported back: the screen
 * asks the user when it comes to the front again and then queries the server. Alipay's answer is
 * shown as a toast; without a WeChat client that can pay, a toast says so.
 */
public class PayManager {

    private final Activity activity;

    public PayManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Pays with Alipay's signed order string, off the main thread as the SDK requires.
     */
    public void payAlipay(final String orderString) {
        Observable.just(orderString)
                .map(new Func1<String, Map<String, String>>() {
                    @Override
                    public Map<String, String> call(String order) {
                        return new PayTask(activity).payV2(order, true);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, String>>() {
                    @Override
                    public void call(Map<String, String> result) {
                        showAlipayResult(result.get("resultStatus"));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        ToastUtils.showToast(activity, "支付失败");
                    }
                });
    }

    private void showAlipayResult(String resultStatus) {
        if (TextUtils.equals(resultStatus, "9000")) {
            ToastUtils.showToast(activity, "支付成功");
        } else if (TextUtils.equals(resultStatus, "8000")) {
            ToastUtils.showToast(activity, "支付结果确认中");
        } else if (TextUtils.equals(resultStatus, "6001")) {
            ToastUtils.showToast(activity, "支付已取消");
        } else {
            ToastUtils.showToast(activity, "支付失败");
        }
    }

    public void payWeChat(PayParam payParam) {
        PayWXInfoBean info = payParam.payInfo;
        payWeChat(info.appid, info.partnerid, info.prepayid, info.noncestr, info.timestamp, info.packageX, info.sign);
    }

    private void payWeChat(String appId, String partnerId, String prepayId, String nonceStr,
                           String timeStamp, String packageValue, String sign) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);
        if (api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            ToastUtils.showToast(activity, "未安装微信或微信版本过低");
            return;
        }
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.packageValue = packageValue;
        request.sign = sign;
        api.sendReq(request);
    }

    /**
     * Pays a recharge or repayment: with Alipay when the parameters carry an Alipay order string,
     * with WeChat otherwise.
     */
    public void pay(PayParamsInfo params, Activity from) {
        PayInfo info = params.payInfo;
        if (!TextUtils.isEmpty(info.alipayOrderString)) {
            payAlipay(info.alipayOrderString);
        } else {
            payWeChat(info.appid, info.partnerid, info.prepayid, info.noncestr, info.timestamp, info.packageX, info.sign);
        }
    }
}
