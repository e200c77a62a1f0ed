/*
 * Request payload for the login operation; the Nano annotations bind it to a namespaced login
 * element whose single ordered child is in0.
 */
package com.obvorio.beta.common.network.ws;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "login", namespace = "http://webservice.shopxx.net")
public class Login implements Serializable{

	/**
	 * Fixed at -1, so serialized copies stay compatible with each other whatever changes are made
	 * to this class.
	 */
	private static final long serialVersionUID = -1;
	
	@Element
	@Order(0)
	public String in0;
}
