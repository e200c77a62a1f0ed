// Stand-in for Nano's NanoSOAPClient: sends nothing off this machine. There is no SOAP server to
// call and the callback has no methods, so invoke only logs that the call was not made.
package com.leansoft.nano.ws;

import android.util.Log;

public class NanoSOAPClient {

    private final AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

    public AsyncHttpClient getAsyncHttpClient() {
        return asyncHttpClient;
    }

    protected <T> void invoke(Object requestObject, SOAPServiceCallback<T> callback, Class<T> responseType) {
        Log.w("NanoSOAPClient", "SOAP call not made (stand-in): "
                + (requestObject == null ? null : requestObject.getClass().getSimpleName()));
    }

    /** The HTTP client whose headers the app sets; it sends no requests. */
    public static class AsyncHttpClient {

        public void addHeader(String name, String value) {
        }
    }
}
