// Stand-in for Baidu Mobile Statistics' StatService: page tracking keeps nothing and sends
// nothing off this machine.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
