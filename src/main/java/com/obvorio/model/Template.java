/*
 * Names one showcase by id and display name; toString prints both quoted.
 */
package com.obvorio.model;

import java.io.Serializable;

public class Template implements Serializable {

	public String showcaseId;
	public String showcaseName;


	@Override
	public String toString() {
		return "{" +
				"showcaseId='" + showcaseId + '\'' +
				", showcaseName='" + showcaseName + '\'' +
				'}';
	}
}
