/*
 * Finds the floating XiaoyeView that MainActivity adds to its content frame and checks its
 * FrameLayout margins. It checks the margins at rest, after the hide and close buttons, and after
 * a synthetic drag. All positions are computed in pixels from ScreenUtil's screen width and
 * dip2px, so the assertions hold at any density. A single LayoutParams object is read throughout,
 * so each check sees the margins the view has at that moment.
 */
package com.galteno.hyb.app.floataction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.ServerStandIn;
import com.eldero.hnzwfw.android.activity.launcher.MainActivity;
import com.eldero.hnzwfw.android.activity.launcher.application.OnecodeApplication;
import com.galteno.baselib.utils.ScreenUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The floating robot on the main screen: hide/greet move it between the edge and its place; a drag snaps it to the right edge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OnecodeApplication.class)
public class HybDragViewTest {

    private static void click(View view) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Down and event time are both the current uptime, and metaState is 0. The event is recycled
     * after dispatch because obtain() takes it from a shared pool.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void robotHidesGreetsAndSnapsToTheRightEdgeAfterADrag() throws Exception {
        ServerStandIn.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = main.findViewById(android.R.id.content);
        XiaoyeView robot = null;
        // Scans every child of the content frame; if more than one XiaoyeView were present, the
        // last one would be kept.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof XiaoyeView) {
                robot = (XiaoyeView) content.getChildAt(i);
            }
        }
        assertNotNull(robot);
        int width = ScreenUtil.getScreenWidth(main);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) robot.getLayoutParams();
        // At rest the robot is tucked to the edge (width minus 40dp). Greeting moves it 78dp
        // further left, to width minus 118dp.
        int defaultLeft = width - ScreenUtil.dip2px(main, 118);
        int edgeLeft = width - ScreenUtil.dip2px(main, 40);
        assertEquals(edgeLeft, params.leftMargin);
        assertEquals(ScreenUtil.dip2px(main, 450), params.topMargin);

        // The hide button opens the greeting tip and pulls the robot out to its default place.
        click(robot.findViewById(R.id.iv_xiao_ye_hide));
        assertEquals(View.VISIBLE, robot.findViewById(R.id.rl_root_tips).getVisibility());
        assertEquals(defaultLeft, params.leftMargin);

        // Close hides the tip with INVISIBLE, not GONE, and sends the robot back to the edge.
        click(robot.findViewById(R.id.iv_xiao_ye_close));
        assertEquals(View.INVISIBLE, robot.findViewById(R.id.rl_root_tips).getVisibility());
        assertEquals(edgeLeft, params.leftMargin);

        // 拖到左上方松手：停在松手的高度，贴右边
        touch(robot, MotionEvent.ACTION_DOWN, 10, 10);
        // Touch coordinates are relative to the view. Going from (10, 10) to (-190, -90) drags it
        // 200px left and 100px up.
        touch(robot, MotionEvent.ACTION_MOVE, -190, -90);
        touch(robot, MotionEvent.ACTION_UP, -190, -90);
        ShadowLooper.idleMainLooper();
        // The top keeps the vertical move: 450dp in pixels minus the 100px drag. The horizontal
        // move of 200px is discarded by the snap.
        assertEquals(ScreenUtil.dip2px(main, 450) - 100, params.topMargin);
        assertTrue(content.getWidth() > 0);
        // Snapping to the right edge puts the left margin at the content width minus the robot's
        // width. This replaces the 40dp edge offset used before the drag.
        assertEquals(content.getWidth() - robot.getWidth(), params.leftMargin);
    }
}
