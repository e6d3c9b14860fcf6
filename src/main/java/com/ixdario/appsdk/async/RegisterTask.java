/*
 * Runs one gesture registration on its own thread. It checks the gesture kernel, fetches a
 * registration request, collects and verifies a new gesture through GestureManager, has the kernel
 * create a key, signs over that key, and posts the built response back through
 * FidoAppDirectSDK.call. The gesture hash and the key id are saved only after the server's reply
 * passes isOk. As in AuthenticationTask, run maps exceptions to FAILED and delivers the result
 * through FidoAppDirectSDK.onMain. concat is also used by AuthenticationTask.
 */
package com.ixdario.appsdk.async;

import android.app.Activity;

import com.android.client.asm.sdk.IAuthenticatorKernel;
import com.ixdario.appsdk.DirectFidoReInfo;
import com.ixdario.appsdk.FidoAppDirectSDK;
import com.ixdario.appsdk.GestureManager;
import com.ixdario.appsdk.util.Logger;
import com.ixdario.asm.gesture.model.GestureSafetyModel;
import com.ixdario.asm.gesture.util.SHAUtil;
import com.ixdario.authenticationso.AuthKernel;
import com.utils.AAID;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 注册：取注册请求 → 设置手势 → 认证器生成密钥 → 组装UAF注册响应 → 提交服务端
 */
public class RegisterTask extends Thread {
    private static final String TAG = "RegisterTask";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final Activity activity;
    private final String userName;
    private final IOnRegisterListener listener;

    public RegisterTask(Activity activity, String userName, IOnRegisterListener listener) {
        this.activity = activity;
        this.userName = userName;
        this.listener = listener;
    }

