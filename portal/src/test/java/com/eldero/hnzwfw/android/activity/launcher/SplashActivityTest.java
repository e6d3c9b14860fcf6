package com.eldero.hnzwfw.android.activity.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.launcher.bean.UmengPushBean;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.PrivacyService;
import com.galteno.baselib.utils.ContextHolder;
import com.galteno.hyb.privacy.module.privacyModule;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private PrivacyService privacy;

    @Before
    public void setUp() {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        ObjectionModule.registerModule(new privacyModule());
        // The service fetched here is the one the activity consults: setStatus in a test decides
        // which branch the splash takes, and the consent test reads the agreement back from it.
        privacy = ObjectionModule.getInstance(PrivacyService.class);
    }

    @Test
    public void pushBeanFromPushClickIsHandedOnToMainScreen() {
        // Consent is granted up front, so the splash skips the dialog and goes straight to
        // forwarding.
        privacy.setStatus(PrivacyService.privacyStatus.privacyStatusAgree);
        // Gson fills only body.after_open and body.url. The url is read back from the forwarded
        // extra to show that the bean's content reached MainActivity.
        UmengPushBean bean = new Gson().fromJson("{\"body\":{\"after_open\":\"go_url\",\"url\":\"https://portal.test/notice\"}}", UmengPushBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("umengPushBean", bean);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();

        // getNextStartedActivity removes the recorded intent from Robolectric's list, and returns
        // null if the splash started nothing.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://portal.test/notice", ((UmengPushBean) next.getSerializableExtra("umengPushBean")).getBody().getUrl());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void msbsLinkFromOutsideOpensTheAppAndIsHandedOnToTheMainScreen() {
        privacy.setStatus(PrivacyService.privacyStatus.privacyStatusAgree);
        Uri link = Uri.parse("msbs://hybrid?sourceName=socialSecurity&sourceType=service");
        Intent view = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager checks the manifest filter: a BROWSABLE VIEW with
        // the msbs scheme must map to SplashActivity, not merely be accepted when the activity is
        // started by name.
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(SplashActivity.class.getName(), handler.activityInfo.name);

        // The resolved package and class are set on the same VIEW intent, so the activity receives
        // the link with the action, category and data an outside app would send.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, view.setClassName(handler.activityInfo.packageName, handler.activityInfo.name)).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The whole Uri, query included, must reach MainActivity unchanged.
        assertEquals(link, next.getData());
    }

    @Test
    public void firstStartAsksForPrivacyConsentBeforeTheMainScreen() {
        // No status is set here, so the splash starts from the default consent state and must show
        // the dialog instead of navigating.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // One click on the positive button both records agreement and releases navigation, as the
        // next two asserts check.
        dialog.findViewById(R.id.tv_positive).performClick();

        assertEquals(PrivacyService.privacyStatus.privacyStatusAgree, privacy.privacyStatus());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
