/*
 * Groups the items of one cart with its type, owner, freight figures and a selection flag;
 * ShoppingCartInfo.getSelectedCart prunes cartDetailList in place and drops the whole cart once
 * that list is empty.
 */
package com.obvorio.model;

import java.io.Serializable;
import java.util.List;

public class ShoppingCartDetail implements Serializable {

	/**
	 * 购物车id
	 */
	public String id;
	/**
	 * 购物车标识
	 */
	public String cartId;
	/**
	 * 购物车类型
	 */
	public String cartType;
	/**
	 * 购物车类型描述
	 */
	public String cartTypeName;
	/**
	 * 用户id
	 */
	public String userId;
	/**
	 * 购物车项目
	 */
	public List<ShoppingCartItemDetail> cartDetailList;
	/**
	 * 运费 ---单个购物车的运费
	 */
	public String fare;
	/**
	 * 运费 ---每张购物车的总的运费
	 */
	public String freight;
	/**
	 * 是否选择该购物车
	 */
	public boolean isSelected;


	/**
	 * Prints the fields in a different order from their declarations, starting with freight and
	 * ending with fare.
	 */
	@Override
	public String toString() {
		return "{" +
				"freight='" + freight + '\'' +
				", cartId='" + cartId + '\'' +
				", cartType='" + cartType + '\'' +
				", id='" + id + '\'' +
				", cartTypeName='" + cartTypeName + '\'' +
				", userId='" + userId + '\'' +
				", cartDetailList=" + cartDetailList +
				", isSelected=" + isSelected +
				", fare='" + fare + '\'' +
				'}';
	}
}
