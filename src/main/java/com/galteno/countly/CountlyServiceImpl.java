/*
 * Bridges the app's analytics calls to the shared Countly instance. Most wrappers check
 * isInitialized first and silently drop the call when init has not yet run. init builds a
 * CountlyConfig from an Application or, if that is null, from a Context, and hands it to Countly.
 * The AppEvent overload of onRecordEvent keeps a page stack in the static state of
 * MobileAnalyticsManager: click-link stack actions mark start, reset, pop, or flag the next page
 * event. Only ordinary page events get the whole stack copied into numbered attributes before
 * being sent to both the Umeng and the Countly services. init must come before the other calls,
 * and a push or redirect action must come before the page event it changes.
 */
package com.galteno.countly;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.galteno.baselib.utils.DeviceIdUtil;
import com.galteno.common.ServiceFactory;
import com.galteno.common.countlyModule.Type;
import com.galteno.common.countlyModule.event.AppEvent;
import com.galteno.common.countlyModule.event.EventId;
import com.galteno.common.countlyModule.event.PageDetail;
import com.galteno.common.service.ICountlyService;

import java.util.Map;

import ly.count.android.sdk.Countly;
import ly.count.android.sdk.CountlyConfig;
import ly.count.android.sdk.CrashFilterCallback;

public class CountlyServiceImpl implements ICountlyService {


    @Override
    public void beginLogPageView(String pageName, String pageCode) {
        // This guard is shared by the wrapper methods below. Before init has completed, the page
        // begin is dropped rather than passed to the SDK.
        if (Countly.sharedInstance().isInitialized()) {
            Countly.sharedInstance().pages().beginPage(pageName, pageCode);
        }
    }

    @Override
    public void changeDeviceIdWithMerge(final String newDeviceId) {
        if (Countly.sharedInstance().isInitialized()) {
            Countly.sharedInstance().changeDeviceIdWithMerge(newDeviceId);
        }
    }

    @Override
    public void changeDeviceIdWithoutMerge(Type type, String deviceId) {
        if (Countly.sharedInstance().isInitialized()) {
            // The id type given to Countly is fixed at DEVELOPER_SUPPLIED, the same id mode that
            // init configures.
            Countly.sharedInstance().changeDeviceIdWithoutMerge(ly.count.android.sdk.DeviceId.Type.DEVELOPER_SUPPLIED, deviceId);
        }
    }

    @Override
    public void endLogPageView() {
        if (Countly.sharedInstance().isInitialized()) {
            Countly.sharedInstance().pages().endPage();
        }
    }


    @Override
    public void init(Application application, Context context, String deviceId, boolean isAgree, String url, String key, String salt) {
        // The Application is preferred when present; otherwise the plain Context backs the config.
        // The same choice picks the context used for the device id below.
        CountlyConfig config = null;
        if (application != null) {
            config = new CountlyConfig(application, key, url);
        } else {
            config = new CountlyConfig(context, key, url);
        }
        config.setLoggingEnabled(true);
        config.setRecordAllThreadsWithCrash();
        config.enableCrashReporting();
        config.setIdMode(ly.count.android.sdk.DeviceId.Type.DEVELOPER_SUPPLIED);
        // With consent, the device id comes from DeviceIdUtil; without it, an empty id is
        // configured. The deviceId parameter is not used here; it goes to setUserId below.
        if (isAgree) {
            config.setDeviceId(DeviceIdUtil.getDeviceId(application != null ? application : context));
        } else {
            config.setDeviceId("");
        }
        config.setParameterTamperingProtectionSalt(salt);
        config.setUserId(deviceId);
        config.setHttpPostForced(true);
        // Batch thresholds: queued events, page views and bounces are sent in groups of 5.
        config.setEventQueueSizeToSend(5);
        config.setPageQueueSizeToSend(5);
        config.setBounceQueueSizeToSend(5);
        config.setUpdateSessionTimerDelay(25);
        // The consent flag starts in the config; setAgree later changes it on the live instance
        // without any isInitialized guard.
        config.setAgree(isAgree);
        config.setCrashFilterCallback(new CrashFilterCallback() {
            @Override
            public boolean filterCrash(String stackTrace) {
                // Returns true when Build.VERSION.RELEASE starts with any listed prefix, so
                // crashes on those releases are filtered out of crash reporting. For example
                // "6.0.1" matches both the "6.0.1" and "6.0" tests, while "7.0" matches none and
                // returns false.
                return Build.VERSION.RELEASE.startsWith("6.0.1") ||
                        Build.VERSION.RELEASE.startsWith("6.0") ||
                        Build.VERSION.RELEASE.startsWith("5.1.1") ||
                        Build.VERSION.RELEASE.startsWith("5.1") ||
                        Build.VERSION.RELEASE.startsWith("5.0.2") ||
                        Build.VERSION.RELEASE.startsWith("5.0.1") ||
                        Build.VERSION.RELEASE.startsWith("5.0") ||
                        Build.VERSION.RELEASE.startsWith("4.4.4") ||
                        Build.VERSION.RELEASE.startsWith("4.4.2");

            }
        });
        // Initialization happens last, after every config option is set; until then the
        // isInitialized guards turn the other wrappers into no-ops.
        Countly.sharedInstance().init(config);
    }

