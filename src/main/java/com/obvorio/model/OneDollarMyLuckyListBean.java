/*
 * Models a response that adds a list of OwnJournalsBean entries to BaseResponseNew, with the same
 * layout as OneDollarMyListBean but its own nested type. Every field is private and moves through
 * get/set pairs that neither check nor convert. Each entry holds int counters starting at 0,
 * Strings starting at null and a list of ticket-number Strings, named to match the keys in its doc
 * comment.
 */
package com.obvorio.model;

import java.util.List;

public class OneDollarMyLuckyListBean extends BaseResponseNew{

    /**
     * Starts as null and is filled only by setOwnJournals; the getter returns that same list.
     */
    private List<OwnJournalsBean> ownJournals;

    public List<OwnJournalsBean> getOwnJournals() {
        return ownJournals;
    }

    /**
     * Keeps the caller's list without copying, so both sides share one list.
     */
    public void setOwnJournals(List<OwnJournalsBean> ownJournals) {
        this.ownJournals = ownJournals;
    }

    /**
     * Static nested class declaring the same thirteen fields as
     * OneDollarMyListBean.OwnJournalsBean, yet a distinct type, so neither can stand in for the
     * other.
     */
    public static class OwnJournalsBean {
        /**
         * activityId : 0
         * ownTicketNumbers : ["string"]
         * payTime : string
         * expectedPublishTime : string
         * expectedTicketCount : 0
         * luckyNickName : string
         * luckyOrderId : string
         * luckyTicketNumber : string
         * mainPicture : string
         * productName : string
         * puchasedTicketCount : 0
         * status : string
         * ticketCount : 0
         */

        private int activityId;
        private String expectedPublishTime;
        private int expectedTicketCount;
        private String luckyNickName;
        private String luckyOrderId;
        private String luckyTicketNumber;
        private String mainPicture;
        /**
         * Listed alphabetically among the fields; its accessors sit at the end of the class, and
         * it is null until set.
         */
        private List<String> ownTicketNumbers;
        /**
         * Pay and publish times are plain Strings with no parsing here.
         */
        private String payTime;
        private String productName;
        private int puchasedTicketCount;
        private String status;
        /**
         * ticketCount and ownTicketNumbers are set independently, so a value of 2 here says
         * nothing about the list's size.
         */
        private int ticketCount;

        /**
         * Each accessor below reads or writes its field directly: setPuchasedTicketCount(-1)
         * stores -1 with no range check.
         */
        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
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

        public String getMainPicture() {
            return mainPicture;
        }

        public void setMainPicture(String mainPicture) {
            this.mainPicture = mainPicture;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public int getPuchasedTicketCount() {
            return puchasedTicketCount;
        }

        public void setPuchasedTicketCount(int puchasedTicketCount) {
            this.puchasedTicketCount = puchasedTicketCount;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getTicketCount() {
            return ticketCount;
        }

        public void setTicketCount(int ticketCount) {
            this.ticketCount = ticketCount;
        }

        public List<String> getOwnTicketNumbers() {
            return ownTicketNumbers;
        }

        public void setOwnTicketNumbers(List<String> ownTicketNumbers) {
            this.ownTicketNumbers = ownTicketNumbers;
        }
    }
}
