package com.obvorio.beta.modules.pay.entity;

import com.obvorio.beta.modules.base.entity.BaseRespEntity;

/**
 * One-time pay token; it sits at the top level of the answer, not in a result.
 */
public class TokenRespEntity extends BaseRespEntity {
    public String token;
}
