/*
 * Singleton around the stored enterprise credit code and name. A caller may park a switchListener;
 * handleInfoDidChange passes it the currently stored values and clears it first, so each listener
 * fires at most once.
 */
package com.eldero.hnzwfw.android.activity.appnativeserver.legal;

import com.galteno.baselib.sp.APSharedPreferences;
import com.galteno.baselib.sp.SharedPreferencesManager;
import com.galteno.baselib.utils.ContextHolder;

/**
 * 当前企业（法人）信息：存在 SP "userInfoSave" 的 uscc / usccname；
 * 企业信息变更时通知等待中的 switchListener（只通知一次）
 */
public class legalManager {
    private static legalManager instance;
    /**
     * Public single slot: assigning replaces any listener already waiting.
     */
    public switchListener switchListener;

    public static synchronized legalManager getInstance() {
        if (instance == null) {
            instance = new legalManager();
        }
        return instance;
    }

    private APSharedPreferences sp() {
        return SharedPreferencesManager.getInstance(ContextHolder.getContext(), "userInfoSave");
    }

    /**
     * 清除当前企业信息和等待中的监听
     */
    public void clearAll() {
        APSharedPreferences sp = sp();
        sp.putString("uscc", "");
        sp.putString("usccname", "");
        sp.commit();
        switchListener = null;
    }

    public void handleInfoDidChange() {
        if (switchListener == null) {
            return;
        }
        APSharedPreferences sp = sp();
        switchListener listener = switchListener;
        // Cleared before the call, so a listener that registers a new one is not wiped out
        // afterwards.
        switchListener = null;
        listener.OnSwitch(sp.getString("uscc", ""), sp.getString("usccname", ""));
    }
}
