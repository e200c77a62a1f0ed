package com.obvorio.beta.common.network.response;

import java.io.Serializable;

/**
 * A bus answer as it comes off the wire: {head:{txCode,respCode,respMsg}, body}. The body stays a
 * String (3DES + Base64 for the encrypted types, plain JSON otherwise); BaseResponse decrypts it.
 */
public class ResponseBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private Head head;
    private String body;

    public Head getHead() {
        return head;
    }

    public void setHead(Head head) {
        this.head = head;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public static class Head implements Serializable {
        private static final long serialVersionUID = 1L;
        private String txCode;
        private String respCode;
        private String respMsg;

        public String getTxCode() {
            return txCode;
        }

        public void setTxCode(String txCode) {
            this.txCode = txCode;
        }

        public String getRespCode() {
            return respCode;
        }

        public void setRespCode(String respCode) {
            this.respCode = respCode;
        }

        public String getRespMsg() {
            return respMsg;
        }

        public void setRespMsg(String respMsg) {
            this.respMsg = respMsg;
        }
    }
}
