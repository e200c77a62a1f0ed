/*
 * Holds the wallet reply: result.success plus result.yiwucoinResponse.wallet with account and
 * balance strings. Reading the balance takes four dereferences, and each level stays null until it
 * is assigned.
 */
package com.obvorio.beta.modules.my.ewucoin.entity;

import com.obvorio.beta.modules.base.entity.BaseRespEntity;

import java.io.Serializable;

/**
 * useage : 我的一物币
 */

public class TotalCoinEntity extends BaseRespEntity implements Serializable {
    public Result result;

    public class Result implements Serializable{
        public boolean success;
        public YiwucoinResponse yiwucoinResponse ;

        public class YiwucoinResponse extends BaseRespEntity implements Serializable{

            public Wallet wallet ;

            public class Wallet implements Serializable {
                public String account;
                public String balance ;
            }
        }
    }


}
