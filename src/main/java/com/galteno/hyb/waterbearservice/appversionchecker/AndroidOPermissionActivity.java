/*
 * Asks for the install-unknown-apps permission on Android 8 and later and reports the outcome
 * through the static listener, then closes itself. onCreate sends the request. A grant calls
 * permissionSuccess. A denial shows a dialog: its settings button opens the system unknown-sources
 * screen for this package, and its cancel button reports failure. The settings screen answers
 * through onActivityResult. Callers share state with the activity only through sListener, which
 * they set before launch and which onDestroy clears. Below Android 8 the activity finishes at once
 * and does not call the listener.
 */
package com.galteno.hyb.waterbearservice.appversionchecker;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.galteno.common.ServiceFactory;
import com.galteno.baselib.utils.ResourceUtil;
import com.umeng.umzid.R;

/**
 * Android 8 权限申请Activity.
 */
public class AndroidOPermissionActivity extends Activity {
    /**
     * 安装APP所需权限请求码
     */
    public static final int INSTALL_PACKAGES_REQUESTCODE = 1;


    /**
     * 安装权限结果回调监听
     */
    public static AppDownloadManager.AndroidOInstallPermissionListener sListener;
    /**
     * 权限被拒绝时显示的弹窗
     */
    private AlertDialog mAlertDialog;

    private void setUi2gray() {
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(filter);
        getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);//参数传入paint
    }

    /**
     * Builds the denial dialog and keeps it in mAlertDialog so both button handlers can dismiss
     * it.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(ResourceUtil.getString(R.string.app_name));
        builder.setMessage(ResourceUtil.getString(com.eldero.hnzwfw.android.activity.R.string.allow_install_unknow_app));
        builder.setPositiveButton(ResourceUtil.getString(com.xin.android.gmrzuacsdkdirect.R.string.setting), new DialogInterface.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.O)
            public void onClick(DialogInterface dialog, int which) {
                // The settings screen is started before the dialog is dismissed, and the activity
                // is not finished here, so onActivityResult can still receive the result of that
                // screen.
                startInstallPermissionSettingActivity();
                mAlertDialog.dismiss();
            }
        });
        builder.setNegativeButton(ResourceUtil.getString(com.galteno.platform.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (sListener != null) {
                    sListener.permissionFail();
                }
                mAlertDialog.dismiss();
                // The cancel path reports failure and ends the activity in one step, because no
                // further result will arrive.
                finish();
            }
        });

        mAlertDialog = builder.create();
        mAlertDialog.show();
        // Touch-outside and back-key cancelling are both turned off, so the dialog closes only
        // through one of its two buttons and one of the listener paths always runs.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(false);
    }

    /**
     * 开启设置安装未知来源应用界面
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        // A "package:" URI scopes the unknown-sources settings screen to this app alone instead of
        // listing every app.
        Uri selfPackageUri = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, selfPackageUri);
        startActivityForResult(intent, INSTALL_PACKAGES_REQUESTCODE);
    }

    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        config.fontScale = 1;//1 设置正常字体大小的倍数
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with RESULT_OK counts as success; anything else, such as
        // RESULT_CANCELED when the user backs out of settings, is reported as failure.
        if (requestCode == INSTALL_PACKAGES_REQUESTCODE && resultCode == RESULT_OK) {
            if (sListener != null) {
                sListener.permissionSuccess();
            }
        } else {
            if (sListener != null) {
                sListener.permissionFail();
            }
        }
        // Finishes in both branches, because the permission flow ends once settings return.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The request code is shared with the settings screen, so both callbacks filter on the
            // same value.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                    INSTALL_PACKAGES_REQUESTCODE);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static listener releases the caller's object when the activity ends, so
        // each new launch needs sListener set again.
        sListener = null;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.O)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == INSTALL_PACKAGES_REQUESTCODE) {
            // An empty grantResults array, such as from an interrupted request, falls through to
            // the denial dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//允许
                if (sListener != null) {
                    sListener.permissionSuccess();
                    finish();
                }
            } else {
                showDialog();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports the activity start to the analytics service from ServiceFactory, paired with the
        // stop call in onStop.
        ServiceFactory.getInstance().getCountlyService().onStart(this);
    }

    @Override
    protected void onStop() {
        // The stop is reported before super.onStop, the reverse of the order used in onStart.
        ServiceFactory.getInstance().getCountlyService().onStop();
        super.onStop();
    }
}
