/*
 * Models a response that adds a list of activity entries to BaseResponseNew. The list and every
 * entry field are private and reached only through get/set pairs that store and return values
 * unchanged, with no checks or conversion. Each ActivityListBean entry mixes int counters, which
 * default to 0, with String fields, which default to null. The entry's bean property names match
 * the keys in its doc comment.
 */
package com.obvorio.model;

import java.util.List;

public class OneDollarActivityListBean extends BaseResponseNew{

    /**
     * Null until setActivityList runs, so a caller that reads the list before it is filled must
     * handle null.
     */
    private List<ActivityListBean> activityList;

    /**
     * Returns the stored reference itself, so edits made through the returned list change this
     * bean's list too.
     */
    public List<ActivityListBean> getActivityList() {
        return activityList;
    }

    /**
     * Keeps the caller's list without copying it, so later changes the caller makes to that list
     * show through the getter.
     */
    public void setActivityList(List<ActivityListBean> activityList) {
        this.activityList = activityList;
    }

    /**
     * Static nested type, so entries exist without an outer instance. It is a separate class from
     * OneDollarHistoryListBean.ActivityListBean, although both declare the same nineteen fields,
     * so a value of one cannot be assigned to the other.
     */
    public static class ActivityListBean {
        /**
         * activityId : 0
         * definitionId : 0
         * expectedPublishTime : string
         * expectedTicketCount : 0
         * luckyMobile : string
         * luckyNickName : string
         * luckyOrderId : string
         * luckyTicketNumber : string
         * luckyUserTicketCount : 0
         * mainPicture : string
         * createTime : string
         * productName : string
         * puchasedTicketCount : 0
         * remainTicketCount : 0
         * skuId : string
         * attributes : string
         * avatar : string
         * status : string
         * publishedTime : string
         */

        private int activityId;
        /**
         * The fields run alphabetically here, not in the order of the key list above.
         */
        private String attributes;
        private String avatar;
        private String createTime;
        private int definitionId;
        private String expectedPublishTime;
        /**
         * This count and the other int fields read 0 when never set, so an absent count and a real
         * zero look the same to a caller.
         */
        private int expectedTicketCount;
        /**
         * The four lucky-prefixed Strings stay null until set, so callers reading them must allow
         * for null.
         */
        private String luckyMobile;
        private String luckyNickName;
        private String luckyOrderId;
        private String luckyTicketNumber;
        private int luckyUserTicketCount;
        private String mainPicture;
        private String productName;
        /**
         * Times such as this one and expectedPublishTime are kept as raw Strings and are never
         * parsed here.
         */
        private String publishedTime;
        private int puchasedTicketCount;
        private int remainTicketCount;
        private String skuId;
        private String status;

        /**
         * Each accessor below hands its field straight through: setExpectedTicketCount(-1), for
         * instance, is stored and later returned as -1.
         */
        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public String getAttributes() {
            return attributes;
        }

        public void setAttributes(String attributes) {
            this.attributes = attributes;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getDefinitionId() {
            return definitionId;
        }

        public void setDefinitionId(int definitionId) {
            this.definitionId = definitionId;
        }

        public String getExpectedPublishTime() {
            return expectedPublishTime;
        }

        public void setExpectedPublishTime(String expectedPublishTime) {
            this.expectedPublishTime = expectedPublishTime;
        }

        public int getExpectedTicketCount() {
            return expectedTicketCount;
        }

        public void setExpectedTicketCount(int expectedTicketCount) {
            this.expectedTicketCount = expectedTicketCount;
        }

        public String getLuckyMobile() {
            return luckyMobile;
        }

        public void setLuckyMobile(String luckyMobile) {
            this.luckyMobile = luckyMobile;
        }

        public String getLuckyNickName() {
            return luckyNickName;
        }

        public void setLuckyNickName(String luckyNickName) {
            this.luckyNickName = luckyNickName;
        }

        public String getLuckyOrderId() {
            return luckyOrderId;
        }

        public void setLuckyOrderId(String luckyOrderId) {
            this.luckyOrderId = luckyOrderId;
        }

        public String getLuckyTicketNumber() {
            return luckyTicketNumber;
        }

        public void setLuckyTicketNumber(String luckyTicketNumber) {
            this.luckyTicketNumber = luckyTicketNumber;
        }

        public int getLuckyUserTicketCount() {
            return luckyUserTicketCount;
        }

        public void setLuckyUserTicketCount(int luckyUserTicketCount) {
            this.luckyUserTicketCount = luckyUserTicketCount;
        }

        public String getMainPicture() {
            return mainPicture;
        }

        public void setMainPicture(String mainPicture) {
            this.mainPicture = mainPicture;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getPublishedTime() {
            return publishedTime;
        }

        public void setPublishedTime(String publishedTime) {
            this.publishedTime = publishedTime;
        }

        /**
         * The accessor names keep the field's spelling, so the property name is
         * puchasedTicketCount, the same as its key above.
         */
        public int getPuchasedTicketCount() {
            return puchasedTicketCount;
        }

        public void setPuchasedTicketCount(int puchasedTicketCount) {
            this.puchasedTicketCount = puchasedTicketCount;
        }

        public int getRemainTicketCount() {
            return remainTicketCount;
        }

        public void setRemainTicketCount(int remainTicketCount) {
            this.remainTicketCount = remainTicketCount;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
