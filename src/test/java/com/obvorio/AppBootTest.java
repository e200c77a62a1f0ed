package com.obvorio;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app boots from its manifest with the resources that aapt built. */
@RunWith(RobolectricTestRunner.class)
public class AppBootTest {
    @Test
    public void bootsFromManifestWithBuiltResources() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.obvorio", app.getPackageName());
        assertEquals("Obvorio", app.getString(R.string.app_name));
    }
}
