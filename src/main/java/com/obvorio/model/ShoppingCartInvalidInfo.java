/*
 * Wraps a list of ShoppingInvalidCartFroms entries, each pairing a cart id with item ids.
 */
package com.obvorio.model;

import java.util.List;

public class ShoppingCartInvalidInfo {
	/**无效购物车 ------此处用来记录无效购物车项
	 *
	 */
	public List<ShoppingInvalidCartFroms> notValidCartFroms;
}
