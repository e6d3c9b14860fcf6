/*
 * Runs SplashActivity against the server of the ServerStandIn rule and checks where it leads and
 * what it asks for. afterCountdown builds the splash, advances the main looper by five seconds and
 * returns the activity the splash then started. The tests cover several cases: the guide on first
 * start and MainActivity once isFirst is false, and the guide still reached after READ_PHONE_STATE
 * is denied. They also cover the splash, city and version requests with four cities stored, and
 * the must-update dialog whose negative button finishes the splash when the installed version is
 * 0.8.0.
 */
package com.eldero.android.product.component.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;

import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.ServerStandIn;
import com.eldero.android.product.appproject.MainActivity;
import com.eldero.android.product.appproject.helpguide.HelpGuideActivity;
import com.eldero.android.product.utils.DbUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public final ServerStandIn standIn = new ServerStandIn();

    @Before
    public void setUp() throws Exception {
        // The permission is granted before every test. The denial test denies it again, so only
        // that test goes through the permission answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private Intent afterCountdown() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Five seconds of looper time covers the splash countdown, so the next activity has
        // already been started when the intent is read.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsTheGuideThenLaterStartsGoToMain() {
        assertEquals(HelpGuideActivity.class.getName(), afterCountdown().getComponent().getClassName());

        // Setting isFirst to false between the two splashes is the only change, and it alone moves
        // the second start to MainActivity.
        SPUtils.init().put("isFirst", false);
        assertEquals(MainActivity.class.getName(), afterCountdown().getComponent().getClassName());
    }

    @Test
    public void aDeniedPhoneStatePermissionStillCountsDownToTheGuide() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Reading the permission dialog's intent removes it, so the intent read after the
        // countdown is the next screen.
        shadowOf(activity).getNextStartedActivity(); // the permission dialog; the person answers 拒绝
        // The denial is delivered straight to the RxPermissionsStandIn fragment's
        // onRequestPermissionsResult, acting as the person's 拒绝 answer.
        activity.getFragmentManager().findFragmentByTag("RxPermissionsStandIn").onRequestPermissionsResult(42,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        // The countdown still runs after the denial, so the same five seconds lead on to the
        // guide.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the splash stays", next);
        assertEquals(HelpGuideActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void splashAsksTheServerForItsPictureCitiesAndVersion() throws Exception {
        afterCountdown();
        // Waiting for both the four stored cities and at least three requests keeps the assertions
        // below from racing the city save or any of the calls.
        ServerStandIn.waitFor(() -> DbUtils.getInstance().city().queryBuilder().count() == 4 && standIn.server().requests.size() >= 3);
        assertEquals(true, standIn.server().requests.contains("/jmportal/interfaces/splash.do"));
        // the city tree under the site-change category, kept for the city switch
        assertEquals(4, DbUtils.getInstance().city().queryBuilder().count());
        assertEquals(true, standIn.server().requests.contains("/jmportal/interfaces/version.do"));
    }

    @Test
    public void anInstalledVersionBelowTheLowestServedMustUpdateOrLeave() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // versionName is lowered to 0.8.0 before the splash is built, so the version check reads
        // the lowered value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.8.0";
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The dialog can only appear after the version reply, so the wait is on any dialog being
        // shown at all.
        ServerStandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog mustUpdate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no must-update dialog", mustUpdate);

        // The negative button is the leave choice. Clicking it and idling the looper lets the
        // splash finish.
        mustUpdate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
