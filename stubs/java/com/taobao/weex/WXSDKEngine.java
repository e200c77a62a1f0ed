// Stand-in for Weex's WXSDKEngine: keeps the modules registered under their JS names, for
// WXSDKInstance.callModuleMethod to create.
package com.taobao.weex;

import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {

    private static final Map<String, Class<? extends WXModule>> sModules = new HashMap<>();

    /**
     * Always returns true and declares no WXException, unlike Weex, whose registerModule can throw
     * it.
     */
    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) {
        sModules.put(moduleName, moduleClass);
        return true;
    }

    static WXModule createModule(String moduleName) {
        Class<? extends WXModule> moduleClass = sModules.get(moduleName);
        if (moduleClass == null) {
            throw new IllegalArgumentException("module not registered: " + moduleName);
        }
        try {
            return moduleClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
