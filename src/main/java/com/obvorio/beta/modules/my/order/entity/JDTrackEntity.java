/*
 * Public-field holder for a two-level tracking reply: the outer code and msg wrap a Result with
 * its own status fields, whose ResultBean lists the track entries for one jdOrderId, each with
 * content, msgTime and operator.
 */
package com.obvorio.beta.modules.my.order.entity;

import java.util.List;

public class JDTrackEntity {

    public Result result;
    public String code;
    public String msg;

    public static class Result {

        public String code;
        public String msg;
        public ResultBean result;
        public String resultMessage;
        public String resultCode;
        public boolean success;

        public static class ResultBean {

            public String jdOrderId;
            public List<OrderTrackBean> orderTrack;

            public static class OrderTrackBean {

                public String content;
                public String msgTime;
                public String operator;
            }
        }
    }
}
