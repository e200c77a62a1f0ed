/*
 * Robolectric tests register Weex modules with the engine, then call their JS methods by name
 * through a page instance. Every callback answer goes into one shared list in call order, so each
 * test checks the whole sequence at once.
 */
package com.solmera.app.weexextend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.solmera.app.weexextend.module.CommonModule;
import com.solmera.app.weexextend.module.PayModule;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The engine's part: register a module, then call its JS methods by name as a page's JS does. */
@RunWith(RobolectricTestRunner.class)
public class WeexModulesTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<Object> answers = new ArrayList<>();
    /**
     * Appends each answer a module method sends back, so one list holds the results of several
     * calls in order.
     */
    private final JSCallback callback = answers::add;

    @Test
    public void wechatPayWithoutWechatAnswersUnpaid() {
        WXSDKEngine.registerModule("pay", PayModule.class);
        WXSDKInstance page = new WXSDKInstance(app);
        page.callModuleMethod("pay", "nativePay", "WEIXIN", "{\"appid\":\"wx1\",\"prepayid\":\"p1\"}", callback);
        // Runs the queued main-thread work before the assertion, otherwise answers would still be
        // empty.
        shadowOf(Looper.getMainLooper()).idle(); // nativePay is a uiThread method
        assertEquals(Arrays.asList("UNINSTALL_WECHAT"), answers);
    }

    @Test
    public void cacheSizeThenCacheCleanEmptiesTheCache() throws Exception {
        WXSDKEngine.registerModule("common", CommonModule.class);
        WXSDKInstance page = new WXSDKInstance(app);
        // Empties the cache first so the later size counts only the 1000-byte file written below.
        page.callModuleMethod("common", "cacheClean", callback);
        File file = new File(app.getCacheDir(), "page/bundle.js");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[1000]);
        page.callModuleMethod("common", "cacheSize", callback);
        page.callModuleMethod("common", "cacheClean", callback);
        page.callModuleMethod("common", "cacheSize", callback);
        // Trace: clean, size 1000 after the write, clean, then size 0 once the file is gone.
        assertEquals(Arrays.asList("", 1000L, "", 0L), answers);
        assertFalse(file.exists());
    }
}
