/*
 * Keeps the login state as strings in AppInitializer's store under the keys account, password,
 * token and uuid. ApiClient's header interceptor reads the token from here, and each getter yields
 * "" when its key is absent.
 */
package com.obvorio.common.order;

import android.text.TextUtils;

import com.obvorio.R;
import com.obvorio.framework.common.util.AppInitializer;
import com.obvorio.framework.common.util.DateUtils;
import com.obvorio.view.base.BaseApp;

import app.log.Logger;

public class UserSession {

  public static String getAccount() {
    return AppInitializer.getString("account", "");
  }

  public static String getPassword() {
    return AppInitializer.getString("password", "");
  }

  public static String getToken() {
    return AppInitializer.getString("token", "");
  }

  public static String getUuid() {
    return AppInitializer.getString("uuid",
        "");
  }

  public static void saveLogin(String p_Account, String p_PassWord, String p_Token) {
    AppInitializer.putString("token", p_Token);
    AppInitializer.putString("account", p_Account);
    AppInitializer.putString("password", p_PassWord);
    // The uuid is created only once and then survives later logins, because logout never clears
    // it.
    if (TextUtils.isEmpty(UserSession.getUuid())) {
      String uuid = generateUuid(p_Account);
      AppInitializer.putString("uuid", uuid);
    }
  }

  private static String generateUuid(String p_Account) {
    // The result is the account followed by the 14-digit local timestamp, so an empty account
    // gives the timestamp alone.
    String nowDate = DateUtils.format(System.currentTimeMillis(),"yyyyMMddHHmmss");
    String format = p_Account + nowDate;
    Logger.debug("format -->> %s", format);
    return format;
  }

  public static void logout() {
    // The account and uuid stay stored, so isCredentialMissing becomes true here only through the
    // cleared token and password.
    AppInitializer.putString("token", "");
    AppInitializer.putString("password", "");
    BaseApp.getInstance().getAnalyticsTracker().clear();
  }


  public static boolean isCredentialMissing() {
    return TextUtils.isEmpty(UserSession.getAccount())
        || TextUtils.isEmpty(UserSession.getPassword())
        || TextUtils.isEmpty(UserSession.getToken());
  }

  public static int getSexLabelRes(String status) {
    // Null, or any value other than MALE and FEMALE, maps to the unselected label.
    return TextUtils.equals(status, "MALE") ? R.string.mine_user_sex_male
        : TextUtils.equals(status, "FEMALE") ? R.string.mine_user_sex_female
            : R.string.mine_phone_unSelected;
  }
}
