/*
 * Adds a cache hook, so implementers handle onCache alongside onSuccess and onFailure.
 */
package com.obvorio.beta.modules.base.interfac;

public interface RequestCacheCallback<T> extends RequestCallback<T> {

    /**
     * 获取到缓存后
     * 如果其中需要进行UI操作，外层需要判断状态
     *
     * @param cache
     */
    void onCache(T cache);
}
