/*
 * Defines the per-platform contract for auth, share, mini program launch and result delivery, plus
 * helpers for implementations. The helpers report through an actionListener with fixed codes:
 * CODE_COMPLETE for success, 40501 when the target app is missing, and 40503 for an unsupported
 * action. Each helper skips reporting when the listener is null.
 */
package com.galteno.platform.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.galteno.common.platformModule.AuthReq;
import com.galteno.common.platformModule.LaunchMiniProgramReq;
import com.galteno.common.platformModule.ShareContent;
import com.galteno.common.platformModule.actionException;
import com.galteno.common.platformModule.actionListener;

/**
 * 一个第三方平台的授权、分享、小程序与结果回传
 */
public abstract class SdkBase {

    /** 成功回调的平台码 */
    public static final int CODE_COMPLETE = 8;

    public abstract void auth(AuthReq req);

    public abstract boolean isInstall();

    public abstract boolean isSdkInit();

    public abstract void launchMiniProgram(LaunchMiniProgramReq req);

    public abstract void receive(int requestCode, int resultCode, Intent data);

    public abstract void setReceive(actionListener actionListener);

    public abstract void share(ShareContent shareContent);

    /**
     * A null context counts as not installed. getPackageInfo throws NameNotFoundException for an
     * unknown package, which maps to false.
     */
    protected static boolean isAppInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 经系统分享把 标题 + 链接 交给指定应用; 应用未安装时回调异常
     */
    protected static void shareTextToApp(Context context, String packageName, String appName, ShareContent content, actionListener listener) {
        if (!isAppInstalled(context, packageName)) {
            if (listener != null) {
                listener.onException(40501, new actionException("未安装" + appName));
            }
            return;
        }
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(content.getTitle())) {
            text.append(content.getTitle()).append('\n');
        }
        if (!TextUtils.isEmpty(content.getUrl())) {
            text.append(content.getUrl());
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
            // startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (listener != null) {
            // Success is reported right after the share screen is launched, not after the user
            // actually sends anything.
            listener.onComplete(CODE_COMPLETE, null);
        }
    }

    /**
     * Reports 40503 with the given message; does nothing without a listener.
     */
    protected static void unsupported(actionListener listener, String what) {
        if (listener != null) {
            listener.onException(40503, new actionException(what));
        }
    }
}
