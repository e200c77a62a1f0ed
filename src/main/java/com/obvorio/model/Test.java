/*
 * Mirrors one sample response as nested classes with public fields. The top level holds code, msg,
 * success and a result list. Each result holds a type string and a list of promotions, and each
 * promotion holds its own rules. The class extends nothing and shares no types with Promotion or
 * PromotionRule, even where their fields match.
 */
package com.obvorio.model;

import java.util.List;

public class Test {

    /**
     * code :
     * msg :
     * result : [{"promotions":[{"createTime":"2017-03-10T07:45:17.000+0000","description":"测试发布和校验的描述","endTime":"2017-03-05T03:17:00.000+0000","id":"b553234304204d08b1f4b8c87a680ff8","isEnable":"1","label":"targetCampaign","name":"支付满减策略测试数据Two","platforms":["100000","100001","100002","100003"],"rules":[{"deductAmount":"378.10","discount":"0.00","orderAmount":"18.10"}],"startTime":"2017-03-05T03:16:00.000+0000","type":"promotion","version":"1.0"}],"type":"PAY_SUMMARY"}]
     * success : true
     */

    public int code;
    /**
     * These top-level fields are declared here rather than inherited, unlike the BaseResponseNew
     * subclasses in this package. Because code is an int, it reads 0 if never set.
     */
    public String msg;
    public boolean success;
    /**
     * Null until assigned; each element is a ResultBean.
     */
    public List<ResultBean> result;

    /**
     * Static nested, so ResultBean instances exist without an outer Test.
     */
    public static class ResultBean {
        /**
         * promotions : [{"createTime":"2017-03-10T07:45:17.000+0000","description":"测试发布和校验的描述","endTime":"2017-03-05T03:17:00.000+0000","id":"b553234304204d08b1f4b8c87a680ff8","isEnable":"1","label":"targetCampaign","name":"支付满减策略测试数据Two","platforms":["100000","100001","100002","100003"],"rules":[{"deductAmount":"378.10","discount":"0.00","orderAmount":"18.10"}],"startTime":"2017-03-05T03:16:00.000+0000","type":"promotion","version":"1.0"}]
         * type : PAY_SUMMARY
         */

        public String type;
        public List<PromotionsBean> promotions;

        /**
         * Same fields as Promotion, except that it has platforms where Promotion has storeIds, and
         * it uses its own RulesBean type for rules.
         */
        public static class PromotionsBean {
            /**
             * createTime : 2017-03-10T07:45:17.000+0000
             * description : 测试发布和校验的描述
             * endTime : 2017-03-05T03:17:00.000+0000
             * id : b553234304204d08b1f4b8c87a680ff8
             * isEnable : 1
             * label : targetCampaign
             * name : 支付满减策略测试数据Two
             * platforms : ["100000","100001","100002","100003"]
             * rules : [{"deductAmount":"378.10","discount":"0.00","orderAmount":"18.10"}]
             * startTime : 2017-03-05T03:16:00.000+0000
             * type : promotion
             * version : 1.0
             */

            public String createTime;
            public String description;
            public String endTime;
            public String id;
            public String isEnable;
            public String label;
            public String name;
            public String startTime;
            public String type;
            public String version;
            /**
             * Platform ids stay Strings, as in the sample list.
             */
            public List<String> platforms;
            public List<RulesBean> rules;

            /**
             * Declares the same three String fields as PromotionRule. Amounts are Strings, so
             * numeric comparison needs parsing first: compared as text, "9.00" sorts after
             * "18.10".
             */
            public static class RulesBean {
                /**
                 * deductAmount : 378.10
                 * discount : 0.00
                 * orderAmount : 18.10
                 */

                public String deductAmount;
                public String discount;
                public String orderAmount;
            }
        }
    }
}
