package com.obvorio.model;

import java.io.Serializable;

/**
 * 供应商: the supplier object of a product detail.
 */
public class ProductSupplier implements Serializable {
	public String name;
}
