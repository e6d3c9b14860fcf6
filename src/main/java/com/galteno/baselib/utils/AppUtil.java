/*
 * Static helpers that read app and device facts: manifest meta-data, the cache directory, a
 * process name from /proc, version info, fingerprint support, network state and whether an su
 * binary is present. Lookups that can fail on I/O, package or meta-data errors catch the error and
 * return a fallback such as an empty string, null, 0 or false instead of throwing. Meta-data reads
 * go through Utils.
 */
package com.galteno.baselib.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtil {

  public static boolean ExistSDCard() {
    String state = Environment.getExternalStorageState();
    // True only when external storage is mounted read-write; other states, such as read-only,
    // count as absent.
    return state.equals(Environment.MEDIA_MOUNTED);
  }

  /**
   * Any exception thrown by the meta-data lookup becomes an empty string, and getAppProperty does
   * the same.
   */
  public static String getAppId(Context ctx, String id) {
    try {
      return Utils.getStringMetaData(ctx, id);
    } catch (Exception ex) {
      return "";
    }
  }

  public static String getAppProperty(Context ctx, String id) {
    try {
      return Utils.getMetaData(ctx, id);
    } catch (Exception ex) {
      return "";
    }
  }

  public static String getCacheDir(Context ctx) {
    // Uses the external cache directory only when it exists and storage is mounted; otherwise
    // falls back to the internal cache directory.
    if ((ctx.getExternalCacheDir() != null) && ExistSDCard()) {
      return ctx.getExternalCacheDir().toString();
    } else {
      return ctx.getCacheDir().toString();
    }
  }

  public static String getOssPoint(Context ctx) {
    try {
      String ossEndpointUrl = Utils.getMetaData(ctx, "ossEndpointUrl");
      // Keeps only the scheme and host of the ossEndpointUrl value and drops any path, then
      // appends "/", the readableBucket value and "/". A value with no http or https prefix
      // returns null, while an exception returns an empty string, so callers can see two different
      // failure values.
      Pattern pattern = Pattern.compile("http(s)?://[^/]+");
      Matcher matcher = pattern.matcher(ossEndpointUrl);
      if (matcher.find()) {
        String endpoint = matcher.group(0) + "/";
        endpoint += Utils.getMetaData(ctx, "readableBucket") + "/";
        return endpoint;
      }
      return null;
    } catch (Exception ex) {
      return "";
    }
  }

  public static String getProcessName(int pid) {
    BufferedReader reader = null;
    try {
      // cmdline holds the process arguments separated by NUL characters, so readLine returns them
      // together on one line. trim strips NUL padding at the ends because it removes every
      // character at or below U+0020.
      reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
      String processName = reader.readLine();
      if (!TextUtils.isEmpty(processName)) {
        processName = processName.trim();
      }
      return processName;
    } catch (Throwable throwable) {
      // Any failure, for example a missing /proc entry for a pid that no longer exists, is logged,
      // the reader is closed, and the method returns null.
      throwable.printStackTrace();
    } finally {
      try {
        if (reader != null) {
          reader.close();
        }
      } catch (IOException exception) {
        exception.printStackTrace();
      }
    }
    return null;
  }

  public static int getVersionCode(Context ctx) {
    try {
      // A package that cannot be found yields 0; getVersionName yields an empty string in the same
      // case.
      return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
    } catch (PackageManager.NameNotFoundException ex) {
      ex.printStackTrace();
      return 0;
    }
  }

  public static String getVersionName(Context ctx) {
    try {
      return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException ex) {
      ex.printStackTrace();
      return "";
    }
  }

  public static boolean hasFingerPrint(Context context) {

    // Below API 23 the result is false. The compat manager is asked first. Only when it reports no
    // enrolled fingerprints is the framework service queried, and that second check needs the
    // USE_FINGERPRINT permission; without the permission the answer is false.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      FingerprintManagerCompat mSupportFingerprintManagerCompat = FingerprintManagerCompat
              .from(context);
      boolean mCanUseFingerprint = mSupportFingerprintManagerCompat != null && mSupportFingerprintManagerCompat
              .hasEnrolledFingerprints();
      if (!mCanUseFingerprint) {
        if (ContextCompat
                .checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) !=
                PackageManager.PERMISSION_GRANTED) {
          return false;
        }
        FingerprintManager mFingerprintManager = (FingerprintManager)
                context.getSystemService(Context.FINGERPRINT_SERVICE);
        mCanUseFingerprint = (null != mFingerprintManager) &&
                (mFingerprintManager.hasEnrolledFingerprints());
      }
      return mCanUseFingerprint;
    }
    return false;
  }

  public static boolean isNetworkConnected(Context context) {
    // A null context or no active network gives false; otherwise the active network's availability
    // decides.
    if (context != null) {
      ConnectivityManager mConnectivityManager = (ConnectivityManager) context
              .getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
      if (mNetworkInfo != null) {
        return mNetworkInfo.isAvailable();
      }
    }
    return false;
  }

  public static boolean isRoot() {
    boolean bool = false;
    try {
      // Reports root when an su binary exists in either of the two system paths; an exception
      // while checking leaves the answer false.
      if ((!new File("/system/bin/su").exists()) && (
              !new File("/system/xbin/su").exists())) {
        bool = false;
      } else {
        bool = true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return bool;
  }

  public static boolean isSupportFingerprint(Context context) {
    boolean isSupport = false;
    // Same two-step check as hasFingerPrint, but for fingerprint hardware rather than enrolled
    // prints; below API 23 isSupport stays false.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      FingerprintManagerCompat mSupportFingerprintManagerCompat = FingerprintManagerCompat
              .from(context);
      isSupport = mSupportFingerprintManagerCompat != null && mSupportFingerprintManagerCompat
              .isHardwareDetected();
      if (!isSupport) {
        if (ContextCompat
                .checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) !=
                PackageManager.PERMISSION_GRANTED) {
          return false;
        }
        FingerprintManager mFingerprintManager = (FingerprintManager)
                context.getSystemService(Context.FINGERPRINT_SERVICE);
        isSupport = (null != mFingerprintManager) &&
                (mFingerprintManager.isHardwareDetected());
      }
    }
    return isSupport;
  }
}
