/*
 * Plain String record of one payment result, covering amount, accounts, ids, times, mode and
 * status. It has the same fields as RepayRecordDetail plus payStatus, but unlike that class it is
 * not Serializable.
 */
package com.obvorio.model;

/**
 * 支付结果
 */
public class RepayPayResultDetail {
    public String amount;
    public String fromAccount;
    public String id;
    public String operateTime;
    public String payMode;
    public String payStatus; // 支付状态 SUCCESS
    public String payTime;
    public String remark;
    public String sequenceId;
    public String toAccount;
    public String toUserId;
}
