// Stand-in for ShareSDK's (Mob) Wechat platform: only its NAME, the key handed to
// ShareSDK.getPlatform. Sends nothing off this machine.
package cn.sharesdk.wechat.friends;

public final class Wechat {

    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
