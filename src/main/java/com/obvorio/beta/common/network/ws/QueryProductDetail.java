/*
 * Request payload for the product detail query; Nano annotations bind it to a namespaced
 * queryProductDetail element whose single ordered child is in0.
 */
package com.obvorio.beta.common.network.ws;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "queryProductDetail", namespace = "http://webservice.shopxx.net")
public class QueryProductDetail implements Serializable{

	private static final long serialVersionUID = -1;
	
	@Element
	@Order(0)
	public String in0;
}
