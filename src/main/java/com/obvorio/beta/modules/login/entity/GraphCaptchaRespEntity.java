/*
 * Response body for the picture captcha: on top of the BaseRespEntity fields it carries onlyCode
 * and graphCaptcha as plain strings, with bean getters and setters and a toString that prints
 * both.
 */
package com.obvorio.beta.modules.login.entity;

import com.obvorio.beta.modules.base.entity.BaseRespEntity;

public class GraphCaptchaRespEntity extends BaseRespEntity {

    private static final long serialVersionUID = 1L;
    private String onlyCode;  //唯一码
    private String graphCaptcha;  //图形验证码

    public String getOnlyCode() {
        return onlyCode;
    }

    public void setOnlyCode(String onlyCode) {
        this.onlyCode = onlyCode;
    }

    public String getGraphCaptcha() {
        return graphCaptcha;
    }

    public void setGraphCaptcha(String graphCaptcha) {
        this.graphCaptcha = graphCaptcha;
    }


    @Override
    public String toString() {
        return "GraphCaptchaRespEntity [onlyCode=" + onlyCode + ", graphCaptcha=" + graphCaptcha + "]";
    }

}
