// Stand-in for the WeChat OpenSDK's Build constants: the lowest WeChat API level that can pay.
// The stand-in IWXAPI reports level 0 (WeChat not installed), which is below it.
package com.tencent.mm.opensdk.constants;

public final class Build {

    public static final int PAY_SUPPORTED_SDK_INT = 0x21000000;

    private Build() {
    }
}
