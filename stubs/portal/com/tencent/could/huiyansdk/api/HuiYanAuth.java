// Stand-in for Tencent HuiYan face SDK's entry point (com.tencent.could.huiyansdk, not served by any registry). The real
// SDK runs a camera liveness check against Tencent's service; neither is here. This stand-in answers through the SDK's
// own callback as the SDK would after its check: onSuccess with the FaceIdToken it was given, error 210 when not
// initialised, 212 when the licence is missing, 213 when no FaceIdToken is supplied, and 211 (user cancelled) when
// cancelAuth() is called before the answer is delivered.
package com.tencent.could.huiyansdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.could.huiyansdk.entity.AuthConfig;

public class HuiYanAuth {
    public static final int ERROR_NOT_INIT = 210;
    public static final int ERROR_USER_CANCEL = 211;
    public static final int ERROR_LICENSE = 212;
    public static final int ERROR_TOKEN = 213;

    private static Context sContext;
    private static CreateFaceIdToken sTokenFunction;
    private static boolean sCancelled;

    public static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static void release() {
        sContext = null;
        sTokenFunction = null;
    }

    public static void setFaceIdTokenCreateFunction(CreateFaceIdToken function) {
        sTokenFunction = function;
    }

    public static void cancelAuth() {
        sCancelled = true;
    }

    public static void startHuiYanAuth(final AuthConfig config, final HuiYanAuthResultListener listener) {
        sCancelled = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String token = sTokenFunction == null ? null : sTokenFunction.getCustomerFaceIdToken();
                if (sCancelled) {
                    listener.onFail(ERROR_USER_CANCEL, "用户取消", token);
                } else if (sContext == null) {
                    listener.onFail(ERROR_NOT_INIT, "SDK 未初始化", token);
                } else if (config == null || TextUtils.isEmpty(config.getAuthLicense())) {
                    listener.onFail(ERROR_LICENSE, "授权文件缺失", token);
                } else if (TextUtils.isEmpty(token)) {
                    listener.onFail(ERROR_TOKEN, "FaceIdToken 为空", token);
                } else {
                    listener.onSuccess(token);
                }
            }
        });
    }
}
