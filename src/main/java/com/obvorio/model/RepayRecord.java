/*
 * Response type over BaseResponseNew that adds one list of RepayRecordDetail entries.
 */
package com.obvorio.model;

import java.util.List;

public class RepayRecord extends BaseResponseNew {
    public List<RepayRecordDetail> repayList;
}
