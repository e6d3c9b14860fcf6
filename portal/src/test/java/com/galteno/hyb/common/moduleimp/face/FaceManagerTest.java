/*
 * Runs face checks through the FaceVerify instance from ObjectionModule, against a server started
 * by ServerStandIn and a MainActivity built in each test. verifyFace asks for a check and turns
 * each callback into a string in an AtomicReference, which tests poll with ServerStandIn.await.
 * play takes the next activity started over main, builds it from that intent, lets the test act on
 * it, waits for it to finish and returns its result to main, pausing and resuming main as a screen
 * switch would. The tests cover a cancel on the check screen, a type saved as default, and the
 * alipay and tencent types, checked against the answer strings and the server's faceChecks
 * records.
 */
package com.galteno.hyb.common.moduleimp.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.ServerStandIn;
import com.eldero.hnzwfw.android.activity.launcher.MainActivity;
import com.eldero.hnzwfw.android.activity.launcher.application.OnecodeApplication;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.hyb.common.moduleimp.face.IdentityCheck.HybIdentityCheckActivity;
import com.galteno.hyb.common.moduleimp.face.authmanager.IdentityFaceAuthActivity;
import com.galteno.hyb.common.moduleimp.face.selectFaceType.IdentityTypeSelectActivity;
import com.galteno.vendors.alipayidentityface.IdentityFaceEntryActivity;
import com.galteno.hyb.waterbearservice.service.face.FaceCompletion;
import com.galteno.hyb.waterbearservice.service.face.FaceParameters;
import com.galteno.hyb.waterbearservice.service.face.FaceVerify;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import portalserver.PortalServer;

