/*
 * Polls the server every PERIOD milliseconds from a background Timer and turns each poll result
 * into an action. An authorization id leads to a query of its details and a confirmation dialog on
 * the top activity. A library callback URL is opened directly through FloorClickUtil. The dialog's
 * buttons call authRequest with "yes" or "no", and the URL that comes back is opened the same way.
 * The Timer and its task are the only shared state: each onStartCommand replaces them, and
 * onDestroy cancels the current one.
 */
package com.eldero.hnzwfw.android.activity.launcher.server;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.galteno.baselib.application.TopActivityManager;
import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.eldero.hnzwfw.android.activity.appserver.client.App;
import com.eldero.hnzwfw.android.activity.appserver.client.GetAppServerByStringData;
import com.eldero.hnzwfw.android.activity.appserver.client.User;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.AuthReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.QueryInfoReq;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.AuthResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.QueryInfoResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.RoundResponse;
import com.galteno.baselib.utils.JSONUtil;
import com.galteno.baselib.utils.ToastUtils;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.dialog.AuthDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SyncService extends Service {

    /**
     * Timer driving the poll loop. It is replaced on every start and cancelled in onDestroy, so
     * restarting the service does not stack several loops.
     */
    public Timer mTimer;
    public TimerTask mTimerTask;

    /**
     * Milliseconds between polls. Timer.schedule with a period uses fixed-delay timing, so a late
     * run pushes the following runs back.
     */
    public static final int PERIOD = 3000; // 循环间隔3s
    public static final int DELAY = 0; // 立即开始

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is start-only; returning null means no client can bind to it.
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling discards the scheduled runs; a run already executing is allowed to finish.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start request restarts polling from scratch, with the first poll sent at once.
        timeLoop2();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 循环轮询check
     * PERIOD 为间隔时间
     * DELAY 为延迟时间
     */
    public void timeLoop2() {
        // 重复启动时先停掉旧的计时器
        if (mTimer != null) {
            mTimer.cancel();
        }
        // A cancelled Timer cannot be scheduled again, so a fresh one is created each time.
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            public void run() {
                // Runs on the Timer's own thread; the poll result arrives later through the
                // callback.
                new App().round(new GetAppServerByStringData() {
                    @Override
                    public void success(String data) {
                        RoundResponse roundResponse = JSONUtil.json2Object(data, RoundResponse.class);
                        // The authorization branch takes priority. When the body has both an
                        // authorization id and a library callback, only the authorization is
                        // handled in this round.
                        if (roundResponse.success) {
                            if (roundResponse.body.authorization != null && !TextUtils.isEmpty(roundResponse.body.authorization.id)) {
                                // The activity on top when the poll result arrives becomes the
                                // host of the dialog shown after the query returns.
                                requestQueryInfo(TopActivityManager.getInstance().getTopActivity(), roundResponse.body.authorization.id);
                            } else if (roundResponse.body.library != null && !TextUtils.isEmpty(roundResponse.body.library.callback)) {
                                // The link is built as an online entry that requires login but no
                                // face check, with disable set to 0, and FloorClickUtil opens it.
                                LinkConfig linkConfig = new LinkConfig();
                                linkConfig.url = roundResponse.body.library.callback;
                                linkConfig.disable = 0;
                                linkConfig.urlType = "online";
                                linkConfig.urlName = "缺省服务";
                                linkConfig.requireLogin = true;
                                linkConfig.requireFace = false;
                                FloorClickUtil.Click(linkConfig);
                            }
                        }
                    }

                    @Override
                    public void error(String data) {

                    }
                });
            }
        };
        // With DELAY 0 and PERIOD 3000, a service started at t=0 polls at about 0 s, 3 s, 6 s and
        // so on until it is cancelled.
        mTimer.schedule(mTimerTask, DELAY, PERIOD);
    }

    /**
     * Sends the user's decision on an authorization to the server with fixed transaction and ext
     * codes. On success it opens the returned callbackUrl in the same way as the poll's library
     * branch. On error it shows the error text as a short toast.
     */
    private void authRequest(final String operation, final String authorizationId) {
        AuthReq mAuthReq = new AuthReq();
        AuthReq.TransInfo mTransInfo = new AuthReq.TransInfo();
        mTransInfo.operationTo = "m_test2";
        mTransInfo.sceneCode = "AFFIR_APPOINTMENT";
        mTransInfo.actionCode = "AFFIR_APPOINTMENT_APPLY";
        AuthReq.ExtInfo mExtInfo = new AuthReq.ExtInfo();
        mExtInfo.code = "order-1";
        List<AuthReq.ExtInfo> mExtInfos = new ArrayList<>();
        mExtInfos.add(mExtInfo);
        mAuthReq.authorizationId = authorizationId;
        mAuthReq.operation = operation;
        mAuthReq.extInfo = mExtInfos;
        mAuthReq.transInfo = mTransInfo;
        User mUser = new User();
        mUser.authCodeAgree(mAuthReq, new GetAppServerByStringData() {
            @Override
            public void success(String data) {
                AuthResponse mAuthResponse = JSON.parseObject(data, AuthResponse.class);
                // A missing response or body ends here silently, and no link is opened.
                if (mAuthResponse == null || mAuthResponse.getBody() == null) {
                    return;
                }
                LinkConfig linkConfig = new LinkConfig();
                linkConfig.url = mAuthResponse.getBody().callbackUrl;
                linkConfig.disable = 0;
                linkConfig.urlType = "online";
                linkConfig.urlName = "缺省服务";
                linkConfig.requireLogin = true;
                linkConfig.requireFace = false;
                FloorClickUtil.Click(linkConfig);
            }

            @Override
            public void error(String data) {
                ToastUtils.showShort(data);
            }
        });
    }

    /**
     * Fetches details for an authorization id and, when the response has a body, shows the
     * decision dialog on context. Error responses are ignored.
     */
    private void requestQueryInfo(final Context context, final String authorizationId) {
        //查询授权信息
        QueryInfoReq mQueryInfoReq = new QueryInfoReq();
        mQueryInfoReq.authorizationId = authorizationId;
        User mUser = new User();
        mUser.getAuthorizationInfo(mQueryInfoReq, new GetAppServerByStringData() {
            @Override
            public void success(String data) {
                QueryInfoResponse queryInfoResponse = JSON.parseObject(data, QueryInfoResponse.class);
                if (queryInfoResponse.getBody() == null) {
                    return;
                }
                showDialog(context, queryInfoResponse, authorizationId);
            }

            @Override
            public void error(String data) {

            }
        });

    }

    /**
     * Dialogs must be built on the UI thread, so the work is posted through runOnUiThread. context
     * must be an Activity for this cast to succeed.
     */
    private void showDialog(final Context context, final QueryInfoResponse queryInfoResponse, final String authorizationId) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final AuthDialog.Builder builder = new AuthDialog.Builder(context, queryInfoResponse);
                builder.setPositiveListener(new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Accept and decline both report back to the server; only the operation
                        // string differs.
                        authRequest("yes", authorizationId);
                        dialog.dismiss();
                    }
                });


                builder.setNegativeListener(new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        authRequest("no", authorizationId);
                        dialog.dismiss();
                    }
                });

                builder.build().show();
            }
        });

    }

}
