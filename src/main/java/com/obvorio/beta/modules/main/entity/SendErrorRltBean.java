/*
 * Empty serializable result type with a fixed serialVersionUID and no fields.
 */
package com.obvorio.beta.modules.main.entity;

import java.io.Serializable;

/***
 * sendError的返回结果
 *
 */
public class SendErrorRltBean implements Serializable{
	private static final long serialVersionUID = 1L;

}
