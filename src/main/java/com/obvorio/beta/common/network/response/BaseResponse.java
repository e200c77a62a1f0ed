/*
 * Turns a raw response envelope into body text for subclasses. onPraseJson parses the envelope and
 * branches on the head's response code. On success it stores any new des_key, decrypts the body
 * when type is 0 or 1, caches listed transactions and passes the text to the abstract response
 * method. Failure codes go to the NetWorkHandler, and 1005 also wipes login state, cached data and
 * queued requests. The public fields firstPage and bzCode are only read here and steer caching.
 */
package com.obvorio.beta.common.network.response;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.obvorio.beta.WalleteApplication;
import com.obvorio.beta.common.db.cache.DataCacheDao;
import com.obvorio.beta.common.db.cache.DataCacheEntity;
import com.obvorio.beta.common.utils.EncryptUtil;
import com.obvorio.beta.common.utils.SPUtils;
import com.obvorio.beta.common.utils.StringUtils;
import com.beltero.volley.cache.intel.BaseHttpManager;
import com.beltero.volley.cache.main.HttpStringContentHandler;
import com.beltero.volley.cache.util.DebugUtil;
import com.beltero.volley.cache.util.JsonUtil;
import com.beltero.volley.cache.util.NetWorkHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 所有bus接口均继承自本接口<br/>
 * 分别实现不同请求的回调逻辑，为减小代码量，抽象类来定义并实现公共逻辑
 */
public abstract class BaseResponse extends HttpStringContentHandler {
	DataCacheDao dataCacheDao;
	protected WalleteApplication application;
	// 报体处理方式：0、1为des解密，其余不解密
	private int type;
	private boolean isUserInfo;

	/**
	 * Set only by the three-argument constructor. It is stored on success only when it is exactly
	 * 24 characters long.
	 */
	private String desKey;

	private String mobile;

	public Boolean firstPage;

	/**
	 * Separates the 18001 cache rows: "1" maps to row id 1, and any other value to id 2.
	 */
	public String bzCode;

	public BaseResponse(WalleteApplication application, int type) {
		this.application = application;
		this.type = type;
		dataCacheDao = DataCacheDao.getInstance(application);
	}

	public BaseResponse(WalleteApplication application, int type, String desKey) {
		this.application = application;
		this.type = type;
		this.desKey=desKey;
		dataCacheDao = DataCacheDao.getInstance(application);
	}

	public BaseResponse(WalleteApplication application, int type,
			boolean isUserInfo) {
		this.application = application;
		this.type = type;
		this.isUserInfo = isUserInfo;
		dataCacheDao = DataCacheDao.getInstance(application);
	}

