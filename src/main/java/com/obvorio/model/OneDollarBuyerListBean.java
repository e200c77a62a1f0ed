/*
 * Response type over BaseResponseNew with one private list of OneDollarListJournalsBean entries;
 * the setter and getter pass the same reference in and out.
 */
package com.obvorio.model;

import java.util.List;

public class OneDollarBuyerListBean extends BaseResponseNew{

    private List<OneDollarListJournalsBean> journals;

    public List<OneDollarListJournalsBean> getJournals() {
        return journals;
    }

    public void setJournals(List<OneDollarListJournalsBean> journals) {
        this.journals = journals;
    }

}
