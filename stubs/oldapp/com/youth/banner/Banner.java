/*
 * Stand-in for the Banner 1.4 library (com.youth.banner:banner 1.4.x, not served; the portal's banner
 * 2.x has another API). A ViewPager of pictures made by the given ImageLoader, a title line and dot
 * indicators, turning pages every delayTime ms while auto play is on.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private final ViewPager viewPager;
    private final LinearLayout bottomBar;
    private final TextView titleView;
    private final TextView numView;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private int bannerStyle = BannerConfig.CIRCLE_INDICATOR;
    private int indicatorGravity = BannerConfig.CENTER;
    private int delayTime = 2000;
    private boolean autoPlay = true;
    private ImageLoaderInterface imageLoader;
    private final List<Object> images = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private OnBannerListener listener;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            if (count > 1 && autoPlay) {
                // At the last page this wraps to page 0 by scrolling back across all pages, unlike
                // Banner 1.4, which pads the pager with a copy at each end so that turning on past
                // the last page looks seamless.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        // Only FrameLayout sees attrs: the banner's XML settings that Banner 1.4 reads, such as
        // delay time, auto play and indicator size and drawables, are ignored here, so only the
        // setters change them.
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setPadding(pad, pad / 2, pad, pad / 2);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        bottomBar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        numView = new TextView(context);
        numView.setTextColor(Color.WHITE);
        bottomBar.addView(numView);
        indicator = new LinearLayout(context);
        bottomBar.addView(indicator);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        this.titles.clear();
        if (titles != null) {
            this.titles.addAll(titles);
        }
        if (viewPager.getAdapter() != null) {
            showPosition(viewPager.getCurrentItem());
        }
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public void update(List<?> imageUrls, List<String> titles) {
        setBannerTitles(titles);
        update(imageUrls);
    }

    public void update(List<?> imageUrls) {
        setImages(imageUrls);
        start();
    }

    /** 按已设置的图片、标题和样式建立页面并开始轮播 */
    public Banner start() {
        handler.removeCallbacks(task);
        final List<View> pages = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            View view = imageLoader != null ? imageLoader.createImageView(getContext()) : new View(getContext());
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(i), view);
            }
            final int position = i;
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnBannerClick(position);
                }
            });
            pages.add(view);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        buildIndicator();
        showPosition(0);
        startAutoPlay();
        return this;
    }

    /**
     * Banner 1.4 stops auto play while the pager is touched and restarts it on release. This stub
     * has no touch handling, so pages keep turning during a drag.
     */
    public void startAutoPlay() {
        handler.removeCallbacks(task);
        if (autoPlay) {
            handler.postDelayed(task, delayTime);
        }
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(task);
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        boolean circles = bannerStyle == BannerConfig.CIRCLE_INDICATOR
                || bannerStyle == BannerConfig.CIRCLE_INDICATOR_TITLE
                || bannerStyle == BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE;
        indicator.setVisibility(circles && images.size() > 1 ? VISIBLE : GONE);
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < images.size() && circles; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            indicator.addView(dot, lp);
        }
        boolean hasTitle = bannerStyle == BannerConfig.NUM_INDICATOR_TITLE
                || bannerStyle == BannerConfig.CIRCLE_INDICATOR_TITLE
                || bannerStyle == BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE;
        titleView.setVisibility(hasTitle ? VISIBLE : GONE);
        numView.setVisibility(bannerStyle == BannerConfig.NUM_INDICATOR
                || bannerStyle == BannerConfig.NUM_INDICATOR_TITLE ? VISIBLE : GONE);
        if (!hasTitle) {
            int g = indicatorGravity == BannerConfig.LEFT ? Gravity.START
                    : indicatorGravity == BannerConfig.RIGHT ? Gravity.END : Gravity.CENTER_HORIZONTAL;
            bottomBar.setGravity(g | Gravity.CENTER_VERTICAL);
        }
        bottomBar.setBackgroundColor(hasTitle ? 0x66000000 : Color.TRANSPARENT);
    }

    private void showPosition(int position) {
        if (position < titles.size()) {
            titleView.setText(titles.get(position));
        }
        numView.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(d);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(task);
    }
}
