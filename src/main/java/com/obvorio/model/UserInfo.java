/*
 * Holds a user's profile fields, all strings including birthday and sex; toString prints each one
 * quoted, in declaration order, inside braces.
 */
package com.obvorio.model;

import java.io.Serializable;

/**
 * UserInfo
 */

public class UserInfo implements Serializable {

	public String birthday;
	public String province;
	public String mobile;
	public String city;
	public String sex;
	public String avatar;
	public String nickName;
	public String email;

	@Override
	public String toString() {
		return "{" +
				"birthday='" + birthday + '\'' +
				", province='" + province + '\'' +
				", mobile='" + mobile + '\'' +
				", city='" + city + '\'' +
				", sex='" + sex + '\'' +
				", avatar='" + avatar + '\'' +
				", nickName='" + nickName + '\'' +
				", email='" + email + '\'' +
				'}';
	}
}
