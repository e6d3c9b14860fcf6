/*
 * Drives the liveness screen from AliveFidoService and checks what its callback reports. With no
 * camera it reports 1007. When the user cancels it reports 1010 with a message. When a sensor
 * event arrives while the screen is switching cameras it reports nothing. start() records the
 * callback's status and message in answer, reads the started intent from a plain host activity and
 * brings ActionActNewUI to resumed. runUntil then steps the paused main looper.
 */
package com.belnenix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.AliveFidoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The liveness screen as the portal starts it (AliveFidoService.startFosBioassay). Its circles animate without end,
 * so the main looper only ever runs for a bounded time here.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ActionLivenessTest {
    /**
     * Slot 0 holds the reported status and slot 1 the message. Slot 0 staying null means nothing
     * was reported yet.
     */
    private final Object[] answer = new Object[2];

    private ActionActNewUI start() {
        // frames run only when the test moves the clock (unpaused, the endless animations keep a frame due: idling never ends)
        ShadowChoreographer.setPaused(true);
        // With frames 16 ms apart on the looper clock, each 10 ms step in runUntil runs at most
        // one frame.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback keeps only status and ret. The type and faces arguments are ignored.
        ObjectionModule.getInstance(AliveFidoService.class).startFosBioassay(
                (status, ret, type, faces) -> { answer[0] = status; answer[1] = ret; });
        // startFosBioassay only records a start on the host. The recorded intent must name
        // ActionActNewUI before the screen is built from it.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ActionActNewUI.class.getName(), intent.getComponent().getClassName());
        ActivityController<ActionActNewUI> screen = Robolectric.buildActivity(ActionActNewUI.class, intent);
        return screen.create().start().resume().get();
    }

    /** Runs the main looper 10 ms of its clock at a time, at most 500 times, until the checker's thread has reported */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // The loop is bounded at 500 steps of 10 ms, which is 5 s of looper clock. It does not
        // fail on timeout, so the assertion after it reports a miss. The short real sleep gives
        // the other thread time to report.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
    }

    @Test
    public void withoutACameraTheCallerGetsAnError() throws Exception {
        ActionActNewUI screen = start();
        // No camera info is registered in this test, so the screen finds no camera, reports 1007
        // and finishes.
        runUntil(() -> answer[0] != null);
        assertEquals(1007, answer[0]);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withACameraItAsksForTheFaceAndTheUserCanCancel() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registering camera 0 as front-facing gives the screen a camera to open.
        ShadowCamera.addCameraInfo(0, front);
        ActionActNewUI screen = start();
        TextView tips = screen.findViewById(R.id.a_action_tv_tips);
        // The face prompt appearing shows the screen got past camera setup. No status may have
        // been reported by then.
        runUntil(() -> "请让我看到你的正脸".contentEquals(tips.getText()));
        assertEquals("请让我看到你的正脸", tips.getText().toString());
        assertNull(answer[0]);

        // The top bar's left view cancels. The callback gets 1010 and "用户取消" within the click,
        // without running the looper.
        screen.findViewById(R.id.l_top_tv_left).performClick();
        assertEquals(1010, answer[0]);
        assertEquals("用户取消", answer[1]);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anUprightPhoneWhileTheScreenRestartsWithTheOtherCameraDoesNotCrashIt() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        // a phone without a compass: the screen reads the accelerometer's axes alone
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE)).setForceListenersToFail(true);
        ActionActNewUI screen = start();
        TextView tips = screen.findViewById(R.id.a_action_tv_tips);
        runUntil(() -> "请让我看到你的正脸".contentEquals(tips.getText()));

        // The switch-camera click finishes this screen, as asserted next. The accelerometer event
        // delivered afterwards must neither throw nor produce a status.
        screen.findViewById(R.id.a_action_iv_switch_camera).performClick();
        assertTrue(screen.isFinishing());
        screen.onSensorChanged(SensorEventBuilder.newBuilder() // held upright before the screen is paused
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{0, 9.8f, 0}).build());
        assertNull(answer[0]);
    }
}
