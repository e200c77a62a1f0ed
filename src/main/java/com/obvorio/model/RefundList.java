/*
 * Response wrapper adding a list of RefundDetailBean entries, the same shape as RefundDetail.
 */
package com.obvorio.model;

import java.util.List;

public class RefundList extends BaseResponseNew {

    public List<RefundDetailBean> details;
}
