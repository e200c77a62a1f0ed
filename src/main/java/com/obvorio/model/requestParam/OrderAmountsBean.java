/*
 * Serializable holder pairing a platform string with a double amount.
 */
package com.obvorio.model.requestParam;

import java.io.Serializable;

public class OrderAmountsBean implements Serializable {
    public String platform;
    public double amount;
}
