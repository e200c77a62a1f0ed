// Stand-in for Nano's SOAPServiceCallback: the callback type of a SOAP call. Nothing in the app
// implements or calls it, so it has no methods here.
package com.leansoft.nano.ws;

public interface SOAPServiceCallback<T> {
}
