/*
 * Serializable record with the same String fields as RepayPayResultDetail except payStatus, so
 * amounts and times stay unparsed text.
 */
package com.obvorio.model;

import java.io.Serializable;

/**
 * 还款记录
 */
public class RepayRecordDetail implements Serializable {
    public String amount;
    public String fromAccount;
    public String id;
    public String operateTime;
    public String payMode;
    public String payTime;
    public String remark;
    public String sequenceId;
    public String toAccount;
    public String toUserId;
}
