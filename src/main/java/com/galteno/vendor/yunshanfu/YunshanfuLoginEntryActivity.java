/*
 * Hosts the UPAuthStart authorization flow on a title-less, full-screen page. init reads the
 * bundle that YunshanfuLoginManager put under yunshanfuBundle and hands it to UPAuthStart to
 * launch its activity. When that activity returns, onActivityResult maps the status in the
 * returned map to the extras isSuccess, authCode or msg, then finishes. The starter reads the
 * outcome from those extras.
 */
package com.galteno.vendor.yunshanfu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.galteno.baselib.activity.BaseActivity;
import com.galteno.vendors.yunshanfu.R;
import com.veldevia.UPAuthStart;

import java.util.HashMap;

public class YunshanfuLoginEntryActivity extends BaseActivity {
    @Override
    protected void beforeSetContentView() {
        // 去除标题栏
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }



    @Override
    protected int getContentLayout() {
        return R.layout.activity_yunshanfu_login;
    }



    @Override
    protected void init() {
        // 将系统状态栏透明化
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        // The bundle holds appId, scope and state as set by YunshanfuLoginManager, and it is
        // passed to LaunchUPActivity as received.
        Bundle upBundle = getIntent().getBundleExtra("yunshanfuBundle");
        UPAuthStart.LaunchUPActivity(this, upBundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Intent resultIntent = new Intent();
        String authcode = "";
        String ErrorMsg = "";
        String ErrorCode = "";
        // A null map skips the switch, so the result intent carries no extras and the caller takes
        // the failure branch with a null message.
        HashMap retMap = UPAuthStart.UPAuthActivityResult(intent);
        if (retMap != null) {
            String status_code = (String)retMap.get("status_code");
            // Each handled status writes isSuccess plus either authCode or msg. A status outside
            // the three cases leaves the intent empty, with the same outcome as a null map.
            switch(status_code) {
                case "00":
                    authcode = (String)retMap.get("authcode");
                    resultIntent.putExtra("isSuccess", true);
                    resultIntent.putExtra("authCode", authcode);
                    break;
                case "01":
                    resultIntent.putExtra("isSuccess", false);
                    resultIntent.putExtra("msg", "用户取消");
                    break;
                case "02":
                    ErrorMsg = (String)retMap.get("errormsg");
                    ErrorCode = (String)retMap.get("errorcode");
                    boolean SuspendError = ErrorCode.equals("98");
                    resultIntent.putExtra("isSuccess", false);
                    resultIntent.putExtra("msg", ErrorMsg);
                    break;
            }
        }
        // RESULT_CANCELED is sent for every outcome, success included, so the caller decides from
        // the isSuccess extra and not from the result code.
        setResult(Activity.RESULT_CANCELED, resultIntent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes without calling setResult, so no result intent is delivered to the
        // starter.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


}
