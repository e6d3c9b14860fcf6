/*
 * Process-wide singleton holding the listeners that receive activity results. The listener list is
 * guarded by the instance lock.
 */
package com.galteno.web.config;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 把网页页面收到的 onActivityResult 分发给登记的插件
 */
public class WebActivityResultManager {

    private static final WebActivityResultManager INSTANCE = new WebActivityResultManager();
    private final List<OnWebActivityResult> listeners = new ArrayList<>();

    public static WebActivityResultManager getInstance() {
        return INSTANCE;
    }

    public synchronized void put(OnWebActivityResult listener) {
        // A listener that is already present is not added again, so it receives each result once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void remove(OnWebActivityResult listener) {
        listeners.remove(listener);
    }

    public void sendResult(int requestCode, int resultCode, Intent data) {
        List<OnWebActivityResult> copy;
        synchronized (this) {
            // A snapshot is taken under the lock and the listeners are called outside it. A
            // listener can then call put or remove during dispatch without changing the list being
            // iterated.
            copy = new ArrayList<>(listeners);
        }
        for (OnWebActivityResult listener : copy) {
            listener.onGetResult(requestCode, resultCode, data);
        }
    }
}
