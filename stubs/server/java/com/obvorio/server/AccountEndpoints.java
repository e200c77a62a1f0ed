// Stand-in for the shop's backend: the account service (SMS codes, login, register, password
// reset, user profile, delivery addresses), for B at the root paths in B's BaseResponseNew envelope
// and for A under /mall/ in A's {code:"0000",msg,result} envelope. Both work on the same Store.
package com.obvorio.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvorio.server.Http.ApiError;
import com.obvorio.server.Http.Envelope;
import com.obvorio.server.Http.Raw;
import com.obvorio.server.Http.Request;
import com.obvorio.server.Http.Router;
import com.obvorio.server.Shop.Address;
import com.obvorio.server.Store.User;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import static com.obvorio.server.Http.fields;

final class AccountEndpoints {

    // Failure codes, the same number in both envelopes (A gets it as a string).
    static final int MISSING = 4000;
    static final int LOGIN_ERROR = 4001;     // B's LoginPresenter: 4001 is a login error
    static final int WRONG_CODE = 4002;
    static final int REGISTERED = 4003;
    static final int NO_USER = 4004;
    static final int BAD_MOBILE = 4005;
    static final int STALE_TOKEN = 10000;    // B's transformers: 10000 means re-login (TokenRetryFunc)

    private final Store store;
    /** The private half of the app's public_release.key: it opens the 3DES key of a bus request. */
    private final PrivateKey busKey;

