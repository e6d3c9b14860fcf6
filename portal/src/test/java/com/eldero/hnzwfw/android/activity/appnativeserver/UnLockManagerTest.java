/*
 * Checks unLockManager.unlockAction for tab index 4. With no gesture or fingerprint set, the
 * callback runs at once and nothing is started. With a gesture set, the callback waits and
 * GestureVerifyActivity starts with the index as a string extra. setUp prepares the holders the
 * manager uses and builds a plain activity whose started intents are inspected.
 */
package com.eldero.hnzwfw.android.activity.appnativeserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.eldero.hnzwfw.android.activity.appnativeserver.unlock.unLockManager;
import com.eldero.hnzwfw.android.activity.launcher.activity.gestureLock.GestureVerifyActivity;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;
import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.utils.ContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnLockManagerTest {
    private Activity activity;
    /**
     * Set only by the unlock callback. It is read right after unlockAction to tell whether the tab
     * opened immediately.
     */
    private boolean unlocked;

    @Before
    public void setUp() {
        // ContextHolder is initialised only when it holds no context yet, so a context already
        // held is kept.
        if (ContextHolder.getContext() == null) {
            ContextHolder.init(RuntimeEnvironment.getApplication());
        }
        TopActivityManager.getInstance().init(RuntimeEnvironment.getApplication());
        // The activity is built after TopActivityManager.init.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void withoutGestureOrFingerprintTheTabOpensAtOnce() {
        unLockManager.unlockAction(4, () -> unlocked = true);
        // With no gesture or fingerprint stored, the callback runs within unlockAction and no
        // screen is started.
        assertTrue(unlocked);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withAGestureSetTheVerifyScreenAsksFirst() {
        ApSharePreferenceManager.hasSetGesture(true);
        unLockManager.unlockAction(4, () -> unlocked = true);
        assertFalse(unlocked);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GestureVerifyActivity.class.getName(), intent.getComponent().getClassName());
        // The tab index 4 is passed to the verify screen as the string "4".
        assertEquals("4", intent.getStringExtra("index"));
    }
}
