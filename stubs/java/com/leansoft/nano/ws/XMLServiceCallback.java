// Stand-in for Nano's XMLServiceCallback: the callback type of a plain-XML call. Nothing in the
// app implements or calls it, so it has no methods here.
package com.leansoft.nano.ws;

public interface XMLServiceCallback<T> {
}
