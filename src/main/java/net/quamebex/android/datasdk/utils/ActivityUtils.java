/*
 * Keeps a static stack of activities that register and unregister themselves, and finishes or
 * finds them by instance or class. Finishing never removes an entry; the stack shrinks only
 * through removeActivity. The most recently added activity counts as the current one.
 */
package net.quamebex.android.datasdk.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity管理
 */
public class ActivityUtils {
    private static Stack<Activity> activityStack = new Stack<>();

    public static void addActivity(Activity context) {
        if (activityStack != null && context != null)
            activityStack.add(context);
    }

    public static void removeActivity(Activity context) {
        if (activityStack.size() == 0) return;
        if (context != null)
            activityStack.remove(context);
    }

    public static void finishActivity(Activity context) {
        if (activityStack.size() == 0) return;
        // search returns -1 for an activity that was never added, so only registered activities
        // are finished.
        if (context != null && activityStack.search(context) != -1)
            context.finish();
    }

    public static void finishActivity(Class<?> clazz) {
        // Iterates from the oldest entry and finishes only the first activity of exactly that
        // class; subclasses do not match.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(clazz)) {
                activity.finish();
                break;
            }
        }
    }

    public static Activity getActivity(Class<?> clazz) {
        if (activityStack != null)
            for (Activity activity : activityStack) {
                if (activity.getClass().equals(clazz)) {
                    return activity;
                }
            }
        return null;
    }

    public static void finishAllActivity() {
        Stack<Activity> stack = new Stack<>();
        // Loops over a copy, so removals from the shared stack while activities finish cannot
        // disturb the iteration.
        stack.addAll(activityStack);
        for (Activity activity : stack) {
            activity.finish();
        }
    }

    public static void finishAllActivityExcept(Activity except) {
        Stack<Activity> stack = new Stack<>();
        stack.addAll(activityStack);
        for (Activity activity : stack) {
            if (activity != except)
                activity.finish();
        }
    }

    public static Activity getCurrentActivity() {
        if (activityStack.isEmpty()) return null;
        return activityStack.lastElement();
    }

    public static Stack<Activity> getAllActivities() {
        // Returns the live stack itself, so changes the caller makes affect the registry.
        return activityStack;
    }
}
