/*
 * Serializable record of one recharge entry, listed in EwuCardRechargeResult.history; every value,
 * amount included, is a String.
 */
package com.obvorio.model;

import java.io.Serializable;

/**
 * 类说明：一物币充值信息
 */
public class EwuCardRechargeInfo implements Serializable {

    public String id;
    public String sequenceId;
    public String cardId;
    public String account;
    /**
     * Text, unlike the double amount in JournalSingle, so summing entries needs parsing first.
     */
    public String amount;
    public String type;
    public String operateTime;
    public String remark;
    public String payMode;

    @Override
    public String toString() {
        // Prints all nine fields as name='value' pairs inside braces, with no class name.
        return "{" +
                "id='" + id + '\'' +
                ", sequenceId='" + sequenceId + '\'' +
                ", cardId='" + cardId + '\'' +
                ", account='" + account + '\'' +
                ", amount='" + amount + '\'' +
                ", type='" + type + '\'' +
                ", operateTime='" + operateTime + '\'' +
                ", remark='" + remark + '\'' +
                ", payMode='" + payMode + '\'' +
                '}';
    }
}
