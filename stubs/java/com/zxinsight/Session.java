// Stand-in for MagicWindow's Session (session/page analytics): tracks nothing and sends nothing
// off this machine.
package com.zxinsight;

import android.app.Application;

public class Session {

    public static void setAutoSession(Application application) {
    }

    public static void onKillProcess() {
    }
}
