package com.eldero.hnzwfw.android.activity.launcher.activity.gestureLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;
import com.galteno.baselib.utils.ContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GestureSetTest {

    @Before
    public void setUp() {
        ContextHolder.init(RuntimeEnvironment.getApplication());
    }

    /** Draws through the given points (1..9, row by row) on the 3x3 pad. */
    private static void draw(View drawline, int... points) {
        int block = drawline.getWidth() / 3;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            float x = ((points[i] - 1) % 3) * block + block / 2f;
            float y = ((points[i] - 1) / 3) * block + block / 2f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            drawline.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
            if (i == points.length - 1) {
                drawline.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void sameFourPointGestureTwiceIsSaved() {
        RestGesturePwdActivity activity = Robolectric.buildActivity(RestGesturePwdActivity.class).setup().get();
        View drawline = ((FrameLayout) activity.findViewById(R.id.frame_container)).getChildAt(1);

        draw(drawline, 1, 4, 7, 8);
        assertFalse(ApSharePreferenceManager.isSetGesture());
        draw(drawline, 1, 4, 7, 8);

        assertTrue(ApSharePreferenceManager.isSetGesture());
        assertFalse(ApSharePreferenceManager.getGesturePwd().isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void differentSecondGestureIsRefused() {
        RestGesturePwdActivity activity = Robolectric.buildActivity(RestGesturePwdActivity.class).setup().get();
        View drawline = ((FrameLayout) activity.findViewById(R.id.frame_container)).getChildAt(1);

        draw(drawline, 1, 4, 7, 8);
        draw(drawline, 3, 6, 9, 8);

        assertFalse(ApSharePreferenceManager.isSetGesture());
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.gesture_error_try_x_times, 4),
                ((TextView) activity.findViewById(R.id.tv_tips)).getText().toString());
    }
}
