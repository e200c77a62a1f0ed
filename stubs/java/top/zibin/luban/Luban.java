// Stand-in for Luban (image compression): only the factory the app calls, Luban.a(Context) (the
// obfuscated name of the library's get(Context)). Further calls are made by the project's own
// ImageCompressor and are not known here.
package top.zibin.luban;

import android.content.Context;

public class Luban {

    private Luban() {
    }

    public static Luban a(Context context) {
        return new Luban();
    }
}
