/*
 * Response type over BaseResponseNew that adds a balance, kept as a String, and a user id.
 */
package com.obvorio.model;

public class RepayBalance extends BaseResponseNew {
    public String balance;
    public String userId;
}
