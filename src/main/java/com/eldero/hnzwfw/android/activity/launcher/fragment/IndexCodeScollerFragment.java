/*
 * Shows five code cards in a ViewPager that pages endlessly. The adapter reports Integer.MAX_VALUE
 * pages and maps each position onto the card list by remainder. Paging starts near the middle so
 * both directions have room. When a page is selected, the matching card gets false passed to
 * setTitleVisBlity and every other card gets true.
 */
package com.eldero.hnzwfw.android.activity.launcher.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil;
import com.eldero.hnzwfw.android.activity.launcher.R;

import java.util.ArrayList;
import java.util.List;

public class IndexCodeScollerFragment extends Fragment {
    ViewPager viewPager;
    /**
     * Card fragments, filled only while empty, so a recreated view reuses the same instances. Its
     * size is the divisor for every page position.
     */
    ArrayList<BaseCodeFragment> mFragments = new ArrayList<>();
    MyPagerAdapter myPagerAdapter;
    private boolean mIsChanged = false;
    private static final int POINT_LENGTH = 4;
    private static final int FIRST_ITEM_INDEX = 1;
    /**
     * Index into mFragments of the selected card, updated only by onPageSelected.
     */
    private int mCurrentPagePosition = FIRST_ITEM_INDEX;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mFragments.isEmpty()) {
            mFragments.add(new TropicalRainforestCodeFragment());
            mFragments.add(new TalentCodeFragment());
            mFragments.add(new HealthCodeFragment());
            mFragments.add(new HighCodeFragment());
            mFragments.add(new ShoppingCodeFragment());
        }
        View view = inflater.inflate(R.layout.fragment_index_code_scoller, container, false);
        viewPager = view.findViewById(R.id.code_vp);
        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), mFragments);
        viewPager.setAdapter(myPagerAdapter);
        // Starts at Integer.MAX_VALUE / 2 - 1 = 1073741822, which with five cards is 1073741822 %
        // 5 = 2, the third card. The listener is added after this call, so this starting selection
        // does not run onPageSelected.
        viewPager.setCurrentItem(Integer.MAX_VALUE / 2 - 1, false);
        // A 19 dp gap between neighbouring pages, converted to pixels for this screen.
        viewPager.setPageMargin(DensityUtil.dp2px(getActivity(), 19));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pPosition) {
                //在此处做更新数据操作
                mCurrentPagePosition = pPosition % mFragments.size();
                // The index is already reduced by remainder, so for example page 12 with five
                // cards is card 2, and the loop passes false to card 2 alone.
                for (int i = 0; i < mFragments.size(); i++) {
                    if (i == mCurrentPagePosition) {
                        mFragments.get(i).setTitleVisBlity(false);
                    }else{
                        mFragments.get(i).setTitleVisBlity(true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int pState) {
            }
        });

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Adapter over the shared card list. Positions past the list length reach the fragments only
     * through the remainder taken in instantiateItem.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private List<BaseCodeFragment> list;

        public MyPagerAdapter(FragmentManager fm, List<BaseCodeFragment> list) {
            super(fm);
            this.list = list;
        }
        @Override
        public Fragment getItem(int position) {
            return (Fragment) list.get(position);
        }

        @Override
        public int getCount() {
            // Reports the largest int as the page count, which makes paging effectively endless in
            // both directions from the starting page.
            return Integer.MAX_VALUE;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position % list.size()); // position范围可能是2147483647，需要取余list
        }
    }

    /**
     * Scales a page by its distance from the centre. Position is clamped to [-1, 1] and the scale
     * is 0.9 + 0.1 × (1 − |position|), so the centred page is 1.0, a page half off-screen is 0.95,
     * and any page a full width or more away is 0.9.
     */
    public class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.9f;

        public void transformPage(View view, float position) {
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                position = -1f;
            } else if (position > 1) { // (1,+Infinity]
                // This page is way off-screen to the right.
                position = 1f;
            }

            float scaleFactor;
            if (position < 0) { // [-1, 0)
                scaleFactor = 1 + position;
            } else { // (0, 1]
                scaleFactor = 1 - position;
            }
            scaleFactor = MIN_SCALE + 0.1f * scaleFactor;
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        }
    }

}
