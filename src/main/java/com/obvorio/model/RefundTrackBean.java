/*
 * One refund tracking entry: who acted, when, and the message.
 */
package com.obvorio.model;

public class RefundTrackBean {
    public String operator;
    public String createDate;
    public String message;
}
