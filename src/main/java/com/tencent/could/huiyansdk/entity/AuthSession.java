/*
 * Holds the state of one authentication run: prompt settings, result listener, progress flags,
 * customer config and registered event callbacks. reset() readies it for reuse by blanking the
 * prompt and state objects in place, dropping the listener and config references, and emptying the
 * callback list.
 */
package com.tencent.could.huiyansdk.entity;

import com.tencent.could.huiyansdk.api.HuiYanAuthResultListener;
import com.tencent.could.huiyansdk.callback.AuthEventCallback;

import java.util.LinkedList;
import java.util.List;

public class AuthSession {

    public volatile PromptConfig prompt;
    public HuiYanAuthResultListener listener;
    public AuthState state;
    public CustomerConfig customerConfig;

    public List<AuthEventCallback> callbacks = new LinkedList<>();

    public void reset() {
        if (null != prompt) {
            prompt.enabled = false;
            prompt.value = "";
        }
        if (null != listener) {
            listener = null;
        }
        if (null != customerConfig) {
            customerConfig = null;
        }
        if (null != state) {
            state.tag = "";
            state.started = false;
            state.finished = false;
        }
        callbacks.clear();
    }
}
