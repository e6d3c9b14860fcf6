/*
 * Implements UnionPayService login by starting YunshanfuLoginEntryActivity for a result from the
 * current top activity, then turning the returned extras into one callback. appId, scope and state
 * go into a bundle under yunshanfuBundle, which the entry activity forwards to UPAuthStart. The
 * callback runs only after TopActivityManager signals that the last activity finished. It receives
 * either true with the auth code or false with a message.
 */
package com.galteno.vendor.yunshanfu;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.service.CompletionWithTwo;
import com.galteno.baselib.service.UnionPayService;
import com.galteno.baselib.utils.ContextHolder;
import com.galteno.baselib.utils.activityresult.ActivityResultHelper;

public class YunshanfuLoginManager implements UnionPayService {

    @Override
    public void loginWithAppId(String appId, String scope, String state, CompletionWithTwo completionWithTwo) {
        // 创建启动登录入口Activity的Intent
        Intent startIntent = new Intent(ContextHolder.getContext(), YunshanfuLoginEntryActivity.class);
        // 创建bundle并填入参数
        Bundle bundle = new Bundle();
        bundle.putString("appId", appId);
        bundle.putString("scope", scope);
        bundle.putString("state", state);

        startIntent.putExtra("yunshanfuBundle",bundle);

        // The top activity is cast to FragmentActivity, so a FragmentActivity must be in front
        // when login starts.
        ActivityResultHelper.init((FragmentActivity) TopActivityManager.getTopActivity()).startActivityForResult(startIntent, new ActivityResultHelper.Callback() {
            @Override
            public void onActivityResult(final int resultCode, final Intent data) {
                TopActivityManager.getInstance().listenLastActivityFinished(new TopActivityManager.OnLastActivityFinished() {
                    @Override
                    public void OnComplete() {
                        // Null data, as when the entry page is closed with back, reports false
                        // with a generic unknown-error message.
                        if(data==null){
                            completionWithTwo.completion(false,"未知错误");
                            return;
                        }else{
                            // A missing isSuccess extra defaults to false, so an empty result
                            // intent reaches the failure branch and msg is null.
                            boolean isSuccess = data.getBooleanExtra("isSuccess",false);
                            if(isSuccess){
                                completionWithTwo.completion(true,data.getStringExtra("authCode"));
                            }else{
                                String msg = data.getStringExtra("msg");
                                completionWithTwo.completion(false,msg);
                            }
                        }
                    }
                });
            }
        });
    }
}
