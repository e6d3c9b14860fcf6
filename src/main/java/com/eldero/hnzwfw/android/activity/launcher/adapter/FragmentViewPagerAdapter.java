/*
 * Serves fragments from a list owned by the caller. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
 * only the page on screen is resumed. getCurrentFragment maps the pager's current index back into
 * that list.
 */
package com.eldero.hnzwfw.android.activity.launcher.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * ViewPager 中每页一个 Fragment（如资讯频道）
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final ViewPager viewPager;

    public FragmentViewPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager, List<Fragment> fragments) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.viewPager = viewPager;
        // The list is stored as given, not copied; changing it needs notifyDataSetChanged.
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public Fragment getCurrentFragment() {
        // With an empty list, the index 0 from the pager throws IndexOutOfBoundsException.
        return fragments.get(viewPager.getCurrentItem());
    }
}
