/*
 * Response whose result is a single string, read and written through the plain getter and setter
 * as well as through the public field.
 */
package com.obvorio.beta.modules.shoppingCart.entity;

import com.obvorio.beta.modules.base.entity.BaseRespEntity;

import java.io.Serializable;

public class DetailPictureEntity extends BaseRespEntity implements Serializable {
    public String result;

    public void setResult(String result) {
        this.result = result;
    }


    public String getResult() {
        return result;
    }


}
