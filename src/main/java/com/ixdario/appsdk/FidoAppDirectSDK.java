/*
 * Entry point for registration, authentication and liveness checks, plus the static helpers that
 * the register and authentication tasks share. An eager singleton holds the host's DHDelegate, so
 * init must come before any network step, and call turns the delegate's callback methods into
 * blocking calls. The other helpers unwrap the first UAF request, build the base64url final
 * challenge, obtain the gesture authenticator and verify the gesture password. They also sign
 * through the kernel and keep keyIDs in private SharedPreferences keyed by appID and user name.
 */
package com.ixdario.appsdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.android.client.asm.sdk.IAKSelector;
import com.android.client.asm.sdk.IAuthenticatorKernel;
import com.android.client.asm.sdk.IMatcher;
import com.android.client.asm.sdk.ProtocolType;
import com.android.client.asm.sdk.UVTMatcherInParams;
import com.belnenix.lib.FosAliveCallback;
import com.ixdario.appsdk.async.AuthenticationTask;
import com.ixdario.appsdk.async.RegisterTask;
import com.ixdario.appsdk.delegate.DHDelegate;
import com.ixdario.appsdk.delegate.INetCallback;
import com.ixdario.asm.gesture.akselector.GestureAkSelector;
import com.ixdario.asm.gesture.authui.MyMatcher;
import com.ixdario.asm.gesture.descriptor.GestureAuthenticatorDescriptor;
import com.ixdario.asm.gesture.util.SHAUtil;
import com.ixdario.authenticationso.AuthKernel;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;

import liveness.action.core.LivenessSdk;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * FIDO（UAF）直连SDK：注册、认证走树内的手势认证器，网络由宿主的 DHDelegate 完成
 */
public class FidoAppDirectSDK {
    static final String AUTH_TYPE_GESTURE = "03";
    static final String TRANS_TYPE = "gesture";
    private static final String PREFS = "fido_direct_registrations";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final FidoAppDirectSDK INSTANCE = new FidoAppDirectSDK();
    /**
     * Null until init; call then returns null at once.
     */
    private DHDelegate delegate;

    public static FidoAppDirectSDK getInstance() {
        return INSTANCE;
    }

    public void init(DHDelegate delegate) {
        this.delegate = delegate;
    }

    public DHDelegate getDelegate() {
        return delegate;
    }

    /**
     * @param jsonData 用户名
     */
    public void regOperation(Activity activity, String jsonData, RegisterTask.IOnRegisterListener listener) {
        new RegisterTask(activity, jsonData, listener).start();
    }

    /**
     * @param method   用户名
     * @param jsonData 待签名的业务数据
     */
    public void authOperation(Activity activity, String method, String jsonData, AuthenticationTask.IOnAuthenticationListener listener) {
        new AuthenticationTask(activity, method, jsonData, listener).start();
    }

    /**
     * 动作活体检测，结果经 LivenessSdk 回调
     */
    public void startFosBioassay(Activity activity, FosAliveCallback callback) {
        LivenessSdk.getInstance().startAction(activity, callback);
    }

    // ---- 以下供 RegisterTask / AuthenticationTask 使用 ----

