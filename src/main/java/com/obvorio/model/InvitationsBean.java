package com.obvorio.model;

/**
 * Every value is a string, the dates included. The dates keep the offset form shown in the sample
 * inside the class.
 */
public class InvitationsBean {
    /**
     * createdDate : 2017-03-02T02:58:55.000+0000
     * id : string
     * inviteePromotionId : string
     * inviterPromotionId : string
     * legalEnd : 2017-03-02T02:58:55.000+0000
     * legalStart : 2017-03-02T02:58:55.000+0000
     * mChannal : string
     * publishFlag : string
     * refLink : string
     * remark : string
     * shareLink : string
     */

    public String createdDate;
    public String id;
    public String inviteePromotionId;
    public String inviterPromotionId;
    public String legalEnd;
    public String legalStart;
    public String mChannal;
    public String publishFlag;
    public String refLink;
    public String remark;
    public String shareLink;
}
