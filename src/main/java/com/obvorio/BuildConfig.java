package com.obvorio;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.obvorio";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "normal";
  public static final int VERSION_CODE = 17;
  public static final String VERSION_NAME = "1.2.2-release";
  // Fields from the variant
  public static final String DOMAIN = "https://api.shop.example/mall/";
  public static final String JD_DOMAIN = "https://api.shop.example/";
  public static final String RECHARGE_DOMAIN = "https://payment.shop.example/";
  // Fields from build type: release
  public static final boolean BuglyDebug = Boolean.parseBoolean("false");
}
