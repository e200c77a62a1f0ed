package com.obvorio.beta.common.db;

import org.xutils.DbManager;

/**
 * 
 *<b>Summary</b>:数据库管理器业务层
 *
 */
public class DaoConfig extends DbManager.DaoConfig {
}
