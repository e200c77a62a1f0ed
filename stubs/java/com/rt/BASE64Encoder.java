// Stand-in for com.rt.BASE64Encoder (the old sun.misc.BASE64Encoder API), on java.util.Base64.
// Writes plain Base64 without line breaks, which any Base64 decoder reads.
package com.rt;

import java.util.Base64;

public class BASE64Encoder {

    public String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