/** Face checks run by FaceManager against the server stand-in: the choice of type, 网证 (NCIDAS) and Alipay. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OnecodeApplication.class)
public class FaceManagerTest {

    @Test
    public void backingOutOfTheCheckScreenIsACancel() throws Exception {
        ServerStandIn.start();
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        AtomicReference<String> answer = verifyFace(FaceParameters.IdentityType.ncidas, null);
        // Either condition ends the wait, so an answer that comes without any screen stops the
        // poll; the next assertion then fails on a null intent.
        ServerStandIn.await(() -> shadowOf(main).peekNextStartedActivity() != null || answer.get() != null);
        Intent checkIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(HybIdentityCheckActivity.class.getName(), checkIntent.getComponent().getClassName());

        // Main is paused before the check screen is built and resumed before that screen is
        // destroyed, the order a real switch back would follow.
        mainController.pause();
        ActivityController<HybIdentityCheckActivity> check = Robolectric.buildActivity(HybIdentityCheckActivity.class, checkIntent).setup();
        check.get().findViewById(R.id.btn_identity_check_cancel).performClick();
        shadowOf(main).receiveResult(checkIntent, shadowOf(check.get()).getResultCode(), shadowOf(check.get()).getResultIntent());
        check.pause();
        mainController.resume();
        check.stop().destroy();
        ShadowLooper.idleMainLooper();
        // Idling runs the work the result posted to the main looper, which is where the cancel
        // answer is expected to have been set.
        assertEquals("cancel", answer.get());
    }

    /** A person with no default type chooses among the server's types; 设为默认 keeps the choice, so the next check goes straight to it. */
    @Test
    public void theTypeSavedAsDefaultIsUsedWithoutAskingAgain() throws Exception {
        // A null type with a business id leaves the choice of type to the server's list, shown on
        // the selection screen.
        ServerStandIn.start();
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        ServerStandIn.logIn("13800000002");
        AtomicReference<String> answer = verifyFace(null, "biz-1");
        play(mainController, IdentityTypeSelectActivity.class, choose -> {
            ShadowLooper.idleMainLooper();
            RecyclerView types = choose.findViewById(R.id.recycler_view);
            // Two rows are expected, in the server's order, so index 0 is the ncidas row chosen
            // below.
            assertEquals(2, types.getChildCount());
            assertEquals("网证核验", ((TextView) types.getChildAt(0).findViewById(R.id.tv_identity_type_title)).getText().toString());
            assertEquals("政务人脸核验", ((TextView) types.getChildAt(1).findViewById(R.id.tv_identity_type_title)).getText().toString());
            // The default box is ticked before a row is picked and confirmed, so the confirmed
            // type is the one kept.
            choose.findViewById(R.id.ll_default_check).performClick();
            types.getChildAt(0).performClick();
            choose.findViewById(R.id.tv_confirm).performClick();
        });
        // No action is taken, so play's wait on isFinishing relies on the check screen finishing
        // by itself with a success.
        play(mainController, HybIdentityCheckActivity.class, check -> { });
        assertTrue(answer.get(), answer.get().startsWith("success "));

        // 另一项业务的核验：不再问，直接网证
        answer = verifyFace(null, "biz-2");
        play(mainController, HybIdentityCheckActivity.class, check -> { });
        assertTrue(answer.get(), answer.get().startsWith("success "));
    }

    /** Asks FaceVerify for a face check of that kind, as the app's callers do; its answer lands in the reference. */
    private static AtomicReference<String> verifyFace(FaceParameters.IdentityType type, String bizId) {
        AtomicReference<String> answer = new AtomicReference<>();
        FaceParameters parameters = new FaceParameters();
        parameters.identityType = type;
        parameters.channel = "hnymt";
        parameters.scene = "app_face_check";
        parameters.bizId = bizId;
        // The four callbacks become "success <certifyId>", "failed <code> <message>", "cancel" and
        // "deny"; tests match on these prefixes, and a later callback overwrites an earlier one.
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
        // The reference is returned at once and may stay null until a callback runs on a later
        // looper turn.
        return answer;
    }

    /** Opens the screen the face check started over main, plays it, hands its result back as the device does (main on top again). */
    private static <T extends android.app.Activity> T play(ActivityController<MainActivity> mainController, Class<T> screen,
                                                        java.util.function.Consumer<T> act) throws Exception {
        MainActivity main = mainController.get();
        // Waits for the next start without taking it, so the intent is still there for the next
        // line.
        ServerStandIn.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        mainController.pause();
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        act.accept(controller.get());
        // act must lead the screen to finish, or it must finish by itself, or this wait does not
        // end on its own.
        ServerStandIn.await(controller.get()::isFinishing);
        shadowOf(main).receiveResult(intent, shadowOf(controller.get()).getResultCode(), shadowOf(controller.get()).getResultIntent());
        controller.pause();
        mainController.resume();
        controller.stop().destroy();
        // Lets main handle the returned result before the caller asserts or plays the next screen.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** Alipay face: the server's init makes a check, the person agrees to the third-party check, the Alipay SDK (stand-in: the person left) answers; the caller hears cancel. */
    @Test
    public void alipayFaceRunsFromTheServersInitToTheSdksAnswer() throws Exception {
        PortalServer server = ServerStandIn.start();
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        AtomicReference<String> answer = verifyFace(FaceParameters.IdentityType.alipay, "u1001");
        play(mainController, IdentityFaceAuthActivity.class, auth -> auth.findViewById(R.id.btn_face_auth_agree).performClick());
        play(mainController, IdentityFaceEntryActivity.class, alipay -> { });
        ServerStandIn.await(() -> answer.get() != null);
        assertEquals("cancel", answer.get());
        // The loop uses |=, so any one stored check with type "alipay" and bizId "u1001" is enough
        // to pass.
        boolean made = false;
        for (com.alibaba.fastjson.JSONObject check : server.data().faceChecks.values()) {
            made |= "alipay".equals(check.getString("type")) && "u1001".equals(check.getString("bizId"));
        }
        assertTrue(made);
    }

    /** HuiYan (Tencent) face: the token from the public-service host (the stand-in), the SDK (stand-in: no face service) fails; the caller hears its message. */
    @Test
    public void huiYanFaceGetsItsTokenFromThePublicHostAndHandsOnTheSdksFailure() throws Exception {
        PortalServer server = ServerStandIn.start();
        // The controller is not kept, because this test plays no screen and only waits for the
        // answer.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Storage, network-state and camera permissions are granted on the application before the
        // check is asked for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CAMERA);
        AtomicReference<String> answer = verifyFace(FaceParameters.IdentityType.tencent, null);
        ServerStandIn.await(() -> answer.get() != null);
        // Passing the answer as the assertion message shows the error code and text if the prefix
        // is wrong.
        assertTrue(answer.get(), answer.get().startsWith("failed "));
        boolean issued = false;
        // A stored check of type "huiyan" shows that the server issued the token during this run.
        for (com.alibaba.fastjson.JSONObject check : server.data().faceChecks.values()) {
            issued |= "huiyan".equals(check.getString("type"));
        }
        assertTrue(issued);
    }
}
