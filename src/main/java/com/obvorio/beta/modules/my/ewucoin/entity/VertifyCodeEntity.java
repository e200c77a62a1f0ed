/*
 * Holds a reply whose result.yiwucoinResponse carries the vertifyCode and mobilePhone strings;
 * this Result has no success flag, unlike the Result in JournalEntity or TotalCoinEntity.
 */
package com.obvorio.beta.modules.my.ewucoin.entity;

import com.obvorio.beta.modules.base.entity.BaseRespEntity;

import java.io.Serializable;

/**
 * useage : 验证码实体
 */

public class VertifyCodeEntity extends BaseRespEntity implements Serializable{
    public Result result;

    public class Result implements Serializable{

        public YiwucoinResponse yiwucoinResponse ;

        public class YiwucoinResponse implements Serializable{
            public String vertifyCode ;
            public String mobilePhone ;
        }
    }
}
