/*
 * Holds a list of carts; getSelectedCart prunes the items first and then the carts left empty,
 * removing through iterators.
 */
package com.obvorio.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShoppingCartInfo implements Serializable {

	/**
	 * 购物车
	 */
	public List<ShoppingCartDetail> cart;



	/**
	 * 在原列表上去掉未选中或已失效的项目以及变空的购物车
	 */
	public ArrayList<ShoppingCartDetail> getSelectedCart(){

		ArrayList<ShoppingCartDetail> selectCarts = null;

		if (cart != null && !cart.isEmpty()) {
			// Needs an ArrayList at runtime, else this cast throws ClassCastException, and every
			// cart's cartDetailList must be non-null.
			selectCarts = (ArrayList<ShoppingCartDetail>) cart;
			for (ShoppingCartDetail shoppingCartDetail : selectCarts) {
				Iterator<ShoppingCartItemDetail> itemIterator = shoppingCartDetail.cartDetailList.iterator();
				while (itemIterator.hasNext()) {
					ShoppingCartItemDetail next = itemIterator.next();

					// Example: a cart with one selected valid item and one unselected item keeps
					// one item; a cart holding only invalid items is emptied and then dropped by
					// the second pass.
					if (!next.isSelected || !next.valid) {
						itemIterator.remove();
					}
				}
			}

			Iterator<ShoppingCartDetail> iterator = selectCarts.iterator();
			while (iterator.hasNext()){
				ShoppingCartDetail shoppingCartDetail =  iterator.next();

				if(shoppingCartDetail.cartDetailList.isEmpty()){
					iterator.remove();
				}
			}

		}
		// Null when cart is null or empty.
		return selectCarts;
	}
	@Override
	public String toString() {
		return "{" +
				"cart=" + cart +
				'}';
	}
}
