/*
 * Base request callback: a success path with the result, and a failure path with a code and
 * message.
 */
package com.obvorio.beta.modules.base.interfac;

public interface RequestCallback<T> {

    void onSuccess(T response);

    void onFailure(int code, String message);
}
