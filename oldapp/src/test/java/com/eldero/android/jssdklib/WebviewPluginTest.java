package com.eldero.android.jssdklib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.ServerStandIn;
import com.eldero.android.widget.audioRecoder.Player;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** 网页经Cordova桥调用config.xml里登记的插件 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowServiceWorkerController.class)
public class WebviewPluginTest {

    @Rule
    public final ServerStandIn standIn = new ServerStandIn();

    /**
     * setup() takes the activity through create, start and resume, so the Cordova web view and its
     * plugins exist when open() returns.
     */
    private WebviewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra(WebviewActivity.URL, "https://app.gov-portal.example/jmopen/index.html")
                .putExtra(WebviewActivity.TITLE, "办事");
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    private static PluginManager pluginManager(WebviewActivity activity) {
        // appView is private to the activity, hence reflection; both exec and getPlugin go through
        // its plugin manager.
        CordovaWebView appView = ReflectionHelpers.getField(activity, "appView");
        return appView.getPluginManager();
    }

    @Test
    public void callPhoneOpensTheDialer() {
        WebviewActivity activity = open();
        // exec takes the service, the action, a callback id and the arguments as a JSON array
        // string; the number is the first argument.
        pluginManager(activity).exec("CommunicationPlugin", "callPhone", "cb1", "[\"12345\"]");
        Intent started = shadowOf(activity).getNextStartedActivity();
        // ACTION_DIAL with a tel: URI opens the dialer on the number without placing the call.
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        assertEquals("tel:12345", started.getDataString());
    }

    @Test
    public void chooseVideoOffersRecordingOrPicking() {
        WebviewActivity activity = open();
        pluginManager(activity).exec("VideoPlugin", "chooseVideo", "cb3", "[]");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The first child under design_bottom_sheet holds the choice rows in order: recording
        // first, picking second.
        ViewGroup items = (ViewGroup) ((ViewGroup) sheet.findViewById(R.id.design_bottom_sheet)).getChildAt(0);
        assertEquals("拍视频", ((TextView) items.getChildAt(0)).getText().toString());
        assertEquals("选取视频", ((TextView) items.getChildAt(1)).getText().toString());
    }

    /** The page calls the plug-in; what the plug-in answers the page goes into the list. */
    private static List<String> call(WebviewActivity activity, String plugin, String action, String args) throws Exception {
        List<String> answers = new ArrayList<>();
        // Calls execute directly instead of exec, so the overridden sendPluginResult sees each
        // answer's message; answers may be added later, which is why callers wait on the list.
        pluginManager(activity).getPlugin(plugin).execute(action, new JSONArray(args),
                new CallbackContext("cb", ReflectionHelpers.getField(activity, "appView")) {
                    @Override
                    public void sendPluginResult(PluginResult result) {
                        answers.add(result.getMessage());
                    }
                });
        return answers;
    }

    private static JSONObject first(List<String> answers) throws Exception {
        // Waits up to about 10 s for an answer, then parses the first one as JSON; if none came,
        // get(0) throws and the test fails there.
        ServerStandIn.waitFor(() -> !answers.isEmpty());
        return new JSONObject(answers.get(0));
    }

