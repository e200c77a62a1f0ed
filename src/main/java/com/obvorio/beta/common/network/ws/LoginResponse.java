/*
 * Reply payload for the login operation; both clients bind the loginResponse element into this
 * class, taking its single ordered child into out.
 */
package com.obvorio.beta.common.network.ws;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "loginResponse", namespace = "http://webservice.shopxx.net")
public class LoginResponse implements Serializable{

	private static final long serialVersionUID = -1;
	
	@Element
	@Order(0)
	public String out;
}
