// Stand-in for com.rt.BASE64Decoder (the old sun.misc.BASE64Decoder API), on java.util.Base64's
// MIME decoder, which like the old API skips line breaks and other non-Base64 characters.
package com.rt;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {

    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
