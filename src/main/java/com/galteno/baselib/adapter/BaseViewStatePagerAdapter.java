package com.galteno.baselib.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed fragment list with optional tab titles; both lists may be null and
 * then show no pages.
 */
public class BaseViewStatePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> tabs;

    public BaseViewStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public BaseViewStatePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public BaseViewStatePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> tabs) {
        super(fm);
        this.fragments = fragments;
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Without tabs every page gets an empty title instead of null.
        return tabs == null ? "" : tabs.get(position);
    }

    /**
     * Copies into the lists already held. A list that is still null stays null, so the new data
     * for it is dropped.
     */
    public void setFragment(List<Fragment> fragments, List<String> tabs) {
        if (this.fragments != null) {
            this.fragments.clear();
            this.fragments.addAll(fragments);
        }

        if (this.tabs != null) {
            this.tabs.clear();
            this.tabs.addAll(tabs);
        }

        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's lists themselves, so later changes to them show up here.
     */
    public void setFragments(List<Fragment> fragments, List<String> tabs){
        this.fragments = fragments;
        this.tabs = tabs;
        notifyDataSetChanged();
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so a
        // replaced list never shows stale fragments.
        return POSITION_NONE;
    }

}
