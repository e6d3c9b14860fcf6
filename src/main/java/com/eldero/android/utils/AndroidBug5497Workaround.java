/*
 * Resizes the activity's content view to the height of the visible window while much of the screen
 * is covered, and restores it afterwards. assistActivity hooks a global-layout listener onto the
 * first child of android.R.id.content, and each layout pass compares the visible height with the
 * last one seen.
 */
package com.eldero.android.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.eldero.android.complat.utils.BarUtils;

public class AndroidBug5497Workaround {

    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.
    private FrameLayout.LayoutParams frameLayoutParams;
    private View mChildOfContent;
    private int usableHeightPrevious;

    /**
     * The activity's content view must already be set, or getChildAt(0) finds no child; the
     * instance stays reachable through the listener it registers.
     */
    public static void assistActivity (Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        // The listener fires on every layout pass, so the resize acts only when the usable height
        // has changed since the last pass.
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(() -> possiblyResizeChildOfContent());
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // More than a quarter of the root height counts as covered: with a root of 2000 and a
            // usable height of 1200, the difference is 800, which is over 500, so the height
            // becomes 1200 plus the status bar, undoing the subtraction in computeUsableHeight.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference + BarUtils.getStatusBarHeight();
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top) - BarUtils.getStatusBarHeight();
    }
}
