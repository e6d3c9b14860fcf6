package com.eldero.android.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

/** Test helper: finds a shown text on an activity's window and taps it as a finger does (down and up at its centre). */
public final class Taps {

    private Taps() {
    }

    public static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text 0.85 s after the last tap: the app ignores taps less than 0.8 s apart (by the wall clock). */
    public static void tap(Activity activity, String text) throws InterruptedException {
        Thread.sleep(850);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TextView target = find(activity.getWindow().getDecorView(), text);
        if (target == null) {
            throw new AssertionError("no shown text " + text);
        }
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View decor = activity.getWindow().getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Taps the text and checks that it started the page; returns the start. */
    public static Intent assertOpens(Activity activity, String text, Class<?> page) throws InterruptedException {
        tap(activity, text);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(text + " opened nothing", started);
        assertEquals(text, page.getName(), started.getComponent().getClassName());
        return started;
    }
}
