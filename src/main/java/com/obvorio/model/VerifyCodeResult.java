/*
 * Response wrapper carrying one verification code string.
 */
package com.obvorio.model;

public class VerifyCodeResult extends BaseResponseNew{

    public String verifyCode;
}
