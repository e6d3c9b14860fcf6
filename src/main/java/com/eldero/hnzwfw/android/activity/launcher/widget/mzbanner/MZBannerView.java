/*
 * Auto-playing pager banner. setPages copies the data, installs an adapter whose pages come from
 * holders made by the creator, and builds one dot ImageView per item. A page-change listener
 * registered in the constructor keeps the selected dot in step with the pager. start() posts a
 * main-thread runnable that advances one page per mDelayedTime ms and wraps from the last page to
 * the first; pause() clears the flag and the pending post. Detaching drops the pending post but
 * keeps mPlaying set, so reattaching resumes play.
 */
package com.eldero.hnzwfw.android.activity.launcher.widget.mzbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.launcher.widget.mzbanner.holder.MZHolderCreator;
import com.eldero.hnzwfw.android.activity.launcher.widget.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 加底部圆点指示器，页面由 MZHolderCreator 创建的 MZViewHolder 生成，start() 后自动翻页。
 */
public class MZBannerView<T> extends RelativeLayout {

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    /**
     * Main-looper handler, so the loop runnable touches the ViewPager on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Private list that setPages clears and refills, so later additions to or removals from the
     * caller's list do not reach the adapter.
     */
    private final List<T> mDatas = new ArrayList<>();
    private MZHolderCreator mCreator;
    private int mDelayedTime = 3000;
    /**
     * True between start() and pause(); onAttachedToWindow reads it to resume after a detach.
     */
    private boolean mPlaying;

    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable stops rescheduling itself once play is paused or when fewer than two
            // pages exist.
            if (mPlaying && mDatas.size() > 1) {
                // The modulo wraps the index: with 4 items, index 3 advances to (3+1)%4 = 0, the
                // first page.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mDatas.size());
                mHandler.postDelayed(this, mDelayedTime);
            }
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // Gives the code-created pager an id, since Android saves and restores view state by id.
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Pins the dot row to the bottom edge, over the pager, which fills the whole layout.
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(mIndicator, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /**
     * Replaces the data and creator, rebuilds the adapter and the dots, and selects dot 0. A null
     * list gives an empty banner. This method does not start playback.
     */
    public void setPages(List<T> datas, MZHolderCreator creator) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mCreator = creator;
        // A fresh adapter makes the pager drop pages built from the old data.
        mViewPager.setAdapter(new BannerPagerAdapter());
        mIndicator.removeAllViews();
        // Converts 8dp to pixels. Each dot is size×size with half-size side margins and full-size
        // top and bottom margins. At density 2, dots are 16px with 16px between neighbours.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(size, size);
            dlp.setMargins(size / 2, size, size / 2, size);
            mIndicator.addView(dot, dlp);
        }
        // The new adapter starts at item 0, so the first dot is selected directly here.
        updateIndicator(0);
    }

    /**
     * Shows the selected drawable on the dot at position and the normal drawable on every other
     * dot.
     */
    private void updateIndicator(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            ((ImageView) mIndicator.getChildAt(i)).setImageResource(i == position
                    ? R.drawable.mine_card_indicator_selected : R.drawable.mine_card_indicator_normal);
        }
    }

    public void setIndicatorVisible(boolean visible) {
        mIndicator.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The runnable reads this value each time it reschedules, so a change applies after the tick
     * already pending.
     */
    public void setDelayedTime(int delayedTime) {
        mDelayedTime = delayedTime;
    }

    /**
     * 页面两侧留出的边距（卡片样式）。
     */
    public void setViewMargin(int left, int right) {
        // With padding on the sides and clipToPadding off, neighbouring pages show inside the side
        // padding.
        mViewPager.setPadding(left, 0, right, 0);
        mViewPager.setClipToPadding(false);
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * Cancels any pending tick first, so repeated start() calls never leave two loops running. The
     * first advance comes one full interval later.
     */
    public void start() {
        pause();
        mPlaying = true;
        mHandler.postDelayed(mLoopRunnable, mDelayedTime);
    }

    public void pause() {
        mPlaying = false;
        mHandler.removeCallbacks(mLoopRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only if playback was active before the view was detached.
        if (mPlaying) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending post but leaves mPlaying as it was, for onAttachedToWindow to check.
        mHandler.removeCallbacks(mLoopRunnable);
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Unchecked cast: the creator's holder is taken to bind items of type T. A new holder
            // and view are made for each instantiated page, and nothing is recycled.
            MZViewHolder<T> holder = (MZViewHolder<T>) mCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), position, mDatas.get(position));
            container.addView(view);
            // The page view itself serves as the key object, which matches the identity check in
            // isViewFromObject and the cast in destroyItem.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
