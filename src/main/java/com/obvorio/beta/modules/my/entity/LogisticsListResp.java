/*
 * Models a logistics tracking reply: order and shipper codes, success flag, failure reason, state
 * and the ordered list of tracking steps.
 */
package com.obvorio.beta.modules.my.entity;

import java.io.Serializable;
import java.util.List;

/***
 * 物流追踪
 *
 */
public class LogisticsListResp implements Serializable {

    public String OrderCode;
    public String ShipperCode;
    public String EBusinessID;
    public Boolean Success;
    public String LogisticCode;
    public String Reason;
    public String State;
    public List<Traces> Traces;


}
