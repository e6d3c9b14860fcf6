/*
 * Bootstraps the whole app in the Application's onCreate and exposes the process-wide application
 * and context through static getters. onCreate runs one fixed sequence: it writes environment and
 * host settings, registers the ObjectionModule services, then runs each routed sub-application's
 * initModuleApp. Next it wires push, networking, refresh-layout defaults and UI components, and
 * calls initModuleData. The rest starts data fetches, maps and analytics. Several steps depend on
 * this order: services must be registered before any ObjectionModule.getInstance lookup, and
 * OkHttpManage must be configured before the server-data method can send requests. Static state
 * here is written once per process, in onCreate.
 */
package com.eldero.hnzwfw.android.activity.launcher.application;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocationClient;
import com.galteno.baselib.application.AppConfig;
import com.galteno.baselib.application.BaseApp;
import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.env.envUtils;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.myokhttp.OkHttpManage;
import com.galteno.baselib.service.AliveFidoService;
import com.galteno.baselib.service.Completion;
import com.galteno.baselib.service.PrivacyService;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.service.UserTagService;
import com.galteno.baselib.sp.APSharedPreferences;
import com.galteno.baselib.sp.SharedPreferencesManager;
import com.galteno.baselib.utils.AccessibleUtil;
import com.galteno.baselib.utils.ChannelUtil;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.baselib.utils.ResourceUtil;
import com.galteno.baselib.utils.sm2.OneCodeSm2Config;
import com.galteno.baselib.utils.sm2.OneCodeSm2Manager;
import com.galteno.common.CommonApplication;
import com.galteno.common.ServiceFactory;
import com.galteno.common.countlyModule.event.AppEvent;
import com.galteno.common.countlyModule.event.EventId;
import com.galteno.common.umengModule.UmengCallBack;
import com.galteno.common.waterbearModule.server.GetAppServerData;
import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.galteno.hyb.app.Constant;
import com.galteno.hyb.app.flagship.FlagshipManager;
import com.galteno.hyb.app.login.HybLegalLoginNotice;
import com.galteno.hyb.app.searchhotinfo.SearchHotInfoManager;
import com.galteno.hyb.appType.appTypeModule;
import com.galteno.hyb.common.moduleimp.authcode.authCodeModule;
import com.galteno.hyb.common.moduleimp.face.faceModule;
import com.galteno.hyb.common.moduleimp.net.networkModule;
import com.galteno.hyb.common.moduleimp.service.serviceModule;
import com.galteno.hyb.common.tool.configcenter.AppConfigCenter;
import com.galteno.hyb.privacy.module.privacyModule;
import com.galteno.hyb.routeMiddleware.passportMiddleware;
import com.galteno.hyb.userLogin.module.loginModule;
import com.galteno.hyb.waterbear.dynamicTab.DynamicTabManager;
import com.galteno.hyb.waterbearservice.appversionchecker.appStatusModule;
import com.galteno.hyb.waterbearservice.appversionchecker.appVersionChecker;
import com.galteno.hyb.waterbearservice.collect.collectModule;
import com.galteno.hyb.waterbearservice.floor.waterbearContainerModule;
import com.galteno.hyb.waterbearservice.scan.scanModule;
import com.galteno.hyb.waterbearservice.tags.userTagsModule;
import com.galteno.hyb.waterbearservice.theme.themeModule;
import com.galteno.hyb.waterbearservice.tmp.tmpModule;
import com.galteno.waterbearlib.appinfo.AppInfoAdapter;
import com.galteno.waterbearlib.floor.config.NewWaterBearComponent;
import com.galteno.waterbearlib.servicemanager.adapter.serviceAdapterInterface;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.galteno.web.config.WebComponent;
import com.google.gson.Gson;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appnativeserver.cityManager.cityManager;
import com.eldero.hnzwfw.android.activity.appserver.params.httpReq.MsbsBaseParams;
import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;
import com.eldero.hnzwfw.android.activity.common.network.BizOkHttpClientConfig;
import com.eldero.hnzwfw.android.activity.common.network.JsonResponseHandler;
import com.eldero.hnzwfw.android.activity.floor.config.NewWaterBearComponentConfigurationImpl;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.bean.UmengPushBean;
import com.eldero.hnzwfw.android.activity.launcher.data.DaoManager;
import com.eldero.hnzwfw.android.activity.launcher.push.DefaultProgressNotification;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;
import com.eldero.hnzwfw.android.activity.launcher.util.CrashHandler;
import com.eldero.hnzwfw.android.activity.launcher.util.Sm2Utils;
import com.eldero.hnzwfw.android.activity.launcher.web.config.WebComponentConfigurationImpl;
import com.eldero.hnzwfw.android.activity.waterbearserver.WaterBearService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Several steps later in onCreate read login state from the UserLogInService looked up through
 * ObjectionModule, so module registration has to come first.
 */
