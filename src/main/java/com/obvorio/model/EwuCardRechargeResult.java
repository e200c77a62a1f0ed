/*
 * Recharge history response: the BaseResponseNew status fields plus a list of EwuCardRechargeInfo
 * entries.
 */
package com.obvorio.model;

import java.util.List;

public class EwuCardRechargeResult extends BaseResponseNew {

    public List<EwuCardRechargeInfo> history;

}
