// Stand-in for Weex's WXModule: base class of native modules, holding the page instance that
// calls them (set by WXSDKInstance.callModuleMethod when it creates the module).
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public class WXModule {

    public WXSDKInstance mWXSDKInstance;
}
