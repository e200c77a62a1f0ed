package com.obvorio.beta.modules.base.entity;

import java.io.Serializable;

/**
 * Common response fields. getStateCode and getErrorMsg read and write the public code and msg
 * fields.
 */
public class BaseRespEntity implements Serializable {
	
	
	/**
	 * Changing this value makes instances serialized with the old value unreadable.
	 */
	private static final long serialVersionUID = 2L;
	/**
	 * 状态码
	 */
    public String code ;
	/**
	 * 错误信息
	 */
    public String msg ;
	
	/**
	 * 获取访问接口返回的状态码
	 *
	 * @return 状态码
	 */
	public String getStateCode() {
		return code;
	}

	/**
	 * 设置状态码
	 *
	 * @param stateCode 状态码
	 */
	public void setStateCode(String stateCode) {
		this.code = stateCode;
	}

	/**
	 * 获取访问接口返回的错误信息
	 *
	 * @return 错误信息
	 */
	public String getErrorMsg() {
		return msg;
	}

	/**
	 * 设置错误信息
	 *
	 * @param errorMsg 错误信息
	 */
	public void setErrorMsg(String errorMsg) {
		this.msg = errorMsg;
	}

	@Override
	public String toString() {
		return "BaseRespEntity{" +
				"stateCode='" + code + '\'' +
				", errorMsg='" + msg + '\'' +
				'}';
	}
}
