/*
 * Starts an identity authentication through WAuthService on the current top activity and maps its
 * result onto NcidasCallback. openNcidasWithParams builds a JSON extras string from Params and
 * wraps it in WParams together with the app id, key, business sequence and type. The result
 * arrives later in onResult, where the result code picks the callback.
 */
package com.galteno.vendor.cyberIdentity;

import android.app.Activity;

import cn.wh.auth.OnCallBack;
import cn.wh.auth.WAuthService;
import cn.wh.auth.bean.Result;
import cn.wh.auth.bean.WParams;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.service.NcidasService;
import com.galteno.baselib.utils.ToastUtils;

import java.util.UUID;

public class NcidasManager implements NcidasService {

    @Override
    public void openNcidasWithParams(String appId,String appKey,Params params,final NcidasCallback ncidasCallback) {
        String randomUUID = UUID.randomUUID().toString();
        randomUUID=randomUUID.replaceAll("-","");
        String bizSeq=params.bizSeq;
        int bizType=params.type;
        JSONObject object = new JSONObject();
        object.put("mode", params.mode);
        // The mode must be non-null, because equals is called on it. Modes R08 and R09 add
        // authToken and signature, and every mode except R01 adds expectData. For example, R08
        // gives mode, authToken, signature, expectData and the two empty mini-program fields,
        // while R01 gives only mode and those empty fields.
        if (params.mode.equals("R08")||params.mode.equals("R09")) {
            object.put("authToken", params.authToken);
            object.put("signature", params.signature);
        }
        if (!params.mode.equals("R01")) {
            object.put("expectData",params.expectData);
        }
        object.put("miniProgramID", "");
        object.put("miniProgramPlatformID", "");
        String paramsJson = object.toString();
        WParams wParams = new WParams(appId, appKey,bizSeq,bizType);
        wParams.setBizSeq(bizSeq);
        wParams.setExtras(paramsJson);

        Activity activity= TopActivityManager.getTopActivity();
        // With no top activity the method returns early and no callback method is ever invoked.
        if (activity==null)return;
        WAuthService iAuthService = new WAuthService(activity, wParams);
        iAuthService.getAuthResult(new OnCallBack() {
            @Override
            public void onResult(Result result) {
                System.out.println("-----------" + result.getResultCode());
                System.out.println("-----------" + result.getResultDesc());
                String resultCode=result.getResultCode();
                String resultDesc=result.getResultDesc();
               // C0000000 passes the ID card auth data and cert password data to onSuccess, and
               // C0412003 calls onCancel. Any other code, including null, goes to onFailed with
               // the code and description.
               if ("C0000000".equals(result.getResultCode())) {
                   System.out.println("----------"+ result.getResultData().getIdCardAuthData());
                   System.out.println("----------"+ result.getResultData().getCertPwdData());

                   String idCardAuthData=result.getResultData().getIdCardAuthData();
                   String certPwdData=result.getResultData().getCertPwdData();
                   String extrasData=result.getResultData().getExtrasData();
                   ncidasCallback.onSuccess(idCardAuthData,certPwdData);
               }else if("C0412003".equals(result.getResultCode())){
                   ncidasCallback.onCancel();
               }else {
                   ncidasCallback.onFailed(resultCode,resultDesc);
               }
               // The description is shown as a toast in every branch, after the callback has run.
               ToastUtils.showShort(result.getResultDesc());
            }
        });
    }
}
