// Stand-in for MagicWindow's MagicWindowSDK: starts nothing and sends nothing off this machine.
package com.zxinsight;

import android.util.Log;

public class MagicWindowSDK {

    public static void initSDK(MWConfiguration configuration) {
        Log.d("MagicWindowSDK", "initSDK (stand-in; no MagicWindow server is contacted)");
    }
}
