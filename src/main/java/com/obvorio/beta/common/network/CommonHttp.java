/*
 * Sends bus requests: most overloads serialize an object body or take a JSON string, choose an
 * encryption type and timeout, and end in the full request method. That method encrypts the body
 * and, when no entity class is given, reads it from the callback's generic interface. It may serve
 * cached data to a RequestCacheCallback, then posts the encrypted body through RequestContent.
 * Successes return through HttpObjRespone and a Respone wrapper to onSuccess, and failures through
 * FailureHandler to onFailure. The page flag and bzCode read from the plain body are set on the
 * HttpObjRespone.
 */
package com.obvorio.beta.common.network;

import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obvorio.BuildConfig;
import com.obvorio.beta.WalleteApplication;
import com.obvorio.beta.common.db.cache.DataCacheDao;
import com.obvorio.beta.common.network.entity.ResponeBean;
import com.obvorio.beta.common.network.response.HttpObjRespone;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.common.utils.EncryptKeyUtil;
import com.obvorio.beta.modules.base.entity.BaseRespEntity;
import com.obvorio.beta.modules.base.interfac.IHttpRespone;
import com.obvorio.beta.modules.base.interfac.RequestCacheCallback;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.base.interfac.RequestDouclickCallback;
import com.beltero.volley.cache.main.RequestContent;
import com.beltero.volley.cache.util.JsonUtil;
import com.beltero.volley.cache.util.NetWorkHandler;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class CommonHttp {
	/**
	 * Where every bus request is posted (form field "data"): the mall base, moved by the
	 * obvorio.server property as EWuHttp's are, + "bus"; and the timeout of the overloads that give
	 * none.
	 */
	private static final String BUS_PATH = "bus";
	private static final int TIME_OUT = 30000;

	/**
	 * Hands the layer's failure messages (a failing respCode, a network error, an invalid login) to
	 * the callback as onFailure(arg1, obj); a success reaches it through HttpObjRespone.
	 */
	private static class FailureHandler<T> extends NetWorkHandler {
		private final RequestCallback<T> callback;

		FailureHandler(RequestCallback<T> callback) {
			super(Looper.getMainLooper());
			this.callback = callback;
		}

		@Override
		protected void onNetRequestSuccess(Message msg) {
		}

		@Override
		protected void onNetRequestFailure(Message msg) {
			callback.onFailure(msg.arg1, (String) msg.obj);
		}

		@Override
		protected void onNetError(Message msg) {
			callback.onFailure(msg.arg1, (String) msg.obj);
		}

		@Override
		protected void onLoginServerError(Message msg) {
			callback.onFailure(msg.arg1, (String) msg.obj);
		}
	}

	 /**
	  * Passes only the parsed body to onSuccess; the iscache flag is not forwarded, so the
	  * callback cannot tell cached data from live data.
	  */
	 private  static class Respone<T> implements IHttpRespone<T>{
		 RequestCallback<T> callback;
		public Respone(RequestCallback<T> callback,Class<T> clazz) {
			this.callback = callback;
		}

		@Override
		public void respone(ResponeBean<T> bean,boolean iscache) {
			callback.onSuccess(bean.getBody());
		} 
	 }
	 /**
	  * Sends the body string with 3DES (type 0) and noKeySave 0.
	  */
	 public static <T> void request_3DES(WalleteApplication application, String data, String txCode,RequestCallback<T> respone) {
		 request(application, data ,txCode, 0, 0, false, respone);
	}
	 
	 public static <T> void request_CommitError(WalleteApplication application, String data, String txCode,RequestCallback<T> respone) {
	}
	 
	 /**
	  * On a double click for this txCode, no request is sent and only a RequestDouclickCallback
	  * hears of it, through onDoubleCick; otherwise the body is sent with RSA (type 1).
	  */
	 public static <T> void request_RSA(WalleteApplication application, String data, String txCode, int noKeySave,RequestCallback<T> respone) {
			if(EWuViewUtil.isDoubleClick(txCode)){
			    if(respone instanceof RequestDouclickCallback){
			    	RequestDouclickCallback<T> douclickCallback=(RequestDouclickCallback<T>)respone;
			    	douclickCallback.onDoubleCick();
			    }
			}else{
				request(application, data ,txCode, 1, noKeySave, false, respone);
			}
	}
	 
	 /**
	  * Works like the overload above but with a given timeout; a double click is dropped with no
	  * callback at all.
	  */
	 public static <T> void request_RSA(WalleteApplication application, String data, String txCode, int noKeySave,int timeOut,RequestCallback<T> respone) {
			if(!EWuViewUtil.isDoubleClick(txCode)){
				request(application, data ,txCode, 1, noKeySave, false, timeOut,respone);
			}
	}
	 
	/**
	 * Type 2 falls into the default-encryption branch of the full method, since only 0 and 1 are
	 * handled specially.
	 */
	public static <T> void request(WalleteApplication application, String data, String txCode,RequestCallback<T> respone) {
		request(application, data ,txCode, 2, 0, false, respone);
	}
	
	public static <T> void request_3DES(WalleteApplication application, T t, String txCode,RequestCallback<T> respone) {
		// A null body is sent as the empty JSON object {}; otherwise t is serialized with
		// JsonUtil.
		if (t != null) {
			String data = JsonUtil.serialize((T) t);
			request(application, data ,txCode, 0, 0, false, respone);
		} else {
			request(application, "{}", txCode, 0, 0, false, respone);	
		}
	}
	
	public static <T> void request_RSA(WalleteApplication application, T t, String txCode, int noKeySave,RequestCallback<T> respone) {
		if (t != null) {
			String data = JsonUtil.serialize((T) t);
			request(application, data ,txCode, 1, noKeySave, false, respone);
		} else {
			request(application, "{}", txCode, 1, noKeySave, false, respone);
		}
	}
	
	public static <T> void request(WalleteApplication application, T t, String txCode, RequestCallback<T> respone) {
		if (t != null) {
			String data = JsonUtil.serialize((T) t);
			request(application, data ,txCode, 2, 0, false, respone);
		} else {
			request(application, "{}", txCode, 2, 0, false, respone);
		}
	}
	
	
	
	public static <T> void request(WalleteApplication application, String data, String txCode, int encryptType,
			int noKeySave, boolean isUserInfo, RequestCallback<T> respone) {
		// Goes on as the overload with a timeout does, with the default timeout.
		request(application, data, txCode, encryptType, noKeySave, null,
				isUserInfo, false, TIME_OUT, respone);
	}
	
	/**
	 * entityClass is null here, so the full method derives it from the callback.
	 */
	public static <T> void request(WalleteApplication application, String data, String txCode, int encryptType,
			int noKeySave, boolean isUserInfo,int timeOut, RequestCallback<T> respone) {
		request(application, data, txCode, encryptType, noKeySave, null,
				isUserInfo, false, timeOut, respone);
	}
	
	
	
	public static <T> void request(WalleteApplication application, String data,String txCode, int encryptType,
			int noKeySave, Class entityClass, boolean isUserInfo, RequestCallback<T> respone){
		// Goes on as the full method does, with the default timeout.
		request(application, data, txCode, encryptType, noKeySave, entityClass,
				isUserInfo, false, TIME_OUT, respone);
	}
	
	/**
	 * encryptType: 0 为3DES, 1 为RSA, 其它为默认加密
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static <T> void request(WalleteApplication application, String data,String txCode, int encryptType, 
			int noKeySave, Class entityClass, boolean isUserInfo, boolean commitError,int timeOut, RequestCallback<T> respone){
		// An empty or null body becomes {} before the page flag and bzCode are read, so
		// isFirstPage and getBzCode never see null.
		if (TextUtils.isEmpty(data)) {
			data = "{}";
		}
		String desKey=null;
		// Both are read from the plain JSON before encryption replaces data; for example
		// {"lastIndex":"20","bzCode":3} gives firstPage false and bzCode "3".
		Boolean firstPage = isFirstPage(data);
		String bzCode = getBzCode(data);
		if (encryptType == 0) {
		    try {
		        // A 3DES failure ends the request here with onFailure(-1, ...), and nothing is
		        // sent.
		        data = DataEncrypt.getData_3DES(application, data, txCode);
		    } catch (IllegalStateException e) {
		        respone.onFailure(-1, "加密出错");
		        return;
		    }
		}else if (encryptType == 1) {
			// The 3DES key from EncryptKeyUtil is passed to getData_RSA and, unless noKeySave is
			// 1, to HttpObjRespone as well.
			desKey = EncryptKeyUtil.get3DesKey(application);
			data = DataEncrypt.getData_RSA(application, data,txCode, noKeySave, desKey);
		} else {
			// Every overload shown passes commitError as false, so requests made through them use
			// getData.
			if(!commitError){
				data = DataEncrypt.getData(application, data,txCode);	
			}else{
			    data = DataEncrypt.getData_CommitError(application, data,txCode);
			}
		}
		// 新建 RequestContent
		RequestContent requestContent = new RequestContent(application.getApplicationContext());
		
		// 添加参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("data", data);

		// With no class given, the class is read from the callback's generic interface; for
		// example, an anonymous RequestCallback<Foo> yields Foo. If that also fails, the block
		// below is skipped, so no request is sent and no callback is called.
		if (entityClass == null) {
			entityClass = getParameterizedType(respone.getClass());
		}
		// 当存在本地解析数据的初使化,
		if (entityClass != null) {
			if (respone instanceof RequestCacheCallback<?>) {
				final RequestCacheCallback respone2 = (RequestCacheCallback) respone;
				// Cached data is offered only for a first page or for a body without lastIndex. It
				// is looked up by txCode and by bzCode when present, and onCache may receive null.
				if (firstPage == null || firstPage) {
					respone2.onCache(DataCacheDao.getInstance(application).findData(txCode, bzCode, entityClass));
				}
				
			}
			HttpObjRespone nHttpObjRespone;
			// Without RSA, or with RSA and noKeySave 1, the handler is built without the 3DES key;
			// only RSA with a noKeySave other than 1 passes desKey.
			if (encryptType != 1) {
				nHttpObjRespone = new HttpObjRespone<T>(application, encryptType, new Respone<T>(respone,entityClass) {}, entityClass);
			}else {
				if (noKeySave == 1) {
					nHttpObjRespone = new HttpObjRespone<T>(application, encryptType, new Respone<T>(respone,entityClass) {}, entityClass);
				}else{
					nHttpObjRespone = new HttpObjRespone<T>(application, encryptType, new Respone<T>(respone,entityClass) {}, entityClass,desKey);
				}
			}
			
			// firstPage and bzCode are copied only when they were found in the body; otherwise the
			// handler keeps its own values.
			if(firstPage != null){
				nHttpObjRespone.firstPage = firstPage;
			}
			if (!TextUtils.isEmpty(bzCode)) {
				nHttpObjRespone.bzCode = bzCode;
			}
			// The request goes to the Volley layer, at the bus path of the mall's base.
			requestContent.getRequestContent(EWuHttp.base(BuildConfig.DOMAIN) + BUS_PATH, timeOut, params,
					new FailureHandler<T>(respone), nHttpObjRespone);
            
		}// end entityClass != null

	}
	
	/**
	 * Reads bzCode as an int and returns it as a string, for example {"bzCode":5} gives "5". A
	 * body without the text bzCode, or one that fails to parse, yields null.
	 */
	public static String getBzCode(String data){
		String bzCode = null;
		try {
			if (data.contains("bzCode")) {
				bzCode = String.valueOf(JSON.parseObject(data).getIntValue("bzCode"));
			}
		} catch (Exception e) {
			
		}
		return bzCode;
	}
	/**
	 * Returns null when lastIndex is absent or the body fails to parse, true for an empty value or
	 * "0", and false otherwise; for example lastIndex 40 gives false.
	 */
	public static Boolean isFirstPage(String data){
		Boolean firstPage = null;
		try {
			if (data.contains("lastIndex")) {
				String value = JSON.parseObject(data).getString("lastIndex");
				if (TextUtils.isEmpty(value)) {
					firstPage = true;
				}else if (value.equals("0")) {
					firstPage = true;
				}else {
					firstPage = false;
				}
			}
		} catch (Exception e) {
			
		}
		return firstPage;
	}
	
	
	
	/**
	 * @param application
	 * @param params
	 * @param respone
	 * @param nHttpObjRespone
	 */
	public static <T> void reRequest(WalleteApplication application, Map<String, String> params,final RequestCallback<T> respone,
			HttpObjRespone nHttpObjRespone) {
		RequestContent requestContent = new RequestContent(application.getApplicationContext());
	}
	
	/**
	 * 将对象序列化为json后请求
	 * @param application
	 * @param t
	 * @param txCode
	 * @param encryptType
	 * @param noKeySave
	 * @param entityClass
	 * @param isUserInfo
	 * @param respone
	 */
	public static <T> void request(WalleteApplication application, T t, String txCode, int encryptType,
			int noKeySave, Class entityClass, boolean isUserInfo, RequestCallback<T> respone){
		// A null t is sent as {}; either way the request goes on through the overload without a
		// timeout, so the default timeout applies.
		if (t != null) {
			String bodyJson = JsonUtil.serialize(t);
			request(application,  bodyJson, txCode, encryptType, noKeySave,entityClass, isUserInfo, respone);
		}else {
			request(application,  "{}", txCode, encryptType, noKeySave,entityClass, isUserInfo, respone);
		}
		
	} 
	/**
	 * 获取范型类型
	 * 
	 * @param cls
	 * @return
	 */
	public static Class<?> getParameterizedType(Class<?> cls) {
		try {
			Class<?> entityType = null;
			Type[] types = cls.getGenericInterfaces(); // 只取父级接口，未处理泛型再次继承的情况
			if (types != null && types.length > 0) {
				for (Type type : types) {
					if (type instanceof ParameterizedType) {
						// 只处理泛型只有一个的情况，取第一个泛型
						Class<?> dClass = (Class<?>) ((ParameterizedType) type)
								.getActualTypeArguments()[0];
						// A type argument that is a BaseRespEntity subclass is taken from any
						// parameterized interface. Otherwise the first argument is used only when
						// the interface's name contains RequestCallback.
						if (BaseRespEntity.class.isAssignableFrom(dClass)) {
							entityType = dClass;
							break;
						} else {
							// 判断是否包含有 RequestCallback
							String className = getClassName(type);
							if (className.contains("RequestCallback")) {
								ParameterizedType parama = (ParameterizedType) type;
								entityType = (Class<?>) parama
										.getActualTypeArguments()[0];// 只处理泛型只有一个的情况
								break;
							}
						}

						
					}
				}
			}
			// Null when no interface matches. A type argument that is not a plain Class, such as a
			// nested generic, makes the cast throw, and the catch below also returns null.
			return entityType;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * 得到范型className
	 * 
	 * @param type
	 * @return
	 */
	public static String getClassName(Type type) {
		// Null maps to "", so the contains check in getParameterizedType never receives null.
		if (type == null) {
			return "";
		}
		return type.toString();
	}
	
	/**
	 * 得到范型class
	 * 
	 * @param clz
	 * @param index
	 * @return
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Class<Object> getSuperClassGenricType(final Class clz,
			final int index) {
		// Returns the index-th type argument of the direct superclass of clz. It returns
		// Object.class when that superclass is not parameterized, the index is out of range, or
		// the argument is not a plain Class; for example, A extends B<String> gives String for
		// index 0 and Object for index 1.
		Type genType = clz.getGenericSuperclass();
		if (!(genType instanceof ParameterizedType)) {
			// 在动态代理生成的类中，可能不存在参数化类型，则直接返回Object类型
			return Object.class;
		}
		Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
		if (index >= params.length || index < 0) {
			return Object.class;
		}
		if (!(params[index] instanceof Class)) {
			return Object.class;
		}
		return (Class<Object>) params[index];
	}

	
	
}
