/*
 * Response wrapper adding a list of RefundTrackBean tracking entries to BaseResponseNew.
 */
package com.obvorio.model;

import java.util.List;

public class RefundTrackList extends BaseResponseNew {

    public List<RefundTrackBean> items;
}