public class OnecodeApplication extends BaseApp {
    private static final String TAG = "OnecodeApplication";
    /**
     * Public static handle assigned in onCreate; it is null until then, so getAppApplication and
     * getOnecodeApplication return null if called earlier.
     */
    public static OnecodeApplication instance;
    /**
     * Holds getApplicationContext(), set alongside instance and returned by the static
     * getInstance().
     */
    private static Context mContext;
    /**
     * Stays "channel_default" until initChannel runs partway through onCreate; getChannel()
     * returns that value if called earlier.
     */
    private String channel = "channel_default";
    /**
     * Built by a field initializer while the object is constructed, before the platform attaches
     * the base context and before onCreate; openUrl and getNotification forward to it.
     */
    private DefaultProgressNotification defaultProgressNotification = createDefaultProgressNotification();

    public String getChannel() {
        return channel;
    }

    /**
     * Uses reflection to set ActivityThread.mHiddenApiWarningShown to true on the current
     * ActivityThread, so the platform treats its hidden-API warning as already shown. Each
     * reflective step has its own try block, so a missing class or field only prints a stack
     * trace, and the first block's failure does not prevent the second from running.
     */
    private void closeAndroidPDialog() {
        try {
            // Only makes the PackageParser$Package String constructor accessible; the constructor
            // is never invoked.
            Class<?> aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = aClass.getDeclaredConstructor(String.class);
            AccessibleUtil.setAcs(declaredConstructor, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> aClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = aClass.getDeclaredMethod("currentActivityThread");
            AccessibleUtil.setAcs(currentActivityThread, true);
            // currentActivityThread is static, so it is invoked with a null receiver; the returned
            // object is the instance whose field is set below.
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = aClass.getDeclaredField("mHiddenApiWarningShown");
            AccessibleUtil.setAcs(mHiddenApiWarningShown, true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Registered first, so the lifecycle callbacks see every activity created after this
        // point.
        registerActivityLifecycleCallbacks(new ColdActivityLifecycleCallbacks());

        closeAndroidPDialog();

        // Writes envPrd under the env key of the Diagnostic preference file and commits it on
        // every start, before any later step in this method runs.
        APSharedPreferences preferences = SharedPreferencesManager.getInstance(this, "Diagnostic");
        preferences.putString("env", "envPrd");
        preferences.commit();

        // Production and pre-release hosts are set to the same value; only the dev host differs.
        serviceAdapterInterface.prdHost = "https://appservice.example/";
        serviceAdapterInterface.preHost = "https://appservice.example/";
        AppInfoAdapter.userTagUrl = "natural/person/properties";
        AppInfoAdapter.hostPrefix = "rt/";
        serviceAdapterInterface.devHost = "https://appservice-dev.example/";

        ObjectionModule.registerModule(new appTypeModule());
        ObjectionModule.registerModule(new loginModule());
        ObjectionModule.registerModule(new privacyModule());
        ObjectionModule.registerModule(new networkModule());
        ObjectionModule.registerModule(new themeModule());
        ObjectionModule.registerModule(new userTagsModule());
        ObjectionModule.registerModule(new collectModule());
        ObjectionModule.registerModule(new authCodeModule());
        ObjectionModule.registerModule(new serviceModule());
        ObjectionModule.registerModule(new faceModule());
        ObjectionModule.registerModule(new appStatusModule());
        ObjectionModule.registerModule(new scanModule());
        ObjectionModule.registerModule(new tmpModule());
        ObjectionModule.registerModule(new waterbearContainerModule());


        // Both statics are assigned before TopActivityManager and CommonApplication receive the
        // instance, so code they trigger can use the static getters.
        mContext = getApplicationContext();
        instance = this;
        TopActivityManager.getInstance().init(instance);
        CommonApplication.init(instance);

        // Runs after module registration because initModuleApp looks up UserLogInService to decide
        // whether the CcbNetPayApp delegate is skipped.
        initModuleApp(this);

        // SM2 加解密密钥配置
        OneCodeSm2Manager.init(new OneCodeSm2Config() {
            // The config returns the Sm2Utils static fields at call time, so OneCodeSm2Manager
            // reads the current private and public key values whenever it asks.
            @Override
            public String sm2PrivateKey() {
                return Sm2Utils.priKeyOut;
            }

            @Override
            public String sm2PublickKey() {
                return Sm2Utils.publicKeyIn;
            }
        });

        // preInit runs on every start; full initialisation and push registration below happen only
        // for a logged-in user.
        ServiceFactory.getInstance().getUmengService().preInit(ChannelUtil.getChannel());

        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        if (userLogInService != null) {
            // Either a personal login or a legal login qualifies, and only the main process starts
            // the init thread, so a secondary process only gets preInit.
            if (userLogInService.isLogin() || userLogInService.isLegalLogin()) {
                if (ServiceFactory.getInstance().getUmengService().isMainProgress()) {
                    // initByAuto and registerPush run off the main thread, and in that order
                    // within the thread, so onCreate does not wait for them.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ServiceFactory.getInstance().getUmengService().initByAuto(ChannelUtil.getChannel(), true);
                            ServiceFactory.getInstance().getUmengService().registerPush();
                        }
                    }).start();
                }

            }
        }
        // Handler set on the push service returned by getUmengService(); only getNotification,
        // openUrl and handlerExtra contain code, and the other callbacks do nothing.
        ServiceFactory.getInstance().getUmengService().setPushHandle(new UmengCallBack() {
            @Override
            public Notification getNotification(Context context, Notification notification) {
                // Delegates to the instance method, which forwards to DefaultProgressNotification,
                // then returns null to the push service.
                OnecodeApplication.this.getNotification();
                return null;
            }

            @Override
            public void openActivity(Context context, JSONObject data) {

            }

            @Override
            public void openUrl(Context context, JSONObject data) {
                // The payload is parsed with fastjson into UmengPushBean and body.url is forwarded
                // to openUrl, which passes it on only when defaultProgressNotification is not
                // null.
                UmengPushBean umengPushBean = JSON.parseObject(data.toString(), UmengPushBean.class);
                String url = umengPushBean.getBody().getUrl();
                OnecodeApplication.this.openUrl(url);
            }

            @Override
            public void dealWithCustomAction(Context context, JSONObject data) {

            }

            @Override
            public void launchApp(Context context, JSONObject data) {

            }


            @Override
            public void handlerExtra(Context context, String extraJson) {
                Gson gson = new Gson();
                // Gson returns null for a null or empty extraJson, so an empty extra does nothing;
                // a parsed link first records a clickLink event with the idle stack action.
                LinkConfig linkConfig = gson.fromJson(extraJson, LinkConfig.class);
                if (linkConfig != null) {
                    AppEvent appEvent = new AppEvent.EventBuilder(EventId.PreDefinedEventId.clickLink).
                            addStackAction(EventId.StackAction.idle).build();
                    ServiceFactory.getInstance().getCountlyService().onRecordEvent(appEvent);

                    // Overrides any disable value carried in the payload before the link config is
                    // handed to FloorClickUtil.Click.
                    linkConfig.disable = 0;
                    FloorClickUtil.Click(linkConfig);
                }

            }

            @Override
            public void dealWithNotificationMessage(Context context, JSONObject data) {

            }

        });


        CrashHandler.getInstance().init(this);
        // Configured here, before the server-data method set below calls
        // OkHttpManage.getInstance() to send requests.
        OkHttpManage.init(BizOkHttpClientConfig.getInstance());
        // These static SmartRefreshLayout defaults apply to every refresh layout created
        // afterwards, so they must be installed before any activity inflates one.
        SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
            @Override
            public void initialize(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Load-more is off by default; a layout that needs it must enable it itself.
                layout.setEnableLoadMore(false);

            }
        });

        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Title text is 13 and time text 12, with the progress and arrow drawables both at
                // 13; the footer below uses the same title size of 13.
                ClassicsHeader header = new ClassicsHeader(context);
                header.setTextSizeTitle(13);
                header.setTextSizeTime(12);
                header.setDrawableProgressSize(13);
                header.setDrawableArrowSize(13);
                return header;
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                ClassicsFooter footer = new ClassicsFooter(context);
                footer.setTextSizeTitle(13);
                return footer;
            }
        });

        // Reads the CHANNEL manifest meta-data into the channel field; up to here getChannel()
        // returns the default.
        initChannel();

        // The floor and web components are both initialised before initModuleData runs.
        NewWaterBearComponent.getInstance().init(new NewWaterBearComponentConfigurationImpl());
        WebComponent.getInstance().init(new WebComponentConfigurationImpl());

        //设置应用Logo
        ServiceFactory.getInstance().getPlatformService().setAppLogo(R.mipmap.ic_launcher_hyb);

        //设置水熊组件的服务端数据请求方法
        ServiceFactory.getInstance().getWaterBearService().setGetAppServerDataMethod(new GetAppServerData() {
            // Wraps each request's inputData in MsbsBaseParams as body and sends it to
            // serviceBuildUrl("rt/waterbear") plus data.url. Only the types "post" and "get" are
            // handled; any other type sends nothing and never calls result.
            @Override
            public void getData(GetAppServerData.RestAPIData data, final GetAppServerDataResult result) {


                MsbsBaseParams requestParam = new MsbsBaseParams();
                // A GET request ignores this wrapped body and sends only the URL.
                requestParam.body = data.inputData;

                if (data.type.equals("post")) {
                    OkHttpManage.getInstance().sendJsonByPost(false, this,
                            serviceHost.serviceBuildUrl("rt/waterbear") + data.url, new Gson().toJson(requestParam), new JsonResponseHandler() {

                                @Override
                                public void onFailure(int code, String message) {
                                    super.onFailure(code, message);
                                    result.error(message);
                                }

                                @Override
                                public void onSuccess(int statusCode, JSONObject resObj) {
                                    super.onSuccess(statusCode, resObj);
                                    // A null response calls error with the baselib_return_null
                                    // string. Otherwise the response is parsed into
                                    // MsbsBaseResponse: if its success flag is true the body goes
                                    // to success, and if it is false the message goes to error.
                                    // For example, {"success":false,"message":"x"} calls
                                    // result.error("x").
                                    if (resObj != null) {
                                        MsbsBaseResponse response = GSONUtil.json2Object(resObj.toString(), MsbsBaseResponse.class);
                                        if (response.success) {
                                            result.success(response.body);
                                        } else {
                                            result.error(response.message);
                                        }
                                    } else {
                                        result.error(ResourceUtil.getString(R.string.baselib_return_null));
                                    }
                                }
                            });
                } else if (data.type.equals("get")) {
                    // Same result handling as the POST branch, with no request body.
                    OkHttpManage.getInstance().sendByGet(false, this,
                            serviceHost.serviceBuildUrl("rt/waterbear") + data.url, new JsonResponseHandler() {

                                @Override
                                public void onFailure(int code, String message) {
                                    super.onFailure(code, message);
                                    result.error(message);
                                }

                                @Override
                                public void onSuccess(int statusCode, JSONObject resObj) {
                                    super.onSuccess(statusCode, resObj);
                                    if (resObj != null) {
                                        MsbsBaseResponse response = GSONUtil.json2Object(resObj.toString(), MsbsBaseResponse.class);
                                        if (response.success) {
                                            result.success(response.body);
                                        } else {
                                            result.error(response.message);
                                        }
                                    } else {
                                        result.error(ResourceUtil.getString(R.string.baselib_return_null));
                                    }
                                }
                            });
                }
            }
        });


        //配置中心拉取字典
        AppConfigCenter.getInstance().startSyncDic(new Completion() {
            @Override
            public void completion() {

            }
        });
        //拉取blacklist
        WaterBearService.sharedInstance().getBlacklist();

        // Runs after the component, network and push setup above. Unlike initModuleApp it skips no
        // router entry, so every listed delegate gets initModuleData even if its initModuleApp was
        // skipped.
        initModuleData(this);


        // Initialised here on every start, even when initModuleApp skipped CcitApp because the
        // config center had it disabled.
        ServiceFactory.getInstance().getCcitService().initWithAppId(Constant.CCITAppID, "HAINANCA");

        DaoManager.getInstance().init(this);

        //RxJava异常统一拦截
        setRxJavaErrorHandler();

        //高德地图隐私相关-更新隐私合规接口
        AMapLocationClient.updatePrivacyShow(this, true, true);
        // Both compliance calls pass true unconditionally; the AMap location SDK refuses to create
        // a location client until privacy show and agree have been reported.
        AMapLocationClient.updatePrivacyAgree(this, true);


        ApSharePreferenceManager.setHotItemInfoV2("");

        //检查一下热词是否过期
        SearchHotInfoManager.getInstance().checkOverdue();

        // 建行支付插件初始化
        ServiceFactory.getInstance().getCcbNetPayService().initWithAppId("YOUR_WECHAT_APP_ID");
        //动态底tab数据拉取
        DynamicTabManager.getInstance();
        DynamicTabManager.fetchData();

        //刷新拉取用户标签
        UserTagService userTagService = ObjectionModule.getInstance(UserTagService.class);
        // Passes true for refresh and null as the second argument; nothing happens when no
        // UserTagService is registered.
        if (userTagService != null) {
            userTagService.fetchUserTagsWithRefresh(true, null);
        }


        // Version and status, city and flagship data are all fetched on every cold start, after
        // the config-center sync has only been started.
        appVersionChecker.fetchStatus();

        //获取城市接口
        cityManager.getInstance().initData();

        //获取旗舰版数据
        FlagshipManager.getInstance().initData();

        // 设置跳转中间件
        FloorClickUtil.setMiddleware(new passportMiddleware());

        // ===== 初始化Activity导航监控器 =====
        ActivityNavigationMonitor.getInstance().init(this);

        // 设置监听器
        ActivityNavigationMonitor.getInstance().setNavigationListener(new ActivityNavigationMonitor.NavigationListener() {
            // Shows the legal-login tip only when all of these hold: the role is loginRoleLegal,
            // the stored tip text is not empty, and the shown flag is still false. Since
            // showLegalLoginTips sets the flag only after the dialog shows, the tip appears once,
            // while idle events before a successful show keep retrying.
            @Override
            public void onNavigationStopped(long idleTimeMs) {

                UserLogInService loginService = ObjectionModule.getInstance(UserLogInService.class);
                if (loginService == null) {
                    return;
                }
                if (loginService.loginRole() == UserLogInService.loginRole.loginRoleLegal && !"".equals(ApSharePreferenceManager.getLegalLoginTips()) && !ApSharePreferenceManager.isLegalShowLoginTips()) {
                    // 法人登录后，长时间未跳转新界面时提示用户
                    showLegalLoginTips(ApSharePreferenceManager.getLegalLoginTips());
                }
            }

            @Override
            public void onNewActivityCreated(String activityName) {
            }
        });


        // Configured with the same service host the server-data requests use.
        AliveFidoService aliveFidoService = ObjectionModule.getInstance(AliveFidoService.class);
        if (aliveFidoService != null) {
            aliveFidoService.initWithHost(serviceHost.serviceHost());
        }

        PrivacyService privacyService = ObjectionModule.getInstance(PrivacyService.class);
        if (privacyService != null) {
            envUtils.env cEnv = envUtils.env();
            // The Countly host, key and salt use the production constants when the environment is
            // envPrd or envPre and the dev constants otherwise; for example, envPre still gets
            // Constant.CountlyHost.
            String mCountlyHost = (cEnv.equals(envUtils.env.envPrd) || envUtils.env().equals(envUtils.env.envPre)) ? Constant.CountlyHost : Constant.CountlyHostDev;
            String mCountlyAppKey = (envUtils.env().equals(envUtils.env.envPrd) || envUtils.env().equals(envUtils.env.envPre)) ? Constant.CountlyAppKey : Constant.CountlyAppKeyDev;
            String mCountlySalt = (envUtils.env().equals(envUtils.env.envPrd) || envUtils.env().equals(envUtils.env.envPre)) ? Constant.CountlySalt : Constant.CountlySaltDev;
            // Personal and legal logins both pass the user's id, while a logged-out user is
            // tracked with an empty id. In every branch consent is true only when the privacy
            // status is privacyStatusAgree.
            if (userLogInService.isLogin()) {
                ServiceFactory.getInstance().getCountlyService().init(this, mContext,
                        (userLogInService != null) ? userLogInService.userId() : "",
                        privacyService.privacyStatus() == PrivacyService.privacyStatus.privacyStatusAgree,
                        mCountlyHost, mCountlyAppKey, mCountlySalt);
            } else if (userLogInService.isLegalLogin()) {

                ServiceFactory.getInstance().getCountlyService().init(this, mContext,
                        (userLogInService != null) ? userLogInService.userId() : "",
                        privacyService.privacyStatus() == PrivacyService.privacyStatus.privacyStatusAgree,
                        mCountlyHost, mCountlyAppKey, mCountlySalt);
            } else {
                ServiceFactory.getInstance().getCountlyService().init(this, mContext, "",
                        privacyService.privacyStatus() == PrivacyService.privacyStatus.privacyStatusAgree,
                        mCountlyHost, mCountlyAppKey, mCountlySalt);
            }
        }


    }

    /**
     * Creates a fresh instance of each class named in AppConfig.sRouter by reflection and calls
     * its initModuleApp. initModuleData later creates new instances, so a delegate keeps no
     * instance state between the two phases.
     */
    @Override
    public void initModuleApp(Application application) {
        for (String appName : AppConfig.sRouter) {

            // isEnableCcit is read before startSyncDic runs later in onCreate, so it reflects
            // whatever the config center holds at this point.
            if (appName.equals("com.galteno.ccit.application.CcitApp") && !AppConfigCenter.getInstance().isEnableCcit()) {
                continue;
            }

            // The payment delegate is set up only for a user with a personal or legal login; if no
            // UserLogInService is registered, it is skipped.
            if (appName.equals("com.galteno.ccbnetpay.application.CcbNetPayApp")) {
                UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
                if (userLogInService == null || !(userLogInService.isLogin() || userLogInService.isLegalLogin())) {
                    continue;
                }
            }


            // Only the three reflective exceptions are caught and printed; a class that is not a
            // BaseApp, or an exception thrown by a delegate's own init, propagates out of
            // onCreate.
            try {
                BaseApp appDelegate = (BaseApp) Class.forName(appName).newInstance();
                appDelegate.initModuleApp(this);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initModuleData(Application application) {
        // Walks the same router list in the same order as initModuleApp, with the same three
        // exceptions caught.
        for (String appName : AppConfig.sRouter) {
            try {
                BaseApp appDelegate = (BaseApp) Class.forName(appName).newInstance();
                appDelegate.initModuleData(this);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
    }

    private DefaultProgressNotification createDefaultProgressNotification() {
        return new DefaultProgressNotification(this);
    }

    /**
     * Does nothing when the notification helper is null; the push openUrl callback reaches here
     * with body.url.
     */
    protected void openUrl(String body) {
        if (defaultProgressNotification != null) {
            defaultProgressNotification.openUrl(this, body);
        }
    }

    protected void getNotification() {
        if (defaultProgressNotification != null) {
            defaultProgressNotification.getNotification(this);
        }
    }

    //获取全局application
    public static Application getAppApplication() {
        // Returns the same object as getOnecodeApplication, typed as Application.
        return instance;
    }

    /**
     * Despite its name, this returns the application Context stored in mContext rather than the
     * OnecodeApplication instance.
     */
    public static Context getInstance() {
        return mContext;
    }

    public static OnecodeApplication getOnecodeApplication() {
        return instance;
    }

    //获取渠道id
    private void initChannel() {
        // Only NameNotFoundException is caught, and channel keeps its previous value in that case.
        ApplicationInfo appInfo = null;
        try {
            appInfo = this.getPackageManager()
                    .getApplicationInfo(this.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo != null) {
                channel = appInfo.metaData.getString("CHANNEL");
                // A missing or empty CHANNEL entry falls back to "channel_default".
                if (TextUtils.isEmpty(channel)) {
                    channel = "channel_default";
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置全局RxJava 异常处理
     */
    private void setRxJavaErrorHandler() {
        // Replaces RxJava's global error handler, which receives errors that could not be
        // delivered to a subscriber. With the global handler set, RxJava passes such errors here
        // instead of rethrowing them on the current thread. NullPointerException,
        // IllegalArgumentException and IllegalStateException go to the thread's uncaught-exception
        // handler, and every other type is dropped.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                // This check tests the wrapper type, so an UndeliverableException is ignored even
                // when its cause would otherwise be forwarded below.
                if (e instanceof UndeliverableException) {
                    // 忽略
                } else if (e instanceof IOException) {
                    // 忽略
                } else if (e instanceof InterruptedException) {
                    // 忽略
                } else if ((e instanceof NullPointerException) || (e instanceof IllegalArgumentException)) {
                    // Forwarding to the current thread's uncaught handler treats these as real
                    // crashes, which also reaches the handler set by CrashHandler if it is
                    // installed for this thread.
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                } else if (e instanceof IllegalStateException) {
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the dialog on the current top activity with the tip text and records the tip as shown
     * only after show() is called.
     */
    private void showLegalLoginTips(String legalLoginTips) {
        // 获取当前顶部 Activity
        Activity topActivity = TopActivityManager.getTopActivity();
        // With no activity in front, the method returns without setting the shown flag, so a later
        // idle event can try again.
        if (topActivity == null) {
            return;
        }

        // 创建 Dialog
        HybLegalLoginNotice.Builder builder = new HybLegalLoginNotice.Builder(topActivity);
        builder.setResourceLayout(R.layout.dialog_legal_login_tips_layout);
        builder.setContent(legalLoginTips);
        // A finishing activity is skipped so the dialog is not attached to a window that is going
        // away; the flag stays unset in that case too.
        if (!topActivity.isFinishing()) {
            HybLegalLoginNotice dialog = builder.build();
            dialog.show();
            ApSharePreferenceManager.setLegalShowLoginTips(true);
        }
    }

}
