/*
 * Login response body that holds the sessionId string and the isCertifie flag on top of
 * BaseRespEntity; the flag stays false until it is set.
 */
package com.obvorio.beta.modules.login.entity;

import com.obvorio.beta.modules.base.entity.BaseRespEntity;

public class LoginRespEntity extends BaseRespEntity {

    private static final long serialVersionUID = 1L;
    private String sessionId;    //cookies;
    private boolean isCertifie;        //是否认证

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isCertifie() {
        return isCertifie;
    }

    /**
     * The setter is named setIsCertifie while the getter is isCertifie, so bean tools that pair
     * them by name see two different property names.
     */
    public void setIsCertifie(boolean isCertifie) {
        this.isCertifie = isCertifie;
    }

    @Override
    public String toString() {
        return "LoginRespEntity [sessionId=" + sessionId + ", isCertifie=" + isCertifie + "]";
    }


}