    AccountEndpoints(Store store) {
        this.store = store;
        try (InputStream in = Store.class.getResourceAsStream(Store.CARD_KEY)) {
            byte[] der = Base64.getMimeDecoder().decode(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            busKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("card_private.key", e);
        }
    }

    void addTo(Router router) {
        // B: base https://api.shop.example/
        router.on("/account-service/sms/send", Envelope.NEW, r -> sendSms(r))
              .on("/auth/getToken", Envelope.NEW, r -> {
                  User user = login(r);
                  return fields("msg", "登录成功", "token", store.newToken(user), "userInfo", userInfoB(user));
              })
              .on("/account-service/user/register", Envelope.NEW, r -> fields("msg", "注册成功", "userInfo", userInfoB(register(r))))
              .on("/account-service/user/reset", Envelope.NEW, r -> fields("msg", "密码已重置", "userInfo", userInfoB(reset(r))))
              .on("/account-service/user/update", Envelope.NEW, r -> fields("msg", "修改成功", "userInfo", userInfoB(update(r))))
              .on("/account-service/user/{account}", Envelope.NEW, r -> fields("userInfo", userInfoB(user(r, r.pathVar("account")))))
              .on("/account-service/address/query", Envelope.NEW, r -> fields("addresses", addressList(caller(r), r.param("defaultFlag"))))
              .on("/account-service/address/create", Envelope.NEW, r -> fields("addresses", addressList(createAddress(r), null)))
              .on("/account-service/address/update", Envelope.NEW, r -> fields("addresses", addressList(updateAddress(r), null)))
              .on("/account-service/address/delete", Envelope.NEW, r -> fields("addresses", addressList(deleteAddress(r), null)));
        // A: base BuildConfig.DOMAIN http://api.shop.example/mall/, same paths and parameter names
        router.on("/mall/account-service/sms/send", Envelope.MALL, r -> sendSms(r))
              .on("/mall/auth/getToken", Envelope.MALL, r -> {
                  User user = login(r);
                  String token = store.newToken(user);
                  return fields("msg", "登录成功", "sessionId", token, "result", resultA(user, token));
              })
              .on("/mall/account-service/user/register", Envelope.MALL, r -> fields("msg", "注册成功", "result", resultA(register(r), null)))
              .on("/mall/account-service/user/reset", Envelope.MALL, r -> fields("msg", "密码已重置", "result", resultA(reset(r), null)))
              .on("/mall/account-service/user/update", Envelope.MALL, r -> fields("msg", "修改成功", "result", resultA(update(r), null)))
              .on("/mall/account-service/user/mobile", Envelope.MALL, r -> fields("msg", "绑定手机已修改", "result", resultA(changeMobile(r), null)))
              .on("/mall/account-service/user/{account}", Envelope.MALL, r -> fields("result", resultA(user(r, r.pathVar("account")), null)))
              .on("/mall/account-service/address/query", Envelope.MALL, r -> {
                  List<Map<String, Object>> all = addressList(caller(r), null);
                  return CatalogEndpoints.paged(all, r.param("pageNo"), r.param("pageSize"), 1, 100);
              })
              .on("/mall/account-service/address/create", Envelope.MALL, r -> fields("msg", "保存成功", "result", addressList(createAddress(r), null)))
              .on("/mall/account-service/address/update", Envelope.MALL, r -> fields("msg", "保存成功", "result", addressList(updateAddress(r), null)))
              .on("/mall/account-service/address/delete", Envelope.MALL, r -> fields("msg", "删除成功", "result", addressList(deleteAddress(r), null)));
        // A's bus protocol (CommonHttp): one form field "data" for every transaction code
        router.raw("/mall/bus", this::bus);
    }

    // ---- A's bus protocol

    /**
     * data = {head:{txCode, key, sessionId, token}, body}: head.key is the client's 24-character
     * 3DES key, RSA-encrypted with public_release.key (Base64); body is the request JSON under that
     * key (DESede/ECB/PKCS5Padding, Base64). The answer {head:{respCode, respMsg, txCode}, body}
     * carries the result JSON under the same key; a request that can't be read or done gets another
     * respCode, its respMsg and an empty body.
     */
    private Raw bus(Request r) {
        String txCode = null;
        String respCode = "0000";
        String respMsg = "成功";
        String body = "";
        try {
            JsonObject data = JsonParser.parseString(required(r.param("data"), "data不能为空")).getAsJsonObject();
            JsonObject head = data.getAsJsonObject("head");
            txCode = head.has("txCode") ? head.get("txCode").getAsString() : null;
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, busKey);
            String key = new String(rsa.doFinal(Base64.getMimeDecoder().decode(
                    required(head.has("key") ? head.get("key").getAsString() : null, "缺少key"))), StandardCharsets.UTF_8);
            String json = new String(des(Cipher.DECRYPT_MODE, key,
                    Base64.getMimeDecoder().decode(data.get("body").getAsString())), StandardCharsets.UTF_8);
            Map<String, Object> result = busCall(txCode, JsonParser.parseString(json).getAsJsonObject());
            body = Base64.getEncoder().encodeToString(des(Cipher.ENCRYPT_MODE, key,
                    Http.GSON.toJson(result).getBytes(StandardCharsets.UTF_8)));
        } catch (ApiError e) {
            respCode = String.valueOf(e.code);
            respMsg = e.getMessage();
        } catch (GeneralSecurityException | RuntimeException e) {
            respCode = "0999";
            respMsg = "报文解析失败";
        }
        Http.log("bus " + txCode + " -> respCode " + respCode + " " + respMsg);
        Map<String, Object> answer = fields("head", fields("respCode", respCode, "respMsg", respMsg, "txCode", txCode),
                "body", body);
        return new Raw("application/json;charset=UTF-8", Http.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** One transaction of the bus: its result is read by the app as a BaseRespEntity {code, msg}. */
    private Map<String, Object> busCall(String txCode, JsonObject request) {
        if ("10002".equals(txCode)) {
            // check an inviter: a registered user's mobile
            String mobile = required(request.has("mobile") ? request.get("mobile").getAsString() : null, "请输入邀请人手机号");
            return store.user(mobile) == null ? fields("code", String.valueOf(NO_USER), "msg", "邀请人不存在")
                    : fields("code", "0000", "msg", "邀请人有效");
        }
        throw new ApiError(MISSING, "未知的交易码: " + txCode);
    }

    private static byte[] des(int mode, String key, byte[] input) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DESede")
                .generateSecret(new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return cipher.doFinal(input);
    }

    // ---- the work, shared by both code bases

    private Map<String, Object> sendSms(Request r) {
        String mobile = required(r.param("mobile"), "手机号不能为空");
        String module = module(r.param("module"));
        // no SMS goes to what is no mobile number (A's register screen checks only that one was typed)
        if (!mobile.matches("1\\d{10}")) throw new ApiError(BAD_MOBILE, "手机号格式不正确");
        boolean known = store.user(mobile) != null;
        if (module.equals("REG") && known) throw new ApiError(REGISTERED, "该手机号已注册");
        if (module.equals("RESET") && !known) throw new ApiError(NO_USER, "该手机号未注册");
        if (module.equals("MODIFYMOBILE") && known) throw new ApiError(REGISTERED, "该手机号已注册");
        store.sendSms(mobile, module);
        return fields("msg", "验证码已发送");
    }

    private User login(Request r) {
        String account = required(r.param("account"), "请输入账号");
        String password = required(r.param("password"), "请输入密码");
        User user = store.checkPassword(account, password);
        if (user == null) throw new ApiError(LOGIN_ERROR, "账号或密码错误");
        return user;
    }

    private User register(Request r) {
        String account = required(r.param("account"), "手机号不能为空");
        String password = required(r.param("password"), "密码不能为空");
        String code = required(r.param("verifyCode"), "验证码不能为空");
        if (store.user(account) != null) throw new ApiError(REGISTERED, "该手机号已注册");
        if (!store.useSmsCode(account, "REG", code)) throw new ApiError(WRONG_CODE, "验证码错误");
        return store.addUser(account, password);
    }

    private User reset(Request r) {
        String account = required(r.param("account"), "手机号不能为空");
        String password = required(r.param("password"), "密码不能为空");
        String code = required(r.param("verifyCode"), "验证码不能为空");
        User user = store.user(account);
        if (user == null) throw new ApiError(NO_USER, "该手机号未注册");
        if (!store.useSmsCode(account, "RESET", code)) throw new ApiError(WRONG_CODE, "验证码错误");
        store.setPassword(user, password);
        return user;
    }

    /** Binds the account to the new mobile the code was sent to; the password stays. */
    private User changeMobile(Request r) {
        User user = caller(r);
        String mobile = required(r.param("mobile"), "手机号不能为空");
        String code = required(r.param("verifyCode"), "验证码不能为空");
        if (store.user(mobile) != null) throw new ApiError(REGISTERED, "该手机号已注册");
        if (!store.useSmsCode(mobile, "MODIFYMOBILE", code)) throw new ApiError(WRONG_CODE, "验证码错误");
        store.changeMobile(user, mobile);
        return user;
    }

    /** Changes only the values given non-empty. */
    private User update(Request r) {
        User user = user(r, r.param("account"));
        synchronized (store) {
            String nickName = r.param("nickName");
            String sex = r.param("sex");
            String avatar = r.param("avatar");
            String province = r.param("province");
            String city = r.param("city");
            if (nickName != null) user.nickName = nickName;
            if (sex != null) user.sex = sex;
            if (avatar != null) user.avatar = avatar;
            if (province != null) user.province = province;
            if (city != null) user.city = city;
        }
        return user;
    }

    // ---- addresses

    /** Adds the address in the form; answers its user. */
    private User createAddress(Request r) {
        User user = caller(r);
        Address a = new Address();
        a.account = user.mobile;
        fill(a, r);
        // optional texts the form leaves out are kept empty, as the seed's are (A shows a null one as "null")
        if (a.street == null) a.street = "";
        if (a.postCode == null) a.postCode = "";
        if (a.identityId == null) a.identityId = "";
        required(a.name, "请填写收货人");
        required(a.mobile, "请填写手机号");
        required(a.address, "请填写详细地址");
        store.shop.addAddress(a);
        return user;
    }

    /** Changes the values the form gives of one address (A may send only addressId and defaultFlag). */
    private User updateAddress(Request r) {
        User user = caller(r);
        Address a = store.shop.address(user.mobile, required(r.param("addressId"), "addressId不能为空"));
        fill(a, r);
        if (a.isDefault) store.shop.makeDefault(a);
        return user;
    }

    private User deleteAddress(Request r) {
        User user = caller(r);
        store.shop.deleteAddress(store.shop.address(user.mobile, required(r.param("addressId"), "addressId不能为空")));
        return user;
    }

    private static void fill(Address a, Request r) {
        if (r.param("name") != null) a.name = r.param("name");
        if (r.param("mobile") != null) a.mobile = r.param("mobile");
        if (r.param("province") != null) a.province = r.param("province");
        if (r.param("city") != null) a.city = r.param("city");
        if (r.param("block") != null) a.block = r.param("block");
        if (r.param("town") != null) a.town = r.param("town");
        if (r.param("street") != null) a.street = r.param("street");
        if (r.param("address") != null) a.address = r.param("address");
        if (r.param("areaCode") != null) a.areaCode = r.param("areaCode");
        if (r.param("postCode") != null) a.postCode = r.param("postCode");
        if (r.param("identityId") != null) a.identityId = r.param("identityId");
        String flag = r.param("defaultFlag");
        if (flag != null) a.isDefault = flag.equals("Y") || flag.equals("1") || flag.equalsIgnoreCase("true");
    }

    /** The user's addresses (only the default one for defaultFlag Y or 1). */
    private List<Map<String, Object>> addressList(User user, String defaultFlag) {
        boolean onlyDefault = "Y".equals(defaultFlag) || "1".equals(defaultFlag);
        return store.shop.addresses(user.mobile).stream().filter(a -> !onlyDefault || a.isDefault)
                .map(AccountEndpoints::address).collect(Collectors.toList());
    }

    /** An address under B's names (UserAddress) and A's (contacts*, defaultUse). */
    static Map<String, Object> address(Address a) {
        Map<String, Object> out = fields("addressId", a.addressId, "id", a.addressId, "name", a.name, "mobile", a.mobile,
                "province", a.province, "city", a.city, "block", a.block, "town", a.town, "street", a.street,
                "address", a.address, "areaCode", a.areaCode, "postCode", a.postCode, "identityId", a.identityId,
                "defaultFlag", a.isDefault ? "Y" : "N");
        out.putAll(fields("contactsName", a.name, "contactsMobile", a.mobile, "contactsTelephone", a.mobile, "contactsProvince", a.province,
                "contactsCity", a.city, "contactsBlock", a.block, "contactsTown", a.town, "contactsStreet", a.street,
                "contactsAddress", a.address, "contactsPostcode", a.postCode, "contactsIdNo", a.identityId,
                "defaultUse", a.isDefault ? "1" : "0", "status", "1"));
        return out;
    }

    /** The user a request is about: by its token, else by its account or mobilePhone, or the {account} of its path. */
    User caller(Request r) {
        String account = r.param("account");
        if (account == null) account = r.param("mobilePhone");
        if (account == null) account = r.pathVar("account");
        return user(r, account);
    }

    /**
     * The user a request is about. A request with an accessToken header must carry a token this
     * store gave out, for the same account (else 10000, stale token); without the header the
     * account names the user.
     */
    User user(Request r, String account) {
        String token = r.header("accessToken");
        if (token != null && !token.isEmpty()) {
            User user = store.userByToken(token);
            if (user == null || (account != null && !account.equals(user.mobile))) {
                throw new ApiError(STALE_TOKEN, "登录已过期，请重新登录");
            }
            return user;
        }
        User user = store.user(required(account, "账号不能为空"));
        if (user == null) throw new ApiError(NO_USER, "用户不存在");
        return user;
    }

    // ---- helpers and reply shapes

    static String required(String value, String msg) {
        if (value == null || value.isEmpty()) throw new ApiError(MISSING, msg);
        return value;
    }

    /** B sends REG / RESET, A sends register / resetpwd, and modifyMobile for a new mobile. */
    private static String module(String module) {
        String m = required(module, "module不能为空").toUpperCase();
        if (m.equals("REG") || m.equals("RESET") || m.equals("MODIFYMOBILE")) return m;
        throw new ApiError(MISSING, "未知的module: " + module);
    }

    /** B's com.obvorio.model.UserInfo. */
    private Map<String, Object> userInfoB(User u) {
        synchronized (store) {
            return fields("mobile", u.mobile, "nickName", u.nickName, "avatar", u.avatar, "sex", u.sex,
                    "province", u.province, "city", u.city);
        }
    }

    /** A's UserInfoEntity.Result: {accessToken, userInfo{mobilePhone, userName, avatar, sex, province, city}}. */
    private Map<String, Object> resultA(User u, String token) {
        synchronized (store) {
            return fields("accessToken", token, "userInfo", fields("mobilePhone", u.mobile, "userName", u.nickName,
                    "avatar", u.avatar, "sex", u.sex, "province", u.province, "city", u.city));
        }
    }
}
