/*
 * Static entry points a host activity calls to start authorization, signing and QR-code payment.
 * LaunchUPActivity and nonSecertSigning start the external wallet app when its package is
 * installed, and UPAuthActivity otherwise. Each puts its request code (1 or 2) both in the intent
 * extras and in startActivityForResult; the caller later passes the returned Intent to
 * UPAuthActivityResult to get the answer map. qrCodePayWithParameter and
 * getQrCodePayFragmentWithParameter share one validation path: they take the URL from the second
 * "|"-separated field of the paymentVoucher value, URL-decode and check it, copy the parameters as
 * strings into a JSONObject, then either start UPAccessPartyActivity or hand back a
 * UPAccessPartFragment.
 */
package com.veldevia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.unionpaysdk.R;
import com.utils.CommonUtils;
import com.utils.DeviceInfoHelper;
import com.utils.VersionUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONObject;

/**
 * OutSDK的静态方法类
 */
public class UPAuthStart {

    /**
     * Package name of a host app for which both QR methods skip the HTTPS and host-list checks.
     */
    private static final String APP_NAME = "unionpay.metrodemo";
    /**
     * Error codes and messages passed to UPGetFragmentCallback.onError.
     */
    private static final String CODE_PRAMS_ERROR = "01";
    private static final String CODE_URL_NOT_SAFE = "02";
    private static final String MSG_PRAMS_ERROR = "params error";
    private static final String MSG_URL_NOT_SAFE = "url not safe";
    /**
     * Host names compared case-insensitively with the host of the decoded voucher URL.
     */
    private static final String[] WHITE_URL_HOST_LIST = new String[] {"qr.95516.com", "qr.test.95516.com"};

    private static final int HEMA_WHITE_PORT = 1007;
    /**
     * Return values of qrCodePayWithParameter.
     */
    private static final int SUCCESS = 0;
    private static final int PARAMS_ERROR = 1;
    private static final int URL_ERROR = 2;
    private static final int BLACK_URL = 3;

    /**
     * Returns false only for null params; with a null or non-Activity context nothing is started,
     * yet true is returned. Request code 2 goes into the "requestCode" extra, which
     * UPAuthActivity.initIntent reads, and also into startActivityForResult, so the caller's
     * onActivityResult sees 2.
     */
    public static boolean nonSecertSigning(Context context, Bundle params) {
        if (null == params) {
            return false;
        }

        boolean isActivity = false;
        if (null != context && context instanceof Activity) {
            isActivity = true;
        }

        if (isActivity) {
            Activity activity = (Activity) context;
            Intent intent = new Intent();
            intent.putExtra("requestCode", 2);
            // Because putExtras runs after putExtra, a "requestCode" key inside params would
            // replace the value 2.
            intent.putExtras(params);
            if (CommonUtils.isAppInstalled(context, "com.unionpay")) {
                intent.setClassName("com.unionpay", "com.unionpay.uppay.UPActivityAuthIn");
                activity.startActivityForResult(intent, 2);
            } else {//未安装带联 OutSDK
                intent.setClass(activity, UPAuthActivity.class);
                activity.startActivityForResult(intent, 2);
            }
        }

        return true;
    }

    /**
     * Same pattern as nonSecertSigning, with request code 1; params itself is changed by adding a
     * "version" entry before it is copied into the intent.
     */
    public static boolean LaunchUPActivity(Context context, Bundle params) {
        if (null == params) {
            return false;
        }

        boolean isActivity = false;
        if (null != context && context instanceof Activity) {
            isActivity = true;
        }

        if (isActivity) {
            Activity activity = (Activity) context;
            Intent intent = new Intent();
            intent.putExtra("requestCode", 1);
            // 需要将版本号传递到带联 APP
            params.putString("version", com.utils.VersionUtils.getVersionName(activity));
            intent.putExtras(params);
            // When the app is installed, the native entry activity is tried first, and the older
            // activity name is used if the package manager cannot resolve it.
            if (CommonUtils.isAppInstalled(context, "com.unionpay")) {
                intent.setClassName("com.unionpay", "com.unionpay.uppay.UPActivityAuthInNative");

                PackageManager packageManager = context.getPackageManager();
                if (packageManager.resolveActivity(intent, 0) == null) {
                    // 说明系统中不存在这个activity
                    intent.setClassName("com.unionpay", "com.unionpay.uppay.UPActivityAuthIn");
                }

                activity.startActivityForResult(intent, 1);
            } else {//未安装带联 OutSDK
                intent.setClass(activity, UPAuthActivity.class);
                activity.startActivityForResult(intent, 1);
            }
        }

        return true;
    }