    /** The page asks for a video and the person picks the clip; what the plug-in answers the page. */
    private static List<String> pickVideo(WebviewActivity activity, File clip) throws Exception {
        // Writes a small fixed byte sequence as the clip, so the upload has known content to
        // compare with the server's copy.
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        List<String> answers = call(activity, "VideoPlugin", "chooseVideo", "[]");
        ShadowLooper.idleMainLooper();
        ViewGroup items = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.design_bottom_sheet)).getChildAt(0);
        // Index 1 is the picking row, in the sheet order checked by
        // chooseVideoOffersRecordingOrPicking.
        items.getChildAt(1).performClick(); // 选取视频
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // Hands the chooser's own intent back with RESULT_OK and the clip's file URI, as if the
        // person had picked that clip.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        return answers;
    }

    @Test
    public void aChosenVideoIsKeptOnTheServerAndThePageGetsItsAddress() throws Exception {
        WebviewActivity activity = open();
        File clip = new File(activity.getCacheDir(), "clip.mp4");
        String address = first(pickVideo(activity, clip)).getString("videoPath");
        assertTrue(address, address.startsWith(standIn.server().origin() + "/files/uploads/"));
        // The stored name is what follows "/files/", and 7 is that prefix's length; the bytes the
        // server holds under that name must equal the clip's.
        assertArrayEquals(Files.readAllBytes(clip.toPath()), standIn.server().data().file(address.substring(address.indexOf("/files/") + 7)));
    }

    @Test
    public void aVideoTheServerCannotTakeEndsThePagesCallWithAnError() throws Exception {
        WebviewActivity activity = open();
        // With the server stopped before the pick, the upload fails and the plugin answers with
        // its error text instead of a videoPath.
        standIn.server().stop(); // the upload finds no server
        List<String> answers = pickVideo(activity, new File(activity.getCacheDir(), "clip.mp4"));
        ServerStandIn.waitFor(() -> !answers.isEmpty());
        // getMessage() gives the text JSON-encoded, quotes included, and the list's toString adds
        // the brackets, so this also checks that exactly one answer came.
        assertEquals("[\"视频保存到云端失败！\"]", answers.toString());
    }

    @Test
    public void faceChecksStartForAPersonOfTheServersUsersAndTheFaceServicesDecide() throws Exception {
        // Grants camera and storage to the application before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebviewActivity activity = open();
        // Passes a name, an ID number and a living-type name as the JSON arguments.
        JSONObject weBank = first(call(activity, "CDVWBCloudReflectionFace", "startToWBCloundReflectionFaceVerify",
                "[\"张三\",\"460100199001011230\",\"WBFaceVerifyLivingType_Light\"]"));
        // each face service's own answer (their stand-ins never pass), not the server's refusal
        assertEquals("4000", weBank.getString("resultStatus"));
        assertEquals("人脸核身服务不可用", weBank.getString("msg"));
        // The second face plugin gets only the name and the ID number; its own status and message
        // are checked the same way.
        JSONObject alipay = first(call(activity, "CDVIdentification", "faceIdentification", "[\"张三\",\"460100199001011230\"]"));
        assertEquals("6002", alipay.getString("resultStatus"));
        assertEquals("网络异常", alipay.getString("msg"));
    }

    @Test
    public void aSecondClipPlaysWhileTheFirstStillPlays() throws Exception {
        // Registers durations of 30000 and 5000 ms for the two paths so the shadow player can
        // prepare them; the page receives them as seconds, 30 and 5.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/a.mp3"), new ShadowMediaPlayer.MediaInfo(30000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/b.mp3"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // as on a device: a player that is not idle refuses a new clip
        shadowOf(Player.getInstance().mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        WebviewActivity activity = open();
        List<String> first = call(activity, "VoicePlugin", "playVoice", "[\"/sdcard/a.mp3\"]");
        ServerStandIn.waitFor(() -> !first.isEmpty());
        assertEquals("30", first.get(0)); // the page gets the clip's seconds once it plays
        // Second call while the first clip still plays; with EMULATE a busy player refuses a new
        // clip, so an answer of "5" shows the second clip was prepared anyway.
        List<String> second = call(activity, "VoicePlugin", "playVoice", "[\"/sdcard/b.mp3\"]");
        ServerStandIn.waitFor(() -> !second.isEmpty());
        assertEquals("5", second.get(0));
    }

    @Test
    public void unknownActionEndingLikeAKnownOneIsNotRun() {
        WebviewActivity activity = open();
        // "Phone" is the tail of the known action "callPhone"; nothing may start, which shows an
        // action must match whole.
        pluginManager(activity).exec("CommunicationPlugin", "Phone", "cb2", "[\"12345\"]");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
