/*
 * Wraps the default EventBus instance: register and unregister first check isRegistered, so
 * repeated or unmatched calls do nothing, while post and postSticky pass the Event straight to the
 * bus.
 */
package com.galteno.baselib.busevent;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 的注册/发送封装
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Event event) {
        EventBus.getDefault().post(event);
    }

    public static void postSticky(Event event) {
        EventBus.getDefault().postSticky(event);
    }
}
