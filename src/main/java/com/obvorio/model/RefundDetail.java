/*
 * Response wrapper adding a list of RefundDetailBean entries to BaseResponseNew.
 */
package com.obvorio.model;

import java.util.List;

public class RefundDetail extends BaseResponseNew{

    public List<RefundDetailBean> details;
}
