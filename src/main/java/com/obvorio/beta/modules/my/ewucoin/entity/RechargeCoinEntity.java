/*
 * Holds a recharge reply: result.success, then yiwucoinResponse with amount, operate time, card
 * id, trade type, journalQeqId and the resulting wallet.
 */
package com.obvorio.beta.modules.my.ewucoin.entity;

import com.obvorio.beta.modules.base.entity.BaseRespEntity;

import java.io.Serializable;

/**
 * useage : 充值一物币
 */

public class RechargeCoinEntity extends BaseRespEntity implements Serializable{
    public Result result;

    public class Result extends BaseRespEntity implements Serializable{
        public boolean success;
        public YiwucoinResponse yiwucoinResponse ;

        public class YiwucoinResponse  implements Serializable{
            public String amount ;
            public String operateTime;
            public String cardId;
            public String tradeType;
            public String journalQeqId;
            public Wallet wallet ;

            /**
             * account and balance are Strings, so callers parse the balance before any arithmetic.
             */
            public class Wallet implements Serializable {
                 public String account;
                 public String balance;
            }
        }
    }

}
