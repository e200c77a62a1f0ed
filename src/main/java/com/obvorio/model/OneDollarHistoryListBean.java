/*
 * Models a response that adds a list of ActivityListBean entries to BaseResponseNew, with the same
 * shape as OneDollarActivityListBean but its own nested type. Every field is private and moves
 * through get/set pairs that neither check nor convert values. Each entry holds int counters that
 * start at 0 and String fields that start at null, and the entry's property names line up with the
 * keys in its doc comment.
 */
package com.obvorio.model;

import java.util.List;

public class OneDollarHistoryListBean extends BaseResponseNew{

    /**
     * Starts as null; it is filled only by setActivityList, so reading it before then needs a null
     * check.
     */
    private List<ActivityListBean> activityList;

    /**
     * Hands back the list reference itself rather than a copy, so changes made through it reach
     * this bean.
     */
    public List<ActivityListBean> getActivityList() {
        return activityList;
    }

    /**
     * Stores the reference it is given, so the bean and the caller share one list from then on.
     */
    public void setActivityList(List<ActivityListBean> activityList) {
        this.activityList = activityList;
    }

    /**
     * Static nested type that needs no outer instance. Although it declares the same nineteen
     * fields as OneDollarActivityListBean.ActivityListBean, the two are distinct classes and
     * cannot be used in place of each other.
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
         * Fields are in alphabetical order, not in the order of the key list above.
         */
        private String attributes;
        private String avatar;
        private String createTime;
        private int definitionId;
        private String expectedPublishTime;
        /**
         * Like every int field here, this count is 0 until set, which a reader cannot tell apart
         * from a real count of zero.
         */
        private int expectedTicketCount;
        /**
         * The lucky-prefixed Strings stay null until something sets them, so a reader must allow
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
         * Both this time and expectedPublishTime stay plain Strings; nothing in the class parses
         * or compares them.
         */
        private String publishedTime;
        private int puchasedTicketCount;
        private int remainTicketCount;
        private String skuId;
        private String status;

        /**
         * Every accessor below is a direct read or write of its field: setRemainTicketCount(-5)
         * stores -5, and getRemainTicketCount then returns -5.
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
         * The name keeps the field's spelling, so the bean property is puchasedTicketCount, as in
         * the key list above.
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
