/*
 * Tests HNLoginActivity, and the logout in HNSettingActivity, against the server kept by the
 * ServerStandIn rule. The login helper fills both fields, waits out the double-click guard and
 * clicks. It then waits for the page to finish, meaning accepted, or for a toast, meaning refused.
 * The kept user is read back through HNUserModel, and logout is checked both on the server's
 * sessions and on the stored user.
 */
package com.eldero.android.product.appproject.hnzwfw.mine.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.eldero.android.product.R;
import com.eldero.android.product.ServerStandIn;
import com.eldero.android.product.Taps;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserInfoBean;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserModel;
import com.eldero.android.product.appproject.hnzwfw.mine.setting.HNSettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HNLoginActivityTest {

    @Rule
    public final ServerStandIn standIn = new ServerStandIn();

    private HNLoginActivity login(String account, String password) throws Exception {
        HNLoginActivity activity = Robolectric.buildActivity(HNLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.loginname_et)).setText(account);
        ((EditText) activity.findViewById(R.id.password_et)).setText(password);
        // Clears earlier toasts so a toast from a previous login cannot end the wait below.
        ShadowToast.reset();
        Thread.sleep(900); // a person's taps are more than a double click apart
        // Advances the main looper by one second and runs what falls due, so delayed setup work is
        // done before the click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.login_button).performClick();
        // Returns on either outcome, so each caller checks which one it got.
        ServerStandIn.waitFor(() -> activity.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    @Test
    public void loginChecksTheAccountAndKeepsTheUserTheServerNames() throws Exception {
        HNLoginActivity refused = login("zhangsan", "wrong-password");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(!refused.isFinishing());

        assertTrue(login("zhangsan", "Abc12345").isFinishing());
        // Waits for the user rather than reading at once, as it may be stored after the page has
        // finished.
        ServerStandIn.waitFor(() -> new HNUserModel().getUserInfo() != null);
        HNUserInfoBean user = new HNUserModel().getUserInfo();
        assertEquals("张三", user.getUsername());
        assertEquals("acc-1001", user.getAccid());
    }

    @Test
    public void logoutFromSettingsEndsTheSessionOnTheServerAndHere() throws Exception {
        login("zhangsan", "Abc12345");
        ServerStandIn.waitFor(() -> new HNUserModel().getUserInfo() != null);
        // One login leaves exactly one session on the server, which the logout must remove.
        assertEquals(1, standIn.server().data().sessions.size());

        HNSettingActivity settings = Robolectric.buildActivity(HNSettingActivity.class).setup().get();
        settings.findViewById(R.id.logout_tv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The logout is confirmed on the dialog's positive button, and the settings page finishes
        // once the logout has run.
        ServerStandIn.waitFor(settings::isFinishing);

        assertTrue(standIn.server().data().sessions.isEmpty());
        assertNull(new HNUserModel().getUserInfo());
    }

    @Test
    public void pastedSpacesAreDroppedFromTheAccount() {
        HNLoginActivity activity = Robolectric.buildActivity(HNLoginActivity.class).setup().get();
        EditText account = activity.findViewById(R.id.loginname_et);
        // Inserting through the Editable, as a paste does, passes the field's filtering: the two
        // leading, one inner and three trailing spaces all go, leaving "张三".
        account.getText().replace(0, 0, "  张 三   ");
        assertEquals("张三", account.getText().toString());
    }

    @Test
    public void onlyTheChosenLoginTabIsUnderlined() throws InterruptedException {
        HNLoginActivity activity = Robolectric.buildActivity(HNLoginActivity.class).setup().get();
        View personal = activity.findViewById(R.id.iv_gr_login);
        View legal = activity.findViewById(R.id.iv_fr_login);
        assertEquals(View.VISIBLE, personal.getVisibility());
        assertEquals(View.GONE, legal.getVisibility());

        // Tapping the legal-person tab moves the underline to it and switches the account hint.
        Taps.tap(activity, "法人登录");
        assertEquals(View.GONE, personal.getVisibility());
        assertEquals(View.VISIBLE, legal.getVisibility());
        assertEquals("用户名/统一社会信用代码", ((EditText) activity.findViewById(R.id.loginname_et)).getHint().toString());
    }
}
