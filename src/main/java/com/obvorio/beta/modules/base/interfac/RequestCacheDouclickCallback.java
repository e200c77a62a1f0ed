/*
 * Merges the cache and double-click callbacks and declares no members of its own.
 */
package com.obvorio.beta.modules.base.interfac;

public interface RequestCacheDouclickCallback<T> extends RequestCacheCallback<T>, RequestDouclickCallback<T> {

}
