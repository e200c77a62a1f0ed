/*
 * Serializable rule that holds an order amount, a deduct amount and a discount, each as an
 * unparsed String.
 */
package com.obvorio.model;

import java.io.Serializable;

public class PromotionRule implements Serializable {
    public String deductAmount;
    public String discount;
    public String orderAmount;
}
