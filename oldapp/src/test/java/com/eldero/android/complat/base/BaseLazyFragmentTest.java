/*
 * Checks the lazy-load contract of BaseLazyFragment through a Tab subclass that records each of
 * its callbacks into a string. A tab added visible gets its first-visible call at once. A tab
 * added hidden gets nothing until it is first shown. Later hide and show transactions give only
 * invisible and visible reports. Visibility is driven with commitNow transactions on a Robolectric
 * FragmentActivity, so each assertion sees the callbacks of every transaction before it.
 */
package com.eldero.android.complat.base;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.eldero.android.product.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 懒加载：第一次可见时加载一次，之后show/hide只报告可见/不可见（频道页用show/hide切换Fragment） */
@RunWith(RobolectricTestRunner.class)
public class BaseLazyFragmentTest {

    /**
     * Appends each callback's word and a space, so one string comparison checks both which
     * callbacks ran and their order; the other overrides are empty, so only the lazy callbacks
     * leave a trace.
     */
    public static class Tab extends BaseLazyFragment {
        final StringBuilder calls = new StringBuilder();

        @Override protected int getContentViewId() { return R.layout.complat_bottom_sheet; }
        @Override protected void setPresenter() { }
        @Override protected void initView() { }
        @Override protected void initData() { }
        @Override public void showEmptyView() { }
        @Override public void toastMessage(String msg) { }
        @Override protected void onFirstUserVisible() { calls.append("first "); }
        @Override protected void onUserVisible() { calls.append("visible "); }
        @Override protected void onUserInvisible() { calls.append("invisible "); }
    }

    @Test
    public void hiddenTabLoadsWhenFirstShownAndThenOnlyReportsVisibility() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        Tab shown = new Tab();
        Tab hidden = new Tab();
        // Both tabs go into the same content container, and the second is hidden in the same
        // transaction; the empty string asserted for it below depends on that.
        fm.beginTransaction().add(android.R.id.content, shown).add(android.R.id.content, hidden).hide(hidden).commitNow();
        assertEquals("first ", shown.calls.toString());
        assertEquals("", hidden.calls.toString());

        // Swap and swap back: shown goes invisible then visible with no second first call, while
        // hidden gets its first call on its first show and invisible when hidden again.
        fm.beginTransaction().hide(shown).show(hidden).commitNow();
        fm.beginTransaction().hide(hidden).show(shown).commitNow();
        assertEquals("first invisible visible ", shown.calls.toString());
        assertEquals("first invisible ", hidden.calls.toString());
    }
}
