/*
 * Wraps the decrypted body text in a ResponeBean, optionally converts it to clazz, and hands it
 * with isFinish to an IHttpRespone callback. The body takes a fastjson round trip: it is set on an
 * ObjectBodyEntity, serialized, and parsed back as a ResponeBean through a hand-built
 * ParameterizedType.
 */
package com.obvorio.beta.common.network.response;

import com.alibaba.fastjson.JSON;
import com.obvorio.beta.WalleteApplication;
import com.obvorio.beta.common.network.entity.ObjectBodyEntity;
import com.obvorio.beta.common.network.entity.ResponeBean;
import com.obvorio.beta.modules.base.interfac.IHttpRespone;
import com.beltero.volley.cache.util.GenericsUtils;
import com.beltero.volley.cache.util.JsonUtil;
import com.beltero.volley.cache.util.NetWorkHandler;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class HttpObjRespone<T> extends BaseResponse {

	private IHttpRespone<T> iHttpRespone;
	private Class<T> clazz;

    public HttpObjRespone(WalleteApplication application, int type, IHttpRespone<T> iHttpRespone, Class<T> clazz) {
        super(application, type);
        this.iHttpRespone = iHttpRespone;
        this.clazz = clazz;
    }

    /**
	 * 
	 * @param application
	 * @param type
	 * @param iHttpRespone
	 *            自定义http接口，用于本地逻辑回调
	 * @param clazz
	 * @param desKey
	 */
	public HttpObjRespone(WalleteApplication application, int type,IHttpRespone<T> iHttpRespone,
			Class<T> clazz, String desKey) {
		super(application, type, desKey);
		this.iHttpRespone = iHttpRespone;
		this.clazz = clazz;
	}

	/**
	 * 对服务器返回的body进一步解析
	 */
	@Override
	public void response(String data,boolean isFinish,NetWorkHandler handler) {
        // 通用服务器报文
		Class<T> entityClass = GenericsUtils
				.getSuperClassGenricType(ResponeBean.class, 0);

		Type type = new ResponseParameterizedType(entityClass);
		ObjectBodyEntity ent = new ObjectBodyEntity();
		ent.setBody(data);
		ResponeBean<T> base = JSON.parseObject(JSON.toJSONString(ent),
				type);
		// When clazz is given, the string form of the body is deserialized again with JsonUtil
		// into clazz. With a null clazz or a null body, the callback gets the result as fastjson
		// parsed it.
		if (clazz != null&&base.getBody() !=null) {
			base.setBody(JsonUtil.deserialize(base.getBody().toString(),
                    clazz));
		}
		iHttpRespone.respone(base, isFinish);
	}

	/**
	 * Minimal ParameterizedType describing ResponeBean<type> for fastjson. It has no owner type
	 * because ResponeBean is a top-level class.
	 */
	public static class ResponseParameterizedType implements ParameterizedType {
		
		private Type type;

		public ResponseParameterizedType(Type type) {
			this.type = type;
		}
		@Override
		public Type[] getActualTypeArguments() {
			// 设置该泛型的具体泛型类类型
			return new Type[] { type };

		}
		@Override
		public Type getRawType() {
			// 设置泛型的具体类型
			return ResponeBean.class;
		}
		@Override
		public Type getOwnerType() {
			return null;
		}

	}

}
