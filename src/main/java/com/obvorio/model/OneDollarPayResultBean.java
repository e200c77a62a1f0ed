package com.obvorio.model;

import java.util.ArrayList;

/**
 * Answer to a submitted one-dollar order: the New envelope (success, code, msg) and, once paid,
 * the order, what was paid and the ticket numbers bought. It is handed to the result screen as a
 * Serializable extra.
 */
public class OneDollarPayResultBean extends BaseResponseNew {
    public String orderId;
    public double payAmount;
    public String payTime;
    public String payWay;
    public ArrayList<String> ticketNumbers;
}
