/*
 * Exercises the data authorisation SDK screens against a local DataAuthServer, which records every
 * call in server.calls. Each test starts a fresh server, clears Constant.IP and points
 * Constant.getIP at the server, so screens that need the base address fetch it first; tests that
 * open a screen directly set Constant.IP themselves. waitFor awaits replies by repeatedly running
 * the main looper, and shown messages are read back from the latest dialog or toast. The covered
 * flows are opening the confirm screen from a host, agreeing and signing, paged history with a
 * failed page, the signing pad hint, the identity form checks, a screen whose setup fails, and a
 * 15-digit ID card.
 */
package net.quamebex.android.datasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.quamebex.android.datasdk.activity.DataAuthHistoryActivity;
import net.quamebex.android.datasdk.activity.DataConfirmAuthActivity;
import net.quamebex.android.datasdk.activity.DataFaceCheckActivity;
import net.quamebex.android.datasdk.activity.DataIdentityActivity;
import net.quamebex.android.datasdk.activity.DataInfoAuthActivity;
import net.quamebex.android.datasdk.activity.DataUserSignActivity;
import net.quamebex.android.datasdk.bean.UserInfo;
import net.quamebex.android.datasdk.constant.Constant;
import net.quamebex.android.datasdk.utils.MD5;
import net.quamebex.android.datasdk.utils.UserInfoUtils;
import net.quamebex.android.datasdk.utils.VerifyUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import datasdkserver.DataAuthServer;

@RunWith(RobolectricTestRunner.class)
public class DataAuthSdkTest {
    /**
     * A new instance per test, stopped in tearDown, so recorded calls and settings such as records
     * or failPageOnce do not carry over.
     */
    private DataAuthServer server;

    @Before
    public void setUp() throws Exception {
        server = new DataAuthServer();
        // Cleared so a value set by an earlier test does not carry over; the first test expects it
        // to be filled from the server.
        Constant.IP = null;
        Constant.getIP = server.ipUrl();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 250 rounds of a 20 ms sleep, about five seconds in all. Each round first runs
        // the tasks queued on the main looper so posted replies can update the views, and the loop
        // stops early once the condition holds.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more, so a timeout fails the test instead of returning
        // quietly.
        assertTrue("timed out", done.getAsBoolean());
    }

    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog has been shown; otherwise the view with that id must be a
        // TextView.
        return dialog == null ? null : ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private DataConfirmAuthActivity openFromHost() throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The host only starts the next screen, which is then taken from the host's started
        // activities.
        ISignDataSDK.openSignSDK(host, DataAuthServer.APPLY_ID, DataAuthServer.ID_CARD, DataAuthServer.NAME, null);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(DataConfirmAuthActivity.class.getName(), next.getComponent().getClassName());
        final DataConfirmAuthActivity confirm = Robolectric.buildActivity(DataConfirmAuthActivity.class, next).setup().get();
        final LinearLayout info = confirm.findViewById(R.id.llInfo);
        // The info list fills only after the server replies, so returning earlier would hand back
        // an empty screen.
        waitFor(() -> info.getChildCount() > 0);
        return confirm;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // 文字按真实字形量宽、折行
    public void scannedCodeOpensConfirmScreenWithTheApplicationFromTheServer() throws Exception {
        DataConfirmAuthActivity confirm = openFromHost();

        assertEquals(server.baseUrl(), Constant.IP);
        assertEquals(2, ((LinearLayout) confirm.findViewById(R.id.llInfo)).getChildCount());
        assertTrue(((TextView) confirm.findViewById(R.id.tv_content)).getText().toString().startsWith("人才服务中心"));
        // The most recent call must carry both the MD5 of the ID card and the apply id.
        String sent = server.calls.get(server.calls.size() - 1).body;
        assertTrue(sent, sent.contains(MD5.md5Password(DataAuthServer.ID_CARD)));
        assertTrue(sent, sent.contains(DataAuthServer.APPLY_ID));
        // 协议的两行都在它那一行里（不被截去下半行）
        TextView xieyi = confirm.findViewById(R.id.tv_xieyi);
        View row = (View) xieyi.getParent();
        // More than one line, with a bottom edge inside the row's bottom padding, means the text
        // wrapped and the row grew to hold it.
        assertTrue(xieyi.getLineCount() + " lines, bottom " + xieyi.getBottom() + " of " + row.getHeight(),
                xieyi.getLineCount() > 1 && xieyi.getBottom() <= row.getHeight() - row.getPaddingBottom());
    }

    @Test
    public void agreeingMakesACertificateRequestAndOpensTheProtocolWhichAsksForASignature() throws Exception {
        DataConfirmAuthActivity confirm = openFromHost();
        // The loading dialog left from opening the screen is the latest one here.
        Dialog loading = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_agree).performClick();
        // The latest dialog is unchanged, so agreeing with the box unticked opens nothing new.
        assertSame(loading, ShadowDialog.getLatestDialog());

        confirm.findViewById(R.id.checkbox).performClick();
        confirm.findViewById(R.id.tv_agree).performClick();
        // With the box ticked, agreeing opens the authorisation dialog.
        Dialog authDialog = ShadowDialog.getLatestDialog();
        assertNotNull(authDialog);
        authDialog.findViewById(R.id.tv_agree_sign).performClick();
        // Runs the work posted by the sign click before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(confirm).getNextStartedActivity();
        assertEquals(DataInfoAuthActivity.class.getName(), next.getComponent().getClassName());
        // By now the certificate request must be stored in PEM form.
        assertTrue(Constant.p10WithPem, Constant.p10WithPem.startsWith("-----BEGIN CERTIFICATE REQUEST-----"));

