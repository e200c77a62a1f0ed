/*
 * Promotion response with denominations as a list of Double and a numeric discount.
 */
package com.obvorio.model;

import java.util.List;

public class PayPromotion extends BaseResponseNew {

    public String current;
    public List<Double> denomination;
    public String description;
    public double discount;

}
