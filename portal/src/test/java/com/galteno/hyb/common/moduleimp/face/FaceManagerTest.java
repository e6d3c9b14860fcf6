package com.galteno.hyb.common.moduleimp.face;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.ServerStandIn;
import com.eldero.hnzwfw.android.activity.launcher.MainActivity;
import com.eldero.hnzwfw.android.activity.launcher.application.OnecodeApplication;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.hyb.common.moduleimp.face.IdentityCheck.HybIdentityCheckActivity;
import com.galteno.hyb.waterbearservice.service.face.FaceCompletion;
import com.galteno.hyb.waterbearservice.service.face.FaceParameters;
import com.galteno.hyb.waterbearservice.service.face.FaceVerify;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

/** Face check by 网证 (NCIDAS): the SDK stand-in answers, then the user backs out of the check screen; the caller hears cancel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OnecodeApplication.class)
public class FaceManagerTest {

    @Test
    public void backingOutOfTheCheckScreenIsACancel() throws Exception {
        ServerStandIn.start();
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        AtomicReference<String> answer = new AtomicReference<>();
        FaceParameters parameters = new FaceParameters();
        parameters.identityType = FaceParameters.IdentityType.ncidas;
        parameters.channel = "hnymt";
        parameters.scene = "app_face_check";
        ObjectionModule.getInstance(FaceVerify.class).verifyFace(parameters, new FaceCompletion() {
            @Override
            public void onSuccess(String certifyId, boolean isImmediately) {
                answer.set("success " + certifyId);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                answer.set("failed " + errorCode + " " + errorMessage);
            }

            @Override
            public void onCancel() {
                answer.set("cancel");
            }

            @Override
            public void onDenyAuth() {
                answer.set("deny");
            }
        });
        ServerStandIn.await(() -> shadowOf(main).peekNextStartedActivity() != null || answer.get() != null);
        Intent checkIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(HybIdentityCheckActivity.class.getName(), checkIntent.getComponent().getClassName());

        mainController.pause();
        ActivityController<HybIdentityCheckActivity> check = Robolectric.buildActivity(HybIdentityCheckActivity.class, checkIntent).setup();
        check.get().findViewById(R.id.btn_identity_check_cancel).performClick();
        shadowOf(main).receiveResult(checkIntent, shadowOf(check.get()).getResultCode(), shadowOf(check.get()).getResultIntent());
        check.pause();
        mainController.resume();
        check.stop().destroy();
        ShadowLooper.idleMainLooper();
        assertEquals("cancel", answer.get());
    }
}
