// Stand-in for Nano's NanoXMLClient: sends nothing off this machine. There is no XML server to
// call and the callback has no methods, so invoke only logs that the call was not made.
package com.leansoft.nano.ws;

import android.util.Log;

public class NanoXMLClient {

    protected <T> void invoke(Object requestObject, XMLServiceCallback<T> callback, Class<T> responseType) {
        Log.w("NanoXMLClient", "XML call not made (stand-in): "
                + (requestObject == null ? null : requestObject.getClass().getSimpleName()));
    }
}
