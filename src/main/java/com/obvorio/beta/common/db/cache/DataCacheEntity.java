/*
 * A row of table_cache holding one cached response. id is the primary key, and txCode and bzCode
 * are the columns DataCacheDao looks rows up by. encryptData holds the stored text and key the key
 * it is decrypted with.
 */
package com.obvorio.beta.common.db.cache;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 
 *	数据缓存实体
 */
@Table(name="table_cache")
public class DataCacheEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	public static final String DATACACHE_ENTITY = "DataCacheEntity";
	/**
	 * This is the column name used in DataCacheDao's where clauses, so it must equal the txCode
	 * column name below.
	 */
	public static final String TXCODE = "txCode";
	@Column(name="id", isId=true)
	private int id;
	
	
	@Column(name="txCode")
	private String txCode;
	
	@Column(name="encryptData")
	private String encryptData;
	
	@Column(name="key")
	private String key;
	
	@Column(name="bzCode")
	private String bzCode;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTxCode() {
		return txCode;
	}

	public void setTxCode(String txCode) {
		this.txCode = txCode;
	}

	public String getEncryptData() {
		return encryptData;
	}

	public void setEncryptData(String encryptData) {
		this.encryptData = encryptData;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getBzCode() {
		return bzCode;
	}

	public void setBzCode(String bzCode) {
		this.bzCode = bzCode;
	}
	

}
