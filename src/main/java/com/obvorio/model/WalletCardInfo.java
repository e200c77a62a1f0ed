/*
 * Holds one top-up card's id, password, amount, price, status, channel and extended history, with
 * amounts and prices as strings.
 */
package com.obvorio.model;

import java.io.Serializable;

/**
 * The type Wallet card info.  获取充值卡信息
 */

public class WalletCardInfo implements Serializable {

    public String cardId;
    public String cardPassword;
    public String amount;
    public String price;
    public String status;
    public WalletExtInfo extInfo;
    public String channel;


    /**
     * Prints every field in declaration order, cardPassword included, with extInfo expanded
     * through WalletExtInfo's own toString.
     */
    @Override
    public String toString() {
        return "{" +
                "cardId='" + cardId + '\'' +
                ", cardPassword='" + cardPassword + '\'' +
                ", amount='" + amount + '\'' +
                ", price='" + price + '\'' +
                ", status='" + status + '\'' +
                ", extInfo=" + extInfo +
                ", channel='" + channel + '\'' +
                '}';
    }

}
