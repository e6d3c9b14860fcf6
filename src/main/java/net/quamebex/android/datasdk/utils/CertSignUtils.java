package net.quamebex.android.datasdk.utils;

import android.content.Context;

import net.quamebex.android.datasdk.bean.CertSign;

public class CertSignUtils {

    //证书默认key
    private static final String KEY_DEFAULT_DATA_CERT_SIGN = "data_cert_sign";

    /**
     * 清除证书缓存
     *
     * @param context
     * @param key
     */
    public static void clearCertSign(Context context, String key) {
        CacheUtils.getInstance(context).putString(key, "");
    }

    /**
     * 读取默认证书缓存
     *
     * @param context
     * @return
     */
    public static CertSign getCertSign(Context context) {
        return getCertSign(context, KEY_DEFAULT_DATA_CERT_SIGN);
    }

    /**
     * 设置默认证书缓存
     *
     * @param context
     * @param certSign
     */
    public static void setCertSign(Context context, CertSign certSign) {
        setCertSign(context, KEY_DEFAULT_DATA_CERT_SIGN, certSign);
    }

    /**
     * 读取证书缓存
     *
     * @param context
     * @param key
     * @return
     */
    public static CertSign getCertSign(Context context, String key) {
        String json = CacheUtils.getInstance(context).getString(key);
        return (CertSign) JsonUtils.toObject(json, CertSign.class);
    }

    /**
     * 设置证书缓存
     *
     * @param context
     * @param key
     * @param certSign
     */
    public static void setCertSign(Context context, String key, CertSign certSign) {
        String json = JsonUtils.toJson(certSign);
        CacheUtils.getInstance(context).putString(key, json);
    }
}
