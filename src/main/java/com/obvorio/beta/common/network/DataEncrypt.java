/*
 * Builds the JSON request envelope sent to the server: a BusBean holding a HeadBean made from the
 * application with the transaction code, plus a body string. The object overloads serialize the
 * request with JsonUtil and delegate to the String overloads. The body is sent in one of three
 * ways: as plain JSON, encrypted with the des_key kept in shared preferences, or encrypted with a
 * supplied key that is also RSA-encrypted into the head. The stored des_key is the one
 * BaseResponse writes after a successful reply.
 */
package com.obvorio.beta.common.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obvorio.beta.WalleteApplication;
import com.obvorio.beta.common.network.request.BusBean;
import com.obvorio.beta.common.network.request.HeadBean;
import com.obvorio.beta.common.utils.EncryptKeyUtil;
import com.obvorio.beta.common.utils.EncryptUtil;
import com.obvorio.beta.common.utils.SPUtils;
import com.beltero.volley.cache.util.DebugUtil;
import com.beltero.volley.cache.util.JsonUtil;

/**
 * 接口通信用的数据
 **/
public class DataEncrypt {

    /*

    =========3DES===========

    */
    /**
     * des加密请求报体
     */
    public static <T> String getData_3DES(WalleteApplication application, T reqBody, String txCode) {
        String jsonData;
        if (reqBody != null) {
            jsonData = JsonUtil.serialize(reqBody);
            jsonData = getData_3DES(application, jsonData, txCode);
        } else {
            // A null request becomes the literal "{}" because the String overloads test for
            // exactly that text to recognise an empty body.
            jsonData = getData_3DES(application, "{}", txCode);
        }
        return jsonData;
    }


    @SuppressWarnings("unused")
    public static <T> String getData_3DES(WalleteApplication application, String reqBody, String txCode) {
        BusBean bus = new BusBean();
        HeadBean headBean = new HeadBean(application);
        headBean.setTxCode(txCode);
        DebugUtil.d("请求报文Body",reqBody);
        // body starts as "{}" only for an empty request. If encryption throws, an empty request
        // still goes out as plain "{}", and any other request raises IllegalStateException at the
        // empty check.
        String body = "";
        if ("{}".equals(reqBody)) {
            body = reqBody;
        }
        try {
            String des_key=SPUtils.getString(application, "des_key","des_key");
            // BaseResponse stores the key encrypted with this fixed key string and then encoded,
            // so here it is decoded and decrypted back to the working key.
            String des_key_dec=new String(EncryptUtil.decrypt(EncryptUtil.decode(des_key), "PLACEHOLDER_3DES_KEY_24C"));
            // When encryption succeeds, even "{}" is replaced by its encrypted form.
            body = EncryptUtil.encode(EncryptUtil.encrypt(reqBody.getBytes(),des_key_dec));//使用des_key对请求体加密
        } catch (Exception e) {
            e.printStackTrace();
            DebugUtil.d("加密出错","加密出错");
            if (TextUtils.isEmpty(body)) {
                throw new IllegalStateException("加密出错", e);
            }
        }
        bus.setHead(headBean);
        bus.setBody(body);
        return JsonUtil.serialize(bus);
    }

    /*

    ========RSA==========

    */
    /**
     * rsa(des)加密requestbody
     */
    public static <T> String getData_RSA(WalleteApplication application, T reqBody, String txCode, int nokeySave) {
        String jsonData;
        if (reqBody != null) {
            jsonData = JsonUtil.serialize(reqBody);
            // The same key from EncryptKeyUtil.get3DesKey encrypts the body and is RSA-wrapped
            // into the head, so the receiver can unwrap it to decrypt the body.
            jsonData = getData_RSA(application, jsonData, txCode, nokeySave, EncryptKeyUtil.get3DesKey(application));
        } else {
            jsonData = getData_RSA(application, "{}", txCode, nokeySave, EncryptKeyUtil.get3DesKey(application));
        }
        return jsonData;
    }

    /**
     * 使用RSA公钥加密des key放入报文头，des key加密请求体
     */
    public static <T> String getData_RSA(WalleteApplication application, String reqBody, String txCode, int nokeySave, String key) {
        BusBean bus = new BusBean();
        HeadBean headBean = new HeadBean(application);
        headBean.setTxCode(txCode);
        if (nokeySave == 1) {// 仅在nokeySave为1时写入报文头
            headBean.setNoKeySave(nokeySave);
        }
        DebugUtil.d("请求报文Body",reqBody);
        String body = "";
        try {
            // If RSA encryption fails, the error is only logged and setKey is not called.
            byte[] encryptKey = EncryptUtil.encrypt(EncryptKeyUtil.getRSAPublicKey(application), key.getBytes());//rsa加密des key
            headBean.setKey(EncryptUtil.encode(encryptKey));
        } catch (Exception e) {
            e.printStackTrace();
            DebugUtil.d("加密出错","加密出错");
        }
        // On this path an empty request is always sent as plain "{}". Any other body that fails to
        // encrypt is logged and stays the empty string.
        if ("{}".equals(reqBody)) {
            body = reqBody;
        } else {
            try {
                body = EncryptUtil.encode(EncryptUtil.encrypt(reqBody.getBytes(), key));
            } catch (Exception e) {
                e.printStackTrace();
                DebugUtil.d("加密出错","加密出错");
            }
        }
        bus.setHead(headBean);
        bus.setBody(body);
        return JsonUtil.serialize(bus);
    }

    /*
    =======directly=======
     */

    /**
     * 直接发出报文 （请求体不加密 报文头 使用application）
     */
    public static <T> String getData(WalleteApplication application, T reqBody, String txCode) {
        String jsonData;
        if (reqBody != null) {
            jsonData = JsonUtil.serialize(reqBody);
            jsonData = getData(application, jsonData, txCode);
        } else {
            jsonData = getData(application, "{}", txCode);
        }
        return jsonData;
    }


    public static <T> String getData(WalleteApplication application, String reqBody, String txCode) {
        BusBean bus = new BusBean();
        HeadBean headBean = new HeadBean(application);
        headBean.setTxCode(txCode);
        DebugUtil.d("请求报文Body",reqBody);
        bus.setHead(headBean);
        bus.setBody(reqBody);
        return JsonUtil.serialize(bus);
    }

    /**
     * 直接发送异常提交(请求体不加密 报文头直接存储）
     */
    public static <T> String getData_CommitError(WalleteApplication application, String reqBody, String txCode) {
        BusBean bus = new BusBean();
        HeadBean headBean = new HeadBean(application);
        // Credentials come from the "ErrorLog" preferences, not the live application session. A
        // non-empty stored sessionId goes into the head; otherwise the stored token is used, which
        // is "" when none was saved.
        SharedPreferences userCache = application.getSharedPreferences("ErrorLog", Context.MODE_PRIVATE);
        String sessionId = userCache.getString("sessionId", "");
        if (!TextUtils.isEmpty(sessionId)) {
            headBean.setSessionId(sessionId);
        } else {
            String token = userCache.getString("token", "");
            headBean.setToken(token);
        }
        headBean.setTxCode(txCode);
        DebugUtil.d("请求报文Body",reqBody);
        bus.setHead(headBean);
        bus.setBody(reqBody);
        return JsonUtil.serialize(bus);
    }
}
