// Stand-in for the shop's backend: the account service (SMS codes, login, register, password
// reset, user profile), for B at the root paths in B's BaseResponseNew envelope and for A under
// /mall/ in A's {code:"0000",msg,result} envelope. Both work on the same Store.
package com.obvorio.server;

import com.obvorio.server.Http.ApiError;
import com.obvorio.server.Http.Envelope;
import com.obvorio.server.Http.Request;
import com.obvorio.server.Http.Router;
import com.obvorio.server.Store.User;

import java.util.Map;

import static com.obvorio.server.Http.fields;

final class AccountEndpoints {

    // Failure codes, the same number in both envelopes (A gets it as a string).
    static final int MISSING = 4000;
    static final int LOGIN_ERROR = 4001;     // B's LoginPresenter: 4001 is a login error
    static final int WRONG_CODE = 4002;
    static final int REGISTERED = 4003;
    static final int NO_USER = 4004;
    static final int STALE_TOKEN = 10000;    // B's transformers: 10000 means re-login (TokenRetryFunc)

    private final Store store;

    AccountEndpoints(Store store) {
        this.store = store;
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
              .on("/account-service/user/{account}", Envelope.NEW, r -> fields("userInfo", userInfoB(user(r, r.pathVar("account")))));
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
              .on("/mall/account-service/user/{account}", Envelope.MALL, r -> fields("result", resultA(user(r, r.pathVar("account")), null)));
    }

    // ---- the work, shared by both code bases

    private Map<String, Object> sendSms(Request r) {
        String mobile = required(r.param("mobile"), "手机号不能为空");
        String module = module(r.param("module"));
        boolean known = store.user(mobile) != null;
        if (module.equals("REG") && known) throw new ApiError(REGISTERED, "该手机号已注册");
        if (module.equals("RESET") && !known) throw new ApiError(NO_USER, "该手机号未注册");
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

    private static String required(String value, String msg) {
        if (value == null || value.isEmpty()) throw new ApiError(MISSING, msg);
        return value;
    }

    /** B sends REG / RESET, A sends register / resetpwd. */
    private static String module(String module) {
        String m = required(module, "module不能为空").toUpperCase();
        if (m.equals("REG") || m.equals("RESET")) return m;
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
