/*
 * Reads and clears the cached server responses in table_cache through a single shared instance.
 * Rows are found by txCode, and also by bzCode when one is given. The first matching row's
 * encryptData is decoded, decrypted with that row's key and parsed as the body of a ResponeBean,
 * and that body is then parsed again into the requested class. When decryption or parsing fails,
 * the stored text is parsed the same way as plain JSON. CommonHttp calls findData to hand cached
 * data to a RequestCacheCallback before a request goes out.
 */
package com.obvorio.beta.common.db.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obvorio.beta.WalleteApplication;
import com.obvorio.beta.common.db.BaseDao;
import com.obvorio.beta.common.network.entity.ObjectBodyEntity;
import com.obvorio.beta.common.network.entity.ResponeBean;
import com.obvorio.beta.common.network.response.HttpObjRespone;
import com.obvorio.beta.common.utils.EncryptUtil;
import com.obvorio.beta.modules.main.entity.BannerRespEntity;
import com.obvorio.beta.modules.main.entity.HotInvestRespEntity;
import com.obvorio.beta.modules.message.entity.MyMessageRespBean;
import com.obvorio.beta.modules.message.entity.SysMessageBean;
import com.beltero.volley.cache.util.GenericsUtils;
import com.beltero.volley.cache.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.ex.DbException;

/**
 *	数据缓存
 */
public class DataCacheDao extends BaseDao<DataCacheEntity>{

	WalleteApplication application;
	private static volatile DataCacheDao dataCacheDao;
	/**
	 * Once the instance exists, the application passed on later calls is ignored.
	 */
	public static DataCacheDao getInstance(WalleteApplication application){
		if(dataCacheDao == null){
			synchronized (DataCacheDao.class) {
				if(dataCacheDao == null){
					dataCacheDao = new DataCacheDao(application);
				}
			}
		}
		return dataCacheDao;
	}
	private DataCacheDao(WalleteApplication application) {
	}
	
	
	/**
	 * Unlike BaseDao.findAll, a DbException is swallowed and null is returned, so callers must
	 * handle null as well as an empty list.
	 */
	@Override
	public List<DataCacheEntity> findAll() {
		List<DataCacheEntity> list = null;
		try {
			list = super.findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	
	/**
	 * 根据txCode 获取 id
	 * @param txCode
	 * @return
	 */
	public int getDataId(String txCode) {
		// Returns the id of the first row with this txCode, or -1 when no row matches or the query
		// fails.
		List<DataCacheEntity> datas;
		
		try {
			datas = super.findAllOrderByName(DataCacheEntity.TXCODE, txCode);
			if (datas != null && datas.size() > 0) {
				
				return datas.get(0).getId();
				
			}
		} catch (DbException e) {
			
			e.printStackTrace();
		}
		return -1;
	}
	/**
	 * 根据txCode，bzCode判断是否存在缓存数据
	 * @param txCode
	 * @return
	 */
	public boolean isfindData(String txCode,String bzCode) {
		// True when at least one row matches both txCode and bzCode; a query error also gives
		// false.
		List<DataCacheEntity> datas;
		
		try {
			datas = super.findInvestOrderByName(DataCacheEntity.TXCODE, txCode,bzCode);
			if (datas != null && datas.size() > 0) {
				
				return true;
				
			}
		} catch (DbException e) {
			
			e.printStackTrace();
		}
		return false;
	}
	
	

	
	/**
	 * Passing an empty bzCode makes findData match on txCode alone.
	 */
	public <T> T  findData(String txCode,Class<T> clazz) {
		return  findData(txCode, "", clazz);
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <T> T  findData(String txCode,String bzCode,Class<T> clazz) {
		List<DataCacheEntity> datas;
		try {
			// An empty or null bzCode picks the txCode-only query; otherwise both columns must
			// match.
			if(TextUtils.isEmpty(bzCode)){
				datas = super.findAllOrderByName(DataCacheEntity.TXCODE, txCode);
			}else{
				datas = super.findInvestOrderByName(DataCacheEntity.TXCODE, txCode,bzCode);
			}
			
			if (datas != null && datas.size() > 0) {
				
				ResponeBean<T> base = null;
				Type type= null;
				String EncryptData = null;
				Class<T> entityClass = GenericsUtils.getSuperClassGenricType(
						ResponeBean.class, 0);
				// The ResponeBean type built here is used both by the decrypt path and by the
				// plain-text fallback.
				type = new HttpObjRespone.ResponseParameterizedType(
						entityClass);
				try {
					DataCacheEntity entity = datas.get(0);
					EncryptData = entity.getEncryptData();
					String key = entity.getKey();
					byte[] EncodeData_byte = EncryptUtil.decode(EncryptData); // decode gives bytes
					// The decoded bytes are decrypted with the key stored on the same row. The
					// plaintext is then set as the body of an ObjectBodyEntity and serialized, so
					// that it can be parsed back as a ResponeBean.
					byte[] enCodeData_des = EncryptUtil.decrypt(EncodeData_byte, key);
					String enCodeData = new String(enCodeData_des);
					ObjectBodyEntity bean = new ObjectBodyEntity();
					bean.setBody(enCodeData);
					String body = JSON.toJSONString(bean);
					base = (ResponeBean<T>) JSON.parseObject(body,type);
					if (clazz != null &&  base.getBody() != null) {
						// 因为泛型的擦除机制，这时候已检测不出类型，所以ResponeBean.getBody()会是JSONObject 类型，所以用下面的类型再次解析一下
						base.setBody((T) JsonUtil.deserialize(base.getBody()
								.toString(), clazz));
					}
					// Only the first matching row is used, even when several rows match.
					return base.getBody();
				} catch (Exception e) {
					 e.printStackTrace();
					// 解密失败时按未加密数据解析
					if(!TextUtils.isEmpty(EncryptData)){
						ObjectBodyEntity bean = new ObjectBodyEntity();
						bean.setBody(EncryptData);
						String body = JSON.toJSONString(bean);
						base = (ResponeBean<T>) JSON.parseObject(body,type);
						if (clazz != null &&  base.getBody() != null) {
							// 因为泛型的擦除机制，这时候已检测不出类型，所以ResponeBean.getBody()会是JSONObject 类型，所以用下面的类型再次解析一下
							base.setBody((T) JsonUtil.deserialize(base.getBody()
									.toString(), clazz));
						}
						return base.getBody();
					}
				}
				
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 热投产品
	 * @return hotInvestRespEntity
	 */
	public HotInvestRespEntity getHotInvest() {
		return findData("14002", HotInvestRespEntity.class);
	}

	/**
	 * 我的消息
	 * @return
	 */
	public MyMessageRespBean getMyMessage() {
		return findData("19001", MyMessageRespBean.class);
	}
	
	/**
	 * 系统消息
	 * @return
	 */
	public SysMessageBean getSysMessage() {
		return findData("19004", SysMessageBean.class);
	}

	
	public BannerRespEntity getBanner() {
		return findData("14000", BannerRespEntity.class);
	}


	/**
	 * 清除缓存
	 */
	public void cleanCache(){
		try {
			// Deletes every cached row with raw SQL; the table name must match the @Table name on
			// DataCacheEntity.
			execQuery2("delete from table_cache");
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
}
