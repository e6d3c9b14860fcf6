package com.galteno.baselib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galteno.baselib.service.CompletionWithOne;

/**
 * 运行时权限: 检查、带说明的申请、跳转应用设置页
 */
public class PermissionUtils {

    private static final String TAG = "PermissionUtils";

    public static boolean checkPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 已全部授权时直接回调 true; 否则先弹说明框, 确认后申请, 结果以 Boolean 回调, 拒绝时提示 deniedMessage
     */
    public static void request(final FragmentActivity activity, String title, String message, final String deniedMessage,
                               final CompletionWithOne completion, final String... permissions) {
        if (checkPermissions(activity, permissions)) {
            completion.completion(true);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    Toast.makeText(activity, deniedMessage, Toast.LENGTH_SHORT).show();
                    completion.completion(false);
                })
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    PermissionFragment fragment = new PermissionFragment();
                    fragment.completion = completion;
                    fragment.deniedMessage = deniedMessage;
                    fragment.permissions = permissions;
                    activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
                })
                .show();
    }

    public static void startAppDetailSettingIntent(Context context, int requestCode, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static class PermissionFragment extends Fragment {
        CompletionWithOne completion;
        String deniedMessage;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (!granted && getContext() != null) {
                Toast.makeText(getContext(), deniedMessage, Toast.LENGTH_SHORT).show();
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (completion != null) {
                completion.completion(granted);
            }
        }
    }
}
