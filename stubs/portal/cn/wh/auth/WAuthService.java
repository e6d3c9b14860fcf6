// Stand-in for the NCIDAS (网证) authentication SDK (cn.wh.auth, not served by any registry). The real SDK hands over to
// the 网证 app, where the user proves identity; that app is not here. This stand-in answers through the SDK's own
// callback as the SDK would after its check: C0000000 with auth data derived from the request (and the identity
// number of the 网证 holder on this device, holderCertNo, when one is set) on complete input,
// C0412001 when appId/appKey/bizSeq/extras is missing, C0412002 for an unknown mode, and C0412003 (user cancelled)
// when cancel() is called before the answer is delivered.
package cn.wh.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import cn.wh.auth.bean.Result;
import cn.wh.auth.bean.WParams;

public class WAuthService {
    public static final String CODE_SUCCESS = "C0000000";
    public static final String CODE_PARAM_MISSING = "C0412001";
    public static final String CODE_MODE_INVALID = "C0412002";
    public static final String CODE_CANCEL = "C0412003";

    /** 本机网证应用里登记的身份证号（持证人）；null 为未登记，认证数据里不带身份 */
    public static String holderCertNo;

    private final Activity activity;
    private final WParams params;
    private boolean cancelled;

    public WAuthService(Activity activity, WParams params) {
        this.activity = activity;
        this.params = params;
    }

    /**
     * 用户在网证应用中取消
     */
    public void cancel() {
        cancelled = true;
    }

    public void getAuthResult(final OnCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onResult(check());
            }
        });
    }

    Result check() {
        if (cancelled) {
            return new Result(CODE_CANCEL, "用户取消", null);
        }
        if (activity == null || params == null || TextUtils.isEmpty(params.getAppId()) || TextUtils.isEmpty(params.getAppKey())
                || TextUtils.isEmpty(params.getBizSeq()) || TextUtils.isEmpty(params.getExtras())) {
            return new Result(CODE_PARAM_MISSING, "参数缺失", null);
        }
        String mode;
        try {
            mode = new JSONObject(params.getExtras()).optString("mode");
        } catch (JSONException e) {
            return new Result(CODE_PARAM_MISSING, "参数格式错误", null);
        }
        if (!mode.matches("R0[1-9]")) {
            return new Result(CODE_MODE_INVALID, "认证模式不支持", null);
        }
        String seed = params.getAppId() + ":" + params.getBizSeq() + ":" + mode;
        String idCard = "idCard:" + seed + (holderCertNo == null ? "" : ":" + holderCertNo);
        String idCardAuthData = Base64.encodeToString(idCard.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        String certPwdData = "R01".equals(mode) || "R02".equals(mode)
                ? Base64.encodeToString(("certPwd:" + seed).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) : "";
        return new Result(CODE_SUCCESS, "认证成功", new Result.ResultData(idCardAuthData, certPwdData, params.getExtras()));
    }
}
