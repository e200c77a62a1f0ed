package com.obvorio.beta.modules.pay.entity;

import com.obvorio.beta.modules.base.entity.BaseRespEntity;

import java.io.Serializable;

/**
 * Result of a payment. payStatus 10, 90 and 99 mean it did not go through.
 */
public class PayResponEntity extends BaseRespEntity implements Serializable {
    public Result result;

    public class Result implements Serializable {
        public String payStatus;
        public String payAmount;
        public String orderId;
        public String payDateTime;
        public String payNo;
    }
}
