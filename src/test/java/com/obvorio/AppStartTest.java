package com.obvorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.beltero.volley.cache.util.DebugUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvorio.beta.WalleteApplication;
import com.obvorio.framework.common.util.AppInitializer;
import com.obvorio.view.base.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

/** One Application, the manifest's BaseApp, runs the start-up of both code bases. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void bothCodeBasesStartInTheManifestApplication() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApp);
        assertSame(app, BaseApp.getInstance());
        assertSame(app, WalleteApplication.getInstance());
        assertNotNull(x.app());
        assertTrue(ImageLoader.getInstance().isInited());
        // global.properties says isShowLog=true; the flag's default is off
        assertTrue(DebugUtil.D_DEBUG);
        AppInitializer.putString("account", "13800000000");
        assertEquals("13800000000", app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE)
                .getString("account", null));
        assertEquals("Obvorio", app.getString(R.string.app_name));
    }
}
