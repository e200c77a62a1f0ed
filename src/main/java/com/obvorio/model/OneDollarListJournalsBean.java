package com.obvorio.model;

/**
 * One purchase of lottery tickets by a participant of a one-dollar activity (the "journals" list of
 * OneDollarBuyerListBean).
 */
public class OneDollarListJournalsBean {
    /**
     * activityId : 0
     * avatar : string
     * nickName : string
     * userMobile : string
     * payTime : string
     * ticketCount : 0
     */
    private int activityId;
    private String avatar;
    private String nickName;
    private String userMobile;
    private String payTime;
    private int ticketCount;

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(int ticketCount) {
        this.ticketCount = ticketCount;
    }
}
