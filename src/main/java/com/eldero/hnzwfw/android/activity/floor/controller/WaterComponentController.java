/*
 * Loads the floor configuration of one page, identified by a page code, and delivers it as a
 * FloorInfoResponse through CallBack. loadPageData reads login and language settings, then takes
 * either the remote path or the local path. The local path delivers any stored copy and then still
 * runs the remote path, so the callback can fire twice. The remote path asks the page renderer
 * service; when the reply says its content lives at a remote address, it downloads that text on a
 * worker thread and swaps it into the body on the main thread. Failures fall back to the stored
 * copy, and fresh responses are saved under the page code.
 */
package com.eldero.hnzwfw.android.activity.floor.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.Completion;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.service.UserTagService;
import com.galteno.baselib.sp.SharedPreferencesManager;
import com.galteno.baselib.utils.JSONUtil;
import com.galteno.hyb.waterbearservice.appversionchecker.appVersionChecker;
import com.galteno.hyb.waterbearservice.service.AppStatusService;
import com.eldero.hnzwfw.android.activity.appserver.client.Floor;
import com.eldero.hnzwfw.android.activity.appserver.client.GetAppServerByStringData;
import com.eldero.hnzwfw.android.activity.appserver.request.FloorInfoReq;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.FloorInfoResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.FloorVersionInfoResponse;
import com.galteno.baselib.base.controller.BaseController;
import com.eldero.hnzwfw.android.activity.common.repository.WaterComponentRepository;
import com.eldero.hnzwfw.android.activity.launcher.application.OnecodeApplication;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class WaterComponentController extends BaseController {

    private WaterComponentController(LifecycleProvider<?> provider){
        super(provider);
    }

    /**
     * 获取业务控制器
     */
    static public WaterComponentController get(LifecycleProvider<?> provider){
        return new WaterComponentController(provider);
    }

    private String lang = "";
    /**
     * uscc and usccName are filled from the login service in loadPageData when that service is
     * registered, and left unchanged otherwise.
     */
    private String uscc;
    private String usccName;
    /**
     * Shared by every getPageContent call on this instance: the worker thread writes it and the
     * posted task reads whatever value it holds when that task runs.
     */
    String pageContent = "";

    public interface CallBack{

        void loadDataSucceed(FloorInfoResponse response);

        void loadDataFailed(Exception e);
    }

    /**
     * Runs the download on a new thread because readText blocks on network I/O. The saved response
     * carries the downloaded text in place of the address.
     */
    private void getPageContent(final Context context,final String pageCode, FloorInfoResponse response, final CallBack callBack){
        new Thread(){

            @Override
            public void run() {
                try {
                    // content为页面内容在OSS上的地址
                    pageContent = readText(response.body.getContent());
                    // Posting to the main looper runs the callback and the repository calls on the
                    // main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Empty text, including a reachable but empty file, falls back to the
                            // stored copy and reports "OSS is null" if there is none.
                            if (TextUtils.isEmpty(pageContent)) {
                                WaterComponentRepository.getInstance(context).getLocalFloorInfo(pageCode, new WaterFloorOssNullCallBack(callBack));
                                return;
                            }
                            response.body.setContent(pageContent);
                            if (callBack != null) {
                                callBack.loadDataSucceed(response);
                            }
                            WaterComponentRepository.getInstance(context).saveFloorInfo(pageCode, response);
                        }
                    });
                } catch (Exception e) {
                    // Any exception from the download lands here on the worker thread, so this
                    // fallback and its callback run off the main thread.
                    WaterComponentRepository.getInstance(context).getLocalFloorInfo(pageCode, new WaterFloorErrorCallBack(callBack, e));
                }
            }
        }.start();
    }

    /**
     * Joins every line of the text at the address, read as UTF-8, without line separators: "a\nb"
     * comes back as "ab". The reader is closed even when reading throws, and the exception reaches
     * the caller.
     */
    private static String readText(String address) throws IOException {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(address).openStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        }
        return builder.toString();
    }

    private void getRemoteFloorInfoInner(final Context context, final String pageCode, final CallBack callBack){

        FloorInfoReq reqBody = new FloorInfoReq();

        UserTagService userTagService = ObjectionModule.getInstance(UserTagService.class);
        if (userTagService != null)
        {
            // The request below is sent without waiting for this completion, so tags are included
            // only if it has already run.
            userTagService.fetchUserTagsWithRefresh(false, new Completion() {
                @Override
                public void completion() {
                    reqBody.inputTags = userTagService.getUserTags();
                }
            });
        }

        reqBody.code = pageCode;

        new Floor().getPageRenderer(reqBody, new GetAppServerByStringData() {
            @Override
            public void success(String s) {
                FloorInfoResponse response =JSONUtil.json2Bean(s, FloorInfoResponse.class);

                // A failed reply, missing body or missing content goes through error with the
                // server's message, which tries the stored copy.
                if (!response.success || response.body == null || response.body.getContent() == null) {
                    error(response.message);
                    return;
                }

                // Without the flag the content is already inline, so the response is delivered and
                // saved as received; with it, content holds an address to download.
                if (!response.body.isEnableOss()) {
                    if (callBack != null) {
                        callBack.loadDataSucceed(response);
                    }
                    WaterComponentRepository.getInstance(context).saveFloorInfo(pageCode, response);
                }else{
                    getPageContent(context,pageCode,response,callBack);
                }

            }

            @Override
            public void error(String error) {
                // A stored copy is reported as success; with none, the caller gets the error text
                // as an exception message.
                WaterComponentRepository.getInstance(context).getLocalFloorInfo(pageCode, new WaterComponentRepository.FloorInfoCallBack() {
                    @Override
                    public void loadDataSucceed(FloorInfoResponse response) {
                        if (callBack != null) {
                            callBack.loadDataSucceed(response);
                        }
                    }

                    @Override
                    public void loadDataFailed() {
                        if (callBack != null) {
                            callBack.loadDataFailed(new Exception(error));
                        }
                    }
                });
            }
        });
    }

    /**
     * 加载远程楼层数据
     */
    private void getRemoteFloorInfo(final Context context, final String pageCode, final CallBack callBack){

        AppStatusService appStatusService = ObjectionModule.getInstance(AppStatusService.class);

        // With no registered status service this returns without calling back.
        if (appStatusService == null) {
            return;
        }

        if (appStatusService.isEnable()){
            getRemoteFloorInfoInner(context,pageCode,callBack);
        }else{
            // The request is made whatever value onResult receives; fetching the status only
            // delays it.
            appVersionChecker.fetchStatus(new appVersionChecker.getAppStatus() {
                @Override
                public void onResult(boolean mIsEnable) {
                    getRemoteFloorInfoInner(context,pageCode,callBack);
                }
            });
        }

    }

    /**
     * 加载本地楼层数据
     */
    private void getLocalFloorInfo(final Context context,final String pageCode, final CallBack callBack){
        WaterComponentRepository.getInstance(context)
                .getLocalFloorInfo(pageCode, new WaterComponentRepository.FloorInfoCallBack() {
                    @Override
                    public void loadDataSucceed(FloorInfoResponse response) {
                        if (callBack != null) {
                            callBack.loadDataSucceed(response);
                        }
                        // After the stored copy is delivered the remote path still runs, so the
                        // caller may get a second loadDataSucceed with fresher data, or the same
                        // stored copy again if the remote path falls back.
                        getRemoteFloorInfo(context,pageCode,callBack);
                    }

                    @Override
                    public void loadDataFailed() {
                        getRemoteFloorInfo(context, pageCode, callBack);
                    }
                });
    }

    /**
     * Returns true at the first field among status, last update time and version whose values
     * differ, and false when all three match.
     */
    private boolean isNeedUpdate(FloorVersionInfoResponse local, FloorVersionInfoResponse remote) {
        if (local.body.getStatus() != remote.body.getStatus()) {
            return true;
        } else {
            if (local.body.getLastUpdateTime() != remote.body.getLastUpdateTime())
                return true;
            else if (local.body.getVersion() != remote.body.getVersion())
                return true;
            else
                return false;
        }
    }


    public void loadPageData(final Context context, final String pageCode, boolean isRemote, final CallBack callBack){

        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        if (userLogInService != null) {
            uscc = userLogInService.uscc();
            usccName = userLogInService.enterpriseName();
        }

        // Because "zh-CN" is passed as the default, a missing preference returns "zh-CN" and
        // leaves lang empty; only a stored empty string sets it.
        if (TextUtils.isEmpty(SharedPreferencesManager.getInstance(OnecodeApplication.getInstance().getApplicationContext(), "Accept-Language").getString("language", "zh-CN"))) {
            lang = "zh-CN";
        }

        if (isRemote){
            getRemoteFloorInfo(context,pageCode,callBack);
        }else{
            getLocalFloorInfo(context,pageCode,callBack);
        }
    }
}
