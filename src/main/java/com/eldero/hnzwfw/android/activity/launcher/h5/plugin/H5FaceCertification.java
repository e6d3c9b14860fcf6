/*
 * Runs face verification for an H5 page in three steps. startFace asks the server for a certify
 * session over the "yss.user.faceRequest" RPC. getFace launches the verification SDK when that
 * session has not yet passed. The outcome goes back to the page through sentResult or to
 * checkCertifyId, which opens callbackUrl. Per-call state is kept in fields: startFace resets
 * param and sets requirePass and keepCurrentWindow, the RPC reply sets certifyId, and the later
 * callbacks read them.
 */
package com.eldero.hnzwfw.android.activity.launcher.h5.plugin;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcCallback;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcError;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcTool;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.FaceRequestInfoReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.FaceResultCheckReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.FaceRequestInfoResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient.RpcClientFace;
import com.eldero.hnzwfw.android.activity.launcher.util.H5Util;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;
import com.galteno.hyb.common.moduleimp.service.servicesHost;

import java.util.Map;

/**
 * Handles "faceCertification". It asks the server for a certify session and runs face verification
 * unless the user has already passed. It then either answers the page or opens callbackUrl, with
 * the certifyId when its host is the app's own.
 */
public class H5FaceCertification extends H5SimplePlugin {
    public static final String H5Even = LauncherUtils.mergeH5Event("faceCertification");
    /**
     * Reply object, rebuilt on each startFace; sentResult adds certifyId and passed to it.
     */
    JSONObject param;
    /**
     * Taken from the page's requirePass; fastjson's getBoolean yields null when the key is
     * missing, and getFace treats null like true.
     */
    private Boolean requirePass = false;
    private String certifyId;
    private RpcTool rpcTool;
    /**
     * Unless this is true, checkCertifyId finishes the current activity before opening the
     * callback; null counts as false.
     */
    Boolean keepCurrentWindow = false;

    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("faceCertification");
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        Log.e("LJX", "H5FaceCertification");
        rpcTool = RpcTool.getInstance();
        // The face RPC client is added on every event, before rpc is called.
        rpcTool.addRpcClient(RpcClientFace.class);
        if (TextUtils.equals(event.getAction(), "faceCertification")) {
            startFace(event, context);
        }
        return true;
    }

    private void startFace(final H5Event event, final H5BridgeContext context) {
        param = new JSONObject();
        String channel = event.getParam().getString("channel");
        String scene = event.getParam().getString("scene");
        String bizId = event.getParam().getString("bizId");
        requirePass = event.getParam().getBoolean("requirePass");
        keepCurrentWindow = event.getParam().getBoolean("keepCurrentWindow");
        final String callbackUrl = event.getParam().getString("callbackUrl");
        FaceRequestInfoReq faceRequestInfoReq = new FaceRequestInfoReq();
        faceRequestInfoReq.channel = channel;
        faceRequestInfoReq.scene = scene;
        faceRequestInfoReq.bizId = bizId;
        rpcTool.rpc("yss.user.faceRequest", faceRequestInfoReq, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                // A null result produces no reply and no toast.
                if (result != null) {
                    FaceRequestInfoResponse faceRequestInfoBean = JSONObject.parseObject(result.toJSONString(), FaceRequestInfoResponse.class);
                    if (faceRequestInfoBean != null) {
                        boolean success = faceRequestInfoBean.success;
                        // The session is used only when the header errorCode is "0" and success is
                        // true. Otherwise the server's errorMsg is shown as a toast and the page
                        // gets no bridge reply.
                        if (TextUtils.equals(faceRequestInfoBean.getHeader().errorCode, "0") && success) {
                            final JSONObject info = new JSONObject();
                            info.put("url", faceRequestInfoBean.getBody().certifyUrl);
                            info.put("certifyId", faceRequestInfoBean.getBody().certifyId);
                            certifyId = faceRequestInfoBean.getBody().certifyId;
                            // An already passed session skips the SDK. With no callbackUrl the
                            // page gets passed true; otherwise the callback URL is opened.
                            if (!faceRequestInfoBean.body.passed) {
                                getFace(callbackUrl, event, info, context);
                            } else {
                                if (TextUtils.isEmpty(callbackUrl)) {
                                    sentResult(context, true);
                                } else {
                                    checkCertifyId(callbackUrl, event);
                                }
                            }
                        } else {
                            String error = faceRequestInfoBean.getHeader().errorMsg;
                            Toast.makeText(event.getActivity(),error,Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(event.getActivity(),"返回为空",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);
                // An RPC failure answers passed false, with the certifyId from any earlier
                // session, or null.
                sentResult(context, false);
            }
        });
    }


    private void getFace(final String callbackUrl, final H5Event event, JSONObject info, final H5BridgeContext context) {
        // The SDK runs on the top activity of the app's MicroApplicationContext, and the info map
        // built in startFace gives it the certify url and certifyId.
        ServiceFactory.build().startService(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get(), info, new ICallback() {
            @Override
            public void onResponse(Map<String, String> response) {
                if (response != null && response.get("resultStatus") != null) {
                    // resultStatus "9000" counts as success and any other status as failure; a
                    // null response or status sends nothing.
                    switch (response.get("resultStatus")) {
                        case "9000":
                            if (!TextUtils.isEmpty(callbackUrl)) {
                                checkCertifyId(callbackUrl, event);
                            } else {
                                sentResult(context, true);
                            }
                            break;
                        default:
                            // On failure with a required pass (requirePass null or true), false is
                            // sent only when there is no callbackUrl; when a callbackUrl is set,
                            // nothing is sent or opened. When a pass is not required, the callback
                            // is opened anyway, or false is sent if there is none. Every failure
                            // path also shows a toast.
                            if (requirePass == null || requirePass) {
                                if (TextUtils.isEmpty(callbackUrl)) {
                                    sentResult(context, false);
                                }
                            } else {
                                if (!TextUtils.isEmpty(callbackUrl)) {
                                    checkCertifyId(callbackUrl, event);
                                } else {
                                    sentResult(context, false);
                                }
                            }
                            handleError(event, "人脸识别未通过");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Writes into the shared param object, so the page sees the certifyId and passed values of the
     * latest call.
     */
    private void sentResult(H5BridgeContext context, boolean b) {
        param.put("certifyId", certifyId);
        param.put("passed", b);
        context.sendBridgeResult(param);
    }

    /**
     * Finishes the current activity unless keepCurrentWindow is true, then opens callbackUrl with
     * certifyId appended when its host is the app's own server or H5 host.
     */
    private void checkCertifyId(String callbackUrl, H5Event event) {
        if (keepCurrentWindow == null || !keepCurrentWindow) {
            event.getActivity().finish();
        }
        FaceResultCheckReq info = new FaceResultCheckReq();
        info.certifyId = certifyId;
        Log.d("H5FaceCertification", "checkCertifyId");

        // 将certifyId拼接到callbackUrl后打开；certifyId 只拼给本应用的服务或 H5 地址
        String url;
        // An own-host callbackUrl that already holds "?" gets "&certifyId=" plus the id appended;
        // one without "?" gets "?certifyId=" plus the id. Any other host is opened as given,
        // without the certifyId.
        boolean ownHost = servicesHost.isOwnHost(callbackUrl);
        if (!ownHost) {
            url = callbackUrl;
        } else if (callbackUrl.contains("?")) {
            url = callbackUrl + "&certifyId=" + certifyId;
        } else {
            url = callbackUrl + "?certifyId=" + certifyId;
        }
        Log.d("info", "open face callbackUrl: " + url);
        H5Util.openView(url);
    }


    private void handleError(H5Event event, String errMsg) {
        Toast.makeText(event.getActivity(),errMsg,Toast.LENGTH_SHORT).show();
    }
}
