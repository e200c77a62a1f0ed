/*
 * Serializable holder for the single alipayOrderString value.
 */
package com.obvorio.model;

import java.io.Serializable;

public class PayAliInfoBean implements Serializable {

    public String alipayOrderString;

}
