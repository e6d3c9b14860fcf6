/*
 * Subclasses read message_body only after onMessage has run; it is null before then, or when the
 * intent lacks that extra.
 */
package com.galteno.umeng.push.activity;

import android.content.Intent;

import com.umeng.message.UmengNotifyClickActivity;

import org.android.agoo.common.AgooConstants;

/**
 * 厂商通道推送点击的承接页: onMessage 中取出推送内容放入 message_body
 */
public class BasePushActivity extends UmengNotifyClickActivity {

    protected String message_body;

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        // Read after the superclass has handled the intent, so the field is set once the base
        // processing is done.
        message_body = intent.getStringExtra(AgooConstants.MESSAGE_BODY);
    }
}
