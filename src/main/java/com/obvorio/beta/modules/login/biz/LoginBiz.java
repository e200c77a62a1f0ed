/*
 * Sends the login and account requests: each method packs its arguments into a fastjson JSONObject
 * and passes the JSON text, a fixed code string and the caller's RequestCallback to CommonHttp,
 * which reports the outcome through that callback. Most calls go through request_RSA with an extra
 * int argument, while getGraphCaptcha, getSMSCode and modifyPwd use the plain request. One shared
 * instance holds the application object that every call passes along.
 */
package com.obvorio.beta.modules.login.biz;

import com.alibaba.fastjson.JSONObject;
import com.obvorio.beta.WalleteApplication;
import com.obvorio.beta.common.network.CommonHttp;
import com.obvorio.beta.modules.base.interfac.RequestCallback;

public class LoginBiz {

    /**
     * volatile so that the double-checked creation in getInstance hands other threads a fully
     * built instance.
     */
    static volatile LoginBiz loginBiz;
    private WalleteApplication application;

    private LoginBiz(WalleteApplication application) {
        this.application = application;
    }

    /**
     * Creates the instance on the first call and checks again under the class lock, so two racing
     * threads build just one; later calls return that instance and ignore their argument.
     */
    public static LoginBiz getInstance(WalleteApplication application) {
        if (loginBiz == null)
            synchronized (LoginBiz.class) {
                if (loginBiz == null) {
                    loginBiz = new LoginBiz(application);
                }
            }
        return loginBiz;
    }

    /**
     * 登录
     */
    public <T> void login(final String mobile, final String loginPsw, final RequestCallback<T> respone) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile", mobile);
        jsonObject.put("loginPsw", loginPsw);
        // The map keys are the field names sent, so renaming a key changes the request body.
        CommonHttp.request_RSA(application, jsonObject.toJSONString(), "10000", 0, respone);
    }

    /**
     * 注册
     */
    public <T> void register(String mobile, String loginPsw, String verifyCode, RequestCallback<T> respone) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile", mobile);
        jsonObject.put("loginPsw", loginPsw);
        jsonObject.put("verifyCode", verifyCode);

        CommonHttp.request_RSA(application, jsonObject.toJSONString(), "10001", 0, respone);
    }


    public <T> void verifyAccount(String mobile, String smsCode, int bzCode, RequestCallback<T> respone) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile", mobile);
        jsonObject.put("smsCode", smsCode);
        jsonObject.put("bzCode", bzCode);
        // Unlike the other request_RSA calls here, this one passes 1 instead of 0 as the fourth
        // argument.
        CommonHttp.request_RSA(application, jsonObject.toJSONString(), "13004", 1, respone);
    }

    /**
     * 验证原密码
     */
    public <T> void verifyPwd(int bzCode, String oldPwd, RequestCallback<T> respone) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("bzCode", bzCode);
        jsonObject.put("oldPwd", oldPwd);
        CommonHttp.request_RSA(application, jsonObject.toJSONString(), "12005", 0, respone);
    }

    /**
     * 获取图形验证码
     */
    public <T> void getGraphCaptcha(RequestCallback<T> respone) {
        // Sends an empty string as the body.
        CommonHttp.request(application, "", "11002", respone);
    }

    /**
     * 获取短信验证码
     */
    public <T> void getSMSCode(String moblie, String pwd, RequestCallback<T> respone) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("moblie", moblie);
        jsonObject.put("pwd", pwd);
        // Uses toString where the others use toJSONString; on a fastjson JSONObject both give the
        // same JSON text.
        CommonHttp.request(application, jsonObject.toString(), "11002", respone);
    }

    /**
     * 修改密码
     */
    public <T> void modifyPwd(String moblie, String pwd, String verify, RequestCallback<T> respone) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("moblie", moblie);
        jsonObject.put("pwd", pwd);
        jsonObject.put("verify", verify);
        CommonHttp.request(application, jsonObject.toString(), "11002", respone);
    }

    /**
     * 验证邀请人
     */
    public <T> void checkInviter(String mobile, RequestCallback<T> respone) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile", mobile);
        CommonHttp.request_RSA(application, jsonObject.toJSONString(), "10002", 0, respone);
    }

}
