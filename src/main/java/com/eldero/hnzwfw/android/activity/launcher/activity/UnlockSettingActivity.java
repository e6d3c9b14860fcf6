/*
 * Settings screen for the gesture and fingerprint unlock switches and for how often the user must
 * unlock again. init wires the back button and the interval row. Each onResume copies the saved
 * flags from ApSharePreferenceManager into the two switches before attaching their listeners, so
 * the switches show what GestureEditActivity actually saved. Turning a switch on only opens
 * GestureEditActivity, with an "index" extra naming which setting it is for. Turning a switch off
 * clears the preference right here. The interval dialog stores a minute count and a don't-unlock
 * flag, then refreshes the label.
 */
package com.eldero.hnzwfw.android.activity.launcher.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.launcher.activity.gestureLock.GestureEditActivity;
import com.eldero.hnzwfw.android.activity.launcher.dialog.UnlockFrequenceDialog;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;
import com.eldero.hnzwfw.android.activity.launcher.util.LogOutHelp;

/**
 * 解锁设置：手势密码、指纹解锁的开关，以及多久需要重新解锁（unLockManager 按这些设置决定进入“我的”前是否解锁）
 */
public class UnlockSettingActivity extends BaseActivity {

    private Switch switchGesture;
    private Switch switchFingerPrint;
    private TextView tvUnlockFrequency;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_unlock_setting;
    }

    @Override
    protected void init() {
        // The switch listeners are not set here but in onResume, because they are rebuilt after
        // every refresh of the switch state.
        switchGesture = findViewById(R.id.switch_gesture);
        switchFingerPrint = findViewById(R.id.switch_finger_print);
        tvUnlockFrequency = findViewById(R.id.tv_unlock_frequency);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the whole interval row opens the dialog; the label inside it is refreshed by
        // showFrequency after a choice.
        findViewById(R.id.rl_unlock_frequency).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFrequencyDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 开关状态以保存的设置为准（设置手势、验证指纹的页面返回后刷新）
        switchGesture.setOnCheckedChangeListener(null);
        // Both listeners are removed before setChecked, so syncing from preferences does not fire
        // them. Otherwise the sync would reopen the edit screen or wipe the stored gesture.
        switchFingerPrint.setOnCheckedChangeListener(null);
        switchGesture.setChecked(ApSharePreferenceManager.isSetGesture());
        switchFingerPrint.setChecked(ApSharePreferenceManager.isOpenFingerPrint());
        switchGesture.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the switch saves nothing itself. If the user leaves the edit screen
                // without finishing, the next onResume resets the switch from the unchanged
                // preference.
                if (isChecked) {
                    startActivity(new Intent(UnlockSettingActivity.this, GestureEditActivity.class).putExtra("index", "gestureUnlockSetting"));
                } else {
                    // Turning the gesture off clears both the flag and the stored gesture (saved
                    // as an empty string), then calls LogOutHelp.saveGesture, as every change on
                    // this screen does.
                    ApSharePreferenceManager.hasSetGesture(false);
                    ApSharePreferenceManager.gestureSave("");
                    LogOutHelp.saveGesture();
                }
            }
        });
        switchFingerPrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Fingerprint setup also goes through GestureEditActivity; only the "index"
                    // extra differs from the gesture case.
                    startActivity(new Intent(UnlockSettingActivity.this, GestureEditActivity.class).putExtra("index", "fingerPrintUnlockSetting"));
                } else {
                    // Turning the fingerprint off clears only its own flag; any saved gesture
                    // stays in place.
                    ApSharePreferenceManager.openFingerPrint(false);
                    LogOutHelp.saveGesture();
                }
            }
        });
        showFrequency();
    }

    /**
     * The don't-unlock flag is checked before the minutes, so it wins even when minutes is
     * positive. Examples: flag true gives unlock_always; flag false with 0 gives
     * unlock_every_time; flag false with 30 fills unlock_x_minutes with 30.
     */
    private void showFrequency() {
        int minutes = ApSharePreferenceManager.getUnlockFrequency();
        if (ApSharePreferenceManager.isDontUnlock()) {
            tvUnlockFrequency.setText(R.string.unlock_always);
        } else if (minutes <= 0) {
            tvUnlockFrequency.setText(R.string.unlock_every_time);
        } else {
            tvUnlockFrequency.setText(getString(R.string.unlock_x_minutes, minutes));
        }
    }

    /**
     * 选择解锁频率：分钟数存入 UnlockFrequency，“一直解锁”为免解锁
     */
    private void showFrequencyDialog() {
        // Each option maps to frequency(minutes, always). "Every time" stores 0 minutes, which
        // showFrequency shows as unlock_every_time.
        UnlockFrequenceDialog.Builder builder = new UnlockFrequenceDialog.Builder(this);
        builder.setEveryTimeListener(frequency(0, false));
        builder.setFiveMinuteListener(frequency(5, false));
        builder.setTenMinuteListener(frequency(10, false));
        builder.setThirtyMinuteListener(frequency(30, false));
        builder.setOneHourListener(frequency(60, false));
        // "Always" passes the current stored minutes, so only the flag changes. Picking 10 later
        // stores 10 and clears the flag again.
        builder.setAlwaysListener(frequency(ApSharePreferenceManager.getUnlockFrequency(), true));
        builder.setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
            }
        });
        builder.build().show();
    }

    /**
     * The minutes and flag are captured when the dialog is built. On a click both are written,
     * saveGesture is called, and then the label is redrawn before the dialog closes.
     */
    private DialogInterface.OnClickListener frequency(final int minutes, final boolean always) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                ApSharePreferenceManager.setUnlockFrequency(minutes);
                ApSharePreferenceManager.setDontUnlock(always);
                LogOutHelp.saveGesture();
                showFrequency();
                d.dismiss();
            }
        };
    }
}