    @Override
    public void logBounce(String key, String pageCode, int bounceCount) {
        if (Countly.sharedInstance().isInitialized()) {
            Countly.sharedInstance().bounces().bounce(key, pageCode, bounceCount);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (Countly.sharedInstance().isInitialized()) {
            Countly.sharedInstance().onConfigurationChanged(configuration);
        }
    }

    @Override
    public void onProfileSignIn(String userId) {
        if (Countly.sharedInstance().isInitialized()) {
            Countly.sharedInstance().onProfileSignIn(userId);
        }
    }

    @Override
    public void onProfileSignOff() {
        if (Countly.sharedInstance().isInitialized()) {
            Countly.sharedInstance().onProfileSignOff();
        }
    }

    @Override
    public void onRecordEvent(String key, Map segmentation) {
        if (Countly.sharedInstance().isInitialized()) {
            Countly.sharedInstance().events().recordEvent(key, segmentation);
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (Countly.sharedInstance().isInitialized()) {
            Countly.sharedInstance().onStart(activity);
        }
    }

    @Override
    public void onStop() {
        if (Countly.sharedInstance().isInitialized()) {
            Countly.sharedInstance().onStop();
        }
    }

    @Override
    public void setAgree(boolean isAgree) {
        // Unlike the other wrappers this call is not guarded, so it reaches the shared instance
        // even before init.
        Countly.sharedInstance().setAgree(isAgree);
    }

    /**
     * Routes an AppEvent to both analytics back ends. For click-link events it first updates the
     * page stack, and several stack actions return without sending anything.
     */
    @Override
    public void onRecordEvent(AppEvent appEvent) {
        String pageTitle;
        String pageCode;
        String titleKey;
        String codeKey;

        //在记录事件前，将页面栈添加到数据中，下标从1开始，依次从栈底而上
        if (appEvent.getEventId().equals(EventId.PreDefinedEventId.clickLink)) {
            //如果App处于未启动状态，top动作不记录相关事件
            if (appEvent.getStackAction().equals(EventId.StackAction.top)) {
                // A top action that arrives while the app is marked not started is dropped. When
                // the app is started, the action falls through to the page-show handling below.
                if (!MobileAnalyticsManager.isIsStart()) {
                    return;
                }
            }
            //标记App为未启动状态
            if (appEvent.getStackAction().equals(EventId.StackAction.idle)) {
                // Idle clears the started mark and sends nothing.
                MobileAnalyticsManager.setIsStart(false);
                return;
            }
            //如果是App最顶层的栈，初始化栈
            if (appEvent.getStackAction().equals(EventId.StackAction.init)) {
                // Init marks the app started and resets the stack to just this page; the event
                // itself is not sent.
                MobileAnalyticsManager.setIsStart(true);
                pageTitle = (String) appEvent.getEventAttribute().get(EventId.EventIdAttributeKey.clickLink_pageTitle.getAttribute());
                pageCode = (String) appEvent.getEventAttribute().get(EventId.EventIdAttributeKey.clickLink_pageCode.getAttribute());
                MobileAnalyticsManager.setPageDetailEmpty(pageTitle, pageCode);
                return;
            }
            //如果stack顶被退栈
            if (appEvent.getStackAction().equals(EventId.StackAction.exitApp)) {
                // Exit pops the top page if there is one (onPageExit returns null on an empty
                // stack), and nothing is sent.
                MobileAnalyticsManager.onPageExit();
                return;
            } else if (appEvent.getStackAction().equals(EventId.StackAction.pushNewWindow)) {
                // Push and redirect only set a flag. The next page event consumes that flag to
                // decide between pushing a page and replacing the top.
                MobileAnalyticsManager.setIsAdd(true);
                return;
            } else if (appEvent.getStackAction().equals(EventId.StackAction.redirectWindow)) {
                MobileAnalyticsManager.setIsModify(true);
                return;
            } else {
                // Any pending isMinus mark is cleared before the page is handled.
                if (MobileAnalyticsManager.isIsMinus()) {
                    MobileAnalyticsManager.setIsMinus(false);
                }
                // A pending push adds the page on top and clears the flag. The final else branch
                // also pushes, so the two branches differ only in clearing isAdd.
                if (MobileAnalyticsManager.isIsAdd()) {
                    pageTitle = (String) appEvent.getEventAttribute().get(EventId.EventIdAttributeKey.clickLink_pageTitle.getAttribute());
                    pageCode = (String) appEvent.getEventAttribute().get(EventId.EventIdAttributeKey.clickLink_pageCode.getAttribute());
                    MobileAnalyticsManager.onPageShow(new PageDetail(pageTitle, pageCode));
                    MobileAnalyticsManager.setIsAdd(false);
                } else if (MobileAnalyticsManager.isIsModify()) {
                    pageTitle = (String) appEvent.getEventAttribute().get(EventId.EventIdAttributeKey.clickLink_pageTitle.getAttribute());
                    pageCode = (String) appEvent.getEventAttribute().get(EventId.EventIdAttributeKey.clickLink_pageCode.getAttribute());
                    // A pending redirect replaces the current top page instead of growing the
                    // stack. ModifyStackTop pops first, so it throws EmptyStackException if no
                    // page has been recorded yet.
                    MobileAnalyticsManager.ModifyStackTop(new PageDetail(pageTitle, pageCode));
                    MobileAnalyticsManager.setIsModify(false);
                } else {
                    pageTitle = (String) appEvent.getEventAttribute().get(EventId.EventIdAttributeKey.clickLink_pageTitle.getAttribute());
                    pageCode = (String) appEvent.getEventAttribute().get(EventId.EventIdAttributeKey.clickLink_pageCode.getAttribute());
                    MobileAnalyticsManager.onPageShow(new PageDetail(pageTitle, pageCode));
                }
            }
            // Copies the stack bottom-up into keys numbered from 1. For example, with stack A, B
            // and new page C, the event gets the title key plus 1 = A, plus 2 = B, plus 3 = C, and
            // the matching code keys.
            for (int i = 0; i < MobileAnalyticsManager.getLength(); i++) {
                titleKey = EventId.EventIdAttributeKey.clickLink_pageTitle.getAttribute() + (i + 1);
                codeKey = EventId.EventIdAttributeKey.clickLink_pageCode.getAttribute() + (i + 1);
                appEvent.getEventAttribute().put(titleKey, MobileAnalyticsManager.getObject(i).pageTitle);
                appEvent.getEventAttribute().put(codeKey, MobileAnalyticsManager.getObject(i).pageCode);
            }
            // The unnumbered title and code keys are removed, because the same values now sit
            // under the highest numbered keys.
            appEvent.getEventAttribute().remove(EventId.EventIdAttributeKey.clickLink_pageTitle.getAttribute());
            appEvent.getEventAttribute().remove(EventId.EventIdAttributeKey.clickLink_pageCode.getAttribute());
        }
        // Non-click-link events skip the stack logic and arrive here unchanged. The attribute map
        // goes to the Umeng service first, then to the Countly service obtained from
        // ServiceFactory.
        ServiceFactory.getInstance().getUmengService().onEventObject(appEvent.getEventId().getName(), appEvent.getEventAttribute());
        ServiceFactory.getInstance().getCountlyService().onRecordEvent(appEvent.getEventId().getName(), appEvent.getEventAttribute());
    }


}
