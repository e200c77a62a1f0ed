/*
 * Response wrapper for a list of UserAddress; toString appends the base response's text after the
 * list.
 */
package com.obvorio.model;

import java.util.List;

/**
 * UserAddresses
 */

public class UserAddresses extends BaseResponseNew {


	public List<UserAddress> addresses;

	@Override
	public String toString() {
		return "{" +
				"addresses=" + addresses +
				"} " + super.toString();
	}
}
