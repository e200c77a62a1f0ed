/*
 * Serializable holder for one list of ShoppingInvalidCartFroms entries, null until set.
 */
package com.obvorio.model;

import java.io.Serializable;
import java.util.List;

public class InvalidProduct implements Serializable {
    public List<ShoppingInvalidCartFroms> notValidCartFroms;
}
