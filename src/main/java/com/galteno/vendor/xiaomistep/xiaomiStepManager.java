/*
 * auth sets a stored flag only when the steps provider authority resolves on this device, and
 * isAuth just reads that flag. getTodayStep queries the provider for rows whose begin time falls
 * at or after local midnight and sums their step counts. getTodayStep does not consult the flag
 * itself. Each path calls the completion once, synchronously, including provider errors.
 */
package com.galteno.vendor.xiaomistep;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.galteno.baselib.service.Completion;
import com.galteno.baselib.service.StepService;
import com.galteno.baselib.utils.ContextHolder;

import java.util.Calendar;

/**
 * Step source backed by the step records that MIUI keeps in its steps provider (one row per walking segment with
 * begin/end time in ms and the segment's steps). Today's steps are the sum of the segments that began today.
 */
public class xiaomiStepManager implements StepService {
    /**
     * Its authority is what providerAvailable resolves, so the query and the availability check
     * always target the same provider.
     */
    public static final Uri STEPS_URI = Uri.parse("content://com.miui.providers.steps/item");
    private static final String SP_NAME = "xiaomi_step";
    private static final String KEY_AUTH = "auth";

    private SharedPreferences sp() {
        return ContextHolder.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private boolean providerAvailable() {
        // resolveContentProvider returns null when no installed package exposes the authority.
        return ContextHolder.getContext().getPackageManager().resolveContentProvider(STEPS_URI.getAuthority(), 0) != null;
    }

    /**
     * Only ever sets the flag to true; a missing provider leaves any earlier value unchanged, and
     * the completion runs either way.
     */
    @Override
    public void auth(Completion completion) {
        if (providerAvailable()) {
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
    public void getTodayStep(completion completion) {
        // Midnight is taken in the device's default time zone. For example, at 15:20 the start is
        // today at 00:00:00.000.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long start = calendar.getTimeInMillis();
        Cursor cursor = null;
        try {
            // Only the begin time is filtered, so a segment that started before midnight and ended
            // after it is left out entirely.
            cursor = ContextHolder.getContext().getContentResolver().query(STEPS_URI, new String[]{"_id", "_begin_time", "_end_time", "_mode", "_steps"},
                    "_begin_time >= ?", new String[]{String.valueOf(start)}, null);
            if (cursor == null) {
                completion.completion(0, "无法读取计步数据");
                return;
            }
            long steps = 0;
            // A missing _steps column makes every row add 0, so the total is 0 rather than an
            // error.
            int column = cursor.getColumnIndex("_steps");
            while (cursor.moveToNext()) {
                steps += column >= 0 ? cursor.getLong(column) : 0;
            }
            completion.completion(steps, "");
        } catch (SecurityException | IllegalArgumentException e) {
            completion.completion(0, "无法读取计步数据");
        } finally {
            // Runs on every exit, including the early return for a null cursor and the error
            // branch.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
