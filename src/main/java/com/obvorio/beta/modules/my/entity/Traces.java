/*
 * One tracking step inside LogisticsListResp: the accept time, station text and remark.
 */
package com.obvorio.beta.modules.my.entity;

import java.io.Serializable;

/***
 * 物流追踪
 * 详细数据
 *
 */
public class Traces implements Serializable {

    public String AcceptTime;
    public String AcceptStation;
    public String Remark;


}
