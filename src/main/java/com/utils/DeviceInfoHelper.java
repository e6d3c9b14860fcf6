/*
 * Builds a JSON string describing the device and stores a few strings in a private preferences
 * file, encrypted with a fixed AES key and saved as lowercase hex. encrypt appends an end marker
 * before encrypting, and decrypt accepts a result only if that marker comes back, so
 * putEncryptedString and getEncryptedString round-trip through them. getDeviceInfo uses the same
 * pair to persist a random device id. It caches the plain id in a static field, so once an id is
 * known the preferences are not read again in this process. It then adds time zone, network, root,
 * version, model, locale and screen fields.
 */
package com.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

public class DeviceInfoHelper {

    private static final String PREF_NAME = "UnionPayMetroPlugin.pref";
    private static final String INFO_PREFIX = "00000000";
    private static final String INFO_END = INFO_PREFIX;
    /**
     * Only the first 32 hex characters of this string serve as the key for both encrypt and
     * decrypt, so changing anything within them makes previously stored values unreadable.
     */
    private static final String INFO_KEY_DEFAULT = INFO_PREFIX + "<ENCRYPTION_KEY_PLACEHOLDER_HEX>";
    /**
     * Holds the plain device id after a successful lookup; while it is empty, getDeviceInfo goes
     * back to preferences on each call.
     */
    private static String cachedDeviceId = "";

    private static String encrypt(String plainStr) {
        String key = INFO_KEY_DEFAULT.substring(0, 32);
        byte[] res;
        String encryptStr = "";

        try {
            res = VersionUtils.hexToBytes(key);
            // the end marker is appended so decrypt can validate the result
            byte[] secRes = (plainStr + INFO_END).getBytes("utf-8");
            byte[] enRes = CommonUtils.encryptBytes(res, secRes, CommonUtils.MODE_AES);

            final String HEX = "0123456789abcdef";
            StringBuilder sb = new StringBuilder(enRes.length * 2);
            for (byte b : enRes) {
                // Each byte becomes two lowercase hex digits, high nibble first, e.g. 0x3F gives
                // "3f", doubling the length; decrypt reverses this with hexToBytes.
                sb.append(HEX.charAt((b & 0xF0) >> 4)).append(HEX.charAt((b & 0x0F)));
            }
            encryptStr = sb.toString();
        } catch (Exception e) {
        }

        // Any failure during encoding or encryption leaves the result empty instead of throwing.
        return encryptStr == null ? "" : encryptStr;
    }

    private static String decrypt(String cryptStr) {
        String key = INFO_KEY_DEFAULT.substring(0, 32);
        byte[] res;
        String decryptStr = "";
        try {
            res = VersionUtils.hexToBytes(key);
            byte[] secRes = VersionUtils.hexToBytes(cryptStr);
            byte[] enRes = CommonUtils.decryptBytes(res, secRes, CommonUtils.MODE_AES);
            // trim strips characters up to space from both ends; trailing ones of the original
            // value survive because the marker follows them, but leading whitespace is lost.
            decryptStr = new String(enRes, "utf-8").trim();
        } catch (Exception e) {
        }
        if (decryptStr == null) {
            return "";
        }
        // Whenever decryption fails or the text does not end with the marker, the caller gets an
        // empty string rather than partial data.
        if (!decryptStr.endsWith(INFO_END)) {
            return "";
        }
        // Strips the marker, e.g. "abc" plus the marker decrypts back to "abc".
        return decryptStr.substring(0, decryptStr.length() - INFO_END.length());
    }

    /**
     * Writes synchronously with commit; a null context silently stores nothing.
     */
    public static void putEncryptedString(Context context, String value, String key) {
        if (context != null) {
            String encryptStr = encrypt(value);
            SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
            editor.putString(key, encryptStr);
            editor.commit();
        }
    }

