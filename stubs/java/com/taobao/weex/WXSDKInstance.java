// Stand-in for Weex's WXSDKInstance: the page instance a module belongs to. It does the engine's
// part for modules: callModuleMethod calls a registered module's @JSMethod by name, as a JS call
// reaches it, on one module object per instance and module name.
package com.taobao.weex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class WXSDKInstance {

    private static final AtomicInteger lastId = new AtomicInteger();

    private final Context mContext;
    private final String mInstanceId = String.valueOf(lastId.incrementAndGet());
    private final Map<String, WXModule> mModules = new HashMap<>();

    public WXSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public String getInstanceId() {
        return mInstanceId;
    }

    /**
     * Calls the @JSMethod named methodName of the module registered as moduleName with args.
     * A uiThread=false method runs here and its result is returned; a uiThread=true method is
     * posted to the main thread and null is returned.
     */
    public Object callModuleMethod(String moduleName, String methodName, Object... args) {
        WXModule module = mModules.get(moduleName);
        if (module == null) {
            module = WXSDKEngine.createModule(moduleName);
            module.mWXSDKInstance = this;
            mModules.put(moduleName, module);
        }
        for (Method method : module.getClass().getMethods()) {
            JSMethod jsMethod = method.getAnnotation(JSMethod.class);
            if (jsMethod != null && method.getName().equals(methodName)) {
                WXModule target = module;
                if (jsMethod.uiThread()) {
                    new Handler(Looper.getMainLooper()).post(() -> invoke(method, target, args));
                    return null;
                }
                return invoke(method, target, args);
            }
        }
        throw new IllegalArgumentException("no @JSMethod " + methodName + " in module " + moduleName);
    }

    private static Object invoke(Method method, WXModule module, Object[] args) {
        try {
            return method.invoke(module, args);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
