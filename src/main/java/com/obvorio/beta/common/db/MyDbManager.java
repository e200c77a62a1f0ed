/*
 * Holds one process-wide DbManager for the app database. The constructor builds the config from
 * the application's database directory and from the name, version and upgrade listener in
 * DbUpgradeListener. getDb opens the database through x.getDb on first use, and BaseDao's
 * constructor obtains its DbManager this way.
 */
package com.obvorio.beta.common.db;

import android.content.Context;

import com.obvorio.beta.WalleteApplication;
import com.obvorio.beta.common.utils.AppDirUtil;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * 
 * <b>Summary</b>:数据库管理器单例
 *
 */
public class MyDbManager {

	private DbManager dbManager;
	private DaoConfig daoConfig;
	private static volatile MyDbManager dbMamager;

	public MyDbManager() {
		WalleteApplication ewalletApplication = WalleteApplication.getInstance();
		Context context = ewalletApplication.getApplicationContext();
		daoConfig = new DaoConfig();
		daoConfig.setDbDir(AppDirUtil.getDbDir(context));
		daoConfig.setDbName(DbUpgradeListener.DB_NAME);
		daoConfig.setDbVersion(DbUpgradeListener.VERSION);
		daoConfig.setDbUpgradeListener(new DbUpgradeListener());

	}

	/**
	 * Double-checked creation on the volatile field, so only one instance is built even if threads
	 * race on the first call.
	 */
	public static MyDbManager getInstance() {
		if (dbMamager == null) {
			synchronized (MyDbManager.class) {
				if (dbMamager == null) {
					dbMamager = new MyDbManager();
				}
			}
		}
		return dbMamager;
	}

	/**
	 * Takes effect only if called before the first getDb; a manager already opened keeps its
	 * config until create is called again.
	 */
	public void setDbConfig(DaoConfig daoConfig) {
		this.daoConfig = daoConfig;
	}

	public DbManager getDb() {
		if (dbManager == null) {
			create();
		}
		return dbManager;
	}

	public DbManager create() {
		try {
			// A DbException while opening becomes an unchecked IllegalStateException, so neither
			// getDb nor BaseDao's constructor declares one.
			dbManager = x.getDb(daoConfig);
		} catch (org.xutils.ex.DbException e) {
			throw new IllegalStateException(e);
		}
		return dbManager;
	}
}
