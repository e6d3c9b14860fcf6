package com.belnenix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.AliveFidoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/**
 * The liveness screen as the portal starts it (AliveFidoService.startFosBioassay). Its circles animate without end,
 * so the main looper only ever runs for a bounded time here.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ActionLivenessTest {
    private final Object[] answer = new Object[2];

    private ActionActNewUI start() {
        // frames run only when the test moves the clock (unpaused, the endless animations keep a frame due: idling never ends)
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ObjectionModule.getInstance(AliveFidoService.class).startFosBioassay(
                (status, ret, type, faces) -> { answer[0] = status; answer[1] = ret; });
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ActionActNewUI.class.getName(), intent.getComponent().getClassName());
        ActivityController<ActionActNewUI> screen = Robolectric.buildActivity(ActionActNewUI.class, intent);
        return screen.create().start().resume().get();
    }

    /** Runs the main looper 10 ms of its clock at a time, for a bounded time, while the checker's thread reports */
    private void runFor(long maxMillis) throws InterruptedException {
        for (long t = 0; t < maxMillis && answer[0] == null; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
    }

    @Test
    public void withoutACameraTheCallerGetsAnError() throws Exception {
        ActionActNewUI screen = start();
        runFor(2000);
        assertEquals(1007, answer[0]);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withACameraItAsksForTheFaceAndTheUserCanCancel() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        ActionActNewUI screen = start();
        runFor(300);
        TextView tips = screen.findViewById(R.id.a_action_tv_tips);
        assertEquals("请让我看到你的正脸", tips.getText().toString());
        assertNull(answer[0]);

        screen.findViewById(R.id.l_top_tv_left).performClick();
        assertEquals(1010, answer[0]);
        assertEquals("用户取消", answer[1]);
        assertTrue(screen.isFinishing());
    }
}
