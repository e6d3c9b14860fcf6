/*
 * Receives a returning intent, hands it to PlatformManage.receive with request and result codes of
 * 0, and finishes at once in both onCreate and onNewIntent.
 */
package com.galteno.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galteno.platform.PlatformManage;

/**
 * 钉钉分享回调的承接页: 把回调 intent 交给当前的平台 SDK 后关闭
 */
public class DefaultDDEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlatformManage.getInstance().receive(0, 0, getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent just delivered to this reused
        // instance.
        setIntent(intent);
        PlatformManage.getInstance().receive(0, 0, intent);
        finish();
    }
}
