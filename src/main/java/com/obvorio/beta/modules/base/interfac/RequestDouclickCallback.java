/*
 * Extends RequestCallback with one extra no-argument hook, onDoubleCick.
 */
package com.obvorio.beta.modules.base.interfac;

public interface RequestDouclickCallback<T> extends RequestCallback<T>{

    void onDoubleCick();
}
