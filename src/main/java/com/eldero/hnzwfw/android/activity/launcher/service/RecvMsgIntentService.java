package com.eldero.hnzwfw.android.activity.launcher.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.pushsdk.content.AliPushRcvService;
import com.alipay.pushsdk.data.BDataBean;
import com.alipay.pushsdk.push.PushAppInfo;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcCallback;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcError;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcTool;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.launcher.MainActivity;
import com.eldero.hnzwfw.android.activity.launcher.R;
import com.eldero.hnzwfw.android.activity.launcher.bean.PushBean;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.MessageUnreadReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.MessageUnreadResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient.RpcClientDialog;
import com.eldero.hnzwfw.android.activity.common.api.utils.BadgeNumberManager;
import com.eldero.hnzwfw.android.activity.launcher.util.BadgeNumberManagerXIAOMI;

/**
 * 推送服务类，用于接收推送的消息。
 */
public class RecvMsgIntentService extends AliPushRcvService {
    /**
     * Last tokens handed over by the push callbacks below, kept static so other classes can read
     * them; empty or 0 until a callback runs.
     */
    public static String adToken = "";
    public static String thirdToken = "";
    public static int platform = 0;
    private int notificationId = 0;
    private NotificationManager mNotificationManager;
    Notification notification;
    NotificationManager notificationManager;
    private static final String NOTIFICATION_CHANNEL = "com.eldero.hnzwfw.android.activity";
    String CHANEL_NAME = "F_notice";

    /**
     * Returning false makes this class build the status-bar notification itself in sendTopNotice.
     */
    @Override
    protected boolean useDefaultNotification(String content, String msg) {
        //如果应用自己实现通知栏，请return false
        //如果使用默认的通知栏，请return true
        return false;
    }

