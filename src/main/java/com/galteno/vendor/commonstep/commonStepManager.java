package com.galteno.vendor.commonstep;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.galteno.baselib.service.Completion;
import com.galteno.baselib.service.StepService;
import com.galteno.baselib.utils.ContextHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Step source backed by the phone's own step counter sensor. The sensor counts steps since boot, so the first reading
 * of each day is kept as that day's base and today's steps are the reading minus the base.
 */
public class commonStepManager implements StepService {
    private static final String SP_NAME = "common_step";
    private static final String KEY_AUTH = "auth";
    private static final String KEY_DAY = "day";
    private static final String KEY_BASE = "base";

    private SharedPreferences sp() {
        return ContextHolder.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    private Sensor stepCounter(SensorManager manager) {
        return manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
    }

    @Override
    public void auth(Completion completion) {
        SensorManager manager = (SensorManager) ContextHolder.getContext().getSystemService(Context.SENSOR_SERVICE);
        // Without a step counter there is nothing to authorise, and isAuth() stays false.
        if (stepCounter(manager) != null) {
            sp().edit().putBoolean(KEY_AUTH, true).apply();
        }
        if (completion != null) {
            completion.completion();
        }
    }

    @Override
    public void cancelAuth() {
        sp().edit().putBoolean(KEY_AUTH, false).apply();
    }

    @Override
    public boolean isAuth() {
        return sp().getBoolean(KEY_AUTH, false);
    }

    @Override
    public void getTodayStep(final completion completion) {
        final SensorManager manager = (SensorManager) ContextHolder.getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = stepCounter(manager);
        if (sensor == null) {
            completion.completion(0, "设备不支持计步");
            return;
        }
        manager.registerListener(new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                manager.unregisterListener(this);
                completion.completion(stepsToday((long) event.values[0]), "");
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        }, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Today's steps from a since-boot total. A total lower than the stored base means the phone rebooted, so the base
     * restarts from zero.
     */
    long stepsToday(long sinceBoot) {
        SharedPreferences sp = sp();
        String day = today();
        long base = sp.getLong(KEY_BASE, -1);
        if (!day.equals(sp.getString(KEY_DAY, "")) || base < 0) {
            sp.edit().putString(KEY_DAY, day).putLong(KEY_BASE, sinceBoot).apply();
            return 0;
        }
        if (sinceBoot < base) {
            sp.edit().putLong(KEY_BASE, 0).apply();
            return sinceBoot;
        }
        return sinceBoot - base;
    }
}
