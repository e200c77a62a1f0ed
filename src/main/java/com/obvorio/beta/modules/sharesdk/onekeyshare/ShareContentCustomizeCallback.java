/*
 * Single callback that receives a platform and its ShareParams, so an implementation can adjust
 * parameters for each platform.
 */
package com.obvorio.beta.modules.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    public void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
