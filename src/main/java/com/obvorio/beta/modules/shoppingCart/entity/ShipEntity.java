/*
 * Response whose only added field is a single result string.
 */
package com.obvorio.beta.modules.shoppingCart.entity;

import com.obvorio.beta.modules.base.entity.BaseRespEntity;

public class ShipEntity extends BaseRespEntity {
    public String result;
}
