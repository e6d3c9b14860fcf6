/*
 * A singleton that hands out the program's shared services. The Countly, Umeng, certificate and
 * payment services are created lazily under the instance lock. The platform service comes from an
 * ARouter provider when CommonApplication reports the router ready, and otherwise from a
 * PlatformProvider built directly. The payment and certificate slots start with placeholders that
 * report failure until a real module registers through the setters; the payment placeholder
 * remembers an appId and passes it to the real service when it registers. The diagnostic,
 * water-bear and analytics services are fixed inner classes, and analytics forwards to the Countly
 * service.
 */
package com.galteno.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.env.envUtils;
import com.galteno.baselib.service.Completion;
import com.galteno.baselib.sp.SharedPreferencesManager;
import com.galteno.baselib.utils.ContextHolder;
import com.galteno.common.ccbnetpayModule.HybCcbPayResultListener;
import com.galteno.common.ccitModule.signatureResult;
import com.galteno.common.provider.IPlatformProvider;
import com.galteno.common.service.ICcbNetPayService;
import com.galteno.common.service.ICcitService;
import com.galteno.common.service.ICountlyService;
import com.galteno.common.service.IDiagnosticService;
import com.galteno.common.service.IMobileAnalyticsService;
import com.galteno.common.service.IPlatformService;
import com.galteno.common.service.IUmengService;
import com.galteno.common.service.IWaterBearService;
import com.galteno.common.waterbearModule.server.GetAppServerData;
import com.galteno.countly.CountlyServiceImpl;
import com.galteno.platform.PlatformProvider;
import com.galteno.umeng.UmengServiceImpl;

/**
 * 各公共服务的入口. 统计(Countly)、友盟、第三方平台由各自模块实现; 平台服务经 ARouter 的 /platform/util 取得。
 * 诊断开关、水熊取数方法、页面统计在此实现; 证书签名与建行支付在对应模块注册前回答"不可用"。
 */
public class ServiceFactory {

    private static final String TAG = "ServiceFactory";
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final ServiceFactory INSTANCE = new ServiceFactory();

    private ICountlyService countlyService;
    private IUmengService umengService;
    private IPlatformService platformService;
    private ICcbNetPayService ccbNetPayService;
    private ICcitService ccitService;
    private final IDiagnosticService diagnosticService = new DiagnosticService();
    private final IWaterBearService waterBearService = new WaterBearService();
    private final IMobileAnalyticsService mobileAnalyticsService = new MobileAnalyticsService();

    private ServiceFactory() {
    }

    public static ServiceFactory getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized so that two threads making the first call at the same time create only one
     * instance.
     */
    public synchronized ICountlyService getCountlyService() {
        if (countlyService == null) {
            countlyService = new CountlyServiceImpl();
        }
        return countlyService;
    }

    public synchronized IUmengService getUmengService() {
        if (umengService == null) {
            umengService = new UmengServiceImpl();
        }
        return umengService;
    }

    /**
     * The result is cached only once it is non-null; if the provider returns null, the lookup runs
     * again on the next call.
     */
    public synchronized IPlatformService getPlatformService() {
        if (platformService == null) {
            IPlatformProvider provider = null;
            if (CommonApplication.isRouterReady()) {
                // A null result from navigation falls through to creating the provider directly.
                provider = ARouter.getInstance().navigation(IPlatformProvider.class);
            }
            if (provider == null) {
                // 路由表未加载(如未经 arouter 插件注册)时直接使用同一个 provider
                provider = new PlatformProvider();
                // The directly built provider receives the global context stored by
                // CommonApplication, and init is called here because the router did not set it up.
                provider.init(ContextHolder.getContext());
            }
            platformService = provider.getPlatformService();
        }
        return platformService;
    }

    public synchronized ICcbNetPayService getCcbNetPayService() {
        if (ccbNetPayService == null) {
            // A placeholder until setCcbNetPayService is called: it fails every payment but keeps
            // any appId passed to initWithAppId.
            ccbNetPayService = new UnavailableCcbNetPayService();
        }
        return ccbNetPayService;
    }

    public synchronized void setCcbNetPayService(ICcbNetPayService service) {
        ICcbNetPayService old = ccbNetPayService;
        ccbNetPayService = service;
        // Replays an appId recorded before the real service arrived. For example, initWithAppId on
        // the placeholder followed by registration calls initWithAppId on the new service with the
        // same value.
        if (old instanceof UnavailableCcbNetPayService && service != null && ((UnavailableCcbNetPayService) old).appId != null) {
            service.initWithAppId(((UnavailableCcbNetPayService) old).appId);
        }
    }

