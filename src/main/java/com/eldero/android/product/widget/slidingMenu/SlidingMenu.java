/*
 * Stacks a menu frame under a content frame. Opening the menu shifts the content right until only
 * behindOffset pixels of it remain, and makes the menu visible. onInterceptTouchEvent takes over a
 * rightward drag that began near the left edge (anywhere in TOUCHMODE_FULLSCREEN), and touches on
 * the visible strip of content while the menu is open. onTouchEvent then opens or closes the menu
 * on ACTION_UP. Offsets, shadow width and scale default to zero until their setters run.
 */
package com.eldero.android.product.widget.slidingMenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：菜单（behind）在内容（above）下面，从左边缘向右滑动或 toggle() 打开菜单，内容右移到只露出 behindOffset。
 */
public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;

    /**
     * behind is added first, so above is drawn over it.
     */
    private final FrameLayout behind;
    private final FrameLayout above;
    private int behindOffset;
    private int secondaryOffset;
    private int shadowWidth;
    private float behindScrollScale;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int mode = LEFT;
    private boolean slidingEnabled = true;
    private boolean menuShowing;
    private float downX = -1;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        // Invisible until showMenu, so the menu gets no taps while the content covers it.
        behind.setVisibility(INVISIBLE);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
    }

    public void setSecondaryMenuOffsetRes(int resId) {
        secondaryOffset = getResources().getDimensionPixelSize(resId);
    }

    public void setBehindScrollScale(float scale) {
        behindScrollScale = scale;
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowDrawable(int resId) {
        Drawable shadow = ContextCompat.getDrawable(getContext(), resId);
        behind.setForeground(shadow);
    }

    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu() {
        menuShowing = true;
        behind.setVisibility(VISIBLE);
        // Example: width 1080 and behindOffset 200 move the content 880px right, leaving 200px
        // showing.
        above.setTranslationX(getWidth() - behindOffset);
        // The menu slides left by the same distance times the scale, e.g. 880 × 0.25 = 220px, for
        // a parallax effect; with scale 0 it does not move.
        behind.setTranslationX(-(getWidth() - behindOffset) * behindScrollScale);
    }

    public void showContent() {
        menuShowing = false;
        above.setTranslationX(0);
        // The menu's translation is left as it is; the next showMenu sets it again.
        behind.setVisibility(INVISIBLE);
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slidingEnabled) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Width of the edge where a swipe may start: the whole width in fullscreen mode,
            // otherwise the larger of shadowWidth and half of secondaryOffset, e.g. max(15, 60/2)
            // = 30px.
            int margin = touchModeAbove == TOUCHMODE_FULLSCREEN ? getWidth() : Math.max(shadowWidth, secondaryOffset / 2);
            // While open, any down point is tracked; while closed, only one inside the edge. -1
            // marks a gesture that cannot open the menu.
            downX = menuShowing || ev.getX() <= margin ? ev.getX() : -1;
        }
        // A rightward move beyond the touch slop takes the gesture away from the children.
        if (!menuShowing && downX >= 0 && ev.getAction() == MotionEvent.ACTION_MOVE
                && ev.getX() - downX > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            return true;
        }
        // While open, touches on the uncovered strip of content are taken, so a tap there closes
        // the menu; touches on the menu go to its children.
        return menuShowing && ev.getX() > getWidth() - behindOffset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP && downX >= 0) {
            float dx = ev.getX() - downX;
            // Opens only past half of behindOffset, e.g. 100px for an offset of 200; while open,
            // any release closes.
            if (!menuShowing && dx > behindOffset / 2f) {
                showMenu();
            } else if (menuShowing) {
                showContent();
            }
            downX = -1;
        }
        // Consumes every event it receives, so the rest of the gesture, including ACTION_UP, keeps
        // arriving here.
        return true;
    }
}