    public static void onMain(Runnable r) {
        // Each call posts through a new main-looper Handler, so r runs later even when the caller
        // is already on the main thread.
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** 同步调用宿主网络回调；失败返回 null */
    public static String call(int which, String json) throws InterruptedException {
        DHDelegate d = INSTANCE.delegate;
        if (d == null) return null;
        // A one-slot array lets the anonymous callback hand its response back to this method.
        final String[] result = new String[1];
        final CountDownLatch latch = new CountDownLatch(1);
        INetCallback cb = new INetCallback() {
            @Override
            public void success(String response) {
                result[0] = response;
                latch.countDown();
            }

            @Override
            public void failed() {
                latch.countDown();
            }
        };
        // 0 selects netWorkRegReceive, 1 selects netWorkRegSend, and any other value selects
        // netWorkAuthReceive.
        if (which == 0) {
            d.netWorkRegReceive(json, cb);
        } else if (which == 1) {
            d.netWorkRegSend(json, cb);
        } else {
            d.netWorkAuthReceive(json, cb);
        }
        // Blocks with no timeout until success or failed is called. If the delegate never calls
        // back, or delivers later through this same thread's looper, this never returns. A failed
        // call leaves the slot null.
        latch.await();
        return result[0];
    }

    /** UAF 请求（数组或对象）中的第一条 */
    public static JSONObject firstRequest(String uafRequest) throws Exception {
        String s = uafRequest.trim();
        // An array yields its first element, and an empty array throws.
        if (s.startsWith("[")) return new JSONArray(s).getJSONObject(0);
        JSONObject o = new JSONObject(s);
        // A wrapper object is unwrapped recursively, so {"uafRequest":"[{...}]"} yields the inner
        // array's first element.
        if (o.has("uafRequest")) return firstRequest(o.getString("uafRequest"));
        return o;
    }

    public static String b64(byte[] data) {
        // Uses the URL-safe alphabet with no padding or line breaks, so 32 bytes encode to 43
        // characters.
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public static byte[] sha256(byte[] data) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(data);
    }

    public static String finalChallenge(Context context, JSONObject header, String challenge) throws Exception {
        JSONObject fc = new JSONObject();
        // optString gives an empty appID when the header lacks one.
        fc.put("appID", header.optString("appID"));
        fc.put("challenge", challenge);
        fc.put("facetID", "android:apk-key-hash:" + apkKeyHash(context));
        fc.put("channelBinding", new JSONObject());
        return b64(fc.toString().getBytes(UTF8));
    }

    /** APK 签名证书的 SHA-1 摘要（Base64，无填充） */
    private static String apkKeyHash(Context context) throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        // Only the first signature is hashed. The standard Base64 alphabet is used here, unlike in
        // b64, so a 20-byte digest becomes 27 characters.
        byte[] hash = MessageDigest.getInstance("SHA-1").digest(info.signatures[0].toByteArray());
        return Base64.encodeToString(hash, Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** 手势认证器：不可用（设备无密钥库）时返回 null */
    public static IAuthenticatorKernel gestureKernel(Context context) {
        GestureAuthenticatorDescriptor descriptor = new GestureAuthenticatorDescriptor(context);
        IAKSelector selector = new GestureAkSelector(context, ProtocolType.UAF, descriptor,
                new MyMatcher(context, ProtocolType.UAF));
        return selector.getAuthenticatorKernel();
    }

    /** 用手势密码做用户验证（匹配器） */
    public static boolean verifyUser(Activity activity, String password, boolean isRegister) throws Exception {
        MyMatcher matcher = new MyMatcher(activity, ProtocolType.UAF);
        UVTMatcherInParams in = new UVTMatcherInParams();
        JSONObject ui = new JSONObject();
        // SHAUtil.SHA256 hashes the password, and the UTF-8 bytes of its result are
        // base64url-encoded into the gestureUVT field passed as m_customUI.
        ui.put("gestureUVT", b64(SHAUtil.SHA256(password).getBytes(UTF8)));
        in.m_customUI = ui.toString();
        // The same parameters go to register or authenticate; only a SUCCESS result returns true.
        IMatcher.MatcherOutParams out = isRegister ? matcher.register(in, activity) : matcher.authenticate(in, activity);
        return out.getMatchResult() == IMatcher.RESULT.SUCCESS;
    }

    /** 用 keyID 对应的私钥签名；返回签名（去掉长度前缀） */
    public static byte[] sign(IAuthenticatorKernel kernel, byte[] keyId, byte[] data) {
        byte[] lv = AuthKernel.lv(keyId);
        byte[] cmd = new byte[1 + lv.length + data.length];
        // Command layout: the CMD_SIGN byte, then AuthKernel.lv(keyId), then the data to sign.
        cmd[0] = AuthKernel.CMD_SIGN;
        System.arraycopy(lv, 0, cmd, 1, lv.length);
        System.arraycopy(data, 0, cmd, 1 + lv.length, data.length);
        byte[] out = kernel.process(cmd, false);
        // A null reply or one shorter than two bytes gives null. Otherwise the first two bytes are
        // dropped, so a 74-byte reply yields a 72-byte signature.
        if (out == null || out.length < 2) return null;
        byte[] sig = new byte[out.length - 2];
        System.arraycopy(out, 2, sig, 0, sig.length);
        return sig;
    }

    static SharedPreferences registrations(Context context) {
        // Using the application context makes the store the same whichever activity is passed.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** 本机已注册的 keyID（按 appID 与用户名） */
    public static String registeredKeyId(Context context, String appId, String userName) {
        // Keys join appID and user name with "|", so appID "a" and user "u1" are stored under
        // "a|u1".
        return registrations(context).getString(appId + "|" + userName, null);
    }

    public static void saveRegistration(Context context, String appId, String userName, String keyId) {
        // A later save for the same pair overwrites the keyID; apply writes to disk
        // asynchronously.
        registrations(context).edit().putString(appId + "|" + userName, keyId).apply();
    }
}