	/**
	 * 处理响应报文的公共逻辑，解密后的Body交由response处理
	 * 
	 * @param data
	 *            响应报文
	 * @param isFinish
	 *            透传给response
	 * @param handler
	 */
	@Override
	public void onPraseJson(String data, boolean isFinish,
			NetWorkHandler handler) {
		ResponseBean loginBean;
		try {
			loginBean = JsonUtil.deserialize(data,
					ResponseBean.class);
			String respCode = loginBean.getHead().getRespCode();
			if ("0000".equals(respCode)) {

				// Storing happens before the switch, so a key delivered with this reply is the one
				// read back to decrypt this reply's own body. It is encrypted with the fixed key
				// string and encoded, which is the form DataEncrypt decodes.
				if (!StringUtils.isEmpty(desKey)&& desKey.length()==24) {
					String des_key = "";
					try {
						des_key = EncryptUtil.encode(EncryptUtil.encrypt(desKey.getBytes(), "PLACEHOLDER_3DES_KEY_24C"));
					} catch (Exception e) {
						DebugUtil.d("EncryptKeyUtil","key加密出错");
						e.printStackTrace();
					}

					SPUtils.putString(application,"des_key", "des_key", des_key);//保存des_key
				}

				if ("14003".equals(loginBean.getHead().getTxCode())) {

				}
				String msg = loginBean.getBody();
				String decryptString = msg;// 解密后的Body
				// Types 0 and 1 decrypt the body with the stored key; type 2 and any other type
				// pass the body through unchanged.
				switch (type) {
				case 0:
				case 1:
					try {
						//本地cache中Key解密
						String desKey=SPUtils.getString(application, "des_key","des_key");
						String key = new String(EncryptUtil.decrypt(EncryptUtil.decode(desKey), "PLACEHOLDER_3DES_KEY_24C"));
						byte[] decrypt = EncryptUtil.decrypt(
								EncryptUtil.decode(msg), key);
						decryptString = new String(decrypt);
						// The cache keeps the encrypted body together with the working key needed
						// to decrypt it later.
						saveCache(loginBean.getHead().getTxCode(), msg, key);
					} catch (Exception e) {
						// When decryption fails, the raw body is cached without a key and passed
						// on as if it were already plain text.
						DebugUtil.d("解密错误","解密错误");
						saveCache(loginBean.getHead().getTxCode(), msg);
						decryptString = msg;
						e.printStackTrace();
					}
					break;
				case 2:

					saveCache(loginBean.getHead().getTxCode(), msg);
					break;
				default:
					saveCache(loginBean.getHead().getTxCode(), msg);
					decryptString = msg;
					break;
				}

				DebugUtil.d("解密后的Body",decryptString);
				response(decryptString, isFinish, handler);
			} else if ("1005".equals(respCode)) {
				// 用户未登录或登录过期
				Message msg = handler.obtainMessage();
				msg.obj = loginBean.getHead()
						.getRespMsg();
				msg.arg1 = 1005;
				handler.sendeFailureMesage(msg);

				SPUtils.cleanObject(application.getApplicationContext(),
						"base_userinfo_key");
				boolean isOauth = SPUtils.getBoolean(
						application.getApplicationContext(), "user_cache",
						"is_oauth");
				if (isOauth) {
					SPUtils.cleanObject(application.getApplicationContext(),"base_userinfo");
					SPUtils.deleteSharedPreferences(
							application.getApplicationContext(), "base_userinfo");
				}
				// The file name includes the session id, so this delete must run before
				// setSessionId(null) clears the id.
				SPUtils.deleteSharedPreferences(
						application.getApplicationContext(), "base_userinfo"
								+ application.getSessionId());
				application.setSessionId(null);
				SPUtils.cleanObject(application.getApplicationContext(),
						"user_cache");

				for (Activity activity : application.getmActList()) {
				}
				DataCacheDao.getInstance(application).cleanCache();
				BaseHttpManager.getInstance().cancelAll();
			} else if ("0999".equals(respCode)) {

				Message msg = handler.obtainMessage();
				msg.obj = loginBean.getHead()
						.getRespMsg();
				msg.arg1 = 999;
				handler.sendeFailureMesage(msg);

			} else {// 其它错误信息
				// Any other code reports only the server message, without setting arg1.
				Message msg = handler.obtainMessage();
				msg.obj = loginBean.getHead()
						.getRespMsg();
				handler.sendeFailureMesage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			DebugUtil.d("解密错误","解密错误");
			// Parse errors, a missing head, or any exception thrown by response() end here and are
			// reported as a decryption error with the exception message.
			Message msg = handler.obtainMessage();
			msg.obj = "解密错误"
					+ e.getMessage();
			handler.sendeFailureMesage(msg);
		}

	}

	/**
	 * 进一步处理各接口的返回的body明文
	 * 
	 * @param data
	 * @param isFinish
	 * @param handler
	 */
	public abstract void response(String data, boolean isFinish,
			NetWorkHandler handler);

	/**
	 * 判断是否是JSON结构：能解析为JSONObject或JSONArray即是。
	 * 
	 * @param content
	 *            需要判断的内容
	 * @return true:是JSON。false:不是JSON。
	 */
	public boolean isJson(String content) {
		// Returns true if content parses as a JSONObject, otherwise whether it parses as a
		// JSONArray. For example, "[1]" fails the object parse and passes the array parse.
		boolean isJsonObject = true;
		boolean isJsonArray = true;
		try {
			new JSONObject(content);
		} catch (Exception e) {
			isJsonObject = false;
		}
		if (!isJsonObject) { // 不是json对象
			try {
				new JSONArray(content);
			} catch (Exception e1) {
				isJsonArray = false;
			}
		}
		return isJsonObject ? isJsonObject : isJsonArray;
	}

	/**
	 * Inserts or updates one cache row per transaction code, or per code and bzCode for 18001. Key
	 * and bzCode are stored as "" when null or empty.
	 */
	public void save2DB(String EncryptData, String txCode, String key,
			boolean is18001) {
		DataCacheEntity dataCacheEntity = new DataCacheEntity();
		dataCacheEntity.setTxCode(txCode);
		dataCacheEntity.setEncryptData(EncryptData);
		dataCacheEntity.setId(1);
		if (!TextUtils.isEmpty(key)) {
			dataCacheEntity.setKey(key);
		} else {
			
			dataCacheEntity.setKey("");
		}
		if (!TextUtils.isEmpty(bzCode)) {
			dataCacheEntity.setBzCode(bzCode);
		} else {
			dataCacheEntity.setBzCode("");
		}

		if (is18001) {
                // For example, bzCode "1" gives id 1, while "2" or null gives id 2, so the 18001
                // variants use separate rows.
                if("1".equals(bzCode)){
                    dataCacheEntity.setId(1);
                }else {
                    dataCacheEntity.setId(2);
                }

			if (dataCacheDao.isfindData(txCode, bzCode)) {
				dataCacheDao.update(dataCacheEntity);
			} else {

				dataCacheDao.save(dataCacheEntity);
			}
		} else {
			// getDataId returns -1 when no row exists for txCode. Otherwise the existing id is
			// reused so the row is updated in place, and a new row keeps id 1.
			int dataId = dataCacheDao.getDataId(txCode);
			if (dataId != -1) {
				dataCacheEntity.setId(dataId);
				dataCacheDao.update(dataCacheEntity);
			} else {
				dataCacheDao.save(dataCacheEntity);
			}
		}
	}

	/**
	 * 保存加密报体
	 * 
	 * @param txCode
	 * @param EncryptData
	 */
	public void saveCache(String txCode, String EncryptData) {
		saveCache(txCode, EncryptData, null);
	}

	/**
	 * 保存加密报体
	 * 
	 * @param txCode
	 * @param EncryptData
	 */
	public void saveCache(String txCode, String EncryptData, String key) {
		boolean isSave = false;
		boolean is18001 = false;
		// Only the listed codes are cached; a null or empty txCode is never saved.
		if (!TextUtils.isEmpty(txCode)) {
			switch (txCode) {
			case "13000":
			case "14000":
			case "14002":
			case "16000":
			case "17000":
			case "18003":
			case "19001":
			case "19004":
				isSave = true;
				break;
			case "18001":
				is18001 = true;
				isSave = true;
				break;
			default:
				isSave = false;
				break;
			}
		}
		if (isSave) {
			// Caching is skipped only when firstPage is explicitly false; null allows it.
			if (firstPage == null || (boolean)firstPage == true) {
				save2DB(EncryptData, txCode, key, is18001);
			}
		}
	}

}
