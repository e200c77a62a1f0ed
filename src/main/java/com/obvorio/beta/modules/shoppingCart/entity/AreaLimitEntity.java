/*
 * Area-restriction response: result lists, per SKU id, whether the area restricts it, alongside
 * the call's success flag, message and code.
 */
package com.obvorio.beta.modules.shoppingCart.entity;

import com.obvorio.beta.modules.base.entity.BaseRespEntity;

import java.io.Serializable;
import java.util.List;

public class AreaLimitEntity extends BaseRespEntity implements Serializable {
    public boolean success;
    public String resultMessage;
    public String resultCode;

    public List<Result> result;

    public class Result implements Serializable{
        public int skuId;
        public boolean isAreRestrict;
    }
}
