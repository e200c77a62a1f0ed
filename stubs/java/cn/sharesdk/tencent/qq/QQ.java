// Stand-in for ShareSDK's (Mob) QQ platform: only its NAME, the key handed to
// ShareSDK.getPlatform. Sends nothing off this machine.
package cn.sharesdk.tencent.qq;

public final class QQ {

    public static final String NAME = "QQ";

    private QQ() {
    }
}