    @Override
    public void run() {
        DirectFidoReInfo info;
        try {
            info = register();
        } catch (Exception e) {
            Logger.e(TAG, "register failed", e);
            info = new DirectFidoReInfo(DirectFidoReInfo.Status.FAILED, null);
        }
        final DirectFidoReInfo result = info;
        FidoAppDirectSDK.onMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onRegisterDone(result);
            }
        });
    }

    private DirectFidoReInfo register() throws Exception {
        // The kernel is checked before the server is contacted, so a device without it never
        // fetches a request.
        IAuthenticatorKernel kernel = FidoAppDirectSDK.gestureKernel(activity);
        if (kernel == null) {
            return new DirectFidoReInfo(DirectFidoReInfo.Status.BIO_NOTSUPPORT, null);
        }
        JSONObject receive = new JSONObject();
        receive.put("userName", userName);
        receive.put("authType", "03");
        String uafRequest = FidoAppDirectSDK.call(0, receive.toString());
        if (uafRequest == null) {
            return new DirectFidoReInfo(DirectFidoReInfo.Status.FAILED, null);
        }
        JSONObject request = FidoAppDirectSDK.firstRequest(uafRequest);
        JSONObject header = request.getJSONObject("header");
        String appId = header.optString("appID");

        GestureManager gm = GestureManager.getInstance();
        // Called with isRegister true; the call blocks until GestureManager is released.
        String password = gm.requestGesture(activity, userName, appId, "gesture", null, true);
        if (password == null) {
            return new DirectFidoReInfo(gm.isLock ? DirectFidoReInfo.Status.GESTURE_ISLOCKED
                    : DirectFidoReInfo.Status.CANCELED, null);
        }
        // verifyUser is called with true here. A false result ends as FAILED before any key is
        // created.
        if (!FidoAppDirectSDK.verifyUser(activity, password, true)) {
            return new DirectFidoReInfo(DirectFidoReInfo.Status.FAILED, null);
        }

        // Sends a one-byte command to the kernel; the reply holds the new key id and its public
        // key.
        byte[] out = kernel.process(new byte[]{AuthKernel.CMD_REGISTER}, true);
        if (out == null) {
            return new DirectFidoReInfo(DirectFidoReInfo.Status.FAILED, null);
        }
        // The reply is little-endian: a 2-byte key id length, the key id, a 2-byte public key
        // length, then the public key. For example, a reply starting 20 00 gives a 32-byte key id.
        // A reply shorter than its lengths claim throws BufferUnderflowException, which run
        // reports as FAILED.
        ByteBuffer bb = ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN);
        // Masking with 0xffff reads the length as unsigned, so the bytes 00 80 give 32768 instead
        // of a negative size.
        byte[] keyId = new byte[bb.getShort() & 0xffff];
        bb.get(keyId);
        byte[] publicKey = new byte[bb.getShort() & 0xffff];
        bb.get(publicKey);

        String fcParams = FidoAppDirectSDK.finalChallenge(activity, header, request.optString("challenge"));
        String aaid = AAID.GESTURE_ECC.name;
        byte[] fcHash = FidoAppDirectSDK.sha256(fcParams.getBytes(UTF8));
        // Unlike authentication, the signed data also covers the public key: AAID bytes, key id,
        // public key and the fcParams hash, in that order.
        byte[] signed = concat(aaid.getBytes(UTF8), keyId, publicKey, fcHash);
        byte[] signature;
        try {
            signature = FidoAppDirectSDK.sign(kernel, keyId, signed);
        } catch (Exception e) {
            // The key created above is removed before the exception propagates, so it does not
            // stay in the kernel after a signing failure.
            kernel.removeKey(keyId);
            throw e;
        }
        if (signature == null) {
            kernel.removeKey(keyId);
            return new DirectFidoReInfo(DirectFidoReInfo.Status.FAILED, null);
        }
        JSONObject assertion = new JSONObject();
        assertion.put("aaid", aaid);
        // The key id is encoded with FidoAppDirectSDK.b64, the same encoding that saveRegistration
        // stores below.
        assertion.put("keyID", FidoAppDirectSDK.b64(keyId));
        assertion.put("publicKey", FidoAppDirectSDK.b64(publicKey));
        assertion.put("fcHash", FidoAppDirectSDK.b64(fcHash));
        assertion.put("signature", FidoAppDirectSDK.b64(signature));
        JSONObject response = new JSONObject();
        JSONObject respHeader = new JSONObject(header.toString());
        respHeader.put("op", "Reg");
        response.put("header", respHeader);
        response.put("fcParams", fcParams);
        JSONObject a = new JSONObject();
        a.put("assertionScheme", "UAFV1TLV");
        a.put("assertion", FidoAppDirectSDK.b64(assertion.toString().getBytes(UTF8)));
        response.put("assertions", new JSONArray().put(a));
        String uafResponse = new JSONArray().put(response).toString();

        // If the reply is null or lacks status 1200, the new key is removed and FAILED is returned
        // with the raw reply attached.
        String reply = FidoAppDirectSDK.call(1, uafResponse);
        if (reply == null || !isOk(reply)) {
            kernel.removeKey(keyId);
            return new DirectFidoReInfo(DirectFidoReInfo.Status.FAILED, reply);
        }
        // Reached only after the server accepts the registration. GestureSafetyModel keeps the
        // SHA-256 hex of the gesture string, and the Base64 key id is saved under appId and
        // userName, the same pair AuthenticationTask uses to look the key id up.
        new GestureSafetyModel().addGesture(activity, userName, appId, "gesture", SHAUtil.SHA256(password));
        FidoAppDirectSDK.saveRegistration(activity, appId, userName, FidoAppDirectSDK.b64(keyId));
        return new DirectFidoReInfo(DirectFidoReInfo.Status.SUCCESS, reply);
    }

    /** UAF 服务端状态码 1200 为成功 */
    static boolean isOk(String reply) {
        try {
            String s = reply.trim();
            // Accepts either a JSON array, using its first element, or a single object; for
            // example, [{"statusCode":1200}] gives true. Unparsable or null text, an empty array,
            // or a missing statusCode (which optInt reads as 0) all give false.
            JSONObject o = s.startsWith("[") ? new JSONArray(s).getJSONObject(0) : new JSONObject(s);
            return o.optInt("statusCode") == 1200;
        } catch (Exception e) {
            return false;
        }
    }

    static byte[] concat(byte[]... parts) {
        int n = 0;
        // Works in two passes: it sums the lengths, then copies each part at a running offset.
        // Parts of 2 and 3 bytes give 5 bytes, with the second part starting at offset 2; no parts
        // give an empty array.
        for (byte[] p : parts) n += p.length;
        byte[] out = new byte[n];
        int off = 0;
        for (byte[] p : parts) {
            System.arraycopy(p, 0, out, off, p.length);
            off += p.length;
        }
        return out;
    }

    public interface IOnRegisterListener {
        void onRegisterDone(DirectFidoReInfo ret);
    }
}
