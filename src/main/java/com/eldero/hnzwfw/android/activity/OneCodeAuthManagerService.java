/*
 * A started service whose only job is one login call; it stops itself when the callback arrives,
 * whatever the result.
 */
package com.eldero.hnzwfw.android.activity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.eldero.hnzwfw.android.activity.appserver.userCase.UserInfo;

/**
 * 一码通登录：启动后用授权码换一码通token（UserInfo.loginOneCodeByAuthCode），完成后自行停止
 */
public class OneCodeAuthManagerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        UserInfo.loginOneCodeByAuthCode(new UserInfo.loginResult() {
            @Override
            public void result(boolean success) {
                // stopSelf(startId) stops the service only if no newer start has arrived, so
                // overlapping starts each let their own login finish.
                stopSelf(startId);
            }
        });
        // If the process is killed, the system does not restart the service.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
