package com.obvorio.beta.modules.pay.entity;

import com.obvorio.beta.modules.base.entity.BaseRespEntity;

import java.io.Serializable;

/**
 * Answer of paying an order with Yiwu coins.
 */
public class YWPayResultEntity extends BaseRespEntity implements Serializable {
    public Result result;

    public class Result implements Serializable {
        public String orderJnId;
    }
}
