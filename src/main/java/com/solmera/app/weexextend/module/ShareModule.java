/*
 * Bridges Weex script to ShareSDK: it lists the share targets that are available, shares a parsed
 * Share directly to a named platform, or opens the one-key share panel. Requests arrive as JSON
 * strings parsed into Share. getShareParams turns the fields into web-page share parameters, and
 * isEnable drops null, empty and "null" values. Share outcomes are only logged and never returned
 * to script.
 */
package com.solmera.app.weexextend.module;

import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.solmera.app.WXApplication;
import com.solmera.app.weexextend.mode.bean.Share;
import com.solmera.app.weexextend.util.ParseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class ShareModule extends WXModule {

    private String TAG = "ShareModule";

    @JSMethod
    public void getSharePlatforms(JSCallback callback) {
        // WeChat and Moments are listed together when the WeChat client passes ShareSDK's client
        // check, and QQ and QZone likewise for QQ; Sina Weibo is always listed. With only WeChat
        // valid, the callback gets Wechat.NAME, WechatMoments.NAME and SinaWeibo.NAME. A null
        // callback makes the call do nothing.
        List<String> mPlatformList = new ArrayList<>();
        if (callback != null) {
            if (ShareSDK.getPlatform(Wechat.NAME).isClientValid()) {
                mPlatformList.add(Wechat.NAME);
                mPlatformList.add(WechatMoments.NAME);
            }
            if (ShareSDK.getPlatform(QQ.NAME).isClientValid()) {
                mPlatformList.add(QQ.NAME);
                mPlatformList.add(QZone.NAME);
            }
            mPlatformList.add(SinaWeibo.NAME);
            callback.invoke(mPlatformList);
        }
    }

    @JSMethod
    public void share(String platformName, String params) {
        if (null != params) {
            Share share = ParseUtil.parseObject(params, Share.class);
            Log.d(TAG, "share=>" + JSON.toJSONString(share));
            if (share != null) {
                // platformName goes straight to ShareSDK.getPlatform; the name is not validated
                // here.
                Platform platform = ShareSDK.getPlatform(platformName);
                platform.share(getShareParams(platform, share.title, share.text, share.imageURL, share.url));
                // The listener methods only log and send nothing back to script.
                platform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        Log.d("share", "onComplete: " + platform.getName());
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        Log.d("share", "onError: " + platform.getName());
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        Log.d("share", "onCancel: " + platform.getName());
                    }
                });
            }
        }
    }

    @JSMethod
    public void oneKeyShare(String params) {
        Share share = ParseUtil.parseObject(params, Share.class);
        if (share != null) {
            // The panel lets the user pick the platform; title, text and link come from the parsed
            // Share, and imageURL is not passed on.
            OnekeyShare oks = new OnekeyShare();
            oks.disableSSOWhenAuthorize();
            oks.setTitle(share.title);
            oks.setTitleUrl(share.url);
            oks.setText(share.text);
            oks.setUrl(share.url);
            // Shown with the application context, not the Weex page's context.
            oks.show(WXApplication.getInstance());
        }
    }

    private Platform.ShareParams getShareParams(Platform platform, String title, String text, String imageURL, String url) {
        Platform.ShareParams sp = new Platform.ShareParams();
        // Every direct share is sent as a web page. Fields that fail isEnable are left unset
        // rather than set to empty.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        if (isEnable(title)) {
            sp.setTitle(title);
        }
        if (isEnable(url)) {
            sp.setTitleUrl(url);
            sp.setUrl(url);
        }
        if (isEnable(text)) {
            sp.setText(text);
        }
        if (isEnable(imageURL)) {
            sp.setImageUrl(imageURL);
        }
        // For QZone only, title and url are also set as the site name and the site URL.
        if (TextUtils.equals(platform.getName(),QZone.NAME)){
            if (isEnable(title)){
                sp.setSite(title);
            }
            if (isEnable(url)){
                sp.setSiteUrl(url);
            }
        }
        return sp;
    }

    private boolean isEnable(String title) {
        // Treats null, "" and the literal text "null" as absent: isEnable("null") is false and
        // isEnable("a") is true.
        return !(TextUtils.isEmpty(title) || Objects.equals(title, "null"));
    }
}
