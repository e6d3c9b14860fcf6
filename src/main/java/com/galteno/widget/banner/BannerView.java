/*
 * Shows a list of pages in a ViewPager inside a FrameLayout, with a row of indicator views laid
 * over it or below it and optional auto-advance. setPages installs a fresh adapter, rebuilds the
 * indicator and restarts the timer, and the pager's page-change listener keeps the indicator
 * selection in step. Auto-advance is a self-reposting runnable on a main-looper handler: setPages,
 * setCanLoop and attachment start it, and pause and detachment remove it. The style, image and
 * visibility setters rebuild the indicator, while the cover and margin setters only change layout
 * params.
 */
package com.galteno.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galteno.waterbearlib.floor.image.holder.MZHolderCreator;
import com.galteno.waterbearlib.floor.image.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: ViewPager 显示各页(由 MZHolderCreator 创建视图), 底部指示器(圆点或线段), 可自动轮播
 */
public class BannerView<T> extends FrameLayout {

    public enum IndicatorStyle {
        DOTS, LINE
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    /**
     * Auto-advance delay in milliseconds.
     */
    private static final long INTERVAL = 3000;

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<T> pages = new ArrayList<>();
    private MZHolderCreator creator;
    private BannerPageClickListener clickListener;
    private IndicatorStyle indicatorStyle = IndicatorStyle.DOTS;
    private int lineNormalRes;
    private int lineSelectedRes;
    private boolean canLoop = true;
    private boolean indicatorVisible = true;
    private boolean indicatorCover = true;
    private int indicatorMarginTop;

    /**
     * Each run moves one page forward with animation and wraps from the last page to the first, so
     * with 3 pages, page 2 goes to 0. It stops rescheduling once looping is off or fewer than two
     * pages remain.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (canLoop && pages.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size(), true);
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // A generated id lets the pager take part in view state saving.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setGravity(Gravity.CENTER);
        // A fixed 16dp strip at the bottom; layoutIndicator reads this height back.
        addView(indicatorLayout, new LayoutParams(LayoutParams.MATCH_PARENT, dip2px(16), Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public int dip2px(float dp) {
        // Adding 0.5 before the cast rounds to nearest, so 6dp at density 2.75 gives 17px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setPages(List<T> data, MZHolderCreator holderCreator) {
        // A null list becomes empty; a non-null list is kept as given.
        pages = data == null ? new ArrayList<T>() : data;
        creator = holderCreator;
        // A new adapter on each call makes the pager rebuild every page.
        viewPager.setAdapter(new Adapter());
        buildIndicator();
        start();
    }

    public void setBannerHeight(float heightDp) {
        setBannerHeightPx(dip2px(heightDp));
    }

    public void setBannerHeightPx(int heightPx) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // A view not yet added to a parent has no layout params, so full-width params with the
        // given height are created.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx);
        } else {
            lp.height = heightPx;
        }
        setLayoutParams(lp);
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        clickListener = listener;
    }

    public void setIndicatorStyle(IndicatorStyle style) {
        indicatorStyle = style;
        buildIndicator();
    }

    /**
     * 线段指示器的未选中/选中图
     */
    public void setIndicatorLineRes(int normalRes, int selectedRes) {
        // A normalRes of 0 makes updateIndicator fall back to drawn shapes even in LINE style.
        lineNormalRes = normalRes;
        lineSelectedRes = selectedRes;
        buildIndicator();
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorVisible = visible;
        indicatorLayout.setVisibility(visible ? VISIBLE : GONE);
        buildIndicator();
    }

    /**
     * @param cover true 指示器盖在图片上, false 放在图片下方
     */
    public void setIsIndicatorCover(boolean cover) {
        indicatorCover = cover;
        layoutIndicator();
    }

    public void setIndicatorMarginTop(int marginTopPx) {
        indicatorMarginTop = marginTopPx;
        layoutIndicator();
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (canLoop) {
            start();
        } else {
            pause();
        }
    }

    public void start() {
        // Removing first keeps at most one turn pending, so repeated start calls do not speed up
        // rotation.
        handler.removeCallbacks(turn);
        if (canLoop && pages.size() > 1) {
            handler.postDelayed(turn, INTERVAL);
        }
    }

    public void pause() {
        handler.removeCallbacks(turn);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing pending turns on detach stops the handler from moving a pager that is no longer
        // shown; onAttachedToWindow starts it again.
        pause();
        super.onDetachedFromWindow();
    }

    private void layoutIndicator() {
        LayoutParams lp = (LayoutParams) indicatorLayout.getLayoutParams();
        LayoutParams pagerLp = (LayoutParams) viewPager.getLayoutParams();
        // When covering, the pager fills the whole view and the indicator sits over its bottom
        // strip.
        if (indicatorCover) {
            lp.gravity = Gravity.BOTTOM;
            lp.topMargin = 0;
            pagerLp.bottomMargin = 0;
        } else {
            lp.gravity = Gravity.BOTTOM;
            lp.topMargin = indicatorMarginTop;
            // Otherwise the pager leaves room below for the strip plus the margin: a 32px strip at
            // density 2 and a 10px margin give a 42px bottom margin.
            pagerLp.bottomMargin = lp.height + indicatorMarginTop;
        }
        indicatorLayout.setLayoutParams(lp);
        viewPager.setLayoutParams(pagerLp);
    }

    private void buildIndicator() {
        indicatorLayout.removeAllViews();
        // One page or fewer gets no indicator, and a hidden indicator gets no children.
        if (pages.size() <= 1 || !indicatorVisible) {
            return;
        }
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            boolean line = indicatorStyle == IndicatorStyle.LINE;
            // Line segments are 12x2dp and dots 6x6dp, each with 3dp on both sides.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dip2px(line ? 12 : 6), dip2px(line ? 2 : 6));
            lp.leftMargin = lp.rightMargin = dip2px(3);
            indicatorLayout.addView(dot, lp);
        }
        // Marks the page already shown as selected in the new views.
        updateIndicator(viewPager.getCurrentItem());
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            View dot = indicatorLayout.getChildAt(i);
            boolean selected = i == position;
            // Image resources are used only in LINE style with a non-zero normal resource.
            // Otherwise a fresh GradientDrawable is drawn: a rectangle or oval in white when
            // selected, and in #80FFFFFF, white at about half alpha, when not.
            if (indicatorStyle == IndicatorStyle.LINE && lineNormalRes != 0) {
                dot.setBackgroundResource(selected ? lineSelectedRes : lineNormalRes);
            } else {
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(indicatorStyle == IndicatorStyle.LINE ? GradientDrawable.RECTANGLE : GradientDrawable.OVAL);
                shape.setColor(selected ? Color.WHITE : Color.parseColor("#80FFFFFF"));
                dot.setBackground(shape);
            }
        }
    }

    private class Adapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // A new holder is created for every instantiation, so views are not recycled. creator
            // must already be set by setPages, because it is used here without a check.
            MZViewHolder holder = creator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), position, pages.get(position));
            view.setOnClickListener(v -> {
                if (clickListener != null) {
                    // The listener gets the adapter position captured when the page was created.
                    clickListener.onPageClick(v, position);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
