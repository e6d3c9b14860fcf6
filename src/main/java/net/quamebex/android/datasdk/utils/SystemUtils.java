/*
 * Reads device identifiers and screen size from the Android framework, and checks whether the host
 * app's package name is one of two fixed names.
 */
package net.quamebex.android.datasdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

/**
 * Description:获取手机系统相关信息服务
 */
public class SystemUtils {

  public SystemUtils() {
  }

  /**
   * The annotation only silences lint; at run time getDeviceId still needs the phone-state
   * permission.
   */
  @SuppressLint("MissingPermission")
  public static String getDeviceId(Context context) {
    TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    return manager.getDeviceId();
  }

  public static String getID(Context context) {
    // Reads ANDROID_ID from secure settings, which needs no permission.
    return Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
  }

  public static String getSN() {
    String serialNumber = "";
    try {
      // SystemProperties is a hidden framework class, so it is reached by reflection; any failure
      // leaves the result as "".
      Class<?> c = Class.forName("android.os.SystemProperties");
      Method get = c.getMethod("get", String.class);
      // get is static, so the receiver passed to invoke is ignored.
      serialNumber = (String) get.invoke(c, "ro.serialno");
    } catch (Exception e) {
    }
    return serialNumber;
  }

  /**
   * 获取屏幕宽高
   */
  public static int getWidth(Context context) {
    // Returns pixels from the current display metrics, which swap with orientation.
    return context.getResources().getDisplayMetrics().widthPixels;
  }
  public static int getHeight(Context context) {
    return context.getResources().getDisplayMetrics().heightPixels;
  }

  /**
   * 是否可用
   * @param context
   * @return
   */
  public static boolean isCanUse(Context context){
    //获取当前应用包名
    String packageName = context.getPackageName();
    // The comparison is exact and case-sensitive; any other package name returns false.
    if("com.eldero.hnzwfw.android.activity".equals(packageName)){
      return true;
    }else if("net.quamebex.android.mztapp".equals(packageName)){
      return true;
    }else{
      return false;
    }
  }
}