    /**
     * Returns null only when context is null; otherwise the result comes from decrypt, which gives
     * an empty string for a missing or unreadable value.
     */
    public static String getEncryptedString(Context context, String key) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            String encryptStr = prefs.getString(key, "");
            return decrypt(encryptStr);
        }
        return null;
    }

    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else if (url.startsWith("http://") ||
                url.startsWith("https://") ||
                url.startsWith("HTTP://") ||
                url.startsWith("HTTPS://")) {
            return true;
        } else {
            return false;
        }
    }

    public static String getDeviceInfo(Context context) {
        JSONObject jsonObj = new JSONObject();
        try {
            if (TextUtils.isEmpty(cachedDeviceId)) {

                if (context == null) {
                    jsonObj.put("deviceId", "");
                } else {

                    try {
                        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME,
                                Context.MODE_PRIVATE);
                        String deviceId = prefs.getString("deviceId", "");

                        // First run: a fresh UUID is stored encrypted, while its plain form goes
                        // into the cache.
                        if (TextUtils.isEmpty(deviceId)) {
                            UUID uuid = UUID.randomUUID();
                            deviceId = encrypt(uuid.toString());
                            SharedPreferences.Editor editor = prefs.edit();

                            editor.putString("deviceId", deviceId);
                            editor.commit();
                            cachedDeviceId = uuid.toString();
                        } else {
                            // If the stored value can't be decrypted, the cache stays empty, the
                            // id is reported as "", and the next call tries again.
                            cachedDeviceId = decrypt(deviceId);
                        }

                        jsonObj.put("deviceId", cachedDeviceId);
                    } catch (Exception e) {
                        // A preferences failure reports an empty id without stopping the remaining
                        // fields.
                        jsonObj.put("deviceId", "");
                    }
                }
            } else {

                jsonObj.put("deviceId", cachedDeviceId);
            }
            TimeZone timezone = TimeZone.getDefault();
            jsonObj.put("timeZone", timezone != null ? timezone.getDisplayName(false, TimeZone.SHORT) : "");

            String nm = "";

            // With a null context this call throws; the outer catch swallows it, so the JSON then
            // holds only deviceId and timeZone.
            ConnectivityManager conM =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo n = conM.getActiveNetworkInfo();

            // No active or unavailable network is checked first, then mobile (with extra info
            // appended once connected), then Wi-Fi; any other type reports "other".
            if (n == null || !n.isAvailable()) {
                nm = "disConnect";
            } else if (n.getType() == ConnectivityManager.TYPE_MOBILE) {
                if (n.getState() == NetworkInfo.State.CONNECTED) {
                    nm = "mobile:" + n.getExtraInfo();
                } else {
                    nm = "mobile";
                }
            } else if (n.getType() == ConnectivityManager.TYPE_WIFI) {
                nm = "wifi";
            } else {
                nm = "other";
            }

            jsonObj.put("networkModel", nm);
            // Root detection has its own catch, so a failure there leaves isRoot out but keeps the
            // later fields.
            try {
                jsonObj.put("isRoot", RootChecker.isRooted() ? "1" : "0");
            } catch (Exception e) {
                e.printStackTrace();
            }
            jsonObj.put("osName", "Android");
            String client_version = "";
            try {
                // A missing package leaves appVersion empty rather than aborting.
                PackageInfo pack = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                client_version = pack.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            jsonObj.put("appVersion", client_version);
            jsonObj.put("widgetVersion", VersionUtils.getWidgetVersion(context));

            String model = Build.MODEL;
            if (TextUtils.isEmpty(model)) {
                model = "";
            } else {
                model = model.trim();
                if (TextUtils.isEmpty(model)) {
                    model = "";
                } else {
                    // Spaces are removed, e.g. "Pixel 7 Pro" becomes "Pixel7Pro".
                    model = model.replace(" ", "");
                }
            }
            jsonObj.put("deviceModel", model);

            String locale = Locale.getDefault().toString();
            boolean isZh = false;
            if (!TextUtils.isEmpty(locale)) {
                // Any Chinese locale, e.g. "zh_TW", reports zh_CN; everything else reports en_US.
                if (locale.startsWith("zh")) {
                    isZh = true;
                }
            }
            jsonObj.put("locale", isZh ? "zh_CN" : "en_US");

            String releaseVersion = Build.VERSION.RELEASE;
            if (TextUtils.isEmpty(releaseVersion)) {
                releaseVersion = "";
            } else {
                releaseVersion = releaseVersion.trim();
                if (TextUtils.isEmpty(releaseVersion)) {
                    releaseVersion = "";
                }
            }
            jsonObj.put("osVersion", releaseVersion);
            Resources resources = context.getResources();
            int width = 0;
            int height = 0;
            if (resources != null) {
                DisplayMetrics dm = resources.getDisplayMetrics();
                width = dm.widthPixels;
                height = dm.heightPixels;
            }
            // Reported as width*height in pixels, e.g. "1080*2340", or "0*0" without resources.
            jsonObj.put("terminalResolution", (width + "*" + height).trim());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fields added before an exception are still returned.
        return jsonObj.toString();
    }
}