    /**
     * Returns null for a null intent, missing extras, a missing key or a value that is not a
     * HashMap. The cast to HashMap<String, String> is unchecked, so only the outer type is
     * verified here.
     */
    public static HashMap<String, String> UPAuthActivityResult(Intent data) {
        if (null == data) {
            return null;
        }

        HashMap<String, String> resultMap = null;
        Bundle bundle = data.getExtras();
        if (null != bundle) {
            try {
                resultMap = (HashMap<String, String>)bundle.getSerializable("up_answerContent");
            } catch (ClassCastException e) {

            }

        }

        return resultMap;
    }

    /**
     * Unlike nonSecertSigning, this reports whether the app was started. It returns true after
     * starting it with request code 2, and false after trying to open a download help page in a
     * browser; a failure to start that page is only printed.
     */
    public static boolean nonSecretSigningWithParameter(Activity activity, Bundle params) {
        // 跳转到带联APP
        Intent intent = new Intent();
        if (CommonUtils.isAppInstalled(activity, "com.unionpay")) {
            intent.putExtra("requestCode", 2);
            intent.putExtras(params);
            intent.setClassName("com.unionpay", "com.unionpay.uppay.UPActivityAuthIn");
            activity.startActivityForResult(intent, 2);
            return true;
        } else {
            try {
                Uri uri = Uri.parse("https://youhui.95516.com/hybrid_v4/html/help/download.html");
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Returns SUCCESS (0) only once UPAccessPartyActivity has been started. PARAMS_ERROR (1)
     * covers null or empty params, an empty voucher, a malformed escape, a non-HTTPS URL, no URL
     * found, or an activity that is finishing. URL_ERROR (2) means the URL fails isHttpUrl, and
     * BLACK_URL (3) means its host is not in the list.
     */
    public static int qrCodePayWithParameter(Activity activity, Bundle params) {
        Intent intent = new Intent();
        String voucher = "";
        String url = "";
        JSONObject paramJsonObj = null;
        if (params == null) {
            return PARAMS_ERROR;
        } else {
            Set<String> keySet = params.keySet();
            if (keySet != null && keySet.size() >= 1) {
                paramJsonObj = new JSONObject();
                for (String key : keySet) {
                    // The key match ignores case. A voucher with fewer than two "|"-separated
                    // fields leaves url empty, which ends in PARAMS_ERROR after the loop; with two
                    // or more fields, only the second is used.
                    if ("paymentVoucher".equalsIgnoreCase(key)) {
                        voucher = params.getString(key);
                        if (TextUtils.isEmpty(voucher)) {
                            return PARAMS_ERROR;
                        }
                        String[] voucherValue = voucher.split("\\|");
                        if (voucherValue.length >= 2) {
                            url = voucherValue[1];
                            try {
                                // Percent escapes are decoded as UTF-8, so "%3A" becomes ":". A
                                // malformed escape throws IllegalArgumentException, which returns
                                // PARAMS_ERROR.
                                url = URLDecoder.decode(url, "UTF-8");
                            } catch (UnsupportedEncodingException e1) {
                                e1.printStackTrace();
                            } catch (IllegalArgumentException e2) {
                                return PARAMS_ERROR;
                            }
                            if (DeviceInfoHelper.isHttpUrl(url) == false) {
                                return URL_ERROR;
                            }
                        }
                    }
                    // Each key, the voucher included, is copied into the JSON as a string; a put
                    // that throws is skipped.
                    try {
                        paramJsonObj.put(key, params.getString(key));
                    } catch (Exception e) {

                    }
                }

                if (!TextUtils.isEmpty(url)) {
                    // 白名单校验
                    boolean flag = false;
                    // The HTTPS and host-list checks are skipped only when the activity's package
                    // equals APP_NAME; a null or finishing activity is compared as "" and is
                    // therefore checked.
                    if (!APP_NAME.equals((activity == null || activity.isFinishing()) ? "" : activity.getPackageName())) {
                        try {
                            if (!url.toLowerCase().startsWith("https://")) {
                                return PARAMS_ERROR;
                            } else {
                                Uri uri = Uri.parse(url);
                                String host = uri.getHost();
                                // If Uri.getHost returns null, no list entry matches and BLACK_URL
                                // is returned.
                                for (String item : WHITE_URL_HOST_LIST) {
                                    if (item.equalsIgnoreCase(host)) {
                                        flag = true;
                                        break;
                                    }
                                }
                                if (!flag) {
                                    return BLACK_URL;
                                }
                            }
                        } catch (Exception e) {
                            return PARAMS_ERROR;
                        }
                    }

                    // The decoded URL and the JSON of all parameters are the two extras
                    // UPAccessPartyActivity receives.
                    intent.putExtra("upWapUrl", url);
                    intent.putExtra("upWapParams", paramJsonObj.toString());
                    intent.setClass(activity, UPAccessPartyActivity.class);
                    // A finishing activity falls through to the final PARAMS_ERROR.
                    if (activity != null && !activity.isFinishing()) {
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.up_metro_slide_right_in, R.anim.up_metro_slide_left_out);
                        return SUCCESS;
                    }
                }
            }
        }
        return PARAMS_ERROR;

    }

    /**
     * Same parsing and checks as qrCodePayWithParameter, but the outcome arrives through
     * getCallback: onError with "01"/"params error" or "02"/"url not safe", or onResult with a
     * fragment that carries payCallback. Each path reports at most once and then returns; with a
     * null getCallback nothing is reported.
     */
    public static void getQrCodePayFragmentWithParameter(Activity activity,
                                                         Bundle params,
                                                         UPGetFragmentCallback getCallback,
                                                         UPPayResultCallback payCallback) {

        if(params == null) {
            if (getCallback != null) {
                getCallback.onError(CODE_PRAMS_ERROR, MSG_PRAMS_ERROR);
            }
            return;
        } else {
            Set<String> keySet = params.keySet();
            if (keySet != null && keySet.size() >= 1) {
                JSONObject paramJsonObj = new JSONObject();
                String voucher = "";
                String url = "";
                for (String key : keySet) {
                    if ("paymentVoucher".equalsIgnoreCase(key)) {
                        voucher = params.getString(key);
                        if (TextUtils.isEmpty(voucher)) {
                            if (getCallback != null) {
                                getCallback.onError(CODE_PRAMS_ERROR, MSG_PRAMS_ERROR);
                            }
                            return;
                        }
                        String[] voucherValue = voucher.split("\\|");
                        if (voucherValue.length >= 2) {
                            url = voucherValue[1];
                            try {
                                url = URLDecoder.decode(url, "UTF-8");
                            } catch (UnsupportedEncodingException e1) {
                                e1.printStackTrace();
                            } catch (IllegalArgumentException e2) {
                                if (getCallback != null) {
                                    getCallback.onError(CODE_PRAMS_ERROR, MSG_PRAMS_ERROR);
                                }
                                return;
                            }
                            // Unlike qrCodePayWithParameter, which returns a separate URL_ERROR
                            // here, an isHttpUrl failure shares code "02" with a host outside the
                            // list.
                            if (DeviceInfoHelper.isHttpUrl(url) == false ) {
                                if (getCallback != null) {
                                    getCallback.onError(CODE_URL_NOT_SAFE, MSG_URL_NOT_SAFE);
                                }
                                return;
                            }
                        }
                    }
                    try {
                        paramJsonObj.put(key, params.getString(key));
                    } catch (Exception e) {

                    }
                }

                if (!TextUtils.isEmpty(url)) {
                    // 白名单校验
                    boolean flag = false;
                    if (!APP_NAME.equals((activity == null || activity.isFinishing()) ? "" : activity.getPackageName())) {
                        try {
                            // A non-HTTPS URL is reported as a parameter error ("01"), not as
                            // "02".
                            if (!url.toLowerCase().startsWith("https://")) {
                                if (getCallback != null) {
                                    getCallback.onError(CODE_PRAMS_ERROR, MSG_PRAMS_ERROR);
                                }
                                return;
                            } else {
                                Uri uri = Uri.parse(url);
                                String host = uri.getHost();
                                for (String item : WHITE_URL_HOST_LIST) {
                                    if (item.equalsIgnoreCase(host)) {
                                        flag = true;
                                        break;
                                    }
                                }
                                if (!flag) {
                                    if (getCallback != null) {
                                        getCallback.onError(CODE_URL_NOT_SAFE, MSG_URL_NOT_SAFE);
                                    }
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            if (getCallback != null) {
                                getCallback.onError(CODE_PRAMS_ERROR, MSG_PRAMS_ERROR);
                            }
                            return;
                        }
                    }

                    // The fragment is created but not attached; the caller receives it through
                    // onResult and decides where to show it. payCallback is set as given, even if
                    // it is null.
                    final UPAccessPartFragment fragment = UPAccessPartFragment.newInstance(url, paramJsonObj.toString());
                    fragment.setCallback(payCallback);
                    if (getCallback != null) {
                        getCallback.onResult(fragment);
                    }
                    return;
                }

                // Reached when no voucher supplied a URL, for example when paymentVoucher is
                // absent or has only one field.
                if (getCallback != null) {
                    getCallback.onError(CODE_PRAMS_ERROR, MSG_PRAMS_ERROR);
                }
            } else {
                if (getCallback != null) {
                    getCallback.onError(CODE_PRAMS_ERROR, MSG_PRAMS_ERROR);
                }
            }
        }
    }

    /**
     * Set on the UPAccessPartFragment that getQrCodePayFragmentWithParameter returns.
     */
    public interface UPPayResultCallback {

        void onResult(String json);
    }

    /**
     * Receives one call per getQrCodePayFragmentWithParameter invocation: either the ready
     * fragment or an error code and message.
     */
    public interface UPGetFragmentCallback {

        void onResult(Fragment fragment);
        void onError(String errCode, String errMsg);
    }
}