    public synchronized ICcitService getCcitService() {
        if (ccitService == null) {
            // A placeholder that fails every signature request until setCcitService registers a
            // real service.
            ccitService = new UnavailableCcitService();
        }
        return ccitService;
    }

    public synchronized void setCcitService(ICcitService service) {
        // Unlike the payment setter, nothing is passed on from the placeholder, so an earlier
        // initWithAppId must be repeated on the new service.
        ccitService = service;
    }

    public IDiagnosticService getDiagnosticService() {
        return diagnosticService;
    }

    public IWaterBearService getWaterBearService() {
        return waterBearService;
    }

    public IMobileAnalyticsService getMobileAnalyticsService() {
        return mobileAnalyticsService;
    }

    /**
     * 诊断开关保存在 "Diagnostic" 偏好中(与环境配置同处)
     */
    static class DiagnosticService implements IDiagnosticService {
        /**
         * The time and count of the current tap streak, protected by the synchronized
         * continuousClick.
         */
        private long lastClick;
        private int clicks;

        @Override
        public boolean getDiagnosticSwitch(String key, boolean defaultValue) {
            // Returns the default instead of failing when ContextHolder has not been initialized
            // yet.
            Context context = ContextHolder.getContext();
            if (context == null) {
                return defaultValue;
            }
            return SharedPreferencesManager.getInstance(context, "Diagnostic").getBoolean(key, defaultValue);
        }

        @Override
        public synchronized void continuousClick(int count, int intervalMs, Completion completion) {
            long now = SystemClock.elapsedRealtime();
            // A tap within intervalMs of the previous one extends the streak, and a slower tap
            // restarts it at 1. With count 5 and interval 500, five taps 300ms apart fire
            // completion on the fifth tap.
            clicks = now - lastClick <= intervalMs ? clicks + 1 : 1;
            lastClick = now;
            if (clicks >= count) {
                // The count is reset before the callback, so another quick tap starts a new streak
                // instead of firing again.
                clicks = 0;
                completion.completion();
            }
        }

        @Override
        public void entry() {
            // Shows the current environment name over the foreground activity, and does nothing
            // when no activity is tracked.
            Activity activity = TopActivityManager.getTopActivity();
            if (activity != null) {
                Toast.makeText(activity, "env: " + envUtils.env().name(), Toast.LENGTH_LONG).show();
            }
        }
    }

    static class WaterBearService implements IWaterBearService {
        /**
         * The registered data source, or null until setGetAppServerDataMethod is called.
         */
        private GetAppServerData method;

        @Override
        public void setGetAppServerDataMethod(GetAppServerData method) {
            this.method = method;
        }

        @Override
        public GetAppServerData getGetAppServerDataMethod() {
            return method;
        }
    }

    /**
     * 页面统计交给 Countly
     */
    static class MobileAnalyticsService implements IMobileAnalyticsService {
        @Override
        public void onStart(Activity activity) {
            // Goes through getInstance, so page events reach the same lazily created Countly
            // service that direct callers use.
            getInstance().getCountlyService().onStart(activity);
        }

        @Override
        public void onStop() {
            getInstance().getCountlyService().onStop();
        }

        @Override
        public void onConfigurationChanged(Configuration configuration) {
            getInstance().getCountlyService().onConfigurationChanged(configuration);
        }
    }

    /**
     * 建行支付模块注册(setCcbNetPayService)前: 记下 appId, 支付直接失败
     */
    static class UnavailableCcbNetPayService implements ICcbNetPayService {
        /**
         * Package-visible so that setCcbNetPayService can read it when the real service is swapped
         * in.
         */
        String appId;

        @Override
        public void initWithAppId(String appId) {
            this.appId = appId;
        }

        @Override
        public void ccbPay(Context context, String orderSdkParam, HybCcbPayResultListener listener) {
            // The listener is called synchronously on the caller's thread.
            listener.onFailed("支付服务不可用");
        }

        @Override
        public void aliPay(Context context, String orderSdkParam, HybCcbPayResultListener listener) {
            listener.onFailed("支付服务不可用");
        }

        @Override
        public void weChatPay(Context context, String orderSdkParam, HybCcbPayResultListener listener) {
            listener.onFailed("支付服务不可用");
        }
    }

    /**
     * 证书模块未注册时: 签名总是失败
     */
    static class UnavailableCcitService implements ICcitService {
        @Override
        public void initWithAppId(String appId, String caName) {
            // Only logs a warning; appId and caName are not kept.
            Log.w(TAG, "certificate service is not part of this program");
        }

        @Override
        public void signature(String json, String pin, signatureResult result) {
            // Failure is reported through onSuccess with a null value and code -1, so callers must
            // check the code rather than which method was called.
            result.onSuccess(null, -1, "证书服务不可用");
        }
    }
}
