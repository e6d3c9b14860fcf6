/*
 * Runs face verification through the HuiYan SDK: startFace first requests storage, network-state
 * and camera permissions from the top activity, and only if all are granted configures the SDK and
 * starts it with the caller's token. If any permission is refused, a confirm dialog is shown and
 * the listener is never called. init and release pass straight through to the SDK's own lifecycle
 * calls.
 */
package com.galteno.vendors.tencentidentityface;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.dialog.BaseDialog;
import com.galteno.baselib.service.identityface.TencentIdentityFaceService;
import com.galteno.baselib.utils.AppUtil;
import com.galteno.baselib.utils.ContextHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.could.huiyansdk.api.CreateFaceIdToken;
import com.tencent.could.huiyansdk.api.HuiYanAuth;
import com.tencent.could.huiyansdk.api.HuiYanAuthResultListener;
import com.tencent.could.huiyansdk.entity.AuthConfig;
import com.tencent.could.huiyansdk.enums.PageColorStyle;

import io.reactivex.functions.Consumer;

public class TencentIdentityFaceManager implements TencentIdentityFaceService {

    private void checkCameraPermission(String token, TencentIdentityFaceService.TencentAuthResultListener tencentAuthResultListener) {
        RxPermissions rxPermissions = new RxPermissions(TopActivityManager.getTopActivity());
        // RxPermissions request emits one combined Boolean, true only when every listed permission
        // is granted.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    startFaceInner(token, tencentAuthResultListener);
                } else {
                    // On refusal the result listener gets no callback at all.
                    showPermissionTips(R.string.baselib_no_all_permissions, TopActivityManager.getTopActivity());
                }
            }
        });
    }

    private static void showPermissionTips(int messageRs, Activity activity) {
        BaseDialog.Builder builder = new BaseDialog.Builder(activity);
        builder.create();
        builder.setCloseVisbility(View.GONE);
        builder.setTitle(messageRs);
        // The close control is hidden, so this confirm button is the dialog's only visible way to
        // dismiss it.
        builder.setRightButton(com.galteno.baselib.R.string.baselib_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    private void startFaceInner(String token, TencentIdentityFaceService.TencentAuthResultListener tencentAuthResultListener) {
        AuthConfig config = new AuthConfig();
        config.setPageColorStyle(PageColorStyle.Light);
        // The license text comes from an app property named HuiYanLic.
        config.setAuthLicense(AppUtil.getAppProperty(ContextHolder.getContext(), "HuiYanLic"));
        // 30000 ms is a 30-second timeout for the verification.
        config.setAuthTimeOutMs(30000L);
        // The SDK pulls the token through this callback instead of taking it as an argument, and
        // setting it on HuiYanAuth again replaces any token from an earlier start.
        HuiYanAuth.setFaceIdTokenCreateFunction(new CreateFaceIdToken() {
            @Override
            public String getCustomerFaceIdToken() {
                return token;
            }
        });

        HuiYanAuth.startHuiYanAuth(config, new HuiYanAuthResultListener() {
            @Override
            public void onSuccess(String s) {
                tencentAuthResultListener.onSuccess(s);
            }

            @Override
            public void onFail(int i, String s, String s1) {
                // The SDK's second message string is dropped, and only the code and first message
                // reach the caller.
                tencentAuthResultListener.onFail(i, s);
            }
        });
    }

    @Override
    public void init() {
        HuiYanAuth.init(ContextHolder.getContext());
    }

    @Override
    public void release() {
        HuiYanAuth.release();
    }

    @Override
    public void startFace(String token, TencentAuthResultListener listener) {
        // Verification starts asynchronously, after the permission result arrives.
        checkCameraPermission(token, listener);
    }

}
