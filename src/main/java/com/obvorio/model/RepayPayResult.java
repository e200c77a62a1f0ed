/*
 * Response type over BaseResponseNew that carries one RepayPayResultDetail, null until assigned.
 */
package com.obvorio.model;

public class RepayPayResult extends BaseResponseNew {

    public RepayPayResultDetail repayDetail;
}
