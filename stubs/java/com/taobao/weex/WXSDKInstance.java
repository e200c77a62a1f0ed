// Stand-in for Weex's WXSDKInstance: the page instance a module belongs to. No Weex engine runs
// here and nothing creates instances yet, so there is no page context or id to give.
package com.taobao.weex;

import android.content.Context;

public class WXSDKInstance {

    public Context getContext() {
        return null;
    }

    public String getInstanceId() {
        return null;
    }
}
