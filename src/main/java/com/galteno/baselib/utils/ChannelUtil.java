/*
 * Reads the CHANNEL meta-data value from the app's manifest and maps it to a store display name.
 * It falls back to the "android" channel and its default name. The package manager is queried on
 * every call; nothing is cached.
 */
package com.galteno.baselib.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ChannelUtil {

  /**
   * Maps channel codes to display names; filled once in the static block and only read afterwards.
   */
  private static final Map<String, String> mChannelMap = new HashMap<>();

  static {
    mChannelMap.put("huawei", "华为商店");
    mChannelMap.put("xiaomi", "小米商店");
    mChannelMap.put("oppo", "oppo商店");
    mChannelMap.put("vivo", "vivo商店");
    mChannelMap.put("openqq", "应用宝市场");
    mChannelMap.put("appchina", "应用汇市场");
    mChannelMap.put("anzhi", "安智用户市场");
    mChannelMap.put("360", "360市场");
    mChannelMap.put("lenovo", "联想市场");
    mChannelMap.put("openuc", "阿里市场");
    mChannelMap.put("android", "默认渠道");
  }

  public static String getChannel() {
    String channel = initChannel();
    if (channel == null) {
      channel = "android";
    }
    return channel;
  }

  public static String getChannelByChinese(boolean encode) {
    // An unknown or missing channel falls back to the default name. With encode set, the name is
    // percent-encoded as UTF-8 for use in a URL.
    String channelName = mChannelMap.get(initChannel());
    if (channelName == null) {
      channelName = "默认渠道";
    }
    String value = channelName;
    if (encode) {
      try {
        value = URLEncoder.encode(channelName, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }
    return value;
  }

  /**
   * Returns the raw meta-data value, which is null when the key is absent; getChannel turns that
   * null into "android". If the bundle is missing, metaData is null and the resulting exception is
   * caught as a Throwable, giving "android". A missing package also gives "android".
   */
  private static String initChannel() {
    try {
      PackageManager pkgMan = ContextHolder.getContext().getPackageManager();
      ApplicationInfo appInfo;
      appInfo = pkgMan.getApplicationInfo(ContextHolder.getContext().getPackageName(),
              PackageManager.GET_META_DATA);
      String metaKey = "CHANNEL";
      String CHANNEL = "android";
      if (appInfo != null) {
        CHANNEL = appInfo.metaData.getString(metaKey);
      }
      return CHANNEL;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    } catch (Throwable e) {
      return "android";
    }
    return "android";
  }
}
