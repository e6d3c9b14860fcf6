/*
 * Opens HybRoleSwitchActivity from the top FragmentActivity and tells UiSwitchResult whether a
 * switch took place.
 */
package com.galteno.hyb.userLogin.view.roleswitch.android;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.utils.activityresult.ActivityResultHelper;
import com.galteno.hyb.app.login.HybRoleSwitchActivity;
import com.galteno.hyb.userLogin.view.roleswitch.UiSwitchResult;

/**
 * 身份切换界面入口：打开 HybRoleSwitchActivity，结果码 100 且 isPushSwitch 为 true 表示已切换
 */
public class androidSwitchUi {
    /**
     * Result code the switch screen must return for the switch to count.
     */
    public static final int RESULT_SWITCHED = 100;

    public void goToSwitchUi(final UiSwitchResult result) {
        Activity top = TopActivityManager.getTopActivity();
        // With no FragmentActivity on top, nothing opens and the caller is told false.
        if (!(top instanceof FragmentActivity)) {
            if (result != null) {
                result.onSwitch(false);
            }
            return;
        }
        Intent intent = new Intent(top, HybRoleSwitchActivity.class);
        ActivityResultHelper.init((FragmentActivity) top).startActivityForResult(intent, new ActivityResultHelper.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                // All three must hold: result code 100, a data intent, and isPushSwitch true. For
                // example, RESULT_OK (-1) with isPushSwitch true still gives false.
                boolean isSwitch = resultCode == RESULT_SWITCHED && data != null && data.getBooleanExtra("isPushSwitch", false);
                if (result != null) {
                    result.onSwitch(isSwitch);
                }
            }
        });
    }
}
