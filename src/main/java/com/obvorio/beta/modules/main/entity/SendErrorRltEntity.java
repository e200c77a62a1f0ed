/*
 * Empty serializable type that declares only a fixed serialVersionUID.
 */
package com.obvorio.beta.modules.main.entity;

import java.io.Serializable;

public class SendErrorRltEntity implements Serializable{
	private static final long serialVersionUID = 1L;
}
