/*
 * Handles three H5 calls. "login" opens the phone login screen, "backToHome" broadcasts a return
 * to the home screen and closes other activities, and "appNavBar" shows or hides the page's title
 * bar. onInitialize stores the H5Page that setH5Bar reads, so it must run before any appNavBar
 * event. Closing screens relies on getAllActivitys, which reads the process's running activities
 * by reflection on ActivityThread and leaves out MainActivity and PhoneLoginActivity.
 */
package com.eldero.hnzwfw.android.activity.launcher.h5.plugin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.eldero.hnzwfw.android.activity.launcher.activity.login.PhoneLoginActivity;
import com.eldero.hnzwfw.android.activity.launcher.provider.H5TitleViewImpl;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class H5CommonPlugin extends H5SimplePlugin {
    /**
     * Action list for this plugin; the names match the ones registered in onPrepare.
     */
    public static String h5even = LauncherUtils.mergeH5Event(
            "login", "backToHome", "appNavBar");

    private H5Page page;

    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
        // The node passed in is cast to H5Page and kept here for setH5Bar to read its title bar.
        page = (H5Page) node;
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("login");
        filter.addAction("backToHome");
        filter.addAction("appNavBar");
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        String action = event.getAction();

        // Matching ignores case, so an action spelled with different casing than the registered
        // name still dispatches.
        if (action.equalsIgnoreCase("login")) {
            jumpToLogin(event, context);
        } else if (action.equalsIgnoreCase("backToHome")) {
            backToHome(event, context);
        } else if (action.equalsIgnoreCase("appNavBar")) {
            setH5Bar(event, context);
        }

        return true;
    }

    /**
     * Starts PhoneLoginActivity from the bridge's activity; no bridge result is sent back.
     */
    private void jumpToLogin(H5Event event, H5BridgeContext context) {
        Intent intent = new Intent();
        intent.setClass(context.getActivity(), PhoneLoginActivity.class);
        context.getActivity().startActivity(intent);
    }

    private void backToHome(H5Event event, H5BridgeContext context) {
        Intent intent = new Intent("BackToHome");
        // String.valueOf turns a missing index into the text "null", which falls to the else
        // branch instead of throwing. Indexes "1" to "5" are copied into the intent and the page
        // gets true; any other value gets false.
        String index = String.valueOf(event.getParam().getString("index"));
        if (index.equals("1")) {
            intent.putExtra("index", "1");
            context.sendBridgeResult("result", true);
        } else if (index.equals("2")) {
            intent.putExtra("index", "2");
            context.sendBridgeResult("result", true);
        } else if (index.equals("3")) {
            intent.putExtra("index", "3");
            context.sendBridgeResult("result", true);
        } else if (index.equals("4")) {
            intent.putExtra("index", "4");
            context.sendBridgeResult("result", true);
        } else if (index.equals("5")) {
            intent.putExtra("index", "5");
            context.sendBridgeResult("result", true);
        } else {
            context.sendBridgeResult("result", false);
        }
        // The broadcast and the closing steps run for every index, valid or not. The "BackToHome"
        // intent goes out, possibly without an index extra, and then the current activity and each
        // activity from getAllActivitys are finished.
        event.getActivity().sendBroadcast(intent);
        event.getActivity().finish();

        for (int i = 0; i < getAllActivitys().size(); i++) {
            (getAllActivitys().get(i)).finish();
        }

    }

    /**
     * Gets the ActivityThread instance through currentActivityThread(), reads its mActivities map
     * and takes the activity field from each record. Any exception is caught and printed, and
     * whatever was gathered up to that point is returned, possibly an empty list.
     */
    private List<Activity> getAllActivitys() {
        List<Activity> activities = new ArrayList<>();
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Method activityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
            activityThreadMethod.setAccessible(true);
            //获取主线程对象
            Object activityThread = activityThreadMethod.invoke(null);
            //获取mActivities变量
            Field mActivitiesField = activityThreadClass.getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            Map<Object, Object> mActivities = (Map<Object, Object>) mActivitiesField.get(activityThread);

            for (Map.Entry<Object, Object> entry : mActivities.entrySet()) {
                Object value = entry.getValue();
                //获取ActivityThread里面原始的 ActivityClientRecord 对象
                Class activityClientRecordClass = value.getClass();
                Field activityField = activityClientRecordClass.getDeclaredField("activity");
                activityField.setAccessible(true);
                Object obj = activityField.get(value);
                // MainActivity and PhoneLoginActivity stay out of the list, so the home and login
                // screens survive backToHome.
                if (!((Activity) obj).getClass().getName().equals("com.eldero.hnzwfw.android.activity.launcher.MainActivity") && !((Activity) obj).getClass().getName().equals("com.eldero.hnzwfw.android.activity.launcher.activity.login.PhoneLoginActivity")) {
                    activities.add((Activity) obj);
                }
                LoggerFactory.getTraceLogger().debug("getActivityName",((Activity) obj).getClass().getName());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return activities;
    }


    /**
     * Only the exact string "false" hides the title bar; a missing show value or any other text
     * makes it visible. The cast expects the page's title bar to be an H5TitleViewImpl.
     */
    private void setH5Bar(H5Event event, H5BridgeContext context) {
        String show = event.getParam().getString("show");

        Log.d("setH5Bar", "show: " + show);
        H5TitleViewImpl titleView = (H5TitleViewImpl) page.getH5TitleBar();
        if (TextUtils.equals(show, "false")) {
            titleView.getContentView().setVisibility(View.GONE);
        } else {
            titleView.getContentView().setVisibility(View.VISIBLE);
        }
    }
}
