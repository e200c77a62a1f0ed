package com.obvorio.beta.modules.main.custom;

/**
 * 该接口用来指示实现的View可以被下拉和上拉，即拥有下拉刷新和上拉加载的功能。
 * 
 * @note 一个View想拥有下拉刷新和上拉加载的功能，实现该接口是第一步。
 */
public interface Pullable
{
	/**
	 * 判断是否可以下拉，如果不需要下拉功能可以直接return false。
	 * 
	 * @return true如果可以下拉否则返回false
	 */
	boolean canPullDown();

	/**
	 * 判断是否可以上拉，如果不需要上拉功能可以直接return false。
	 * 
	 * @return true如果可以上拉否则返回false
	 */
	boolean canPullUp();
}
