/*
 * Template for app activities. Subclasses supply the layout id and init, and may override
 * beforeSetContentView. It also owns one lazily created loading dialog, reused across show and
 * hide calls and closed when the activity is destroyed.
 */
package com.eldero.hnzwfw.android.activity.launcher.activity;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.galteno.baselib.base.BaseSupportDelegateActivity;
import com.galteno.baselib.utils.DialogUitl;
import com.eldero.hnzwfw.android.activity.R;

/**
 * 应用页面基类：onCreate 中依次调用 beforeSetContentView、setContentView(getContentLayout())、init
 */
public abstract class BaseActivity extends BaseSupportDelegateActivity {

    private Dialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeSetContentView();
        // init runs after this, so subclasses can call findViewById inside it.
        setContentView(getContentLayout());
        init();
    }

    /**
     * setContentView 之前调用（如设置窗口属性）
     */
    protected void beforeSetContentView() {
    }

    protected abstract int getContentLayout();

    protected abstract void init();

    public void showLoadingDialog() {
        // A finishing activity cannot safely show a new window, so the call does nothing.
        if (isFinishing()) {
            return;
        }
        // Created on first use and then kept, so repeated calls never stack several dialogs.
        if (loadingDialog == null) {
            loadingDialog = DialogUitl.loadingDialog(this, getString(R.string.loading_text));
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // Any exception from dismiss is logged and swallowed, so hiding never crashes the
            // caller.
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Called before super so the dialog window does not outlive the activity.
        hideLoadingDialog();
        super.onDestroy();
    }
}
