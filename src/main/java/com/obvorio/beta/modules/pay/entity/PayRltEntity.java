package com.obvorio.beta.modules.pay.entity;

import com.obvorio.beta.modules.base.entity.BaseRespEntity;

import java.io.Serializable;

/**
 * Answer of binding an address to an order and of choosing the pay way.
 */
public class PayRltEntity extends BaseRespEntity implements Serializable {
    public Result result;

    public class Result implements Serializable {
        public String orderJnId;
    }
}
