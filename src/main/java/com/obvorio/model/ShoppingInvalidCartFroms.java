/*
 * Pairs one cart id with the ids of its items; toString prints that list in List's own format, for
 * example cartDetailId=[a, b].
 */
package com.obvorio.model;

import java.util.List;

/**
 * 无效的购物车及其购物车项
 */
public class ShoppingInvalidCartFroms {
	/**
	 * 购物车标识
	 */
	public String cartId;
	/**
	 * 购物车项标识
	 */
	public List<String> cartDetailId;

	@Override
	public String toString() {
		return "{" +
				"cartId='" + cartId + '\'' +
				", cartDetailId=" + cartDetailId +
				'}';
	}
}
