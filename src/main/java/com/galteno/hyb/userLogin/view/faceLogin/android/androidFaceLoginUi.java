/*
 * Opens HybFaceLoginActivity from the top FragmentActivity and turns the returned extras into a
 * JSONObject for a CompletionWithOne callback.
 */
package com.galteno.hyb.userLogin.view.faceLogin.android;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.service.CompletionWithOne;
import com.galteno.baselib.utils.activityresult.ActivityResultHelper;
import com.galteno.hyb.app.login.HybFaceLoginActivity;

/**
 * 刷脸登录界面入口：打开 HybFaceLoginActivity，把返回的 isNewLogin / certifyId / isLogin
 * 以 JSONObject 交给调用方，没有返回数据时为 null
 */
public class androidFaceLoginUi {

    public void goToSwitchUi(final CompletionWithOne completion) {
        Activity top = TopActivityManager.getTopActivity();
        // With no FragmentActivity on top, the screen is not opened and the completion gets null
        // right away.
        if (!(top instanceof FragmentActivity)) {
            if (completion != null) {
                completion.completion(null);
            }
            return;
        }
        Intent intent = new Intent(top, HybFaceLoginActivity.class);
        ActivityResultHelper.init((FragmentActivity) top).startActivityForResult(intent, new ActivityResultHelper.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (completion == null) {
                    return;
                }
                // The result code is ignored. A null data intent gives null rather than an object
                // filled with defaults, so callers must check for null before reading keys.
                if (data == null) {
                    completion.completion(null);
                    return;
                }
                // Missing boolean extras read as false and a missing certifyId as null, so the
                // object always has all three keys.
                JSONObject dic = new JSONObject();
                dic.put("isNewLogin", data.getBooleanExtra("isNewLogin", false));
                dic.put("isLogin", data.getBooleanExtra("isLogin", false));
                dic.put("certifyId", data.getStringExtra("certifyId"));
                completion.completion(dic);
            }
        });
    }
}
