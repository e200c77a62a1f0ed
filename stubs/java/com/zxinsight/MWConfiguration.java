// Stand-in for MagicWindow's MWConfiguration: the chained setters accept and ignore their values,
// since the stand-in SDK talks to no server. Sends nothing off this machine.
package com.zxinsight;

import android.content.Context;

public class MWConfiguration {

    public MWConfiguration(Context context) {
    }

    public MWConfiguration setChannel(String channel) {
        return this;
    }

    public MWConfiguration setDebugModel(boolean debug) {
        return this;
    }

    public MWConfiguration setPageTrackWithFragment(boolean track) {
        return this;
    }

    public MWConfiguration setWebViewBroadcastOpen(boolean open) {
        return this;
    }

    public MWConfiguration setCustomWebViewTitleBarOn() {
        return this;
    }

    public MWConfiguration setSharePlatform(int platform) {
        return this;
    }

    public MWConfiguration setMLinkOpen() {
        return this;
    }
}
