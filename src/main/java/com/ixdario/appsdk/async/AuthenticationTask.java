/*
 * Runs one gesture-based authentication on its own thread and reports a DirectFidoReInfo to the
 * listener. authenticate first fetches the server request through FidoAppDirectSDK.call and looks
 * up the key id stored for the request's appID and user. It then checks for the gesture kernel,
 * asks GestureManager for a drawn gesture and verifies it, has the kernel sign, and builds the
 * response JSON. Each early exit maps to its own status. run passes every outcome, including a
 * thrown exception mapped to FAILED, to FidoAppDirectSDK.onMain, which wraps the listener call.
 */
package com.ixdario.appsdk.async;

import android.app.Activity;
import android.util.Base64;

import com.android.client.asm.sdk.IAuthenticatorKernel;
import com.ixdario.appsdk.DirectFidoReInfo;
import com.ixdario.appsdk.FidoAppDirectSDK;
import com.ixdario.appsdk.GestureManager;
import com.ixdario.appsdk.util.Logger;
import com.utils.AAID;

import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 认证：取认证请求 → 查本机注册 → 手势验证 → 认证器签名 → UAF认证响应交给宿主
 */
public class AuthenticationTask extends Thread {
    private static final String TAG = "AuthenticationTask";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final Activity activity;
    private final String userName;
    private final String transaction;
    private final IOnAuthenticationListener listener;

    public AuthenticationTask(Activity activity, String userName, String transaction, IOnAuthenticationListener listener) {
        this.activity = activity;
        this.userName = userName;
        this.transaction = transaction;
        this.listener = listener;
    }

    @Override
    public void run() {
        DirectFidoReInfo info;
        try {
            info = authenticate();
        } catch (Exception e) {
            Logger.e(TAG, "authenticate failed", e);
            info = new DirectFidoReInfo(DirectFidoReInfo.Status.FAILED, null);
        }
        final DirectFidoReInfo result = info;
        FidoAppDirectSDK.onMain(new Runnable() {
            @Override
            public void run() {
                // The listener may be null; in that case the task still runs and the result is
                // dropped.
                if (listener != null) listener.onAuthenticationDone(result);
            }
        });
    }

    private DirectFidoReInfo authenticate() throws Exception {
        JSONObject receive = new JSONObject();
        receive.put("userName", userName);
        receive.put("authType", "03");
        receive.put("transaction", transaction);
        String uafRequest = FidoAppDirectSDK.call(2, receive.toString());
        // A null reply ends the flow as FAILED before anything is shown to the user.
        if (uafRequest == null) {
            return new DirectFidoReInfo(DirectFidoReInfo.Status.FAILED, null);
        }
        JSONObject request = FidoAppDirectSDK.firstRequest(uafRequest);
        JSONObject header = request.getJSONObject("header");
        String appId = header.optString("appID");
        // The key lookup comes before the kernel check and the gesture prompt, so a user with no
        // stored key for this appID gets NO_MATCH without being asked to draw.
        String keyIdB64 = FidoAppDirectSDK.registeredKeyId(activity, appId, userName);
        if (keyIdB64 == null) {
            return new DirectFidoReInfo(DirectFidoReInfo.Status.NO_MATCH, null);
        }
        IAuthenticatorKernel kernel = FidoAppDirectSDK.gestureKernel(activity);
        if (kernel == null) {
            return new DirectFidoReInfo(DirectFidoReInfo.Status.BIO_NOTSUPPORT, null);
        }
        GestureManager gm = GestureManager.getInstance();
        // Called with isRegister false and transType "gesture"; the call blocks until the gesture
        // screen releases GestureManager.
        String password = gm.requestGesture(activity, userName, appId, "gesture", null, false);
        if (password == null) {
            // A null password means the prompt ended without a gesture. isLock, read after the
            // wait, decides between GESTURE_ISLOCKED and CANCELED.
            return new DirectFidoReInfo(gm.isLock ? DirectFidoReInfo.Status.GESTURE_ISLOCKED
                    : DirectFidoReInfo.Status.CANCELED, null);
        }
        // A gesture that fails verifyUser ends as FAILED, and no signature is made.
        if (!FidoAppDirectSDK.verifyUser(activity, password, false)) {
            return new DirectFidoReInfo(DirectFidoReInfo.Status.FAILED, null);
        }
        String fcParams = FidoAppDirectSDK.finalChallenge(activity, header, request.optString("challenge"));
        // The stored key id is URL-safe Base64 without padding or line breaks. The decoded bytes
        // select the key in the kernel and also form part of the signed data.
        byte[] keyId = Base64.decode(keyIdB64, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        String aaid = AAID.GESTURE_ECC.name;
        byte[] fcHash = FidoAppDirectSDK.sha256(fcParams.getBytes(UTF8));
        // The signed data is the UTF-8 bytes of the AAID string, then the key id, then the SHA-256
        // of fcParams, joined in that order by RegisterTask.concat.
        byte[] signature = FidoAppDirectSDK.sign(kernel, keyId, RegisterTask.concat(aaid.getBytes(UTF8), keyId, fcHash));
        if (signature == null) {
            // 密钥已失效（如系统重置了密钥库）
            return new DirectFidoReInfo(DirectFidoReInfo.Status.BIOID_CHANGED, null);
        }
        JSONObject assertion = new JSONObject();
        assertion.put("aaid", aaid);
        assertion.put("keyID", keyIdB64);
        assertion.put("fcHash", FidoAppDirectSDK.b64(fcHash));
        assertion.put("signature", FidoAppDirectSDK.b64(signature));
        JSONObject response = new JSONObject();
        // The header is copied through its JSON text, so setting op on the copy leaves the request
        // header unchanged.
        JSONObject respHeader = new JSONObject(header.toString());
        respHeader.put("op", "Auth");
        response.put("header", respHeader);
        response.put("fcParams", fcParams);
        JSONObject a = new JSONObject();
        a.put("assertionScheme", "UAFV1TLV");
        // The assertion object is serialised to JSON, encoded as UTF-8 and then as Base64 into the
        // assertion field, under the scheme label UAFV1TLV.
        a.put("assertion", FidoAppDirectSDK.b64(assertion.toString().getBytes(UTF8)));
        response.put("assertions", new JSONArray().put(a));
        // Only SUCCESS carries data: a one-element JSON array holding the response, for the host.
        return new DirectFidoReInfo(DirectFidoReInfo.Status.SUCCESS, new JSONArray().put(response).toString());
    }

    public interface IOnAuthenticationListener {
        void onAuthenticationDone(DirectFidoReInfo ret);
    }
}
