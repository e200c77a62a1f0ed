/*
 * Standalone tracking response that extends neither base response; it carries both resultCode and
 * resultMessage and code and msg, with code as a String here.
 */
package com.obvorio.model;

import java.io.Serializable;

public class OrderTrackResult implements Serializable {

    /**
     * Read directly as sent; nothing here derives it from either code field.
     */
    public boolean success;
    public String resultMessage;
    public String resultCode;
    public TrackResult result;
    public String code;
    public String msg;

    @Override
    public String toString() {
        return "{" +
                "success=" + success +
                ", resultMessage='" + resultMessage + '\'' +
                ", resultCode='" + resultCode + '\'' +
                ", result=" + result +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
