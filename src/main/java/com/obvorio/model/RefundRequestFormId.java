/*
 * Response wrapper carrying the form id returned for a refund request.
 */
package com.obvorio.model;

public class RefundRequestFormId extends BaseResponseNew {

    public String requestFormId;
}
