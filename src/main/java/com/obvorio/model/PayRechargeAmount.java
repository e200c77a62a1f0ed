/*
 * Response carrying the recharge finalAmount as a double beside the base status fields.
 */
package com.obvorio.model;

public class PayRechargeAmount extends BaseResponseNew {

    public double finalAmount;


}
