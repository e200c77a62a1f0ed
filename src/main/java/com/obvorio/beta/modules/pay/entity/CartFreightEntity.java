package com.obvorio.beta.modules.pay.entity;

import com.obvorio.beta.modules.base.entity.BaseRespEntity;

import java.io.Serializable;
import java.util.Map;

/**
 * Freight of the chosen cart lines, per cart: result {cartId: freight}.
 */
public class CartFreightEntity extends BaseRespEntity implements Serializable {
    public Map<String, String> result;
}
