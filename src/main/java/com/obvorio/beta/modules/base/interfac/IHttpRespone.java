package com.obvorio.beta.modules.base.interfac;

import com.obvorio.beta.common.network.entity.ResponeBean;

/**
 *
 * 回调的监听
 *
 *
 */
public interface IHttpRespone<T> {
    /**
     * @param result  针对对象添加的方法
     * @param isCache 是否是缓存结果
     */
    void respone(ResponeBean<T> result, boolean isCache);
}
