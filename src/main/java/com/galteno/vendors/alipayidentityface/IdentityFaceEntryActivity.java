/*
 * Drives the Alipay verify SDK from a title-less, full-screen page. init sets up ServiceFactory,
 * builds the service and starts verification with the url, certifyId and bizCode taken from the
 * passed AlipayFaceParams. Each SDK resultStatus maps to a result intent: cancel and error
 * outcomes set RESULT to faceCancelCode or faceErrorCode, while a finished flow returns an empty
 * intent that the caller reads as success. A waiting status sets waitForResult, so onResume closes
 * the page when the user comes back; a callback Uri delivered to onNewIntent can also close it.
 */
package com.galteno.vendors.alipayidentityface;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.alipay.mobile.android.verify.sdk.interfaces.IService;
import com.galteno.baselib.activity.BaseActivity;
import com.galteno.baselib.service.identityface.AliPayIdentityFaceService;

import java.util.Map;

/**
 * 支付宝人脸识别入口Activity
 *
 */
public class IdentityFaceEntryActivity extends BaseActivity {

    /**
     * Keys of the JSON object handed to the SDK's startService.
     */
    private static final String ALIPAY_FACE_PARAM_URL = "url";
    private static final String ALIPAY_FACE_PARAM_CERTIFYID = "certifyId";
    private static final String ALIPAY_FACE_PARAM_BIZCODE = "bizCode";

    /**
     * Extra keys and result codes shared with AliPayIdentityFaceServiceImpl. The caller compares
     * RESULT against faceCancelCode and faceErrorCode and treats any other value as success.
     */
    public static final String ALIPAY_FACE_PARAMS = "AlipayFaceParams";
    public static final String RESULT = "result";
    public static int faceCancelCode = 1;
    public static int faceErrorCode = 2;
    public static final String ERROR_STATUS = "error_status";
    public static final String ERROR_MESSAGE = "error_msg";

    private IService mService;
    private AliPayIdentityFaceService.AlipayFaceParams alipayFaceParams;
    /**
     * Set when the SDK reports the waiting status; onResume clears it and finishes the page.
     */
    private boolean waitForResult = false;

    @Override
    protected void beforeSetContentView() {
        // 去除标题栏
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_identity_face;
    }

    @Override
    protected void init() {

        // 将系统状态栏透明化
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        // ServiceFactory.init runs before create, and mService must be built before start() calls
        // getFace.
        ServiceFactory.init(this);
        mService = ServiceFactory.create(this).build();
        start();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra(RESULT, IdentityFaceEntryActivity.faceCancelCode);  // 用户按返回键取消
            setResult(RESULT_CANCELED, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 启动刷脸服务
     */
    private void start() {
        // The params arrive as a Serializable extra under ALIPAY_FACE_PARAMS, put there by
        // AliPayIdentityFaceServiceImpl.startFace.
        alipayFaceParams = (AliPayIdentityFaceService.AlipayFaceParams) getIntent().getSerializableExtra(ALIPAY_FACE_PARAMS);
        JSONObject params = new JSONObject();
        params.put(ALIPAY_FACE_PARAM_URL, alipayFaceParams.certifyUrl);
        params.put(ALIPAY_FACE_PARAM_CERTIFYID, alipayFaceParams.certifyId);
        params.put(ALIPAY_FACE_PARAM_BIZCODE, alipayFaceParams.bizCode);
        getFace(params);
    }

    /**
     * 启动人脸识别并处理回调
     */
    private void getFace(JSONObject params) {
        mService.startService(params, new ICallback() {
            @Override
            public void onResponse(Map<String, String> info) {
                Intent intent = new Intent();
                String resultStatus = info.get("resultStatus");
                // Statuses are compared with the literal first, so a missing resultStatus matches
                // no branch. A status not covered below sets no result and leaves the page open.
                if ("9000".equals(resultStatus)) {
                    // 认证流程结束，返回调用方
                    IdentityFaceEntryActivity.this.setResult(RESULT_CANCELED, intent);
                    // The intent has no RESULT extra, so the caller reads 0 and calls onSuccess.
                    IdentityFaceEntryActivity.this.finish();
                } else if ("9001".equals(resultStatus)) {
                    // 等待结果，回到本页面时再结束
                    waitForResult = true;
                } else if ("6001".equals(resultStatus)) {
                    // 用户取消操作
                    intent.putExtra(RESULT, IdentityFaceEntryActivity.faceCancelCode); // 用户取消操作
                    IdentityFaceEntryActivity.this.setResult(RESULT_CANCELED, intent);
                    IdentityFaceEntryActivity.this.finish();
                } else if ("6002".equals(resultStatus)) {
                    // 网络异常
                    intent.putExtra(RESULT, IdentityFaceEntryActivity.faceErrorCode); // 发生错误
                    // ERROR_STATUS carries the SDK status itself, for example 6002, and onFailed
                    // receives it as the error code.
                    intent.putExtra(ERROR_STATUS, resultStatus);
                    intent.putExtra(ERROR_MESSAGE, "网络异常");
                    IdentityFaceEntryActivity.this.setResult(RESULT_CANCELED, intent);
                    IdentityFaceEntryActivity.this.finish();
                } else if ("6003".equals(resultStatus)) {
                    // 业务异常
                    intent.putExtra(RESULT, IdentityFaceEntryActivity.faceErrorCode); // 发生错误
                    intent.putExtra(ERROR_STATUS, resultStatus);
                    intent.putExtra(ERROR_MESSAGE, "业务异常");
                    IdentityFaceEntryActivity.this.setResult(RESULT_CANCELED, intent);
                    IdentityFaceEntryActivity.this.finish();
                } else if ("4000".equals(resultStatus)) {
                    // 系统异常
                    intent.putExtra(RESULT, IdentityFaceEntryActivity.faceErrorCode); // 发生错误
                    intent.putExtra(ERROR_STATUS, resultStatus);
                    intent.putExtra(ERROR_MESSAGE, "系统异常");
                    IdentityFaceEntryActivity.this.setResult(RESULT_CANCELED, intent);
                    IdentityFaceEntryActivity.this.finish();
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch with a new intent checks that intent's Uri for queryResult.
        this.queryCertifyResult(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the page after the waiting status finishes with an empty intent, which the
        // caller treats as success. The flag is cleared first so this happens once.
        if (waitForResult) {
            waitForResult = false;
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }
    }

    /**
     * 根据回调Uri中的queryResult参数结束页面
     */
    protected void queryCertifyResult(Intent intent) {
        // A null intent, or an intent with no data Uri, is ignored.
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        String result = uri.getQueryParameter("queryResult");

        // Only the exact value true closes the page. Any other or absent value leaves it open, and
        // onResume still finishes it if waitForResult is set.
        if ("true".equals(result)) {
            waitForResult = false;
            setResult(RESULT_CANCELED, new Intent());
            finish();
            return;
        }
    }
}
