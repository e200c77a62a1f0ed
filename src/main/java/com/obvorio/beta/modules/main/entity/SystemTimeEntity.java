/*
 * Response holding one public result string, which toString renders as {result='…'}.
 */
package com.obvorio.beta.modules.main.entity;

import com.obvorio.beta.modules.base.entity.BaseRespEntity;

public class SystemTimeEntity extends BaseRespEntity {
    public String result;

	@Override
	public String toString() {
		return "{"+
				"result='"+result+'\''+
				'}';
	}

}
