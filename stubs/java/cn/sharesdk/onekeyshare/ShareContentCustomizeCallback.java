// Stand-in for ShareSDK's (Mob) OnekeyShare hook that may change the parameters per platform
// before a share. The stand-in shares nothing, so it is kept but never called.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
