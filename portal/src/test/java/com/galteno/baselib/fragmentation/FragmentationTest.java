/*
 * Tests the fragmentation library's multi-root tab handling on a minimal host activity whose
 * content is a single FrameLayout. Three fragment classes that count their lazy-init and visible
 * callbacks are loaded as roots, then switched with showHideFragment. The main looper is idled
 * after each step so pending fragment transactions run before the state is checked. The second
 * test recreates the activity and checks the restored fragment.
 */
package com.galteno.baselib.fragmentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.eldero.hnzwfw.android.activity.R;
import com.galteno.baselib.base.BaseBizFragment;
import com.galteno.baselib.base.BaseSupportDelegateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Tab switching as MainActivity does it: load the roots, then show one and hide the others.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentationTest {

    /**
     * Host activity whose only view is the container that root fragments are added to.
     */
    public static class HostActivity extends BaseSupportDelegateActivity {
        /**
         * A fixed id, set again on the container in every onCreate, so fragments restored after
         * recreation find the same container.
         */
        static final int CONTAINER = 0x7f0a7777;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme must be set before super.onCreate, which builds the window with it.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER);
            setContentView(container);
        }
    }

    /**
     * Fragment that counts how often its lazy init and its visible callback run; the counters are
     * the values the tests assert.
     */
    public static class HomeTab extends BaseBizFragment {
        int lazyInits;
        int visibleCalls;

        @Override
        protected int getContentLayout() {
            return R.layout.item_share_view;
        }

        @Override
        protected void init(Bundle savedInstanceState) {
        }

        @Override
        protected boolean isNeedEventBus() {
            return false;
        }

        @Override
        public void onLazyInitView(Bundle savedInstanceState) {
            super.onLazyInitView(savedInstanceState);
            lazyInits++;
        }

        @Override
        public void onSupportVisible() {
            super.onSupportVisible();
            visibleCalls++;
        }
    }

    /**
     * MineTab and ServiceTab add nothing but a distinct class, so findFragment by class can tell
     * the three tabs apart.
     */
    public static class MineTab extends HomeTab {
    }

    public static class ServiceTab extends HomeTab {
    }

    @Test
    public void loadsRootsShowingFirstAndSwitchesTabs() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        HomeTab home = new HomeTab();
        MineTab mine = new MineTab();
        ServiceTab service = new ServiceTab();

        activity.loadMultipleRootFragment(HostActivity.CONTAINER, new ISupportFragment[]{home, mine, service});
        // Fragment transactions are posted to the main thread, so they only take effect once the
        // looper is idled.
        ShadowLooper.idleMainLooper();

        assertTrue(home.isSupportVisible());
        assertFalse(home.isHide());
        assertTrue(mine.isHidden());
        // A root loaded hidden has not been shown yet, so its lazy init has not run.
        assertEquals(0, mine.lazyInits);
        assertSame(mine, activity.findFragment(MineTab.class));

        activity.showHideFragment(mine, new ISupportFragment[]{home, service});
        ShadowLooper.idleMainLooper();

        assertTrue(mine.isSupportVisible());
        // The first time mine is shown, its lazy init runs, exactly once.
        assertEquals(1, mine.lazyInits);
        assertTrue(home.isHide());
        assertFalse(home.isSupportVisible());

        // Back to the first tab: it becomes visible again, its lazy init does not run twice.
        activity.showHideFragment(home);
        ShadowLooper.idleMainLooper();
        assertTrue(home.isSupportVisible());
        assertEquals(1, home.lazyInits);
        // Two visible calls: one when the roots were loaded, one on this return.
        assertEquals(2, home.visibleCalls);
        // Service was hidden from the start and stays hidden through both switches.
        assertTrue(mine.isHide() && service.isHidden());
    }

    @Test
    public void recreatedShownTabInitialisesItsNewView() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        controller.get().loadMultipleRootFragment(HostActivity.CONTAINER, new ISupportFragment[]{new HomeTab(), new MineTab()});
        ShadowLooper.idleMainLooper();

        // Recreation rebuilds the activity, and the fragment manager restores the fragments as new
        // objects.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        // The lookup goes through the new activity, so home is the restored instance and its
        // counters start from that instance's own callbacks.
        HomeTab home = controller.get().findFragment(HomeTab.class);
        assertTrue(home.isSupportVisible());
        // One lazy init on the restored instance means its new view was initialised.
        assertEquals(1, home.lazyInits);
    }
}
