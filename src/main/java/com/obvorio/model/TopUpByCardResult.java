/*
 * Response wrapper carrying the journalQeqId returned by a card top-up.
 */
package com.obvorio.model;

public class TopUpByCardResult extends BaseResponseNew{

    public String journalQeqId;
}
