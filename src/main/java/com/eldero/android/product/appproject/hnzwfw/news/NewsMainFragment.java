/*
 * Builds a screen with two tabs. It inflates the layout and gives the ViewPager a
 * FragmentPagerAdapter whose pages are two list fragments. It then links the TabLayout to that
 * pager, so the tab labels come from the adapter's page titles.
 */
package com.eldero.android.product.appproject.hnzwfw.news;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldero.android.product.R;
import com.eldero.android.product.appproject.hnzwfw.news.fragment.NewsListLeftFragment;
import com.eldero.android.product.appproject.hnzwfw.news.fragment.NewsListRightFragment;

/**
 * “资讯”频道：两个标签页，政务要闻（NewsListLeftFragment）与部门动态（NewsListRightFragment）。
 */
public class NewsMainFragment extends Fragment {

    /**
     * Tab labels indexed by page position. The array length also fixes the page count, so a third
     * title would add a page that getItem fills with the right-hand fragment.
     */
    private static final String[] TITLES = {"政务要闻", "部门动态"};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_main_fragment, container, false);
        TabLayout tabLayout = view.findViewById(R.id.news_tablayout);
        ViewPager viewPager = view.findViewById(R.id.news_viewpager);
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the hosting activity.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 yields the left list fragment with argument "1"; any other position
                // yields the right list fragment with "2".
                return position == 0 ? NewsListLeftFragment.newInstance("1") : NewsListRightFragment.newInstance("2");
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // Runs after setAdapter so the TabLayout can read the adapter's count and titles when it
        // creates its tabs.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }
}
