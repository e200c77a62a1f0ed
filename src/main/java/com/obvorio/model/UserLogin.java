/*
 * Response wrapper carrying a UserInfo, printed before the base response's text.
 */
package com.obvorio.model;

public class UserLogin extends BaseResponseNew {

	public UserInfo userInfo;

	@Override
	public String toString() {
		return "{" +
				"userInfo=" + userInfo +
				"} " + super.toString();
	}
}
