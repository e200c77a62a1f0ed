/*
 * Holds one coupon record in public fields, most of them Strings that follow the key list in its
 * doc comment, so times and codes stay unparsed text. The class is Serializable. Its toString
 * prints most of the fields as key=value pairs inside braces.
 */
package com.obvorio.model;

import java.io.Serializable;
import java.util.List;

public class Coupon implements Serializable {
    /**
     * adoptedDate :
     * amount : 0
     * appliedDate :
     * available : BNULL
     * couponPromotionId :
     * createdDate : 2017-03-02T11:31:19.000+0000
     * description : string
     * expiredDate : 2017-03-02T11:31:19.000+0000
     * id : string
     * legalEnd : 2017-03-02T11:31:19.000+0000
     * legalStart : 2017-03-02T11:31:19.000+0000
     * legalType : string
     * linkRef : string
     * mChannal : string
     * name : string
     * publishFlag : string
     * status : GENERATED
     * type : string
     * orders : [string]
     */

    public String adoptedDate;
    public int amount;
    public String appliedDate;
    public String available;
    public String couponPromotionId;
    public String createdDate;
    /**
     * Starts as an empty string instead of null, so it stays non-null unless something assigns
     * null to it later.
     */
    public String description = "";
    public String expiredDate;
    public String id;
    public String legalEnd;
    public String legalStart;
    public String legalType;
    public String linkRef;
    public String mChannal;
    /**
     * Starts as an empty string for the same reason as description.
     */
    public String name = "";
    public String publishFlag;
    public String status;
    public String type;
    /**
     * Null until assigned; toString prints it through the list's own toString, or as null.
     */
    public List<String> orders;
    /**
     * This flag and isExpand are not in the key list above and are left out of toString; both
     * default to false.
     */
    public boolean isFirstAvailablePosition;
    public boolean isExpand;

    @Override
    public String toString() {
        // Skips available, isFirstAvailablePosition and isExpand. A null String field prints as
        // null inside the quotes, for example id='null'.
        return "{" +
                "adoptedDate='" + adoptedDate + '\'' +
                ", amount=" + amount +
                ", appliedDate='" + appliedDate + '\'' +
                ", couponPromotionId='" + couponPromotionId + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", description='" + description + '\'' +
                ", expiredDate='" + expiredDate + '\'' +
                ", id='" + id + '\'' +
                ", legalEnd='" + legalEnd + '\'' +
                ", legalStart='" + legalStart + '\'' +
                ", legalType='" + legalType + '\'' +
                ", linkRef='" + linkRef + '\'' +
                ", mChannal='" + mChannal + '\'' +
                ", name='" + name + '\'' +
                ", publishFlag='" + publishFlag + '\'' +
                ", status='" + status + '\'' +
                ", type='" + type + '\'' +
                ", orders=" + orders +
                '}';
    }
}
