package com.obvorio.model;

/**
 * JSON body of a one-dollar order: which activity, how many tickets, where to ship the prize, and
 * the pay token that guards against a double submission.
 */
public class SubmitOneDollarOrderParams {
    private int activityId;
    private String addressId;
    private int ticketCount;
    private String token;
    private String userMobile;

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setTicketCount(int ticketCount) {
        this.ticketCount = ticketCount;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }
}