    @Override
    protected void handleActionReceived(String content, String msg, boolean isBackground) {
        Intent intent2 = new Intent("tt-action");
        String message = "key:=" + content + "data:=" + msg;
        intent2.putExtra("intent :", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
        // Parsed before the empty check; sendTopNotice does nothing if this yields null.
        PushBean info = JSONObject.parseObject(msg, PushBean.class);

        LoggerFactory.getTraceLogger().debug("push-test", "onHandleIntent sendLocalBroadcast : " + intent2.toString());
        //应用自己处理用户的点击行为
        if (!TextUtils.isEmpty(msg)) {
            // The notification is raised only when the push SDK accepts the payload as a
            // BDataBean.
            BDataBean bDataBean = BDataBean.create(msg);
            if (bDataBean != null) {
                bDataBean.action(this);
                //增加任务栏提醒
                sendTopNotice(info);
            }


        }

    }

    @Override
    protected void handleActionId(String adtoken) {
        String registrationId = adtoken;
        //注册上传手机应用信息
        PushAppInfo pushClientObj = new PushAppInfo(getApplicationContext());
        //注：推送服务设备标识
        pushClientObj.setAppToken(registrationId);


        LoggerFactory.getTraceLogger().debug("push-test", "registrationId = " + registrationId);
        Intent intent2 = new Intent("tt-action");
        String message = "adToken:=" + adtoken;
        intent2.putExtra("intent :", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
        LoggerFactory.getTraceLogger().debug("push-test", "onHandleIntent sendLocalBroadcast : " + intent2.toString());
        // Overwritten on every registration callback, so only the latest device token is kept.
        adToken = adtoken;

    }

    @Override
    protected void handleActionThirdId(String thirdToken, int platForm) {
        Intent intent2 = new Intent("tt-action");
        String message = "third token:=" + thirdToken + "channel" + platForm;
        intent2.putExtra("intent :", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
        LoggerFactory.getTraceLogger().debug("push-test", "onHandleIntent sendLocalBroadcast : " + intent2.toString());
        // These assign the static fields shared by all instances.
        this.thirdToken = thirdToken;
        this.platform = platForm;

    }

    public void sendTopNotice(PushBean msg) {
        if (msg != null) {
            String title = msg.getTitle();
            String content = msg.getContent();
            String url = msg.getUrl();
            //显示通知栏
            mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Removes the notification this instance posted last before posting under the next id,
            // so at most one stays visible from it; the count restarts at 0 when the service is
            // recreated.
            mNotificationManager.cancel(notificationId);
            notificationId++;
            Intent notificationIntent = new Intent(LauncherApplicationAgent.getInstance().getApplicationContext(), MainActivity.class);
            if (!TextUtils.isEmpty(url)) {
                notificationIntent.putExtra("noitifyUrl", url);
            }
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so the latest
            // push's URL extra replaces any earlier one.
            PendingIntent mainIntent = PendingIntent.getActivity(LauncherApplicationAgent.getInstance().getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Looked up by name at run time; a missing mipmap gives 0.
            int resId = LauncherApplicationAgent.getInstance().getApplicationContext().getResources().getIdentifier("ic_launcher", "mipmap", LauncherApplicationAgent.getInstance().getApplicationContext().getPackageName());
            Notification.Builder builder = new Notification.Builder(getApplicationContext())
                    .setContentTitle(title)
                    .setContentText(content)
                    .setSmallIcon(resId)
                    .setColor(Color.parseColor("#FEDA26"))
                    .setContentIntent(mainIntent)
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(LauncherApplicationAgent.getInstance().getApplicationContext().getResources(), R.drawable.ic_launcher))
                    .setFullScreenIntent(mainIntent, false);
            // From API 26 a notification without a channel is not shown, so the channel is created
            // first; repeating the call with the same id does not add a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setupNotificationChannel();
                builder.setChannelId(NOTIFICATION_CHANNEL);
            }
            notification = builder.build();

            // 小米设备在获取未读数并设置角标后再显示通知
            if (!Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
                mNotificationManager.notify(notificationId, notification);
            }

            // Runs for every manufacturer; on Xiaomi this call is also what posts the
            // notification.
            getUnReader();

        }
    }

    /**
     * 显示消息，API 26 support
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void setupNotificationChannel() {
        NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL, CHANEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        mNotificationManager.createNotificationChannel(channel);
    }

    /*
    实时消息数量监测
     */
    private void getUnReader() {
        // Registers the client interface before the RPC call.
        RpcTool rpcTool = RpcTool.getInstance();
        //添加
        rpcTool.addRpcClient(RpcClientDialog.class);

        MessageUnreadReq req = new MessageUnreadReq();
        // The last unread count is stored here under "count".
        APSharedPreferences messageUnread = SharedPreferencesManager.getInstance(Utils.getContext(), "messageUnread");
        SharedPreferencesManager.getInstance(Utils.getContext(), "tokenSave");

        rpcTool.rpc("yss.message.unread", req, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                MessageUnreadResponse messageUnreadResponse = JSONObject.parseObject(response.toJSONString(), MessageUnreadResponse.class);
                String error = messageUnreadResponse.getHeader().getErrorCode();
                boolean success = messageUnreadResponse.isSuccess();
                // On Xiaomi the notification is posted only here, so a failed call or a non-zero
                // error code leaves it unshown.
                if (error.equals("0") && success) {
                    messageUnread.putInt("count", messageUnreadResponse.getBody().getCount());
                    messageUnread.commit();
                    if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
                        BadgeNumberManagerXIAOMI.setBadgeNumber(notification, messageUnreadResponse.getBody().getCount());
                        // Uses the id and notification fields as they are when the reply arrives;
                        // a newer push in between changes both.
                        mNotificationManager.notify(notificationId, notification);
                    } else {

                        BadgeNumberManager.from(Utils.getContext()).setBadgeNumber(messageUnreadResponse.getBody().getCount());
                    }

                }


            }

            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);
                LoggerFactory.getTraceLogger().debug("unreader", error.getMessage());
            }
        });
    }

}
