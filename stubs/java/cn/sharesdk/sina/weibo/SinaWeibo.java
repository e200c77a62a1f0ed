// Stand-in for ShareSDK's (Mob) SinaWeibo platform: only its NAME, the key handed to
// ShareSDK.getPlatform. Sends nothing off this machine.
package cn.sharesdk.sina.weibo;

public final class SinaWeibo {

    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
    }
}
