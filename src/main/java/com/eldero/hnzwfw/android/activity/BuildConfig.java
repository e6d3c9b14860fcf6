package com.eldero.hnzwfw.android.activity;

/**
 * Build constants of the portal (com.eldero.hnzwfw.android.activity).
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.eldero.hnzwfw.android.activity";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // 手机盾（CCIT）模块是否打进包：其应用入口 com.galteno.ccit.application.CcitApp 不在本工程中
  public static final boolean APP_ISMODULECCIT = false;
}
