// Stand-in for ConvenientBanner's holder creator (CBViewHolderCreator), under the obfuscated name
// its callers use: a() returns the page holder (an a.b) that builds and fills each banner page.
package com.bigkoo.convenientbanner.a;

public interface a_2 {

    Object a();
}
