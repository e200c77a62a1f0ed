// Stand-in for GalleryPick's IHandlerCallBack, under the obfuscated names its caller uses:
// a() picking starts, a(List) the chosen image paths, b() cancelled, c() picking ends, d() failed.
package com.yancy.gallerypick.inter;

import java.util.List;

public interface a_2 {

    void a();

    void a(List<String> photoList);

    void b();

    void c();

    void d();
}
