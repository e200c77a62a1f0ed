// Stand-in for MagicWindow's YYBCallback: told when no deferred link (from the YingYongBao app
// store) is found. The stand-in MLink asks no server, so it always calls onFailed.
package com.zxinsight.mlink;

import android.content.Context;

public interface YYBCallback {
    void onFailed(Context context);
}
