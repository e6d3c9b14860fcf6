/*
 * Bridges the app's FIDO service interface onto a direct FIDO SDK singleton. `initWithHost` must
 * run first: it installs a delegate that the SDK calls for its three network steps, each a TLS
 * JSON POST under the host. The registration, authentication and liveness calls then run against
 * the current top activity. Each SDK callback is turned into the app's callback type, with the SDK
 * status converted by enum name.
 */
package com.galteno.vendors.alivefido;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.service.AliveFidoService;
import com.galteno.baselib.service.CompletionWithTwo;
import com.galteno.baselib.utils.ContextHolder;
import com.ixdario.appsdk.DirectFidoReInfo;
import com.ixdario.appsdk.FidoAppDirectSDK;
import com.ixdario.appsdk.async.AuthenticationTask;
import com.ixdario.appsdk.async.RegisterTask;
import com.ixdario.appsdk.delegate.DHDelegate;
import com.ixdario.appsdk.delegate.INetCallback;
import com.ixdario.appsdk.utils.HttpDirectUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class AliveFidoManager implements AliveFidoService {
    @Override
    public void initWithHost(String host) {
        FidoAppDirectSDK.getInstance().init(new DHDelegate() {
            @Override
            public void netWorkAuthReceive(String jsonData, INetCallback callBack) {
                String ret = HttpDirectUtil.doTlsPost(host + "uaf/auth/receive", jsonData, "application/json; charset=UTF-8");
                // A null reply from the POST is the only failure signal. Any non-null body, even
                // an error page, goes to `success` unchanged.
                if (null == ret) {
                    callBack.failed();
                } else {
                    callBack.success(ret);
                }
            }

            @Override
            public void netWorkRegReceive(String jsonData, INetCallback callBack) {
                String ret = HttpDirectUtil.doTlsPost(host + "uaf/reg/receive", jsonData, "application/json; charset=UTF-8");
                if (null == ret) {
                    callBack.failed();
                } else {
                    callBack.success(ret);
                }
            }

            @Override
            public void netWorkRegSend(String jsonData, INetCallback callBack) {
                String ret = HttpDirectUtil.doTlsPost(host + "uaf/reg/send", jsonData, "application/json; charset=UTF-8");
                if (null == ret) {
                    callBack.failed();
                } else {
                    callBack.success(ret);
                }
            }
        });
    }

    @Override
    public void startFosBioassay(final FosAliveCallback fosAliveCallback) {
        // The SDK UI is attached to whatever activity is on top at call time, which may be null if
        // none is tracked.
        Activity currentActivity = TopActivityManager.getTopActivity();
        FidoAppDirectSDK.getInstance().startFosBioassay(currentActivity, new com.belnenix.lib.FosAliveCallback() {
            @Override
            public void aliveCallback(int status, String ret, String type, String facues) {
                // Forwards all four values unchanged from the SDK's callback type to the app's
                // callback type of the same name.
                fosAliveCallback.aliveCallback(status, ret, type, facues);
            }
        });
    }

    @Override
    public void regOperation(String jsonData, final CompletionWithTwo completion) {
        Activity currentActivity = TopActivityManager.getTopActivity();
        FidoAppDirectSDK.getInstance().regOperation(currentActivity, jsonData, new RegisterTask.IOnRegisterListener() {
            @Override
            public void onRegisterDone(DirectFidoReInfo ret) {
                // Status is converted by constant name, so every SDK status name needs a
                // same-named `DirectFidoStatus` constant, or `valueOf` throws
                // IllegalArgumentException inside the SDK callback.
                completion.completion(DirectFidoStatus.valueOf(ret.status.name()), ret.mfacResponse);
            }
        });
    }

    @Override
    public void authOperation(String method, String jsonData, final CompletionWithTwo completion) {
        Activity currentActivity = TopActivityManager.getTopActivity();
        FidoAppDirectSDK.getInstance().authOperation(currentActivity, method, jsonData, new AuthenticationTask.IOnAuthenticationListener() {
            @Override
            public void onAuthenticationDone(DirectFidoReInfo ret) {
                completion.completion(DirectFidoStatus.valueOf(ret.status.name()), ret.mfacResponse);
            }
        });
    }

    /**
     * Builds an APK key-hash facet id: the first signing certificate is parsed as X.509 and its
     * encoding is SHA-1 hashed. The hash is Base64 encoded without padding or line breaks, so the
     * 20-byte digest becomes 27 characters after the "android:apk-key-hash:" prefix. Any of the
     * three caught exceptions yields an empty string instead.
     */
    private String getFaceId() {
        Context mContext = ContextHolder.getContext();
        PackageInfo packageInfo = null;
        try {
            packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature sig[] = packageInfo.signatures;
            // Only the first signature is used, so for an APK with several signers the other
            // certificates never affect the id.
            byte[] cert = sig[0].toByteArray();
            InputStream input = new ByteArrayInputStream(cert);
            CertificateFactory cf = CertificateFactory.getInstance("X509");
            X509Certificate cert2 = (X509Certificate) cf.generateCertificate(input);
            MessageDigest md = MessageDigest.getInstance("SHA1");
            return "android:apk-key-hash:" + Base64.encodeToString(md.digest(cert2.getEncoded()), Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (CertificateException cee) {
            cee.printStackTrace();
        } catch (NoSuchAlgorithmException cne) {
            cne.printStackTrace();
        }
        return "";
    }

}
