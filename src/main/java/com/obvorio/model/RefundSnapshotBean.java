/*
 * Records, as plain strings, the people, dates, courier details and address tied to the handling
 * of one refund.
 */
package com.obvorio.model;

public class RefundSnapshotBean {

    public String refunder;
    public String receiveDate;
    public String accepter;
    public String applier;
    public String appliedDate;
    public String returnDate;
    public String express;
    public String refundDate;
    public String expressFormId;
    public String address;
}
