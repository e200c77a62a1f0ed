// Stand-in for Weex's JSCallback: hands a module's result back to the JS caller. No Weex engine
// runs here.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);
}
