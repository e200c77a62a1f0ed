/*
 * One order tracking entry: operator, message time and content, all strings.
 */
package com.obvorio.model;

import java.io.Serializable;

public class Track implements Serializable {
	public String operator;
	public String msgTime;
	public String content;

}
