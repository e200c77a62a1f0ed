/*
 * Pairs an ewuCoin amount with a money amount, both kept as strings behind plain getters and
 * setters that do no conversion or checks.
 */
package com.obvorio.beta.modules.my.ewucoin.entity;

import java.io.Serializable;

public class RechargeMoneyEntity implements Serializable {

    private String ewuCoin;
    private String money;

    public String getEwuCoin() {
        return ewuCoin;
    }

    public void setEwuCoin(String ewuCoin) {
        this.ewuCoin = ewuCoin;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
