/*
 * Holds one postal address with a contact name, a mobile, an identity id, region fields down to
 * block, and a default flag, all as strings.
 */
package com.obvorio.model;

import java.io.Serializable;

/**
 * UserAddress
 */

public class UserAddress implements Serializable {

	public String address;
	public String addressId;
	public String areaCode;
	public String block;
	public String city;
	/**
	 * The default marker is text, not a boolean, so checks on it must compare strings; its
	 * accepted values are not set here.
	 */
	public String defaultFlag;
	public String identityId;
	public String mobile;
	public String name;
	public String postCode;
	public String province;
	public String street;
	public String town;

	@Override
	public String toString() {
		return "UserAddress{" +
				"address='" + address + '\'' +
				", addressId='" + addressId + '\'' +
				", areaCode='" + areaCode + '\'' +
				", block='" + block + '\'' +
				", city='" + city + '\'' +
				", defaultFlag='" + defaultFlag + '\'' +
				", identityId='" + identityId + '\'' +
				", mobile='" + mobile + '\'' +
				", name='" + name + '\'' +
				", postCode='" + postCode + '\'' +
				", province='" + province + '\'' +
				", street='" + street + '\'' +
				", town='" + town + '\'' +
				'}';
	}
}
