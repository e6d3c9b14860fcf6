package com.alipay.mobile.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.android.phone.scancode.export.ScanService;
import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.framework.service.common.impl.RpcServiceImpl;
import com.alipay.mobile.framework.service.common.impl.TaskScheduleServiceImpl;
import com.alipay.mobile.h5container.H5Activity;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.h5container.service.H5ServiceImpl;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the mPaaS MicroApplicationContext: the host's service registry, its record of the top
 * activity and its way of starting an app (here: an H5 page of the stand-in container).
 */
public class MicroApplicationContext {

    private final Application application;
    private final Map<String, Object> services = new ConcurrentHashMap<>();
    private WeakReference<Activity> topActivity = new WeakReference<>(null);
    private MicroApplication topApp;

    MicroApplicationContext(Application application) {
        this.application = application;
        services.put(RpcService.class.getName(), new RpcServiceImpl());
        services.put(TaskScheduleService.class.getName(), new TaskScheduleServiceImpl());
        services.put(H5Service.class.getName(), new H5ServiceImpl());
        services.put(ConfigService.class.getName(), new ConfigService(application));
        services.put(ScanService.class.getName(), new ScanService());
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public Application getApplicationContext() {
        return application;
    }

    /**
     * Returns the service registered under the interface name, or null.
     */
    public Object findServiceByInterface(String className) {
        return className == null ? null : services.get(className);
    }

    /**
     * Lets a bundle (or the host) offer a service to the others.
     */
    public void registerService(String className, Object service) {
        services.put(className, service);
    }

    public WeakReference<Activity> getTopActivity() {
        return topActivity;
    }

    void setTopActivity(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    public MicroApplication findTopRunningApp() {
        return topApp;
    }

    /**
     * Starts the app with this id. The stand-in host only runs H5 apps: the page opened is the "url"
     * of the parameters; without one nothing is started.
     */
    public void startApp(String sourceAppId, String targetAppId, Bundle params) {
        String url = params == null ? null : params.getString("url");
        if (url == null) {
            LoggerFactory.getTraceLogger().info("MicroApplicationContext", "no page for app " + targetAppId);
            return;
        }
        topApp = new MicroApplication(targetAppId);
        Activity from = topActivity.get();
        Intent intent = new Intent(from != null ? from : application, H5Activity.class);
        intent.putExtras(params);
        intent.putExtra(H5Activity.EXTRA_APP_ID, targetAppId);
        if (from == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        } else {
            from.startActivity(intent);
        }
    }
}
