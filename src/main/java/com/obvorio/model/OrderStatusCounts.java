/*
 * Response with BaseResponseNew status fields plus a list of per-status order counts.
 */
package com.obvorio.model;

import java.util.List;

public class OrderStatusCounts extends BaseResponseNew {

    public List<OrderStatusCount> statusCount;

}