        DataInfoAuthActivity infoAuth = Robolectric.buildActivity(DataInfoAuthActivity.class, next).setup().get();
        infoAuth.findViewById(R.id.tv_confirm).performClick();
        // Confirming before any signature shows a dialog asking for a signature first, and starts
        // nothing.
        assertEquals("请先进行签名", dialogText(R.id.tv_message));
        assertEquals(null, shadowOf(infoAuth).getNextStartedActivity());
    }

    @Test
    public void historyAsksAgainForAPageWhoseRequestFailed() throws Exception {
        Constant.IP = server.baseUrl();
        Constant.idCard = DataAuthServer.ID_CARD;
        // With 20 records per page, 45 records make pages of 20, 20 and 5; page 2 is set to fail
        // once.
        server.records = 45;
        server.failPageOnce = 2;
        DataAuthHistoryActivity history = Robolectric.buildActivity(DataAuthHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recycleView);
        SwipeRefreshLayout swipe = history.findViewById(R.id.swipeRefresh);
        waitFor(() -> list.getAdapter().getItemCount() == 21); // 20 records and the footer
        list.scrollToPosition(20); // the end: asks for page 2, which fails
        // Waits until the failed request has used up failPageOnce and the refresh indicator is
        // gone.
        waitFor(() -> server.failPageOnce == 0 && !swipe.isRefreshing());

        // Scrolling away and then back to the end triggers a new load, which must ask for page 2
        // again: 40 records plus the footer make 41 items.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(20); // the end again
        waitFor(() -> list.getAdapter().getItemCount() > 21);
        assertEquals(41, list.getAdapter().getItemCount()); // 26 if page 2 were skipped for page 3
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void emptySigningPadShowsItsHintInWhiteText() {
        UserInfoUtils.setUserInfo(RuntimeEnvironment.getApplication(), new UserInfo(DataAuthServer.NAME, DataAuthServer.ID_CARD));
        DataUserSignActivity sign = Robolectric.buildActivity(DataUserSignActivity.class).setup().get();
        // Confirming with an empty pad shows a toast whose view carries the hint.
        sign.findViewById(R.id.tv_confirm).performClick();

        View hint = ShadowToast.getLatestToast().getView();
        // A spec of UNSPECIFIED with size 0 lets the view take its natural size, which then sets
        // the layout bounds and the bitmap size.
        hint.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        hint.layout(0, 0, hint.getMeasuredWidth(), hint.getMeasuredHeight());
        Bitmap shot = Bitmap.createBitmap(hint.getWidth(), hint.getHeight(), Bitmap.Config.ARGB_8888);
        hint.draw(new Canvas(shot));
        int[] pixels = new int[shot.getWidth() * shot.getHeight()];
        shot.getPixels(pixels, 0, shot.getWidth(), 0, 0, shot.getWidth(), shot.getHeight());
        int light = 0;
        for (int pixel : pixels) {
            // A pixel counts as light when all three channels exceed 200, and more than 20 such
            // pixels means light text was drawn.
            if (Color.red(pixel) > 200 && Color.green(pixel) > 200 && Color.blue(pixel) > 200) light++;
        }
        assertTrue("no white text in the hint", light > 20);
    }

    @Test
    public void identityFormChecksItsFieldsBeforeAskingTheServer() throws Exception {
        Constant.IP = server.baseUrl();
        DataIdentityActivity identity = Robolectric.buildActivity(DataIdentityActivity.class).setup().get();
        EditText name = identity.findViewById(R.id.et_name);
        EditText idCard = identity.findViewById(R.id.et_idCard);

        identity.findViewById(R.id.tv_next).performClick();
        // With both fields empty, the form asks for the name and ID number.
        assertEquals("请完善您的姓名和证件号码", dialogText(R.id.tv_message));

        name.setText(DataAuthServer.NAME);
        // This ID number is one that the form's local check rejects.
        idCard.setText("110105194912310021");
        identity.findViewById(R.id.tv_next).performClick();
        assertEquals("输入您本人正确的身份证号码", dialogText(R.id.tv_message));
        // Both refusals happen before any request reaches the server.
        assertTrue(server.calls.isEmpty());

        idCard.setText(DataAuthServer.ID_CARD);
        identity.findViewById(R.id.tv_next).performClick();
        // The verification reply arrives asynchronously, so the test waits until the next screen
        // has been started.
        waitFor(() -> shadowOf(identity).peekNextStartedActivity() != null);
        assertEquals(DataConfirmAuthActivity.class.getName(),
                shadowOf(identity).getNextStartedActivity().getComponent().getClassName());
        // The first recorded call is the real-name verification.
        assertEquals("/identityAuthentication/realNameVerify", server.calls.get(0).path);
    }

    @Test
    public void aScreenWhoseSetUpFailsSaysSoAndCloses() {
        // 人脸核验页没带上授权场景（scene）就被打开，initData 中途出错
        DataFaceCheckActivity face = Robolectric.buildActivity(DataFaceCheckActivity.class).create().get();
        // create() alone is enough here: the failing setup finishes the screen and shows a toast.
        assertTrue(face.isFinishing());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aFifteenDigitIdCardFromLastCenturyPassesTheCheck() {
        // VerifyUtils.isIDCard accepts the 15-digit format as well.
        assertTrue(VerifyUtils.isIDCard("110105491231002"));
    }
}
