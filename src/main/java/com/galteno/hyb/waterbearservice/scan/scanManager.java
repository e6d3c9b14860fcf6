/*
 * Implements ScanService by opening ScannerEntryActivity from the top FragmentActivity and turning
 * its result into a string or null.
 */
package com.galteno.hyb.waterbearservice.scan;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.utils.activityresult.ActivityResultHelper;
import com.galteno.dpaas.qrcode.ScannerEntryActivity;
import com.galteno.hyb.waterbearservice.service.ScanService;

/**
 * 扫码：打开扫码页，扫到的内容交给调用方，取消时为 null
 */
public class scanManager implements ScanService {
    @Override
    public void scan(final ScanHandle handle) {
        Activity top = TopActivityManager.getTopActivity();
        // With no FragmentActivity on top there is no scan and the handle gets null at once;
        // handle must not be null.
        if (!(top instanceof FragmentActivity)) {
            handle.result(null);
            return;
        }
        Intent intent = new Intent(top, ScannerEntryActivity.class);
        ActivityResultHelper.init((FragmentActivity) top).startActivityForResult(intent, new ActivityResultHelper.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                String content = null;
                // Only the scanner's own result code counts, so any other code, such as a cancel,
                // leaves content null.
                if (resultCode == ScannerEntryActivity.SCAN_RESULT_CODE && data != null) {
                    content = data.getStringExtra(ScannerEntryActivity.SCAN_RESULT);
                }
                // An empty scan string is also reported as null.
                handle.result(TextUtils.isEmpty(content) ? null : content);
            }
        });
    }
}
