/*
 * Checks that the help guide opens MainActivity only once the pager rests on its last page, and
 * that doing so stores the guide as seen under "isFirst" and finishes the guide.
 */
package com.eldero.android.product.appproject.helpguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpGuideActivityTest {

    @Test
    public void swipingPastTheLastPageOpensMainOnceAndMarksTheGuideSeen() {
        HelpGuideActivity activity = Robolectric.buildActivity(HelpGuideActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.guidePages);
        assertTrue(pager.getAdapter().getCount() > 1);

        // An idle state on the first page must start nothing, which is why the pager needs more
        // than one page.
        activity.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Jumps without animation, so the last page is current at once when the idle state is
        // reported.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        activity.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SPUtils.init().getBoolean("isFirst", true));
        assertTrue(activity.isFinishing());
    }
}
