/*
 * Holds the database name and version that MyDbManager opens with; its upgrade callback does
 * nothing, so no migration runs.
 */
package com.obvorio.beta.common.db;

import org.xutils.DbManager;

/**
 * 
 *<b>Summary</b>: 更新数据库
 *
 */
public class DbUpgradeListener implements DbManager.DbUpgradeListener {

	public static final String DB_NAME = "ewallet.db";
	public static final int VERSION = 1;
	@Override
	public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
		
	}

}
