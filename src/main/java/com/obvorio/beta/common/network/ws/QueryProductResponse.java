/*
 * Reply payload for the product query; both clients bind the queryProductResponse element into
 * this class, taking its single ordered child into the out string.
 */
package com.obvorio.beta.common.network.ws;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "queryProductResponse", namespace = "http://webservice.shopxx.net")
public class QueryProductResponse implements Serializable{

	private static final long serialVersionUID = -1;
	
	@Element
	@Order(0)
	public String out;
}
