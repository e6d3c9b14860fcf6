package com.eldero.hnzwfw.android.activity.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.ServerStandIn;
import com.eldero.hnzwfw.android.activity.launcher.application.OnecodeApplication;
import com.eldero.hnzwfw.android.activity.launcher.fragment.IndexAffairsFragment;
import com.eldero.hnzwfw.android.activity.launcher.fragment.IndexHomeFragment;
import com.galteno.hyb.waterbear.dynamicTab.BottomTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = OnecodeApplication.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        ServerStandIn.start();
    }

    @Test
    public void tabBarSwitchesTheShownPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomTabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(5, tabs.getChildCount());
        assertFalse(main.findFragment(IndexHomeFragment.class).isHidden());

        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(main.findFragment(IndexAffairsFragment.class).isHidden());
        assertTrue(main.findFragment(IndexHomeFragment.class).isHidden());
    }
}
