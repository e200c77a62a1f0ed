// Stand-in for the Alipay SDK's PayTask: sends nothing off this machine and pays nothing. Every
// payment answers as cancelled by the user (resultStatus "6001").
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Returns at once with resultStatus "6001" (user cancelled), an empty result and a memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Log.i("PayTask", "Alipay payment not made (stand-in): answering user cancelled");
        Map<String, String> result = new LinkedHashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
