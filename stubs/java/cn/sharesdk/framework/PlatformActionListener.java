// Stand-in for ShareSDK's (Mob) PlatformActionListener: the callback type for a share's outcome.
// The stand-in Platform sends nothing off this machine and only ever calls onCancel.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
