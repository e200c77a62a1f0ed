/*
 * Models a response that adds a list of OwnJournalsBean entries to BaseResponseNew. The list and
 * each entry field are private and pass through get/set pairs unchanged. Each entry combines int
 * counters that default to 0, Strings that default to null and one list of ticket-number Strings.
 * The entry's property names match the keys in its doc comment.
 */
package com.obvorio.model;

import java.util.List;

public class OneDollarMyListBean extends BaseResponseNew{

    /**
     * Null until setOwnJournals is called; the getter returns this same reference, not a copy.
     */
    private List<OwnJournalsBean> ownJournals;

    public List<OwnJournalsBean> getOwnJournals() {
        return ownJournals;
    }

    /**
     * Stores the given list as is, so later edits the caller makes to it show here.
     */
    public void setOwnJournals(List<OwnJournalsBean> ownJournals) {
        this.ownJournals = ownJournals;
    }

    /**
     * Static nested type with thirteen fields. It is a separate class from
     * OneDollarMyLuckyListBean.OwnJournalsBean even though both declare the same fields, so values
     * cannot be assigned across them.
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
         * Sits in alphabetical place among the fields, but its getter and setter come last in the
         * class; it is null until set.
         */
        private List<String> ownTicketNumbers;
        /**
         * The pay and publish times stay raw Strings; nothing here parses or compares them.
         */
        private String payTime;
        private String productName;
        private int puchasedTicketCount;
        private String status;
        /**
         * No code here ties ticketCount to the size of ownTicketNumbers; each is set on its own,
         * so a count of 3 leaves the list unchanged.
         */
        private int ticketCount;

        /**
         * Every accessor below passes its value straight through: setTicketCount(0) stores 0, and
         * no range is enforced.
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
