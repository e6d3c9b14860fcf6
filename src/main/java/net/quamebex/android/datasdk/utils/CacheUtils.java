/*
 * Stores typed values in one SharedPreferences file named after the app package. Each key it reads
 * or writes is encrypted with AESOperator, and string values are encrypted as well. getInstance
 * lazily creates the preferences and the single DataCache, using double-checked locking on
 * volatile fields. The DataCache methods read the shared static sp, so getInstance must run before
 * any of them. Every getter and setter swallows exceptions, and the getters fall back to false, 0
 * or "".
 */
package net.quamebex.android.datasdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;

public class CacheUtils {


    private static volatile SharedPreferences sp;
    private static volatile DataCache dataCache;

    public static DataCache getInstance(Context context) {
        // Both fields are checked, so a state where only one was set gets rebuilt. The second
        // check inside the lock stops two threads from both creating them.
        if (dataCache == null || sp == null) {
            synchronized (CacheUtils.class) {
                if (dataCache == null || sp == null) {
                    // The application context is used so that the preferences do not hold on to an
                    // Activity; the context passed in must not be null.
                    context = context.getApplicationContext();
                    String spName = AppUtils.getPackageName(context);
                    sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
                    dataCache = new DataCache();
                }
            }
        }
        return dataCache;
    }

    public static class DataCache {
        private DataCache() {
        }

        public Map<String, ?> getAllMap() {
            // Returns the entries exactly as stored, so keys and string values are still in their
            // encrypted Base64 form.
            return sp.getAll();
        }

        public boolean getBoolean(String key) {
            boolean value = false;
            try {
                // Encryption is deterministic, so the same plain key always maps to the same
                // stored key, and a read finds what an earlier write saved.
                key = AESOperator.aesEncrypt(key);
                value = sp.getBoolean(key, false);
            } catch (Exception e) {
            }
            return value;
        }

        public float getFloat(String key) {
            float value = 0f;
            try {
                key = AESOperator.aesEncrypt(key);
                value = sp.getFloat(key, 0f);
            } catch (Exception e) {
            }
            return value;
        }

        public int getInt(String key) {
            int value = 0;
            try {
                key = AESOperator.aesEncrypt(key);
                value = sp.getInt(key, 0);
            } catch (Exception e) {
            }
            return value;
        }

        public long getLong(String key) {
            long value = 0;
            try {
                key = AESOperator.aesEncrypt(key);
                value = sp.getLong(key, 0);
            } catch (Exception e) {
            }
            return value;
        }

        public String getString(String key) {
            String value = "";
            try {
                key = AESOperator.aesEncrypt(key);
                value = sp.getString(key, "");
                // A missing or empty entry returns "" without decrypting. A stored value that
                // fails to decrypt also ends up as "" through aesDecrypt.
                if (TextUtils.isEmpty(value)) {
                    value = "";
                } else {
                    value = AESOperator.aesDecrypt(value);
                }
            } catch (Exception e) {
            }
            return value;
        }

        public void putBoolean(String key, boolean value) {
            try {
                SharedPreferences.Editor editor = sp.edit();
                key = AESOperator.aesEncrypt(key);
                editor.putBoolean(key, value);
                // commit writes synchronously and its boolean result is ignored. If encrypting the
                // key fails, the write is skipped entirely.
                editor.commit();
            } catch (Exception e) {
            }
        }

        public void putFloat(String key, float value) {
            try {
                SharedPreferences.Editor editor = sp.edit();
                key = AESOperator.aesEncrypt(key);
                editor.putFloat(key, value);
                editor.commit();
            } catch (Exception e) {
            }
        }

        public void putInt(String key, int value) {
            try {
                SharedPreferences.Editor editor = sp.edit();
                key = AESOperator.aesEncrypt(key);
                editor.putInt(key, value);
                editor.commit();
            } catch (Exception e) {
            }
        }

        public void putLong(String key, long value) {
            try {
                SharedPreferences.Editor editor = sp.edit();
                key = AESOperator.aesEncrypt(key);
                editor.putLong(key, value);
                editor.commit();
            } catch (Exception e) {
            }
        }

        public void putString(String key, String value) {
            try {
                SharedPreferences.Editor editor = sp.edit();
                key = AESOperator.aesEncrypt(key);
                // An empty or null value is stored as a plain "" so that getString can recognise
                // it without decrypting.
                if (TextUtils.isEmpty(value)) {
                    value = "";
                } else {
                    value = AESOperator.aesEncrypt(value);
                }
                editor.putString(key, value);
                editor.commit();
            } catch (Exception e) {
            }
        }
    }
}
