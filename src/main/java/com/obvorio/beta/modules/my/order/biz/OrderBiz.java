/*
 * Turns order status codes into display labels through one shared instance. getInstance creates
 * that instance lazily with double-checked locking, and getOrderStateTxt compares its argument
 * against the code constants declared here, so adding a status means adding both a constant and a
 * matching case.
 */
package com.obvorio.beta.modules.my.order.biz;

import android.text.TextUtils;

import com.obvorio.beta.WalleteApplication;

public class OrderBiz {
    private WalleteApplication application;
    /**
     * Written once inside the lock and read outside it; volatile makes the fully constructed
     * object visible to threads that skip the synchronized block.
     */
    static volatile OrderBiz loginBiz;

    /**
     * 待支付
     */
    public static final String UNPAID = "10";
    /**
     * 待配货
     */
    public static final String UNALLOCATED = "20";
    /**
     * 待发货
     */
    public static final String UNSEND = "30";
    /**
     * 待收货
     */
    public static final String UNTAKE = "40";
    /**
     * 待评价
     */
    public static final String UNCOMMENT = "50";
    /**
     * 已完成
     */
    public static final String SUCCESS = "60";
    /**取消*/
    public static final String CANCEL = "90";
    /**删除*/
    public static final String DELETE = "99";

    private OrderBiz(WalleteApplication application) {
        this.application = application;
    }

    /**
     * Only the first call's application is kept; later calls return the existing instance and
     * ignore their argument.
     */
    public static OrderBiz getInstance(WalleteApplication applocation) {
        if (loginBiz == null) {
            synchronized (OrderBiz.class) {
                if (loginBiz == null) {
                    loginBiz = new OrderBiz(applocation);
                }
            }
        }
        return loginBiz;
    }

    /**
     * 10 待支付 20 待配货 30 待发货 40 待收货 50 待评价 60 已完成 90 已取消 99 已删除
     */
    public String getOrderStateTxt(String orderType) {
        // The unpaid label is the fallback, so null, empty and unknown codes such as "70" all
        // produce the same text as "10".
        String rlt = "待支付";
        if (!TextUtils.isEmpty(orderType)) {
            // Switching on a String compares with equals, so "030" or " 30" do not match UNSEND
            // and fall back to the default.
            switch (orderType) {
                case UNPAID:
                    rlt =  "待支付";
                    break;
                case UNALLOCATED://待配货
                    rlt =  "待配货";
                    break;
                case UNSEND:
                    rlt =  "待发货";
                    break;
                case UNTAKE:
                    rlt =  "待收货";
                    break;
                case UNCOMMENT:
                    rlt =  "待评价";
                    break;
                case SUCCESS:
                    rlt =  "已完成";
                    break;
                case CANCEL:
                    rlt =  "已取消";
                    break;
                case DELETE:
                    rlt =  "已删除";
                    break;
            }
        }
        return rlt;
    }

}
