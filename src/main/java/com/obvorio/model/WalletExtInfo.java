/*
 * Records, for a card, the date and actor of four events (generation, activation, purchase and
 * application), each pair stored as two strings.
 */
package com.obvorio.model;

import java.io.Serializable;

/**
 * The type Wallet ext info.  时间 和 商户账号
 */

public class WalletExtInfo implements Serializable {

    public String generatedDate;
    public String generatedBy;
    public String activedDate;
    public String activedBy;
    public String purchasedDate;
    public String purchasedBy;
    public String appliedDate;
    public String appliedBy;

    /**
     * Prints the four date and actor pairs in declaration order; unset entries show as 'null', for
     * example activedDate='null'.
     */
    @Override
    public String toString() {
        return "{" +
                "generatedDate='" + generatedDate + '\'' +
                ", generatedBy='" + generatedBy + '\'' +
                ", activedDate='" + activedDate + '\'' +
                ", activedBy='" + activedBy + '\'' +
                ", purchasedDate='" + purchasedDate + '\'' +
                ", purchasedBy='" + purchasedBy + '\'' +
                ", appliedDate='" + appliedDate + '\'' +
                ", appliedBy='" + appliedBy + '\'' +
                '}';
    }
}
