/*
 * Checks under Robolectric that the wait dialog opened by the navigation_updata item closes once
 * the version check gets its reply from the server that the ServerStandIn rule runs. The activity
 * is built with window focus before the item is clicked.
 */
package com.eldero.android.product.appproject.navigation;

import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.ServerStandIn;
import com.eldero.android.product.appproject.SlidingMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NavigationFragmentTest {

    @Rule
    public final ServerStandIn standIn = new ServerStandIn();

    @Test
    public void theWaitDialogOfTheVersionCheckGoesOnceTheServerAnswers() throws Exception {
        SPUtils.init().put("isFirstEnter", false); // the first-use dialog was answered before
        SlidingMainActivity activity = Robolectric.buildActivity(SlidingMainActivity.class).setup().windowFocusChanged(true).get();
        activity.findViewById(R.id.navigation_updata).performClick();
        // The latest dialog is read right after the click, before any reply can close it, so the
        // captured dialog is the one this click opened.
        Dialog wait = ShadowDialog.getLatestDialog();
        // The assert repeats the awaited condition, so the test's verdict rests on an assertion
        // and not on the wait alone.
        ServerStandIn.waitFor(() -> !wait.isShowing());
        assertFalse(wait.isShowing());
    }
}
