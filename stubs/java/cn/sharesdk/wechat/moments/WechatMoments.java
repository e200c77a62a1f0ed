// Stand-in for ShareSDK's (Mob) WechatMoments platform: only its NAME, the key handed to
// ShareSDK.getPlatform. Sends nothing off this machine.
package cn.sharesdk.wechat.moments;

public final class WechatMoments {

    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}
