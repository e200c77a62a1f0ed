/*
 * Holds fixed values in nested interfaces, whose fields are implicitly public static final: a
 * build flag, the category added to page intents, a provider authority, a permission request code,
 * and string keys for payment, service type and account.
 */
package com.solmera.app.weexextend.constants;

public interface Constant {

    interface Config {
        boolean release = true;
    }

    interface IntentCategory {
        String WX_PAGE = "com.taobao.android.intent.category.WEEX.YW";
    }

    String FILE_PROVIDER = "com.obvorio.provider";

    interface RequestPermissionsCode {

        int PER_REQ_WRITE_EXTERNAL_STORAGE = 1001;
    }

    /**
     * PayModule.nativePay branches only on ALIPAY and WEIXIN.
     */
    interface PayWay {
        String WEIXIN = "WEIXIN";
        String ALIPAY = "ALIPAY";
        String FEIMA = "FEIMA";
        String YIWUCOIN = "YIWUCOIN";
    }

    interface CustomerServiceType {
        String DEFAULT = "DEFAULT";
        String ORDER = "ORDER";
        String PRODUCT = "PRODUCT";
    }

    interface UserAccount {
        String userId = "userId";
        String token = "token";
    }
}
