/*
 * Empty serializable base class for database entity classes.
 */
package com.obvorio.beta.common.db;

import java.io.Serializable;

/**
 *	数据表基类
 */
public class BaseDbEntity implements Serializable{

	private static final long serialVersionUID = 1L;

}
