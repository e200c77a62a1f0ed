// Stand-in for ShareSDK's (Mob) QZone platform: only its NAME, the key handed to
// ShareSDK.getPlatform. Sends nothing off this machine.
package cn.sharesdk.tencent.qzone;

public final class QZone {

    public static final String NAME = "QZone";

    private QZone() {
    }
}
