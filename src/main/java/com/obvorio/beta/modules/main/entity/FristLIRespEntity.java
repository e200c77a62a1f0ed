/*
 * Response that adds one integration message string to BaseRespEntity, reachable as a public field
 * and through accessors.
 */
package com.obvorio.beta.modules.main.entity;

import com.obvorio.beta.modules.base.entity.BaseRespEntity;

public class FristLIRespEntity extends BaseRespEntity {
    public String integrationMsg;
 
	public String getIntegrationMsg() {
		return integrationMsg;
	}

	public void setIntegrationMsg(String integrationMsg) {
		this.integrationMsg = integrationMsg;
	}

	@Override
	public String toString() {
		return "FristLIRespEntity{"+
				"integrationMsg='"+integrationMsg+'\''+
				'}';
	}
}
