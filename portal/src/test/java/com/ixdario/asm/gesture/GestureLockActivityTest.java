/*
 * Drives the gesture lock screen in registration mode through simulated touches on its 3x3 pad,
 * then checks the prompt text, whether the screen is finishing, and the returned result.
 * Registration accepts a pattern only after it is drawn the same way twice. A mismatch or a
 * two-point stroke goes back to the first prompt, while a second matching draw finishes with
 * RESULT_OK and the point indices as a digit string. A fresh screen opened after a back press
 * starts again at the first step.
 */
package com.ixdario.asm.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixdario.asm.gesture.ui.GestureLockViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GestureLockActivityTest {

    /** Swipes through the grid points (0-8, row by row) of the 3x3 pad */
    private static void swipe(View pad, int... points) {
        // Each of the three columns and rows gets a third of the shorter side, so a 300x300 pad
        // has 100-pixel cells.
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // Point p sits in column p % 3 and row p / 3 and is touched at its cell centre: point
            // 5 is column 2, row 1, so it lands at (250, 150) with 100-pixel cells.
            float x = (points[i] % 3 + 0.5f) * cell, y = (points[i] / 3 + 0.5f) * cell;
            // The first point opens the stroke with ACTION_DOWN and each later point extends it
            // with ACTION_MOVE, each event one millisecond after the last.
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // ACTION_UP, one millisecond after the last move, closes the stroke.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + points.length, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static GestureLockActivity register() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GestureLockActivity.class)
                .putExtra(GestureLockActivity.KEY_IS_REGISTER, true)
                .putExtra(GestureLockActivity.KEY_USERNAME, "user");
        // visible() attaches the window so the pad gets laid out; swipe works from its width and
        // height, which are zero until then.
        return Robolectric.buildActivity(GestureLockActivity.class, intent).setup().visible().get();
    }

    @Test
    public void registrationNeedsTheSameGestureTwiceAndReturnsIt() {
        GestureLockActivity activity = register();
        GestureLockViewGroup pad = activity.findViewById(R.id.gl_gesture_lock_view);
        TextView text = activity.findViewById(R.id.tv_transaction_text);
        assertEquals("请绘制手势", text.getText().toString());

        swipe(pad, 0, 1, 2, 5);
        assertEquals("请再次绘制手势", text.getText().toString());
        swipe(pad, 0, 1, 2, 4);
        assertEquals("请绘制手势", text.getText().toString());
        assertFalse(activity.isFinishing());

        swipe(pad, 0, 1);
        assertEquals("请绘制手势", text.getText().toString());

        swipe(pad, 6, 4, 2, 5, 8);
        swipe(pad, 6, 4, 2, 5, 8);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result lists the point indices in drawing order, so 6, 4, 2, 5, 8 becomes "64258".
        assertEquals("64258", shadowOf(activity).getResultIntent().getStringExtra(GestureLockActivity.KEY_GESTURE_PASSWORD));
    }

    @Test
    public void registrationOpenedAgainAfterACancelStartsOver() {
        GestureLockActivity first = register();
        swipe(first.findViewById(R.id.gl_gesture_lock_view), 0, 1, 2, 5);
        first.onBackPressed();

        GestureLockActivity again = register();
        swipe(again.findViewById(R.id.gl_gesture_lock_view), 3, 4, 5, 8);
        // This screen has seen only one swipe, so the second prompt shows that the cancelled
        // screen's pattern was not kept as the first draw; a kept pattern would have made this a
        // mismatch.
        assertEquals("请再次绘制手势", ((TextView) again.findViewById(R.id.tv_transaction_text)).getText().toString());
    }
}
