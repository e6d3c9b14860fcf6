/*
 * Invisible relay activity that passes its intent to PlatformManage.receive with zero request and
 * result codes, then finishes at once.
 */
package com.galteno.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galteno.platform.PlatformManage;

/**
 * 开空壳支持微信
 */
public class DefaultWXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlatformManage entry = PlatformManage.getInstance();
        // getInstance creates the instance on demand, so this check always passes.
        if(entry != null){
            entry.receive(0,0,getIntent());
        }
        // Finishing right away means nothing is shown. The intent only reaches the current
        // adapter, and it is dropped if no adapter is set.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PlatformManage entry = PlatformManage.getInstance();
        if(entry != null){
            entry.receive(0,0,getIntent());
        }
        finish();
    }
}
