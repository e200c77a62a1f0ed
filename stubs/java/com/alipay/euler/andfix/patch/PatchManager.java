// Stand-in for AndFix's PatchManager (hot patching): loads and applies no patch, and fetches or
// sends nothing off this machine. Patch files are left untouched.
package com.alipay.euler.andfix.patch;

import android.content.Context;
import android.util.Log;

public class PatchManager {

    public PatchManager(Context context) {
    }

    public void init(String appVersion) {
    }

    public void removeAllPatch() {
    }

    public void loadPatch() {
    }

    public void addPatch(String path) {
        Log.i("PatchManager", "patch not applied (stand-in): " + path);
    }
}
