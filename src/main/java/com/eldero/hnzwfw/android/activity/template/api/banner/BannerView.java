/*
 * Banner pager with an indicator it builds itself. setPages keeps the list reference, installs a
 * fresh adapter, rebuilds one ImageView per page in indicatorLayout and schedules auto-advance.
 * Each indicator is drawn either from a pair of drawable resources, when a non-zero selected
 * resource is set, or from a generated shape tinted with indicatorColor, oval or bar according to
 * indicatorStyle. The style, color and resource setters rebuild the row. start() schedules the
 * turn runnable only when canLoop is set and there are at least two pages; attaching calls start()
 * and detaching cancels the runnable.
 */
package com.eldero.hnzwfw.android.activity.template.api.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldero.hnzwfw.android.activity.template.api.banner.holder.MZHolderCreator;
import com.eldero.hnzwfw.android.activity.template.api.banner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 显示 setPages 给出的页面（每页由 MZHolderCreator 建 view 并绑定数据），
 * 下方（或覆盖在图上）的指示器显示当前页；可循环时每 3 秒自动翻页。
 */
public class BannerView<T> extends FrameLayout {

    public enum IndicatorStyle {
        DOTS, LINE
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    /**
     * Auto-advance period in milliseconds; no setter changes it.
     */
    private static final long INTERVAL = 3000;

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the caller's list itself, so later changes to that list are seen by the adapter.
     */
    private List<T> pages = new ArrayList<>();
    private MZHolderCreator creator;
    private BannerPageClickListener clickListener;
    private IndicatorStyle indicatorStyle = IndicatorStyle.DOTS;
    private int indicatorColor = Color.WHITE;
    /**
     * Zero means unset. updateIndicator switches to drawable resources only when
     * indicatorSelectedRes is non-zero.
     */
    private int indicatorUnselectedRes;
    private int indicatorSelectedRes;
    private boolean canLoop = true;
    private boolean indicatorCover = true;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // Reschedules only while at least two pages exist. canLoop is checked in start(), and
            // setCanLoop(false) removes the pending post.
            if (pages.size() > 1) {
                // Smooth-scrolls to the next page. With 3 pages, index 2 goes to (2+1)%3 = 0.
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
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setGravity(Gravity.CENTER);
        // A 16dp row on the frame's bottom edge. It lies over the pager unless
        // setmIsIndicatorCover(false) gives the pager a matching bottom margin.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, dip2px(16), Gravity.BOTTOM);
        addView(indicatorLayout, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /**
     * Rounds to the nearest pixel. At density 1.5, 6dp is 9.0+0.5 → 9px and 3dp is 4.5+0.5 → 5px.
     */
    public int dip2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setPages(List<T> data, MZHolderCreator holderCreator) {
        // Null becomes a new empty list; a non-null list is kept by reference.
        pages = data == null ? new ArrayList<T>() : data;
        creator = holderCreator;
        viewPager.setAdapter(new Adapter());
        buildIndicator();
        // Scheduling here lets the banner start turning as soon as it has data.
        start();
    }

    /**
     * Sets this view's own height in dp. When no layout params exist yet, new ones are made with
     * match-parent width.
     */
    public void setBannerHeight(float heightDp) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(heightDp));
        } else {
            lp.height = dip2px(heightDp);
        }
        setLayoutParams(lp);
    }

    public void setIndicatorStyle(IndicatorStyle style) {
        indicatorStyle = style;
        buildIndicator();
    }

    public void setIndicatorColor(String color) {
        // Any parse failure, including a malformed or null string, falls back to white.
        try {
            indicatorColor = Color.parseColor(color);
        } catch (Exception e) {
            indicatorColor = Color.WHITE;
        }
        buildIndicator();
    }

    public void setIndicatorRes(int unselectedRes, int selectedRes) {
        indicatorUnselectedRes = unselectedRes;
        indicatorSelectedRes = selectedRes;
        buildIndicator();
    }

    public void setIndicatorPadding(int left, int top, int right, int bottom) {
        indicatorLayout.setPadding(left, top, right, bottom);
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Turning looping on schedules nothing by itself; the next start(), from setPages or a
     * reattach, does. Turning it off cancels the pending tick at once.
     */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (!canLoop) {
            handler.removeCallbacks(turn);
        }
    }

    public void setmIsIndicatorCover(boolean cover) {
        indicatorCover = cover;
        LayoutParams vp = (LayoutParams) viewPager.getLayoutParams();
        // When the indicator does not cover the pages, the pager's bottom margin equals the 16dp
        // indicator height, so the two do not overlap.
        vp.bottomMargin = cover ? 0 : dip2px(16);
        viewPager.setLayoutParams(vp);
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        clickListener = listener;
    }

    private void start() {
        // Clearing first keeps a single pending tick, even though start() runs from setPages and
        // from every attach.
        handler.removeCallbacks(turn);
        if (canLoop && pages.size() > 1) {
            handler.postDelayed(turn, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels before super, so no further tick runs while the view is detached.
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private void buildIndicator() {
        indicatorLayout.removeAllViews();
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            // LINE style gives 12×2dp bars and DOTS gives 6×6dp circles, each with 3dp margins on
            // both sides.
            int w = indicatorStyle == IndicatorStyle.LINE ? dip2px(12) : dip2px(6);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, indicatorStyle == IndicatorStyle.LINE ? dip2px(2) : dip2px(6));
            lp.leftMargin = lp.rightMargin = dip2px(3);
            indicatorLayout.addView(dot, lp);
        }
        // Re-selects the pager's current item, so a rebuild after a style or color change keeps
        // the highlight on the visible page.
        updateIndicator(viewPager.getCurrentItem());
    }

    private void updateIndicator(int selected) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ImageView dot = (ImageView) indicatorLayout.getChildAt(i);
            if (indicatorSelectedRes != 0) {
                dot.setImageResource(i == selected ? indicatorSelectedRes : indicatorUnselectedRes);
            } else {
                // A new GradientDrawable is made for each indicator on every page change. The
                // selected one uses alpha 255 and the others 100 of 255, about 39%.
                GradientDrawable d = new GradientDrawable();
                d.setShape(indicatorStyle == IndicatorStyle.LINE ? GradientDrawable.RECTANGLE : GradientDrawable.OVAL);
                d.setColor(indicatorColor);
                d.setAlpha(i == selected ? 255 : 100);
                dot.setImageDrawable(d);
            }
        }
    }

    private class Adapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            // Raw holder type. A new holder and view are made for each instantiated page, with no
            // recycling; both use the banner's context, not the container's.
            MZViewHolder holder = creator.createViewHolder();
            View view = holder.createView(getContext());
            holder.onBind(getContext(), position, pages.get(position));
            // position is captured per page, so the listener receives the adapter index of the
            // clicked page.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onPageClick(v, position);
                    }
                }
            });
            container.addView(view);
            // The page view is its own key, which matches isViewFromObject and the cast in
            // destroyItem.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
