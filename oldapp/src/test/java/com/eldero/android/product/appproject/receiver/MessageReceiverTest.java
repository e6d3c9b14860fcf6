/*
 * Drives the app's handling of a clicked push by broadcasting a push feedback intent of the
 * clicked type, with a JSON custom_content holding an id and a url. The first test checks that the
 * click starts WebviewActivity with that url in its URL extra. The second test stores a user in
 * the database and checks that the server records a receipt naming the info id and the user's
 * login name. Only the second test starts a server, and it does so itself rather than through a
 * rule.
 */
package com.eldero.android.product.appproject.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.ServerStandIn;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserInfoBean;
import com.eldero.android.product.utils.DbUtils;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import oldappserver.OldAppServer;

@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {

    @Test
    public void clickingAPushedNotificationOpensItsPageInTheWebScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to this app's own receivers. custom_content is the JSON whose
        // url ends up as the started page's URL extra.
        app.sendBroadcast(new Intent(XGPushManager.ACTION_FEEDBACK).setPackage(app.getPackageName())
                .putExtra(XGPushManager.EXTRA_TYPE, XGPushManager.TYPE_CLICKED)
                .putExtra("custom_content", "{\"id\":\"88\",\"url\":\"https://portal.example/info/88.html\"}"));
        // Robolectric delivers the broadcast on the main looper, so the looper must be idled
        // before the started activity can be read.
        ShadowLooper.idleMainLooper();

        // getNextStartedActivity returns the intent the receiver started on the application, not
        // on any activity.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://portal.example/info/88.html", started.getStringExtra("URL"));
    }

    @Test
    public void aClickWhileLoggedInSendsTheReceiptOfTheInfo() throws Exception {
        // The server is started here and stopped in finally, so a failing assertion does not leave
        // it running for later tests.
        OldAppServer server = ServerStandIn.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            HNUserInfoBean user = new HNUserInfoBean();
            user.setAccid("acc-1001");
            user.setLoginname("zhangsan");
            // The stored user is what makes the click count as logged in. Its login name is the
            // uname the receipt must carry.
            DbUtils.getInstance().user().insert(user);
            app.sendBroadcast(new Intent(XGPushManager.ACTION_FEEDBACK).setPackage(app.getPackageName())
                    .putExtra(XGPushManager.EXTRA_TYPE, XGPushManager.TYPE_CLICKED)
                    .putExtra("custom_content", "{\"id\":\"10201\",\"url\":\"https://portal.example/info/10201.html\"}"));
            // The receipt is sent after the broadcast returns, so the test waits until at least
            // one is recorded before reading receipts.get(0).
            ServerStandIn.waitFor(() -> !server.data().receipts.isEmpty());

            assertEquals("10201", server.data().receipts.get(0).get("infoid"));
            assertEquals("zhangsan", server.data().receipts.get(0).get("uname"));
        } finally {
            ServerStandIn.stop(server);
        }
    }
}
