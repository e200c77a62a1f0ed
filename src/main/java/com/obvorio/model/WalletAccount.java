/*
 * Response wrapper for a WalletResult; toString prints it before the base response's text.
 */
package com.obvorio.model;

public class WalletAccount extends BaseResponseNew{

    public WalletResult wallet;
    @Override
    public String toString() {
        return "{" +
                "wallet=" + wallet +
                "} " + super.toString();
    }
}
