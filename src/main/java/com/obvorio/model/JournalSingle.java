/*
 * One account journal entry, listed in JournalSingleResult.history, with ids, account, type, time,
 * remark, pay mode and card id as strings.
 */
package com.obvorio.model;

public class JournalSingle {

    public String id;
    public String sequenceId;
    public String paymentChargeId;
    public String account;
    /**
     * A double, unlike the String amount in EwuCardRechargeInfo; it reads 0.0 when absent.
     */
    public double amount;
    public String type;
    public String operateTime;
    public String remark;
    public String payMode;
    public String cardId;

    @Override
    public String toString() {
        // Prints amount unquoted and every other field quoted.
        return "JournalSingle{" +
                "id='" + id + '\'' +
                ", sequenceId='" + sequenceId + '\'' +
                ", paymentChargeId='" + paymentChargeId + '\'' +
                ", account='" + account + '\'' +
                ", amount=" + amount +
                ", type='" + type + '\'' +
                ", operateTime='" + operateTime + '\'' +
                ", remark='" + remark + '\'' +
                ", payMode='" + payMode + '\'' +
                ", cardId='" + cardId + '\'' +
                '}';
    }
}
