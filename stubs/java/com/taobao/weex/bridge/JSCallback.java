// Stand-in for Weex's JSCallback: hands a module's result back to the JS caller; whoever calls
// the module through WXSDKInstance.callModuleMethod passes its own.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);
}
