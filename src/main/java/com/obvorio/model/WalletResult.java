/*
 * Holds an account with a double balance and an int version; toString prints both numbers bare,
 * for example balance=12.5, version=3.
 */
package com.obvorio.model;

/**
 * WalletResult
 */

public class WalletResult {

    public String account;
    public double balance;
    public int version;

    @Override
    public String toString() {
        return "{" +
                "account='" + account + '\'' +
                ", balance=" + balance +
                ", version=" + version +
                '}';
    }
}
