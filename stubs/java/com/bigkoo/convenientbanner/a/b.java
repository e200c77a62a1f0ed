// Stand-in for ConvenientBanner's page holder (Holder<T>), under the obfuscated name its callers
// use: a(Context) creates a page's view, a(Context,int,T) fills it with the item at that position.
package com.bigkoo.convenientbanner.a;

import android.content.Context;
import android.view.View;

public interface b<T> {

    View a(Context context);

    void a(Context context, int position, T data);
}
