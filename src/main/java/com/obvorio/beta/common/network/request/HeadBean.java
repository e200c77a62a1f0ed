package com.obvorio.beta.common.network.request;

import com.obvorio.beta.WalleteApplication;

import java.io.Serializable;

/**
 * Head of a bus request. It starts with the application's session and token; key is the
 * RSA-wrapped 3DES key of an RSA request, noKeySave 1 asks the server not to keep that key.
 */
public class HeadBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String txCode;
    private String sessionId;
    private String token;
    private String key;
    private Integer noKeySave;

    public HeadBean(WalleteApplication application) {
        sessionId = application.getSessionId();
        token = application.getToken();
    }

    public String getTxCode() {
        return txCode;
    }

    public void setTxCode(String txCode) {
        this.txCode = txCode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Integer getNoKeySave() {
        return noKeySave;
    }

    public void setNoKeySave(int noKeySave) {
        this.noKeySave = noKeySave;
    }
}
