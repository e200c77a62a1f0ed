/*
 * Response wrapper for a list of WalletCardInfo; toString appends the base response's text after
 * the list.
 */
package com.obvorio.model;

import java.util.List;

/**
 * The type Wallet card result.  钱包
 */

public class WalletCardResult extends BaseResponseNew{

    public List<WalletCardInfo> cards;

    @Override
    public String toString() {
        return "{" +
                "cards=" + cards +
                "} " + super.toString();
    }
}
