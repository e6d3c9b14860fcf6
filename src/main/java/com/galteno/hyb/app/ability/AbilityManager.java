/*
 * Runs two operations that report through HybZxqzResult. authData starts HybJzsqActivity from the
 * top activity and parses the "result" text it returns. sign posts a request to ROUTE_SIGN and
 * passes the response on. Usable JSON goes to onSignResult, other outcomes go to onCancel, and a
 * failed sign request is turned into a status object. The instance is a lazily created singleton.
 */
package com.galteno.hyb.app.ability;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.utils.activityresult.ActivityResultHelper;
import com.galteno.hyb.app.ability.jzsq.HybJzsqActivity;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.servicemanager.serviceHost;

/**
 * 能力中心：精准授权（HybJzsqActivity）与文件签署
 */
public class AbilityManager {
    //签署接口：返回签署流程状态 {action, status}
    public static final String ROUTE_SIGN = "ability-api/sign/doc";

    private AbilityManager() {
    }

    /**
     * The holder class loads on the first getInstance call, so the single instance is created
     * then, under the JVM's class-initialization locking.
     */
    private static class Holder {
        private static final AbilityManager sInstance = new AbilityManager();
    }

    public static AbilityManager getInstance() {
        return Holder.sInstance;
    }

    /**
     * 精准授权：打开授权页，页面返回的 "result" JSON 交给 onSignResult，没有结果（用户返回）为 onCancel
     */
    public void authData(JSONObject orgData, final HybZxqzResult result) {
        Activity top = TopActivityManager.getTopActivity();
        // ActivityResultHelper needs a FragmentActivity. Without one on top, the caller gets
        // onCancel before this method returns.
        if (!(top instanceof FragmentActivity)) {
            result.onCancel();
            return;
        }
        Intent intent = new Intent(top, HybJzsqActivity.class);
        // A null orgData is sent as an empty string, so the page always finds the extra.
        intent.putExtra("orgData", orgData == null ? "" : orgData.toJSONString());
        ActivityResultHelper.init((FragmentActivity) top).startActivityForResult(intent, new ActivityResultHelper.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                // resultCode is never checked: a page that returns without a "result" extra, or
                // with empty text, counts as cancelled.
                String text = data == null ? null : data.getStringExtra("result");
                if (TextUtils.isEmpty(text)) {
                    result.onCancel();
                    return;
                }
                JSONObject object;
                // Text that fastjson can't parse, or that parses to null, also ends in onCancel
                // instead of an exception.
                try {
                    object = JSON.parseObject(text);
                } catch (RuntimeException e) {
                    object = null;
                }
                if (object == null) {
                    result.onCancel();
                } else {
                    result.onSignResult(object);
                }
            }
        });
    }

    /**
     * 文件签署：提交签署请求，返回的签署流程状态交给 onSignResult；请求失败时状态为 SIGN_FLOW_FAILED
     */
    public void sign(JSONObject reqObj, final HybZxqzResult result) {
        serviceManager.postWithUrl(serviceHost.serviceBuildUrl(ROUTE_SIGN), reqObj, AbilityManager.class, new serviceManager.callback() {
            @Override
            public void onSuccess(Object responseObject) {
                // A body other than a JSONObject, such as an array or null, is reported as
                // onCancel.
                if (responseObject instanceof JSONObject) {
                    result.onSignResult((JSONObject) responseObject);
                } else {
                    result.onCancel();
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                // Failure is reported as a status object holding action SIGN_FLOW_FAILED, the
                // error code and the message. Callers therefore see it in onSignResult, never in
                // onCancel.
                JSONObject failed = new JSONObject();
                failed.put("action", "SIGN_FLOW_FAILED");
                failed.put("code", errorCode);
                failed.put("message", errorMsg);
                result.onSignResult(failed);
            }
        });
    }
}
