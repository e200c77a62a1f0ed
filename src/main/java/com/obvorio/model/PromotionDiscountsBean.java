/*
 * Serializable record of one discount, holding the amount as text, a label, a name and a promotion
 * id.
 */
package com.obvorio.model;

import java.io.Serializable;

public class PromotionDiscountsBean implements Serializable {
    public String discountAmount;

    public String label;
    public String name;
    public String promotionId;
}
