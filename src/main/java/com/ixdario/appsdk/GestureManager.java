/*
 * Hands a gesture prompt from an SDK background thread to the UI and back, through one shared
 * singleton. requestGesture installs a fresh one-shot latch, clears isCancel, isLock and password,
 * posts the start of GestureHelperActivity to the UI thread, and then blocks. The gesture screen
 * later either stores a password with setPassword or sets the flags and calls releaseLock, and
 * either call wakes the waiting thread. launchTargetGestureActivity is a separate path that starts
 * a host-chosen activity for a result, and it needs setTargetActivityClazzAndReqCode to have been
 * called first.
 */
package com.ixdario.appsdk;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.CountDownLatch;

/**
 * 手势界面与SDK后台线程之间的交接：后台线程 requestGesture 后等待，
 * GestureHelperActivity 拿到结果后 setPassword / 置 isCancel、isLock，再 releaseLock
 */
public class GestureManager {
    /**
     * Created eagerly, so every task and the gesture screen share the same latch, flags and
     * password.
     */
    private static final GestureManager INSTANCE = new GestureManager();

    public volatile boolean isCancel;
    /**
     * The flags are volatile, so the background thread that reads them after the wait sees the
     * values written on the UI thread. When requestGesture returns null, the tasks report
     * GESTURE_ISLOCKED if isLock is true and CANCELED otherwise.
     */
    public volatile boolean isLock;
    private volatile String password;
    /**
     * This is the latch for the latest request. requestGesture replaces it, and releaseLock counts
     * it down, both under the same monitor, so a release always reaches the latch that is
     * currently installed.
     */
    private CountDownLatch latch;
    private Class<? extends Activity> targetClazz;
    private int reqCode;

    public static GestureManager getInstance() {
        return INSTANCE;
    }

    public void setTargetActivityClazzAndReqCode(Class<? extends Activity> clazz, int reqCode) {
        this.targetClazz = clazz;
        this.reqCode = reqCode;
    }

    public void launchTargetGestureActivity(Activity activity, String userName, String appId, String transType,
                                            String textShow, boolean isRegister) {
        // Passes the same five extras as requestGesture. It starts the configured class for a
        // result with reqCode, so the outcome comes back through the caller's onActivityResult
        // rather than through the latch.
        Intent intent = new Intent(activity, targetClazz);
        intent.putExtra("username", userName);
        intent.putExtra("appId", appId);
        intent.putExtra("transType", transType);
        intent.putExtra("KEY_TRANSACTION_TEXT", textShow);
        intent.putExtra("isRegister", isRegister);
        activity.startActivityForResult(intent, reqCode);
    }

    public void setPassword(String password) {
        // The password is stored before the latch is released, so the thread woken by releaseLock
        // reads the new value as requestGesture's return.
        this.password = password;
        releaseLock();
    }

    public String getPassword() {
        return password;
    }

    public void cleanPassword() {
        password = null;
    }

    public synchronized void releaseLock() {
        // Does nothing when no latch has been installed yet, and counting down a latch that is
        // already at zero has no further effect.
        if (latch != null) latch.countDown();
    }

    /**
     * 在后台线程调用：打开手势界面并等待结果
     *
     * @return 绘制的手势密码；取消或锁定时返回 null（见 isCancel / isLock）
     */
    public String requestGesture(final Activity activity, final String userName, final String appId,
                                 final String transType, final String textShow, final boolean isRegister)
            throws InterruptedException {
        // The thread waits on this local reference rather than on the field, so it waits on
        // exactly the latch it installed here.
        CountDownLatch l = new CountDownLatch(1);
        // Installing the latch and clearing the previous outcome happen together under the monitor
        // that releaseLock also takes.
        synchronized (this) {
            latch = l;
            isCancel = false;
            isLock = false;
            password = null;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, com.ixdario.appsdk.ui.GestureHelperActivity.class);
                intent.putExtra("username", userName);
                intent.putExtra("appId", appId);
                intent.putExtra("transType", transType);
                intent.putExtra("KEY_TRANSACTION_TEXT", textShow);
                intent.putExtra("isRegister", isRegister);
                activity.startActivity(intent);
            }
        });
        // Waits with no timeout until releaseLock counts the latch down; an interrupt ends the
        // wait with InterruptedException.
        l.await();
        // Still null from the reset above unless setPassword stored a value before the release.
        return password;
    }
}
