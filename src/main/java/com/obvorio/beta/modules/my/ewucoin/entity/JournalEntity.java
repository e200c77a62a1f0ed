/*
 * Holds the coin journal reply as nested public fields: result carries a success flag and
 * yiwucoinResponse, which holds a count string and a list of History rows. Every History value,
 * amount and operateTime included, is a String, so callers parse numbers and times themselves.
 */
package com.obvorio.beta.modules.my.ewucoin.entity;

import com.obvorio.beta.modules.base.entity.BaseRespEntity;

import java.io.Serializable;
import java.util.List;

/**
 * useage : 我的一物币
 */

public class JournalEntity extends BaseRespEntity implements Serializable{
    /**
     * Null until assigned; readers reach the rows through result.yiwucoinResponse.history and must
     * check each level for null on the way down.
     */
    public Result result;

    public class Result implements Serializable{
        public boolean success;
        public YiwucoinResponse yiwucoinResponse ;

        /**
         * Unlike Result, this level extends BaseRespEntity, so it also carries whatever that base
         * type holds.
         */
        public class YiwucoinResponse extends BaseRespEntity implements Serializable{
            /**
             * count is a String, and no code here ties it to history.size().
             */
            public String count;
            public List<History> history ;

            /**
             * Every field is public and has a setter that only assigns it; there are no getters,
             * so readers use the fields directly.
             */
            public class History implements Serializable {
                public String amount;
                public String cardId ;
                public String id;
                public String operateTime;
                public String remark ;
                public String sequenceId;
                public String tradeType ;
                public String type;
                public String orderJnId;
                public String account;
                public String paymentChargeId;
                public String payMode;

                public void setPayMode(String payMode) {
                    this.payMode = payMode;
                }

                public void setPaymentChargeId(String paymentChargeId) {
                    this.paymentChargeId = paymentChargeId;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setSequenceId(String sequenceId) {
                    this.sequenceId = sequenceId;
                }

                public void setAccount(String account) {
                    this.account = account;
                }

                public void setAmount(String amount) {
                    this.amount = amount;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setOperateTime(String operateTime){
                    this.operateTime = operateTime;
                }
                public void setRemark(String remark){
                    this.remark = remark;
                }

                public void setOrderJnId(String orderJnId) {
                    this.orderJnId = orderJnId;
                }
                public void setCardId(String cardId){
                    this.cardId = cardId;
                }
                public void setTradeType(String tradeType){
                    this.tradeType = tradeType;
                }

            }
        }
    }

}
